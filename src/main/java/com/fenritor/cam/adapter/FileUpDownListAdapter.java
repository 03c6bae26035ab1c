/*
 * Shows one row per FileTransExtBean with its name, transferred and total size, a progress bar and
 * two buttons. getView reuses rows through a ViewHolder stored as the view tag and refreshes every
 * field on each call. Both buttons route to the registered OnMenuClickListener through a
 * MenuClickListener that captures the row's item. The list given to the constructor is held by
 * reference and read on every call.
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenritor.cam.R;
import com.lanviren.bean.FileTransExtBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;

import java.util.ArrayList;

/**
 * Adapter for the file transfer list.
 */
public class FileUpDownListAdapter extends BaseAdapter {
    private LayoutInflater inflator;
    /**
     * One holder field is shared by all rows. It is reassigned on every getView call and is
     * meaningful only during that call.
     */
    private ViewHolder holder = null;

    private ArrayList<com.lanviren.bean.FileTransExtBean> mArrayList;

    SparseBooleanArray checkedItems = new SparseBooleanArray();
    protected Context mContext;
    private OnMenuClickListener mListener;

    public FileUpDownListAdapter(Context context, ArrayList<com.lanviren.bean.FileTransExtBean> arrayList) {
        super();

        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mArrayList = arrayList;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. Otherwise its holder is
        // recovered from the tag.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.file_updown_list_item, null);

            holder = new ViewHolder();

            holder.fileName = (TextView) convertView.findViewById(R.id.tv_fname);
            holder.fileSize = (TextView) convertView.findViewById(R.id.tv_fsize);
            holder.seekPercent = (SeekBar) convertView.findViewById(R.id.sb_persent);
            holder.fileStatusChg = (ImageButton) convertView.findViewById(R.id.ibtn_status);
            holder.fileTransDel = (ImageButton) convertView.findViewById(R.id.ibtn_cancel);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Status 1 shows the play icon, and any other value shows pause.
        int status = mArrayList.get(position).getStatus();
        if (status == 1) {
            LogUtils.log("FileTrans set " + mArrayList.get(position).getFilename() + "status =" + status);
            holder.fileStatusChg.setImageResource(R.mipmap.ic_media_play);
        } else {
            LogUtils.log("FileTrans set " + mArrayList.get(position).getFilename() + "status =" + status);
            holder.fileStatusChg.setImageResource(R.mipmap.ic_media_pause);
        }

        long num, offset = mArrayList.get(position).getOffset();
        String strNum, strOffset;

        // Sizes use decimal units and truncating division. An offset of 2,500,000 gives 2500,
        // which is above 1000, so it shows "2MB". An offset of 1,000,999 gives exactly 1000, which
        // is not above 1000, so it shows "1000KB".
        num = offset / 1000;
        if (num > 1000) {
            num = num / 1000;
            strOffset = num + "MB";
        } else {
            strOffset = num + "KB";
        }

        // The total size is scaled the same way and appended after the offset, for example "2MB /
        // 5MB".
        num = mArrayList.get(position).getSize() / 1000;
        if (num > 1000) {
            num = num / 1000;
            strNum = strOffset + " / " + num + "MB";
        } else {
            strNum = strOffset + " / " + num + "KB";
        }
        // Any path before the last "/" is dropped so that only the file name is displayed.
        String fname = mArrayList.get(position).getFilename();
        if (fname.contains("/"))
            fname = fname.substring(
                    mArrayList.get(position).getFilename().lastIndexOf("/")+1, fname.length());
        holder.fileName.setText(IlnkUtils.getShortName(fname,36));
        holder.fileSize.setText(strNum);
        // The size > 0 check avoids division by zero. When the size is zero, the bar keeps
        // whatever progress a recycled row last had. An offset of 250 with a size of 1000 gives
        // 25.
        if (mArrayList.get(position).getSize() > 0) {
            num = offset * 100 / mArrayList.get(position).getSize();
            LogUtils.log("Percent======" + offset + "/" + mArrayList.get(position).getSize() +" =" + num );
            holder.seekPercent.setProgress((int)num);
        }
        // New listeners are attached on every bind so that each click refers to the item currently
        // shown in this row.
        holder.fileStatusChg.setOnClickListener(new MenuClickListener(mArrayList.get(position)));
        holder.fileTransDel.setOnClickListener(new MenuClickListener(mArrayList.get(position)));
        return convertView;
    }

    public void SetSelectedItem(SparseBooleanArray chkItems) {
        checkedItems = chkItems;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.mListener = listener;
    }

    private class ViewHolder {
        TextView fileName, fileSize;
        SeekBar seekPercent;
        ImageButton fileStatusChg, fileTransDel;
    }

    public interface OnMenuClickListener {
        void onStatusClick(FileTransExtBean data);
        void onCancelClick(FileTransExtBean data);
    }


    /**
     * Picks the callback by the clicked view's id. When no listener is registered, a click only
     * logs.
     */
    public class MenuClickListener implements View.OnClickListener {
        private FileTransExtBean data;
        public MenuClickListener(FileTransExtBean mdata) {
            data=mdata;
        }

        @Override
        public void onClick(View v) {
            LogUtils.log( "FILE_DOWNLOAD_CANCELXXXXXXXXXXXXXXXXXXXXXXXXXXXX" );
            if (mListener != null) {
                LogUtils.log( "FILE_DOWNLOAD_CANCELYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY" );
                switch (v.getId()) {
                    case R.id.ibtn_status:
                        LogUtils.log( "FILE_DOWNLOAD_CANCELWWWWWWWWWWWWWWWWWWWWWWWWWW" );
                        mListener.onStatusClick(data);
                        break;
                    case R.id.ibtn_cancel:
                        LogUtils.log( "FILE_DOWNLOAD_CANCELZZZZZZZZZZZZZZZZZZZZZZZ" );
                        mListener.onCancelClick(data);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
