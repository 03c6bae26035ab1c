/*
 * Shows playback records (photos or videos) as an expandable list. Each group is a date, a device
 * or a storage location, and its children are the files in it. In edit mode, tapping a row or a
 * group's checkbox changes the selection, and the adapter keeps its own count of selected children
 * in step. Each change is reported through OnCheckListener along with the group that was last
 * selected. Outside edit mode, a tap goes to the photo or video listener, and a long press goes to
 * the long-click listener. The bulk methods (selectAll, deselectAll, toggleSelectAll,
 * removeSelectedDatas) reset or recompute the same shared count.
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.base.BaseXExpandAdapter;
import com.belrovo.framework.utils.ClickUtil;
import com.belrovo.framework.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The first type parameter is the child row's bean and the second is the group's bean. The type
 * value given at construction decides which child row holder newChildItemView creates.
 */
public class VideoPlayBackAdapter extends BaseXExpandAdapter<PlayBackFileBean, PlayBackFileGroup> {

    /**
     * Both child holders read this when drawing the checkbox and when deciding what a tap means,
     * and the group holder reads it to show the group checkbox. Setting it does not redraw
     * anything, so callers need to call notifyDataSetChanged afterwards.
     */
    protected boolean isEditMode = false;
    private OnMenuClickListener mListener;
    private OnCheckListener mOnCheckListener;
    private OnPhotoClickListener mPhotoListener;
    private OnVideoClickListener mVideoListener;
    private OnItemLongClickListener mItemLongListener;

    /**
     * A value of 0 gives photo rows and 1 gives video rows. Any other value falls back to photo
     * rows.
     */
    private int type;

public boolean isEditMode() {
  return isEditMode;
 }

 public void setEditMode(boolean editMode) {
  isEditMode = editMode;
 }

    /**
     * When true, logging is added to binding and clicks. It starts as false and nothing in this
     * adapter changes it.
     */
    private boolean mydebug = false;
    public void setPhotoListener(OnPhotoClickListener listener) {
        mPhotoListener = listener;
    }

