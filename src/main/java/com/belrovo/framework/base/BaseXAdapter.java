/*
 * Turns a list of T into row views by pairing each row view with a ViewHolder from newItemView.
 * The list is held and changed in place. getView reuses recycled rows, so inflation and initBind
 * happen once per row view while binding happens on every call.
 */
package com.belrovo.framework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T. Each row view is made once by a ViewHolder (inflateViewId, then
 * initBind) and kept as the view's tag; every getView then calls bindingData and
 * updateConvertView.
 */
public abstract class BaseXAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> mDatas;

    public BaseXAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseXAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // The given list itself is kept, not copied, so the caller and the adapter see the same
        // changes.
        this.mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            // Neither this nor clear notifies observers; the list view only refreshes once
            // notifyDataSetChanged is called.
            mDatas.addAll(datas);
        }
    }

    public void clear() {
        mDatas.clear();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        if (convertView == null) {
            holder = newItemView();
            convertView = LayoutInflater.from(mContext).inflate(holder.inflateViewId(), parent, false);
            holder.initBind(convertView);
            convertView.setTag(holder);
        } else {
            // The cast relies on the tag set in the branch above, since recycled views are this
            // adapter's own rows.
            holder = (ViewHolder<T>) convertView.getTag();
        }
        T data = getItem(position);
        holder.bindingData(convertView, data);
        holder.updateConvertView(convertView, data, position);
        return convertView;
    }

    protected abstract ViewHolder<T> newItemView();

    public abstract static class ViewHolder<T> {

        public abstract int inflateViewId();

        public abstract void initBind(View itemView);

        public abstract void bindingData(View itemView, T data);

        /**
         * Position-dependent touches after bindingData.
         */
        public void updateConvertView(View itemView, T data, int position) {
        }
    }
}
