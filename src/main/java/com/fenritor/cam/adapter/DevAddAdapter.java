/*
 * Lists IlnkDevice entries, showing each device's IP and id, a selection marker and an add button.
 * The checked state is stored on each device: toggleCheck flips it and redraws the list,
 * getCheckedDatas collects the checked devices, and bindingData shows the state through
 * iconChoose. Taps on the add button go to the registered OnMenuClickListener and do nothing while
 * none is set.
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritor.cam.R;
import com.lanviren.bean.IlnkDevice;
import com.belrovo.framework.base.BaseXAdapter;

import java.util.ArrayList;
import java.util.List;

public class DevAddAdapter extends BaseXAdapter<IlnkDevice> {

    /**
     * May be null. Rows read this field only when tapped, so a listener set after the rows are
     * drawn still receives clicks.
     */
    private OnMenuClickListener mListener;


    public DevAddAdapter(Context context) {
        super(context);
    }

    public DevAddAdapter(Context context, List<IlnkDevice> datas) {
        super(context, datas);
    }


    @Override
    protected ViewHolder<IlnkDevice> newItemView() {
        return new MyViewHolder();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Any exception thrown while fetching or toggling the item is printed and swallowed, and in
     * that case the list is not redrawn.
     */
    public void toggleCheck(int position) {
        try {
            IlnkDevice dev = getItem(position);
            dev.toggleCheck();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list in adapter order. If an exception occurs, the devices collected up to
     * that point are returned instead of an error.
     */
    public List<IlnkDevice> getCheckedDatas() {
        List<IlnkDevice> list = new ArrayList<>();
        try {
            List<IlnkDevice> datas = getDatas();
            for (IlnkDevice dev : datas) {
                if (dev.isChecked())
                    list.add(dev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    class MyViewHolder extends ViewHolder<IlnkDevice> {


        @BindView(R.id.iv_item)
        ImageView ivItem;
        @BindView(R.id.devsearch_tv_ip)
        TextView tvIP;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.itemdev_btn_add)
        Button btnAdd;

        @BindView(R.id.icon_choose)
        ImageView iconChoose;
        @BindView(R.id.bg_item)
        View bgItem;

        @Override
        public void initBind(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bindingData(View convertView, final IlnkDevice data) {

            tvIP.setText(data.getIpAddr());
            tvId.setText(data.getDevId());

            iconChoose.setSelected(data.isChecked());

            // A new listener is set on every bind so that a reused row reports the device it shows
            // now, not one it showed earlier.
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        mListener.onAddClick(data);
                    }
                }
            });

        }

        @Override
        public void updateConvertView(View convertView, IlnkDevice data, int positon) {

            super.updateConvertView(convertView, data, positon);

        }

        @Override
        public int inflateViewId() {
            return R.layout.item_list_dev_add;
        }
    }

    public interface OnMenuClickListener {
        void onAddClick(IlnkDevice data);
    }
}
