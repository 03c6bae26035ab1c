/*
 * Lists time zones with at most one row marked as chosen. The selection lives in choosedItem, and
 * both chooseItem overloads set it and call notifyDataSetChanged so rows rebind. Each row shows
 * its check icon only when its item equals the selection. Dividers depend on position: every row
 * but the last shows the middle line, and the last shows the bottom line.
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritor.cam.R;
import com.fenritor.cam.bean.EdwinTimeZone;
import com.belrovo.framework.base.BaseXAdapter;

import java.util.List;

public class TimeZoneAdapter extends BaseXAdapter<EdwinTimeZone> {

    /**
     * Null means nothing is chosen, so every row hides its check icon.
     */
    private EdwinTimeZone choosedItem;

    public void chooseItem(EdwinTimeZone item) {
        this.choosedItem = item;
        this.notifyDataSetChanged();
    }

    /**
     * Stores the object found at that position when called, not the position, so the mark follows
     * the item if the list later changes order.
     */
    public void chooseItem(int position) {
        this.choosedItem = getItem(position);
        notifyDataSetChanged();
    }

    public TimeZoneAdapter(Context context) {
        super(context);
    }

    public TimeZoneAdapter(Context context, List<EdwinTimeZone> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder<EdwinTimeZone> newItemView() {
        return new TimeZoneViewHolder();
    }

    class TimeZoneViewHolder extends ViewHolder<EdwinTimeZone> {
        @BindView(R.id.tv_city)
        TextView tvCity;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.ic_check)
        ImageView iconChoose;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.middle_line)
        View middleLine;

        @Override
        public void initBind(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindingData(View itemView, EdwinTimeZone data) {
            tvCity.setText(data.getCity());
            tvDesc.setText(data.getDesc());

            // Matching uses equals, so an equal object from another list still counts as selected.
            if (choosedItem != null && data.equals(choosedItem)) {
                iconChoose.setVisibility(View.VISIBLE);
            } else {
                iconChoose.setVisibility(View.GONE);
            }

        }

        @Override
        public int inflateViewId() {
            return R.layout.item_timezone;
        }

        @Override
        public void updateConvertView(View itemView, EdwinTimeZone data, int position) {
            // With 3 items, positions 0 and 1 show middleLine and position 2 shows bottomLine.
            // Both views are set on every call, so neither keeps a state left over from another
            // position.
            if (position < getCount() - 1) {
                bottomLine.setVisibility(View.GONE);
                middleLine.setVisibility(View.VISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
                middleLine.setVisibility(View.GONE);
            }
        }
    }

}
