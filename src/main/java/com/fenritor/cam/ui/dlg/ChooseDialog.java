/*
 * Centered dialog listing Chooseable items through ChooseAdapter, with an optional title and
 * preselected item. Lists longer than five rows use the tall list view. A tap marks the row,
 * passes its index and item to the listener, and closes the dialog. Setters only store values
 * until initDialog builds the view.
 */
package com.fenritor.cam.ui.dlg;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritor.cam.R;
import com.fenritor.cam.adapter.ChooseAdapter;
import com.lanviren.utils.Chooseable;
import com.belrovo.framework.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Centered single-choice list; a tap on a row marks it, reports it and closes the dialog.
 */
public class ChooseDialog<T extends Chooseable> extends BaseDialog implements AdapterView.OnItemClickListener {
    public interface OnItemChooseListener<T2 extends Chooseable> {
        void onItemChoose(int index, T2 chooseable);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_max)
    FrameLayout layoutMax;
    @BindView(R.id.layout_min)
    FrameLayout layoutMin;
    @BindView(R.id.listview_max)
    ListView listViewMax;
    @BindView(R.id.listview_min)
    ListView listViewMin;

    private String title;
    /**
     * Holds the caller's list itself. The adapter shares it, so click positions index it directly.
     */
    private List<T> mList = new ArrayList<>();
    private T choosedItem;
    private ChooseAdapter<T> mAdapter;
    private OnItemChooseListener<T> mOnItemChooseListener;

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.CENTER);
        View contentView = inflateContentView(R.layout.dialog_choose);
        ButterKnife.bind(this, contentView);

        if (null != title) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        mAdapter = new ChooseAdapter<>(getActivity(), mList);
        if (null != choosedItem) {
            // The preselected item is marked before the adapter is attached to a list view.
            mAdapter.chooseItem(choosedItem);
        }
        // Long lists go to the tall list view, up to 5 rows to the short one.
        ListView listView = listViewMin;
        // For example, 6 items use the tall view and 5 items the short one; only one layout stays
        // visible.
        if (mList.size() > 5) {
            layoutMin.setVisibility(View.GONE);
            layoutMax.setVisibility(View.VISIBLE);
            listView = listViewMax;
        } else {
            layoutMax.setVisibility(View.GONE);
            layoutMin.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        dialog.setContentView(contentView);
    }

    public ChooseDialog<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    public ChooseDialog<T> setListDatas(List<T> datas) {
        if (datas != null) {
            mList = datas;
        }
        return this;
    }

    public ChooseDialog<T> setChoosedItem(T item) {
        choosedItem = item;
        return this;
    }

    public ChooseDialog<T> setOnItemChooseListener(OnItemChooseListener<T> listener) {
        mOnItemChooseListener = listener;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is safe to use as an index into mList, since the adapter was built on the
        // same list.
        choosedItem = mList.get(position);
        mAdapter.chooseItem(choosedItem);
        if (null != mOnItemChooseListener) {
            mOnItemChooseListener.onItemChoose(position, choosedItem);
        }
        // Closes only after the listener has run.
        dismiss();
    }
}
