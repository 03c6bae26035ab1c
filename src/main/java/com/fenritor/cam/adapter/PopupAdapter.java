/*
 * Shows StreamItem rows through BaseXAdapter. Each PopupViewHolder inflates item_list_popup, then
 * binds an icon and a name. The choice is kept in one field. chooseItem stores it and calls
 * notifyDataSetChanged so the rows bind again. The matching row then gets the selected state on
 * both its icon and its text; no separate mark is added.
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenritor.cam.R;
import com.fenritor.cam.bean.StreamItem;
import com.belrovo.framework.base.BaseXAdapter;

import java.util.List;

/**
 * Rows of a popup menu of stream choices; the chosen item's icon is shown selected.
 */
public class PopupAdapter extends BaseXAdapter<StreamItem> {

    private StreamItem choosedItem;

    public PopupAdapter(Context context, List<StreamItem> datas) {
        super(context, datas);
    }

    public void chooseItem(StreamItem item) {
        this.choosedItem = item;
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder<StreamItem> newItemView() {
        return new PopupViewHolder();
    }

    class PopupViewHolder extends ViewHolder<StreamItem> {
        TextView tvName;
        ImageView iconItem;

        @Override
        public int inflateViewId() {
            return R.layout.item_list_popup;
        }

        @Override
        public void initBind(View itemView) {
            tvName = itemView.findViewById(R.id.tv_name);
            iconItem = itemView.findViewById(R.id.icon_item);
        }

        @Override
        public void bindingData(View itemView, StreamItem data) {
            if (data.hasIcon()) {
                iconItem.setImageResource(data.getIconResid());
                iconItem.setVisibility(View.VISIBLE);
            } else {
                iconItem.setVisibility(View.GONE);
            }
            // Selected state is used instead of visibility, so the state-dependent drawables and
            // colours decide how the chosen row looks. Before any choice is made, no row is
            // selected.
            boolean chosen = data.equals(choosedItem);
            iconItem.setSelected(chosen);
            tvName.setSelected(chosen);
            tvName.setText(data.getName());
        }
    }
}
