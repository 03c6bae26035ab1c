/*
 * Adapter for a list of checkable items, where each row shows an optional icon, a name and a check
 * mark, and tapping a row toggles that item and redraws the list. Selection is kept in the items
 * themselves. Select-all, the selected-items query and row drawing all read or write each item's
 * checked flag on the list from getDatas().
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritor.cam.R;
import com.lanviren.bean.CheckItem;
import com.belrovo.framework.base.BaseXAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckAdapter<TC extends CheckItem> extends BaseXAdapter<TC> {

    public CheckAdapter(Context context) {
        super(context);
    }
    public CheckAdapter(Context context, List<TC> datas) {
        super(context, datas);
    }


    public void toggleSelectAll() {
        // An empty list counts as all selected, so toggling it takes the deselect branch, which
        // does nothing.
        if (isSelectAll()) {
            deselectAll();
        } else {
            selectAll();
        }
        // selectAll and deselectAll only change item flags, so this refresh is what redraws the
        // check marks.
        notifyDataSetChanged();
    }

    /**
     * 是否全选
     */
    public boolean isSelectAll() {
        for (TC data : getDatas()) {
            if (!data.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new list in adapter order. For example, with A checked, B unchecked and C checked,
     * it returns [A, C].
     */
    public List<TC> getSelectedDatas() {
        List<TC> list = new ArrayList<>();
        for (TC data : getDatas()) {
            if (data.isChecked()) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Matches items by their equals method, and remove drops only the first equal entry for each
     * element of datas. It does not call notifyDataSetChanged, so the shown rows change only on a
     * later refresh.
     */
    public void removeDeltedDatas(List<TC> datas) {
        for (TC d : datas) {
            if (getDatas().contains(d)) {
                getDatas().remove(d);
            }
        }
    }

    private void selectAll() {
        for (TC c : getDatas()) {
            c.setChecked(true);
        }
    }

    private void deselectAll() {
        for (TC c : getDatas()) {
            c.setChecked(false);
        }
    }



    @Override
    protected ViewHolder<TC> newItemView() {
        return new MyViewHolder();
    }

    class MyViewHolder extends ViewHolder<TC> {
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.icon_item)
        ImageView icon;

        @BindView(R.id.icon_check)
        ImageView iconCheck;

        @Override
        public void initBind(View source) {
            ButterKnife.bind(this, source);
        }

        @Override
        public int inflateViewId() {
            return R.layout.item_list_check;
        }

        @Override
        public void bindingData(View root, final TC data) {
            //icon
            if (data.hasIcon()) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(data.getIconResid());
            } else {
                icon.setVisibility(View.GONE);
            }
            icon.setVisibility(data.hasIcon() ? View.VISIBLE : View.GONE);

            //name
            tvName.setText(data.getName());
            //check icon
            iconCheck.setSelected(data.isChecked());
            // A new listener is set on every bind, so a tap toggles the item currently shown in
            // that row.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.toggle();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
