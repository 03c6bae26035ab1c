/*
 * Drives an expandable list whose data is a list of BaseGroup sections. Group counts and children
 * are read straight from each group, so changing a group's member list changes what the list
 * shows. Group rows and child rows each get their own holder type from newGroupItemView and
 * newChildItemView. Recycled views reuse the holder kept in their tag.
 */
package com.belrovo.framework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.belrovo.framework.bean.BaseGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable-list adapter over groups G of children C. Group and child row views are made once
 * by their holders (inflateViewId, then initBind) and kept as the view's tag; every get*View then
 * calls bindingData and updateConvertView.
 */
public abstract class BaseXExpandAdapter<C, G extends BaseGroup<C>> extends BaseExpandableListAdapter {

    protected Context mContext;
    private List<G> mDatas;

    public BaseXExpandAdapter(Context context, List<G> datas) {
        this.mContext = context;
        // Keeps the caller's list itself; a null list becomes an empty one, so counts start at
        // zero.
        this.mDatas = datas != null ? datas : new ArrayList<G>();
    }

    public List<G> getDatas() {
        return mDatas;
    }

    public void removeGroup(int groupPosition) {
        // Removes by index, so an index outside 0..size-1 throws IndexOutOfBoundsException from
        // the list; no notification is sent.
        mDatas.remove(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Delegates to the group, so it reflects the group's memberList at call time.
        return getGroup(groupPosition).getChildrenCount();
    }

    @Override
    public G getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getChild(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within their group and change when data moves; hasStableIds returns
        // false accordingly.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder<G> holder;
        if (convertView == null) {
            holder = newGroupItemView();
            convertView = LayoutInflater.from(mContext).inflate(holder.inflateViewId(), parent, false);
            holder.initBind(convertView);
            convertView.setTag(holder);
        } else {
            // The cast assumes the recycled view is a group row from this adapter; the list hands
            // group and child views back separately.
            holder = (GroupViewHolder<G>) convertView.getTag();
        }
        G group = getGroup(groupPosition);
        // isExpanded is passed through so the holder can show the open or closed state.
        holder.bindingData(convertView, group, isExpanded);
        holder.updateConvertView(convertView, group, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder<C, G> holder;
        if (convertView == null) {
            holder = newChildItemView();
            convertView = LayoutInflater.from(mContext).inflate(holder.inflateViewId(), parent, false);
            holder.initBind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder<C, G>) convertView.getTag();
        }
        // The owning group is passed along with the child, so a child row can draw on
        // section-level data.
        G group = getGroup(groupPosition);
        C child = getChild(groupPosition, childPosition);
        holder.bindingData(convertView, group, child);
        // Both positions are passed, so updateConvertView can treat, for example, the first child
        // of a group differently.
        holder.updateConvertView(convertView, group, groupPosition, child, childPosition);
        return convertView;
    }

    protected abstract GroupViewHolder newGroupItemView();

    protected abstract ChildViewHolder newChildItemView();

    public abstract static class GroupViewHolder<G> {

        public abstract int inflateViewId();

        public abstract void initBind(View view);

        public abstract void bindingData(View view, G group, boolean isExpand);

        public void updateConvertView(View view, G group, int groupPosition, boolean isExpand) {
        }
    }

    public abstract static class ChildViewHolder<C, G> {

        public abstract int inflateViewId();

        public abstract void initBind(View view);

        public abstract void bindingData(View view, G group, C child);

        public void updateConvertView(View view, G group, int groupPosition, C child, int childPosition) {
        }
    }
}
