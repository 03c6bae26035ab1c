/*
 * Lists FileBean items in a BaseXAdapter-backed list. The base class asks newItemView for a
 * MyViewHolder, binds its views in initBind and fills them in bindingData. Name, size, date and
 * time are shown as the bean supplies them. The adapter-wide popChk flag decides whether the row
 * checkboxes appear, and toggling a box stores the selection on the bean.
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritor.cam.R;
import com.lanviren.bean.FileBean;
import com.belrovo.framework.base.BaseXAdapter;
import com.belrovo.framework.utils.FileUtil;

import java.util.List;

public class FileAdapter extends BaseXAdapter<FileBean> {
    /**
     * This flag is read per row during bindingData. Changing it affects only rows that are bound
     * after the change.
     */
    private boolean popChk = false;

    public FileAdapter(Context context) {
        super(context);
    }

    public FileAdapter(Context context, List<FileBean> itemsList) {
        super(context, itemsList);
    }

    /**
     * select is only logged. No refresh is triggered here, so visible rows update only once they
     * are rebound.
     */
    public void setChkVisible(int select, boolean editMode) {
        this.popChk = editMode;
        Log.i("FolderFileAty", "adapter:position is " + select);
    }

    @Override
    protected ViewHolder<FileBean> newItemView() {
        return new MyViewHolder();
    }

    class MyViewHolder extends ViewHolder<FileBean> {
        @BindView(R.id.bg_item)
        LinearLayout bgItem;
        @BindView(R.id.iv_item)
        ImageView ivItem;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.ll_chk)
        View llChk;
        @BindView(R.id.chk_file)
        CheckBox chkFile;

        @Override
        public void initBind(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bindingData(View convertView, final FileBean data) {
            // Every field comes straight from the bean, with no parsing of the file name.
            tvName.setText(data.getFilename());
            tvSize.setText(FileUtil.FormetFileSize(data.getSize()));
            tvDate.setText(data.getDate());
            tvTime.setText(data.getTimeStr());

            // The listener is set before setChecked below. That way the programmatic check updates
            // the current item instead of whichever item a recycled row last held.
            chkFile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.setSelect(isChecked);
                }
            });

            // Folders hide size, date and time, and files show all three again. Both branches set
            // visibility explicitly so that recycled rows do not keep a previous row's state.
            if (data.isDir()) {
                ivItem.setImageResource(R.mipmap.st_dir);
                tvSize.setVisibility(View.GONE);
                tvDate.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
            } else {
                tvSize.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                if (data.isPic()) {
                    ivItem.setImageResource(R.mipmap.st_filetype_photo);
                } else if (data.isVideo()) {
                    ivItem.setImageResource(R.mipmap.st_filetype_video);
                } else {
                    ivItem.setImageResource(R.mipmap.st_filetype_log);
                }
            }

            // The checkbox container follows the shared edit flag, and the check mark follows the
            // bean's selection.
            if (popChk) {
                llChk.setVisibility(View.VISIBLE);
            } else {
                llChk.setVisibility(View.GONE);
            }

            if (data.isSelect())
                chkFile.setChecked(true);
            else {
                chkFile.setChecked(false);
            }
        }

        @Override
        public void updateConvertView(View convertView, FileBean baseBean, int position) {
            super.updateConvertView(convertView, baseBean, position);
        }

        @Override
        public int inflateViewId() {
            return R.layout.item_list_file;
        }

    }
}