    public void setVideoListener(OnVideoClickListener listener) {
        mVideoListener = listener;
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.mOnCheckListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongListener = listener;
    }
    /**
     * Holds the position of the group where a child was most recently selected, and it is passed
     * to OnCheckListener. When a deselect empties that group, it falls back to mPresGroupPosition.
     */
    private int mCrntGroupPosition = 0;
    /**
     * Updated to the current group only when a selection leaves that group with more than one
     * selected child. For example, selecting two rows in group 3 sets this to 3. Deselecting the
     * only selected row of group 5 later then sends the current group back to 3.
     */
    private int mPresGroupPosition = 0;

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }


    /**
     * The groups list goes to the base adapter, which holds it and returns it through getDatas and
     * getGroup.
     */
    public VideoPlayBackAdapter(Context context, int type, List<PlayBackFileGroup> datas) {
        super(context, datas);
        this.type = type;
    }


    @Override
    protected GroupViewHolder newGroupItemView() {
        return new EdwinVideoGroupViewHolder();
    }

    @Override
    protected ChildViewHolder newChildItemView() {
        // Both row types inflate the same layout. They differ in how they label the record type,
        // whether they fill in the duration, and which listener a tap calls.
        if (type == 0)
            return new PhotoChildViewHolder();
        else if (type == 1)
            return new VideoChildViewHolder();
        return new PhotoChildViewHolder();
    }

    /**
     * Binds a photo record. The duration view is bound but left empty here.
     */
    class PhotoChildViewHolder extends ChildViewHolder<PlayBackFileBean, PlayBackFileGroup> {
        @BindView(R.id.item_container)
        View llItem;
        @BindView(R.id.chk_label)
        ImageView chkSelect;
        @BindView(R.id.iv_bg)
        ImageView ivItem;
        @BindView(R.id.tv_startv)
        TextView tvTime;
        @BindView(R.id.tv_sizev)
        TextView tvSize;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_dev)
        TextView tvDev;
        @BindView(R.id.tv_res)
        TextView tvType;
        @Override
        public int inflateViewId() {
            return R.layout.item_extlst_child_video;
        }

        @Override
        public void initBind(View inflate) {
            ButterKnife.bind(this, inflate);
        }

        /**
         * Runs each time a row is drawn. It sets every shown field from the bean, so a reused view
         * carries no old values, except the type label when the record type string is null or
         * empty.
         */
        @Override
        public void bindingData(View convertView, PlayBackFileGroup group, PlayBackFileBean data) {
            String starttime = data.getTime();
            int size = data.getRec_size();

            // Like the video row, this checks MyApp.p2pParam for null before reading its
            // id.
            if (MyApp.p2pParam != null && IlnkUtils.isSameId(data.getP2pID(), MyApp.p2pParam.getP2pID())) {
                // The local device is shown as the "myself" label with its p2p id in parentheses.
                // Any other device is shown by its raw id.
                tvDev.setText(mContext.getString(R.string.str_myself) + "(" + data.getP2pID() + ")");
            } else {
                tvDev.setText(data.getP2pID());
            }

            String recTypeString = data.getRecTypeStr();
            if (recTypeString != null && recTypeString.length() > 0) {
                int iRecType = StringUtils.toInt(recTypeString);
                int strId = 0;

                // TextView.setCompoundDrawables uses the drawable's own bounds, so each drawable
                // needs setBounds first, or it gets no drawn size. The time icon set up here is
                // the default for codes 2, 5 and unknown codes.
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.rec_icon_time);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Codes 1 (hand) and 3 (snapshot) choose their own icon. Codes 2 and 5 keep the
                // time icon with their own label, and any other code shows the unknown label with
                // the time icon.
                switch (iRecType) {
                    case 1:
                        strId = R.string.cap_type_hand;
                        drawable = mContext.getResources().getDrawable(R.mipmap.rec_icon_hand);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        break;
                    case 2:
                        strId = R.string.cap_type_auto;
                        break;
                    case 3:
                        strId = R.string.str_snapshot;
                        drawable = mContext.getResources().getDrawable(R.mipmap.rec_icon_time);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        break;
                    case 5:
                        strId = R.string.ft_timedvid_lapsed;
                        break;
                    default:
                        strId = R.string.record_type_unknown;
                        break;
                }
                tvType.setText(strId);
                tvType.setCompoundDrawables(drawable, null, null, null);
            }

            // IlnkUtils.getStrOfSize formats the byte count for display.
            tvSize.setText(IlnkUtils.getStrOfSize(size));
            String timeStr = ""+data.getTime();
            tvTime.setText(timeStr);
            // The time text turns red for a selected row and gray otherwise, so the selection
            // shows even when the checkbox is hidden outside edit mode.
            if (data.isSelected()) {
                tvTime.setTextColor(Color.RED);
            } else {
                tvTime.setTextColor(Color.GRAY);
            }

           chkSelect.setSelected(data.isSelected());

            if (data.isOnPeer()) {
                tvLocation.setText(R.string.str_remote);
            } else {
                tvLocation.setText(R.string.str_local);
            }
            // The checkbox gets a new MenuClickListener for this row's bean on every bind, so a
            // reused view never keeps the listener of an earlier row.
            chkSelect.setOnClickListener(new MenuClickListener(data));

            if (mydebug) {
                LogUtils.log("devBackgroud="+data.getBgPath());
            }
            // The bean's own background path wins when that file exists. Only otherwise is a
            // thumbnail path built from the record name.
            if (FileUtil.isFileExist(data.getBgPath())) {
                if (mydebug) {
                    LogUtils.log("get devBackgroud="+data.getBgPath());
                }
                Glide.with(mContext).load(data.getBgPath()).into(ivItem);
            } else {
                // The thumbnail fallback uses the base name before ".jpg" in the record name, or the
                // whole name when it has none, to build the path under the photo directory, the
                // p2p id and the file name.
                int idxOfExt = data.getRec_name().indexOf(".jpg");
                // For example, "snap_01.jpg" becomes "snap_01", and the path is then the photo
                // directory plus "<p2pID>/snap_01.jpg". If that file is missing, the home_on image
                // is shown instead.
                String getNoAviStr = idxOfExt >= 0 ? data.getRec_name().substring(0, idxOfExt) : data.getRec_name();
                String filePath = EdwinFileUtil.getPhotoDirPath(mContext,false) + data.getP2pID() + "/" + getNoAviStr + ".jpg";
                if (mydebug) {
                    LogUtils.log("getNoAviStr=" + getNoAviStr + ",filePath=" + filePath);
                }
                if (FileUtil.isFileExist(filePath)) {
                    Glide.with(mContext).load(filePath).into(ivItem);

                }else {
                    ivItem.setImageResource(R.mipmap.home_on);
                }
            }

            // Edit 编辑，显示勾选框
            int visibility = isEditMode ? View.VISIBLE : View.GONE;
            chkSelect.setVisibility(visibility);

        }

        /**
         * Runs each time a row is drawn, replacing the row's click and long-click listeners. The
         * inner classes capture this row's group, child and positions, so each listener acts on
         * the row as it was when last bound.
         */
        @Override
        public void updateConvertView(View convertView, PlayBackFileGroup group, int groupPosition, PlayBackFileBean child, int childPosition) {
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode, a tap flips the child's selection and moves mSelectedCount by
                    // one in the matching direction. The count stays equal to the number of
                    // selected children only while every selection change goes through these
                    // handlers or the bulk methods.
                    if (isEditMode()) {
                        child.toggle();
                        if (child.isSelected()) {
                            // The tapped group becomes current. It is also kept as the fallback
                            // group only once it holds two or more selected children.
                            mSelectedCount++;
                            mCrntGroupPosition = groupPosition;
                            if(getGroup(groupPosition).getSelectedCount() > 1){
                                mPresGroupPosition = mCrntGroupPosition;
                            }
                        } else {
                            mSelectedCount--;
                            // When the group has no selected children left, the current position
                            // returns to the last group recorded as having more than one.
                            if (getGroup(groupPosition).getSelectedCount() == 0) {
                                mCrntGroupPosition = mPresGroupPosition;
                            }
                        }
                        notifyDataSetChanged();
                        if (mOnCheckListener != null) {
                            if (mydebug) {
                                LogUtils.log("mOnCheckListener:isEditMode=" + isEditMode + ",isSelectedAll=" + isSelectAll() + ",selectedCount=" + mSelectedCount);
                            }
                            mOnCheckListener.OnCheckChange(isSelectAll(), mSelectedCount,mCrntGroupPosition);
                        }
                    } else {
                        // Taps that ClickUtil.isFastClick reports as too quick are dropped, so a
                        // double tap opens the photo once.
                        if (!ClickUtil.isFastClick(mContext, v)) {
                            // Outside edit mode a tap only opens the photo; like a video tap it
                            // leaves the child unselected, so mSelectedCount stays right.
                            notifyDataSetChanged();
                            if (mPhotoListener != null) {
                                if (mydebug) {
                                    LogUtils.log("mPhotoListener:isEditMode=" + isEditMode + ",groupPosition=" + groupPosition + ",childPosition=" + childPosition);
                                }
                                mPhotoListener.OnPhotoClick(group, groupPosition,child,childPosition);
                            }
                        }
                    }
                }
            });

            // A long press marks the child selected and redraws, so its red time shows at once,
            // and then hands the row to the long-click listener.
            llItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    child.setSelected(true);
                    notifyDataSetChanged();
                    if (mItemLongListener!= null) {
                        if (mydebug) {
                            LogUtils.log("mVideoListener:isEditMode=" + isEditMode + ",groupPosition=" + groupPosition + ",childPosition=" + childPosition);
                        }
                        mItemLongListener.OnItemLongClick(group, groupPosition,child,childPosition);
                    }
                    // Returning true consumes the long press, so the view's normal click
                    // handling does not follow.
                    return true;
                }
            });
        }

    }

    /**
     * Binds a video record with the same layout as a photo row. It also fills in the play
     * duration, and a tap calls the video listener.
     */
    class VideoChildViewHolder extends ChildViewHolder<PlayBackFileBean, PlayBackFileGroup> {
        @BindView(R.id.item_container)
        View llItem;
        @BindView(R.id.chk_label)
        ImageView chkSelect;
        @BindView(R.id.iv_bg)
        ImageView ivItem;
        @BindView(R.id.tv_startv)
        TextView tvTime;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_sizev)
        TextView tvSize;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_dev)
        TextView tvDev;
        @BindView(R.id.tv_res)
        TextView tvType;
        @Override
        public int inflateViewId() {
            return R.layout.item_extlst_child_video;
        }

        @Override
        public void initBind(View inflate) {
            ButterKnife.bind(this, inflate);
        }

        /**
         * The type labels here are the recording labels, and code 3 uses the alarm icon. Unlike
         * the photo row, setBounds runs once after the switch for whichever drawable was chosen.
         */
        @Override
        public void bindingData(View convertView, PlayBackFileGroup group, PlayBackFileBean data) {
            String starttime = data.getTime();
            String startStr = mContext.getString(R.string.recording_time);
            int videoPlayTime = data.getVideoPlayTime();
            String endStr = mContext.getString(R.string.unit_s);
            int size = data.getRec_size();

            // The local device is shown only as the "myself" label, without its id.
            if (MyApp.p2pParam != null && IlnkUtils.isSameId(data.getP2pID(), MyApp.p2pParam.getP2pID())) {
                tvDev.setText(R.string.str_myself);
            } else {
                tvDev.setText(data.getP2pID());
            }

            String recTypeString = data.getRecTypeStr();
            if (recTypeString != null && recTypeString.length() > 0) {
                int iRecType = StringUtils.toInt(recTypeString);
                int strId = 0;
                // This is the default icon for codes 2, 5 and unknown codes. Codes 1 and 3 replace
                // it before bounds are set.
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.rec_icon_time);
                switch (iRecType) {
                    case 1:
                        strId = R.string.record_type_hand;
                        drawable = mContext.getResources().getDrawable(R.mipmap.rec_icon_hand);
                        break;
                    case 2:
                        strId = R.string.record_type_auto;
                        break;
                    case 3:
                        strId = R.string.str_video;
                        drawable = mContext.getResources().getDrawable(R.mipmap.rec_icon_alarm);
                        break;
                    case 5:
                        strId = R.string.ft_timedvid_lapsed;
                        break;
                    default:
                        strId = R.string.record_type_unknown;
                        break;
                }
                // Setting bounds here covers all the branches, because each branch leaves a single
                // drawable in the variable.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvType.setCompoundDrawables(drawable, null, null, null);
                tvType.setText(strId);
            }

            tvSize.setText(IlnkUtils.getStrOfSize(size));
            String timeStr = ""+data.getTime();
            tvTime.setText(timeStr);
            // The duration is built by getStrOfDuration from the play time in seconds.
            tvDuration.setText(getStrOfDuration(data.getVideoPlayTime()));
            if (data.isSelected()) {
                tvTime.setTextColor(Color.RED);
            } else {
                tvTime.setTextColor(Color.GRAY);
            }

           chkSelect.setSelected(data.isSelected());

            if (data.isOnPeer()) {
                tvLocation.setText(R.string.str_remote);

            } else {
                tvLocation.setText(R.string.str_local);
            }
            chkSelect.setOnClickListener(new MenuClickListener(data));

            if (FileUtil.isFileExist(data.getBgPath())) {
                if (mydebug) {
                    LogUtils.log("get devBackgroud="+data.getBgPath());
                }
                Glide.with(mContext).load(data.getBgPath()).into(ivItem);


            } else {
                String fNameExt = data.getRec_name();
                int idxOfExt = fNameExt.indexOf(".avi");
                if (mydebug) {
                    LogUtils.log("idxOfExt="+idxOfExt+",fNameExt="+fNameExt);
                }
                // A thumbnail is looked up only when ".avi" comes after at least one character.
                // For example, "rec_001.avi" gives "<photo dir><p2pID>/rec_001.jpg". A name with
                // no ".avi", or one that starts with it, goes straight to the home_on image.
                if (idxOfExt > 0) {
                    String getNoAviStr = data.getRec_name().substring(0, idxOfExt);
                    String filePath = EdwinFileUtil.getPhotoDirPath(mContext,false) + data.getP2pID() + "/" + getNoAviStr + ".jpg";
                    if (mydebug) {
                        LogUtils.log("getNoAviStr=" + getNoAviStr + ",filePath=" + filePath);

                    }
                    if (FileUtil.isFileExist(filePath)) {
                        Glide.with(mContext).load(filePath).into(ivItem);

                    }else {
                        ivItem.setImageResource(R.mipmap.home_on);
                    }
                }else {
                    ivItem.setImageResource(R.mipmap.home_on);
                }
            }

            // Edit 编辑，显示勾选框

            int visibility = isEditMode ? View.VISIBLE : View.GONE;
            chkSelect.setVisibility(visibility);

        }

        /**
         * This matches the photo row's edit-mode handling. Outside edit mode, the tap goes to
         * mVideoListener instead of mPhotoListener.
         */
        @Override
        public void updateConvertView(View convertView, PlayBackFileGroup group, int groupPosition, PlayBackFileBean child, int childPosition) {
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditMode()) {
                        child.toggle();
                        if (child.isSelected()) {
                            mSelectedCount++;
                            mCrntGroupPosition = groupPosition;
                            if(getGroup(groupPosition).getSelectedCount() > 1){
                                mPresGroupPosition = mCrntGroupPosition;
                            }
                        } else {
                            mSelectedCount--;
                            if (getGroup(groupPosition).getSelectedCount() == 0) {
                                mCrntGroupPosition = mPresGroupPosition;
                            }
                        }
                        notifyDataSetChanged();
                        if (mOnCheckListener != null) {
                            if (mydebug) {
                                LogUtils.log("mOnCheckListener:isEditMode=" + isEditMode + ",isSelectedAll=" + isSelectAll() + ",selectedCount=" + mSelectedCount);
                            }
                            mOnCheckListener.OnCheckChange(isSelectAll(), mSelectedCount,mCrntGroupPosition);
                        }
                    } else {
                        // Outside edit mode a video tap does not mark the child selected, as a
                        // photo tap does not.
                        if (!ClickUtil.isFastClick(mContext, v)) {
                            if (mVideoListener != null) {
                                if (mydebug) {
                                    LogUtils.log("mVideoListener:isEditMode=" + isEditMode + ",groupPosition=" + groupPosition + ",childPosition=" + childPosition);
                                }
                                mVideoListener.OnVideoClick(group, groupPosition,child,childPosition);
                            }
                        }
                    }
                }
            });

            llItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    child.setSelected(true);
                    notifyDataSetChanged();
                    if (mItemLongListener!= null) {
                        if (mydebug) {
                            LogUtils.log("mVideoListener:isEditMode=" + isEditMode + ",groupPosition=" + groupPosition + ",childPosition=" + childPosition);
                        }
                        mItemLongListener.OnItemLongClick(group, groupPosition,child,childPosition);
                    }
                    return true;
                }
            });


        }

    }


    /**
     * Draws a group header showing its label, its child count, the expand arrow, and a checkbox
     * for selecting the whole group in edit mode.
     */
    class EdwinVideoGroupViewHolder extends GroupViewHolder<PlayBackFileGroup> {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_tcount)
        TextView tvTCount;
        @BindView(R.id.iv_expand)
        ImageView ivExpand;
        @BindView(R.id.iv_check)
        ImageView ivChecked;

        @Override
        public int inflateViewId() {
            return R.layout.item_extlist_group;
        }

        @Override
        public void initBind(View inflate) {
            ButterKnife.bind(this, inflate);
        }

        @Override
        public void bindingData(View convertView, PlayBackFileGroup group, boolean isExpand) {
            // The label depends on the grouping: 0 shows the date (or the "today" string when it
            // matches today), 1 shows the device, and 2 shows remote or local. Any other value
            // leaves tvDate unchanged.
            switch (group.getGroupBy()) {
                case 0:   //按时间分组
                    if (group.getDate().equalsIgnoreCase(DateTimeUtil.getTodayStr())) {
                        tvDate.setText(mContext.getString(R.string.data_choose_today, ""));
                    } else {
                        tvDate.setText(group.getDate());
                    }
                    break;
                case 1:   //按设备分组
                    // This checks MyApp.p2pParam for null before reading it.
                    if (MyApp.p2pParam != null && IlnkUtils.isSameId(group.getP2pId(), MyApp.p2pParam.getP2pID())) {

                        tvDate.setText(R.string.str_myself);
                    } else {
                        tvDate.setText(group.getP2pId());
                    }
                    break;
                case 2:   //按存储位置分组
                    tvDate.setText(group.isOnPeer() ? mContext.getString(R.string.str_remote) : mContext.getString(R.string.str_local));
                    break;

            }
            // This is the group's total child count, not its selected count.
            int selectedCount = group.getChildrenCount();
            List<PlayBackFileBean> selectedDatas = group.getMemberList();
            tvTCount.setText("" + (selectedCount >= 1000 ? "99+" : String.format("%d", selectedCount)));
            ivExpand.setSelected(isExpand);

            ivChecked.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            int selectedState = group.selectedState();
            LogUtils.log("selectedState="+selectedState+",size="+group.getMemberList().size());
            // The selector image is set again before the switch, because state 2 swaps in the
            // partial-check image. Without this reset, a reused header would keep showing the
            // partial mark.
            ivChecked.setImageResource(R.drawable.ic_check_selector);
            // State 0 means none selected and 1 means all selected, both shown through the
            // selector's selected state. State 2 means some are selected and shows its own image.
            switch (selectedState) {
                case 0:    //未选中
                    ivChecked.setSelected(false);
                    break;
                case 1:
                    ivChecked.setSelected(true);
                    //已选中
                    break;
                case 2:
                    ivChecked.setImageResource(R.mipmap.st_check_some);
                    break;
            }
        }

        /**
         * The group checkbox toggles every child in the group and moves the adapter's shared count
         * by the difference.
         */
        @Override
        public void updateConvertView(View convertView, PlayBackFileGroup group, int groupPosition, boolean isExpand) {
            ivChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected count is saved before the toggle so the change can be worked
                    // out. For example, a group of 5 with 2 selected that becomes all selected
                    // adds 3.
                    int t = group.getSelectedCount();
                    group.toggleSelectAll();
                    // When the toggle leaves the group all selected, it becomes the current group.
                    if (group.isSelectAll()) {
                        mCrntGroupPosition = groupPosition;
                        mSelectedCount += group.getChildrenCount() - t;
                    } else {
                        // Otherwise the group is treated as cleared, so its earlier t selected
                        // children are subtracted, and the current position falls back to
                        // mPresGroupPosition.
                        mSelectedCount += 0 - t;
                        mCrntGroupPosition = mPresGroupPosition;
                    }
                    notifyDataSetChanged();
                    if (mOnCheckListener != null) {
                        mOnCheckListener.OnCheckChange(isSelectAll(), mSelectedCount,mCrntGroupPosition);
                    }
                }
            });

        }


    }

    /**
     * Returning true lets every child row be treated as selectable by the list view.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //选中child数量
    private int mSelectedCount = 0;

    /**
     * Returns the running total kept by the tap handlers, the group checkbox, and the bulk
     * methods. It is not counted again from the beans.
     */
    public int getSelectedCount() {
        return mSelectedCount;
    }

    //获取选中图片
    public List<PlayBackFileBean> getSelectedDatas() {
        // Builds a new list each call, holding the selected children group by group in list order.
        List<PlayBackFileBean> checkedList = new ArrayList<>();
        for (PlayBackFileGroup group : getDatas()) {
            if (!group.getSelectedDatas().isEmpty()) {
                checkedList.addAll(group.getSelectedDatas());
            }
        }
        return checkedList;
    }

    //删除选中图片
    public void removeSelectedDatas() {
        // The loop walks groups from last to first, so removing group i does not shift the groups
        // still to be visited. A fully selected group is removed whole; any other group only drops
        // its selected children. The count is then reset to 0 and the list redrawn.
        for (int i = this.getGroupCount() - 1; i >= 0; i--) {
            PlayBackFileGroup group = getGroup(i);
            if (group != null) {
                if(group.isSelectAll()){
                    removeGroup(i);
                }else{
                    group.removeSelectedDatas();
                }
            }
        }
        mSelectedCount = 0;
        notifyDataSetChanged();
    }

    //选中所有图片
    public void selectAll() {
        // The count is rebuilt from zero as the sum of all child counts. This method does not
        // redraw; toggleSelectAll does that.
        mSelectedCount = 0;
        for (PlayBackFileGroup group : getDatas()) {
            group.selectAll();
            mSelectedCount += group.getChildrenCount();
        }
    }

    //取消选中所有图片
    public void deselectAll() {
        // Clears every group and the count, but does not redraw by itself.
        for (PlayBackFileGroup group : getDatas()) {
            group.deselectAll();
        }
        mSelectedCount = 0;
    }

    //是否选中所有图片
    public boolean isSelectAll() {
        // Returns false at the first group that is not fully selected. With no groups at all it
        // returns true.
        for (PlayBackFileGroup group : getDatas()) {
            if(!group.isSelectAll()){
                return false;
            }
        }
        return true;
    }

    //切换全选
    public void toggleSelectAll(){
        // Chooses between deselectAll and selectAll from the current state, then redraws once for
        // both.
        if (isSelectAll()){
            deselectAll();
        }else {
            selectAll();
        }
        notifyDataSetChanged();
    }

    /**
     * Splits a time given in seconds into hours, minutes and seconds, and leaves out any zero part
     * except the seconds when the whole value is under a minute.
     */
    private String getStrOfDuration(int videoPlayTime) {
        String strhr = mContext.getString(R.string.unit_h);
        String strmin = mContext.getString(R.string.unit_m);
        String strse = mContext.getString(R.string.unit_s);
        String durationText;
        if (mydebug) {
            LogUtils.log("videoPlayTime="+videoPlayTime);
        }
        // For example, 3725 gives hour 1, with 125 left over, so 2 minutes and 5 seconds, which
        // prints as 1h2m5s in the unit strings. 3605 gives 1h5s, and 0 gives 0s.
        int hour = videoPlayTime / 3600;
        int ost = videoPlayTime - hour * 3600;
        int min = ost / 60;
        ost = ost - min * 60;
        int sec = ost;
        // A zero minute part is dropped between hours and seconds, so 3605 shows hours and seconds
        // with no minutes.
        if (hour > 0) {
            if (min > 0) {
                if (sec > 0) {
                    durationText = hour + strhr + min + strmin + sec + strse;
                } else {
                    durationText = hour + strhr + min + strmin;
                }
            } else {
                if (sec > 0) {
                    durationText = hour + strhr + sec + strse;
                } else {
                    durationText = hour + strhr;
                }
            }
        } else {
            if (min > 0) {
                if (sec > 0) {
                    durationText = min + strmin + sec + strse;
                } else {
                    durationText = min + strmin;
                }
            } else {
                durationText = sec + strse;
            }
        }
        return durationText;
    }

    /**
     * Receives whether every group is fully selected, the adapter's running selected count, and
     * the position of the current group.
     */
    public interface OnCheckListener {
        void OnCheckChange(boolean isAll, int selectedCount, int mCrntGroupPosition);
    }

    /**
     * Set through setOnMenuClickListener. Each row's checkbox gets a MenuClickListener, which
     * checks that this listener is set before it does anything.
     */
    public interface OnMenuClickListener {
        void onChkSelect(PlayBackFileBean data);

    }

    /**
     * Called on a tap outside edit mode in a photo row, with the row's group, child and their
     * positions.
     */
    public interface OnPhotoClickListener {
        void OnPhotoClick(PlayBackFileGroup group, int groupPosition, PlayBackFileBean data, int childPosition);
    }

    /**
     * Called on a tap outside edit mode in a video row, with the row's group, child and their
     * positions.
     */
    public interface OnVideoClickListener {
        void OnVideoClick(PlayBackFileGroup group, int groupPosition, PlayBackFileBean data, int childPosition);
    }

    /**
     * Called after a long press has marked the child selected, in either row type.
     */
    public interface OnItemLongClickListener {
        void OnItemLongClick(PlayBackFileGroup group, int groupPosition, PlayBackFileBean data, int childPosition);
    }

    /**
     * Each instance holds the bean of the row it was made for. Its tap is skipped when mListener
     * is not set or when ClickUtil.isFastClick reports a repeat tap.
     */
    public class MenuClickListener implements View.OnClickListener {
        private PlayBackFileBean data;

        public MenuClickListener(PlayBackFileBean data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                if (!ClickUtil.isFastClick(mContext, v)) {
                    v.getId();
                }
            }
        }
    }


}
