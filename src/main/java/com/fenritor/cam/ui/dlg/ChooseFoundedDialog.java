/*
 * A centered dialog lists Chooseable items through ChooseAdapter and has off-find and close
 * controls, which it reports to an OnBtnClickListener. Callers set the title, the items and a
 * preselected item before showing it. initDialog binds the views, creates the adapter once and
 * calls notifyDataSetChanged, which picks the tall or the short list container by item count.
 * Tapping an item records it, marks it in the adapter, tells the item listener and closes the
 * dialog.
 */
package com.fenritor.cam.ui.dlg;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenritor.cam.R;
import com.fenritor.cam.adapter.ChooseAdapter;
import com.lanviren.utils.Chooseable;
import com.belrovo.framework.base.BaseDialog;
import com.belrovo.framework.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseFoundedDialog<T extends Chooseable> extends BaseDialog implements AdapterView.OnItemClickListener {
    public interface OnItemChooseListener<T2 extends Chooseable> {
        void onItemChoose(int index, T2 chooseable);
    }

    public interface OnBtnClickListener {
        void onGiveup();
        void onOffFind();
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

    @BindView(R.id.choosefounded_offfind)
    CheckBox chkOffFind;

    /**
     * Receives the off-find and close clicks; may be null.
     */
    private OnBtnClickListener onClick;

    public void setOnClick(OnBtnClickListener onClick) {
        this.onClick = onClick;
    }

    private String title;
    private List<T> mList = new ArrayList<>();
    private T choosedItem;
    private ChooseAdapter<T> mAdapter;
    private OnItemChooseListener<T> mOnItemChooseListener;

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.CENTER);
        View contentView = inflateContentView(R.layout.dialog_choose_founded);
        ButterKnife.bind(this, contentView);
        // The off-find checkbox starts checked each time the dialog is built.
        chkOffFind.setChecked(true);

        // Created once per instance; later builds reuse it and only replace its data.
        if (null == mAdapter) {
            mAdapter = new ChooseAdapter<>(getActivity(), mList);
        }

        if (null != mList) {
            mAdapter.setDatas(mList);
            if (null != choosedItem) {
                mAdapter.chooseItem(choosedItem);
            }
            notifyDataSetChanged();
        }

        if (null != title) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(contentView);
    }

    @OnClick({R.id.choosefounded_offfind, R.id.choosefounded_close})
    void widgetClick(View v) {
        // Rapid repeat taps, as judged by ClickUtil, are dropped before any branch runs.
        if (ClickUtil.isFastClick(getActivity(), v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.choosefounded_offfind:
                // Off-find closes the dialog only when a listener is set; close dismisses in
                // either case.
                if(onClick!=null) {
                    onClick.onOffFind();
                    dismiss();
                }
                break;
            case R.id.choosefounded_close:
                if (onClick != null) {
                    onClick.onGiveup();
                }
                dismiss();
                break;
        }
    }

    public ChooseFoundedDialog<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Before the dialog is built, only the list reference changes and initDialog hands it to the
     * adapter. Afterwards, the container choice is redone only by notifyDataSetChanged.
     */
    public ChooseFoundedDialog<T> setListDatas(List<T> datas) {
        mList = datas;
        if (null != mAdapter && null != datas) {
            mAdapter.setDatas(datas);
        }
        return this;
    }

    public ChooseFoundedDialog<T> setChoosedItem(T item) {
        choosedItem = item;
        return this;
    }

    public ChooseFoundedDialog<T> setOnItemChooseListener(OnItemChooseListener<T> listener) {
        mOnItemChooseListener = listener;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList, the same list the adapter was given, so taps map to the item
        // shown.
        choosedItem = mList.get(position);
        mAdapter.chooseItem(choosedItem);
        if (null != mOnItemChooseListener) {
            mOnItemChooseListener.onItemChoose(position, choosedItem);
        }
        dismiss();
    }

    public void notifyDataSetChanged() {
        // Returns without effect until the views are bound, so calling it before initDialog does
        // nothing.
        if (null == mList || null == layoutMin || null == layoutMax || null == listViewMax) {
            return;
        }

        // Six or more items use the max container and 0 to 5 use the min one; only the visible
        // list gets the adapter and this click listener.
        if (mList.size() > 5) {
            layoutMin.setVisibility(View.GONE);
            layoutMax.setVisibility(View.VISIBLE);

            listViewMax.setAdapter(mAdapter);
            listViewMax.setOnItemClickListener(this);
        }
        else {
            layoutMax.setVisibility(View.GONE);
            layoutMin.setVisibility(View.VISIBLE);

            listViewMin.setAdapter(mAdapter);
            listViewMin.setOnItemClickListener(this);
        }
        mAdapter.notifyDataSetChanged();
    }

}
