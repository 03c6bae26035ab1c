/*
 * Shows Chooseable items through BaseXAdapter. newItemView supplies a ChooseViewHolder, which
 * inflates item_list_choose, looks up its three views in initBind, and fills them for an item in
 * bindingData. The choice is a single field. Both chooseItem overloads set it and call
 * notifyDataSetChanged, so the rows bind again and only a row equal to the choice shows the check
 * mark.
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenritor.cam.R;
import com.lanviren.utils.Chooseable;
import com.belrovo.framework.base.BaseXAdapter;

import java.util.List;

/**
 * Single-choice list adapter: each row shows the item's icon and name, and the chosen item
 * (compared by equals) shows the check mark.
 */
public class ChooseAdapter<T extends Chooseable> extends BaseXAdapter<T> {

    private T choosedItem;

    public ChooseAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    /**
     * Replaces the rows with the given list's items.
     */
    public void setDatas(List<T> datas) {
        // Passing the very list the adapter already holds does nothing; any other list replaces
        // the contents.
        if (datas != getDatas()) {
            clear();
            addDatas(datas);
        }
    }

    public void chooseItem(T item) {
        this.choosedItem = item;
        notifyDataSetChanged();
    }

    public void chooseItem(int position) {
        this.choosedItem = getItem(position);
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder<T> newItemView() {
        return new ChooseViewHolder();
    }

    class ChooseViewHolder extends ViewHolder<T> {
        TextView tvName;
        ImageView iconItem;
        ImageView iconChoose;

        @Override
        public int inflateViewId() {
            return R.layout.item_list_choose;
        }

        @Override
        public void initBind(View itemView) {
            tvName = itemView.findViewById(R.id.tv_name);
            iconItem = itemView.findViewById(R.id.icon_item);
            iconChoose = itemView.findViewById(R.id.icon_choose);
        }

        @Override
        public void bindingData(View itemView, T data) {
            // Both branches set the visibility, so a holder bound again for another item does not
            // keep the previous item's icon.
            if (data.hasIcon()) {
                iconItem.setImageResource(data.getIconResid());
                iconItem.setVisibility(View.VISIBLE);
            } else {
                iconItem.setVisibility(View.GONE);
            }
            tvName.setText(data.getName());
            // The item type's equals decides the match. For EdwinItem, equality is by val, so a
            // freshly built EdwinItem with val 3 marks the row whose val is 3. A null choice marks
            // no row.
            iconChoose.setVisibility(data.equals(choosedItem) ? View.VISIBLE : View.GONE);
        }
    }
}
