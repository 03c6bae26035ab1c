/*
 * Lists items from a device folder for a BaseXAdapter-backed list. Unlike FileAdapter, each row's
 * name and date come from a timestamp parsed out of the file name. The base class creates one
 * MyViewHolder per row through newItemView, binds its views in initBind and fills them in
 * bindingData. bindingData reads the adapter-wide popChk flag to decide whether row checkboxes
 * show. Checking a box writes the selection back into the FileBean.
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
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.base.BaseXAdapter;
import com.belrovo.framework.utils.DateUtil;
import com.belrovo.framework.utils.FileUtil;

import java.util.List;

public class DevVCardAdapter extends BaseXAdapter<FileBean> {
    /**
     * Shared by every row. It is read on each bindingData, so a change shows only on rows that are
     * bound again afterwards.
     */
    private boolean popChk = false;

    public DevVCardAdapter(Context context) {
        super(context);
    }

    public DevVCardAdapter(Context context, List<FileBean> itemsList) {
        super(context, itemsList);
    }

    /**
     * Only editMode is stored, and select is just logged. Nothing here refreshes the list, so rows
     * already on screen keep their old checkbox visibility until they are bound again.
     */
    public void setChkVisible(int select, boolean editMode) {
        this.popChk = editMode;
        Log.i("FolderFileAty", "adapter:position is " + select);
    }

    /**
     * The second "_"-separated field is read as seconds. 28800 seconds (8 hours) is subtracted,
     * and the result is converted to milliseconds for formatting. For "A_1600769301_B" that is
     * (1600769301 - 28800) * 1000 = 1600740501000. A name with fewer than three parts, or any
     * exception such as a null name, yields "".
     */
    public String getTime(String filename){
        try {
            String[] strings=filename.split("_");
//            YZT7000FTY_1600769301_7journey_4532_A003_S00_N_342_2
            if (strings.length>2){
                long timeLong=StringUtils.toLong(strings[1].trim());
                return DateUtil.getTimeStr((timeLong-28800)*1000);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * This uses the same parsing as getTime but formats a date instead. Only the split is inside
     * the try, so a null name gives "". An exception from parsing or formatting is not caught here
     * and reaches the caller.
     */
    public String getDate(String filename){
        String timeStr = null;
        String[] strings=null;
        try {
             strings=filename.split("_");
        } catch (Exception e) {
            e.printStackTrace();
        }
//            YZT7000FTY_1600769301_7journey_4532_A003_S00_N_342_2
        if (strings != null && strings.length>2){
            long timeLong=StringUtils.toLong(strings[1].trim());
            timeStr= DateUtil.getDateStr3((timeLong-28800)*1000);
        }else {
            timeStr="";
        }
        return timeStr;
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
            // The name column shows the parsed time rather than the file name, and the time column
            // is blanked.
            tvName.setText(getTime(data.getFilename()));
            tvSize.setText(FileUtil.FormetFileSize(data.getSize()));
            tvDate.setText(getDate(data.getFilename()));
            tvTime.setText("");

            // The listener is replaced before setChecked runs below. The programmatic check
            // therefore writes into this row's own item, not into the item a recycled row showed
            // before.
            chkFile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.setSelect(isChecked);
                }
            });

            // Folders get the folder icon and hide the size. Any file that is neither picture nor
            // video falls back to the log icon.
            if (data.isDir()) {
                ivItem.setImageResource(R.mipmap.st_dir);
                tvSize.setVisibility(View.GONE);
            } else {
                tvSize.setVisibility(View.VISIBLE);
                if (data.isPic()) {
                    ivItem.setImageResource(R.mipmap.st_filetype_photo);
                } else if (data.isVideo()) {
                    ivItem.setImageResource(R.mipmap.st_filetype_video);
                } else {
                    ivItem.setImageResource(R.mipmap.st_filetype_log);
                }
            }

            if (popChk) {
                llChk.setVisibility(View.VISIBLE);
            } else {
                llChk.setVisibility(View.GONE);
            }

            // The checkbox is restored from the bean so that recycled rows do not carry over
            // another item's check state.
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
