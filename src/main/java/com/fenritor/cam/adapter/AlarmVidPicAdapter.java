/*
 * Shows PlayBackFileGroup groups, each holding PlayBackFileBean children, as an expandable list of
 * playback files. Group headers are labelled by the group's grouping mode, and child rows use a
 * photo or video holder chosen by the type given at construction. In edit mode, a tap on a row or
 * a group check toggles selection on the beans and groups, updates a running count in
 * mSelectedCount and reports it through OnCheckListener. Outside edit mode a row tap goes to the
 * photo or video listener. Bulk helpers select, deselect, collect or remove the selected files
 * across all groups. setEditMode does not notify, so rows pick up a mode change only when they are
 * next bound.
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.base.BaseXExpandAdapter;
import com.belrovo.framework.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmVidPicAdapter extends BaseXExpandAdapter<PlayBackFileBean, PlayBackFileGroup> {
    /**
     * Read by every row when it is bound, to show or hide its check icon, and by the click
     * handlers, to choose between toggling selection and opening the file.
     */
    protected boolean isEditMode = false;
    /**
     * 0 selects photo child rows and 1 selects video child rows; any other value falls back to
     * photo rows.
     */
    private int type = 0;
    private OnPhotoClickListener mPhotoListener;
    private OnMenuClickListener mListener;
    private OnVideoClickListener mVideoListener;
    private OnCheckListener mOnCheckListener;
    private int mCrntGroupPosition = 0;//当前所在GroupPosition
    private int mPresGroupPosition = 0;//前一个Group非空时的GroupPosition
    private boolean mydebug = false;
    /**
     * Running total changed by each toggle and reset by selectAll, deselectAll and
     * removeSelectedDatas. It is never recounted from the groups, so any selection made directly
     * on the beans must adjust it as well.
     */
    private int mSelectedCount = 0;

    public AlarmVidPicAdapter(Context context, int type, List<PlayBackFileGroup> list) {
        super(context, list);
        this.type = type;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public void setPhotoListener(OnPhotoClickListener photoListener) {
        mPhotoListener = photoListener;
    }

    public void setVideoListener(OnVideoClickListener videoListener) {
        mVideoListener = videoListener;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    public int getSelectedCount() {
        return mSelectedCount;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Concatenates each group's selected beans in group order into a new list, which is empty when
     * nothing is selected.
     */
    public List<PlayBackFileBean> getSelectedDatas() {
        List<PlayBackFileBean> selectedAttrs = new ArrayList();
        List<PlayBackFileGroup> groupList = getDatas();
        for (PlayBackFileGroup dg : groupList) {
            if (!dg.getSelectedDatas().isEmpty())
                selectedAttrs.addAll(dg.getSelectedDatas());
        }
        return selectedAttrs;
    }

    public void removeSelectedDatas() {
        // Walks from the last group to the first so that removeGroup(i) cannot shift the indices
        // of groups not yet visited.
        for (int i = getGroupCount() - 1; i >= 0; i--) {
            PlayBackFileGroup device = getGroup(i);
            if (device != null) {
                // A fully selected group is removed whole; any other group loses only its selected
                // children.
                if (device.isSelectAll()) {
                    removeGroup(i);
                } else {
                    device.removeSelectedDatas();
                }
            }
        }
        mSelectedCount = 0;
        notifyDataSetChanged();
    }

    public void selectAll() {
        List<PlayBackFileGroup> groupList = getDatas();
        // The count is rebuilt as the sum of all children; for example, groups of 3 and 5 files
        // give 8. No refresh happens here, while toggleSelectAll does refresh.
        mSelectedCount = 0;
        for (PlayBackFileGroup dg : groupList) {
            dg.selectAll();
            mSelectedCount += dg.getChildrenCount();
        }
    }

    public void deselectAll() {
        List<PlayBackFileGroup> groupList = getDatas();
        for (PlayBackFileGroup dg : groupList)
            dg.deselectAll();
        mSelectedCount = 0;
    }

    /**
     * Returns true for an empty group list, because the loop never runs.
     */
    public boolean isSelectAll() {
        List<PlayBackFileGroup> groupList = getDatas();
        for (PlayBackFileGroup dg : groupList)
            if (!dg.isSelectAll())
                return false;
        return true;
    }

    public void toggleSelectAll() {
        if (isSelectAll())
            deselectAll();
        else
            selectAll();

        this.notifyDataSetChanged();
    }

    /**
     * Splits a duration in seconds into hours, minutes and seconds, with each followed by its unit
     * string and zero parts left out. For example, 3725 gives hour 1, minutes (3725-3600)/60 = 2
     * and seconds 3725-3600-120 = 5, so the text is 1h2m5s in the unit strings. 3605 gives 1 hour
     * and 5 seconds.
     */
    private String getStrOfDuration(int videoPlayTime) {
        String strDuration = "";

        String strH = mContext.getString(R.string.unit_h);
        String strM = mContext.getString(R.string.unit_m);
        String strS = mContext.getString(R.string.unit_s);

        int totalTime = videoPlayTime;
        LogUtils.log("videoPlayTime=" + videoPlayTime);
        int hour, minutes, secondes;
        hour = totalTime / 3600;
        minutes = (totalTime - hour * 3600) / 60;
        secondes = totalTime - hour * 3600 - minutes * 60;
        if (hour > 0) {
            if (minutes > 0) {
                if (secondes > 0) {
                    strDuration = hour + strH + minutes + strM + secondes + strS;
                } else {
                    strDuration = hour + strH + minutes + strM;
                }
            } else {
                if (secondes > 0) {
                    strDuration = hour + strH + secondes + strS;
                } else {
                    strDuration = hour + strH;
                }
            }
        } else {
            if (minutes > 0) {
                if (secondes > 0) {
                    strDuration = minutes + strM + secondes + strS;
                } else {
                    strDuration = minutes + strM;
                }
            } else {
                strDuration = secondes + strS;
            }
        }

        {
            // A total of zero would otherwise reach the seconds-only branch and print 0 with the
            // seconds unit; an empty string is returned instead.
            if ((minutes == 0 && hour == 0) && secondes == 0) {
                strDuration = "";
            }
        }

        return strDuration;
    }

    @Override
    protected GroupViewHolder newGroupItemView() {
        return new EdwinVideoGroupViewHolder();
    }

    @Override
    protected ChildViewHolder newChildItemView() {
        // Both layouts of child holder share the same row layout and differ in the views they bind
        // and in the listener that their taps reach.
        if (type == 0) {
            return new PhotoChildViewHolder();
        } else if (type == 1) {
            return new VideoChildViewHolder();
        } else {
            return new PhotoChildViewHolder();
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.mListener = listener;
    }

    public interface OnMenuClickListener {
        void onChkSelect(PlayBackFileBean attribute);
    }

    /**
     * Gets whether every group is fully selected, the running selected count, and a group
     * position: the tapped group for photo rows and header checks, and the tracked current group
     * for video rows.
     */
    public interface OnCheckListener {
        void OnCheckChange(boolean isSelectedAll, int selectedCount, int groupPosition);
    }

    public interface OnVideoClickListener {
        void OnVideoClick(PlayBackFileGroup group, int groupPosition, PlayBackFileBean fileBean, int childPosition);
    }

    public interface OnPhotoClickListener {
        void OnPhotoClick(PlayBackFileGroup group, int groupPosition, PlayBackFileBean fileBean, int childPosition);
    }

    /**
     * Holds the bean of the child row whose check icon it is attached to. It does nothing when no
     * menu listener is set, and it ignores clicks that ClickUtil reports as too fast.
     */
    public class MenuClickListener implements View.OnClickListener {
        private PlayBackFileBean data;

        public MenuClickListener(PlayBackFileBean data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            if (null != mListener) {
                if (ClickUtil.isFastClick(mContext, v)) return;

                switch (v.getId()) {
                    default:
                }
            }
        }
    }

    class EdwinVideoGroupViewHolder extends BaseXExpandAdapter.GroupViewHolder<PlayBackFileGroup> {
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
        public void initBind(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindingData(View view, PlayBackFileGroup dataGroup, boolean isExpand) {

            int groupBy = dataGroup.getGroupBy();
            // 0: by day, 1: by peer, 2: by direction, 3: by file type
            switch (groupBy) {
                case 0:
                    // Today's date shows the "today" string, formatted with an empty argument; any
                    // other date shows as stored.
                    if (dataGroup.getDate().equalsIgnoreCase(DateTimeUtil.getTodayStr())) {
                        tvDate.setText(mContext.getString(R.string.data_choose_today, ""));
                    } else {
                        tvDate.setText(dataGroup.getDate());
                    }
                    break;
                case 1:
                    String idPeer = dataGroup.getP2pId();
                    // A peer id that matches the app's own P2P id shows the "myself" label instead
                    // of the raw id.
                    if (IlnkUtils.isSameId(idPeer, MyApp.p2pParam.getP2pID())) {
                        tvDate.setText(R.string.str_myself);
                    } else {
                        tvDate.setText(dataGroup.getP2pId());
                    }
                    break;
                case 2:
                    tvDate.setText(mContext.getString(dataGroup.isOnPeer() ? R.string.str_remote : R.string.str_local));
                    break;
                case 3:
                    int fileType = dataGroup.getIdxType();
                    // An index type of 0 is labelled as video, and every other value as photo.
                    if (fileType == 0) {
                        tvDate.setText(mContext.getString(R.string.str_video));
                    } else {
                        tvDate.setText(mContext.getString(R.string.str_photo));
                    }
                    break;
                default:
                    break;
            }

            int tCount = dataGroup.getChildrenCount();
            dataGroup.getMemberList();

            String cntText = "";
            // Counts below 1000 are printed as digits; from 1000 up the fixed text is shown.
            if (tCount < 1000) {
                cntText = String.format("%d", tCount);
            } else {
                cntText = "99+";
            }

            tvTCount.setText("" + cntText);

            ivExpand.setSelected(isExpand);
            ivChecked.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            // Holders are reused, and state 2 swaps in the partial-check image, so the selector
            // drawable must be restored on every bind or an old partial mark would persist.
            ivChecked.setImageResource(R.drawable.ic_check_selector);

            // State 0 draws the check unselected, 1 draws it selected, and 2 draws the
            // partial-check image.
            switch (dataGroup.selectedState()) {
                case 0:
                    ivChecked.setSelected(false);
                    break;
                case 1:
                    ivChecked.setSelected(true);
                    break;
                case 2:
                    ivChecked.setImageResource(R.mipmap.st_check_some);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void updateConvertView(View view, PlayBackFileGroup data, int groupPosition, boolean isExpand) {
            // The listener is rebuilt on each update so that it captures the current group and
            // position of a reused view.
            ivChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int selectedCount = data.getSelectedCount();
                    data.toggleSelectAll();
                    // Uses the count taken before the toggle. If the group ends fully selected,
                    // only the children that were not already selected are added; for example, 5
                    // children with 2 selected gives +3. Otherwise the toggle cleared the group,
                    // and the 2 that were selected are subtracted.
                    int dselCount = data.isSelectAll() ? (data.getChildrenCount() - selectedCount) : (0 - selectedCount);
                    mSelectedCount += dselCount;
                    notifyDataSetChanged();
                    if (mOnCheckListener != null) {
                        mOnCheckListener.OnCheckChange(isSelectAll(), mSelectedCount, groupPosition);
                    }
                }
            });
        }


    }

    /**
     * Child row for videos. It adds a thumbnail icon that shows a play icon for video files and a
     * review icon for pictures.
     */
    class VideoChildViewHolder extends BaseXExpandAdapter.ChildViewHolder<PlayBackFileBean, PlayBackFileGroup> {
        @BindView(R.id.iv_vidpic)
        ImageView ivVidPic;
        @BindView(R.id.chk_label)
        ImageView chkSelect;
        @BindView(R.id.tv_dev)
        TextView tvDev;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_event)
        TextView tvEvnt;
        @BindView(R.id.tv_startv)
        TextView tvTime;
        @BindView(R.id.main_content)
        View llItem;

        @Override
        public int inflateViewId() {
            return R.layout.item_extlst_child_event;
        }

        @Override
        public void initBind(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindingData(View view, PlayBackFileGroup dataGroup, PlayBackFileBean file) {
            String fileName = file.getRec_name();
            // For example, "clip.avi" is a video and "a.jpg" is a picture. A name with ".jpg" at
            // index 0 is not a picture, because the check requires a position above 0.
            int idxOfExt = fileName.indexOf(".avi");
            LogUtils.log("idxOfExt=" + idxOfExt + ",fNameExt=" + fileName);
            // only a name without ".avi" that contains ".jpg" counts as a picture
            boolean isPicture = idxOfExt < 0 && fileName.indexOf(".jpg") > 0;

            String strStartTime = ("" + file.getTime());
            mContext.getString(R.string.recording_time);
            file.getVideoPlayTime();
            mContext.getString(R.string.unit_s);
            file.getRec_size();

            String idPeer = file.getP2pID();
            if (IlnkUtils.isSameId(idPeer, MyApp.p2pParam.getP2pID())) {
                tvDev.setText(R.string.str_myself);
            } else {
                tvDev.setText(file.getP2pID());
            }

            String strRecType = file.getRecTypeStr();
            if (strRecType != null && strRecType.length() > 0) {
                // Record types 1, 2, 3 and 5 map to manual, auto, motion-detect and timed-lapse
                // labels. Any other number, including 4, keeps the unknown label.
                int nrecType = StringUtils.toInt(strRecType);
                int resId = R.string.record_type_unknown;
                int colorId = mContext.getResources().getColor(R.color.text_blue);

                switch (nrecType) {
                    case 1:
                        resId = R.string.record_type_hand;
                        break;
                    case 2:
                        resId = R.string.record_type_auto;
                        break;
                    case 3:
                        resId = R.string.str_motiondetect;
                        break;
                    case 5:
                        resId = R.string.ft_timedvid_lapsed;
                        break;
                    default:
                        break;
                }

                tvEvnt.setText(resId);
                tvEvnt.setTextColor(colorId);
            }

            if (!isPicture) {
                ivVidPic.setImageResource(R.mipmap.op_playback_s);
            } else {
                ivVidPic.setImageResource(R.mipmap.op_review);
            }

            strStartTime = dataGroup.isOnPeer() ? strStartTime : ("" + file.getTime());
            tvTime.setText(strStartTime);
            // The device text turns red on selected rows and gray otherwise, and is reset on every
            // bind because views are reused.
            if (file.isSelected()) {
                tvDev.setTextColor(Color.RED);
            } else {
                tvDev.setTextColor(Color.GRAY);
            }

            chkSelect.setSelected(file.isSelected());

            tvLocation.setText(file.isOnPeer() ? R.string.str_remote : R.string.str_local);
            chkSelect.setOnClickListener(new MenuClickListener(file));
            // The check icon is shown only in edit mode, so outside it a tap can only open the
            // file.
            chkSelect.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        }


        @Override
        public void updateConvertView(View view, PlayBackFileGroup data, int groupPosition, PlayBackFileBean child, int childPosition) {

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditMode()) {
                        child.toggle();
                        if (child.isSelected()) {
                            // After a select, this group becomes the reported position.
                            mSelectedCount++;
                            // 当前所在GroupPosition
                            mCrntGroupPosition = groupPosition;
                            // The group is kept as the fallback only once it holds more than one
                            // selected file. For example, a first pick in group 2 leaves the
                            // fallback unchanged, and a second pick there sets it to 2.
                            if (getGroup(groupPosition).getSelectedCount() > 1) {
                                // 前一个Group非空时的GroupPosition
                                mPresGroupPosition = mCrntGroupPosition;
                            }
                        } else {
                            mSelectedCount--;
                            // When a deselect empties this group, the reported position returns to
                            // the remembered fallback group.
                            if (getGroup(groupPosition).getSelectedCount() == 0) {
                                mCrntGroupPosition = mPresGroupPosition;
                            }
                        }
                        notifyDataSetChanged();

                        if (mOnCheckListener != null) {
                            if (AlarmVidPicAdapter.this.mydebug)
                                LogUtils.log("isEditMode=" + isEditMode + ",isSelectedAll=" + isSelectAll() + ",selectedCount=" + mSelectedCount);
                            mOnCheckListener.OnCheckChange(isSelectAll(), mSelectedCount, mCrntGroupPosition);
                        }
                    } else {
                        // Outside edit mode, rapid repeat taps are dropped before the file is
                        // opened.
                        if (ClickUtil.isFastClick(mContext, v)) return;

                        if (mVideoListener != null) {
                            if (AlarmVidPicAdapter.this.mydebug)
                                LogUtils.log("mVideoListener:isEditMode=" + isEditMode + ",groupPosition=" + groupPosition + ",childPosition=" + childPosition);
                            mVideoListener.OnVideoClick(data, groupPosition, child, childPosition);
                        }
                    }
                }
            });
        }
    }

    /**
     * Child row for photos. It binds the ll_attr layout as its click target, has no thumbnail
     * icon, and sends taps outside edit mode to the photo listener.
     */
    class PhotoChildViewHolder extends BaseXExpandAdapter.ChildViewHolder<PlayBackFileBean, PlayBackFileGroup> {
        @BindView(R.id.chk_label)
        ImageView chkSelect;
        @BindView(R.id.tv_dev)
        TextView tvDev;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_event)
        TextView tvEvnt;
        @BindView(R.id.tv_startv)
        TextView tvTime;
        @BindView(R.id.ll_attr)
        LinearLayout llItem;

        @Override
        public int inflateViewId() {
            return R.layout.item_extlst_child_event;
        }

        @Override
        public void initBind(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindingData(View view, PlayBackFileGroup dataGroup, PlayBackFileBean file) {
            String strStartTime = file.getTime();

            file.getRec_size();

            String idPeer = file.getP2pID();
            if (IlnkUtils.isSameId(idPeer, MyApp.p2pParam.getP2pID())) {
                tvDev.setText(R.string.str_myself);
            } else {
                tvDev.setText(file.getP2pID());
            }

            String strRecType = file.getRecTypeStr();
            if (strRecType != null && strRecType.length() > 0) {
                // Same number-to-label mapping as video rows, but the event text keeps its layout
                // colour.
                int nrecType = StringUtils.toInt(strRecType);
                int resId = R.string.record_type_unknown;

                switch (nrecType) {
                    case 1:
                        resId = R.string.record_type_hand;
                        break;
                    case 2:
                        resId = R.string.record_type_auto;
                        break;
                    case 3:
                        resId = R.string.str_motiondetect;
                        break;
                    case 5:
                        resId = R.string.ft_timedvid_lapsed;
                        break;

                    default:
                        break;
                }
                tvEvnt.setText(resId);
            }

            strStartTime = dataGroup.isOnPeer() ? strStartTime : ("" + file.getTime());
            tvTime.setText(strStartTime);
            if (file.isSelected()) {
                tvDev.setTextColor(Color.RED);
            } else {
                tvDev.setTextColor(Color.GRAY);
            }
            chkSelect.setSelected(file.isSelected());

            tvLocation.setText(file.isOnPeer() ? R.string.str_remote : R.string.str_local);
            chkSelect.setOnClickListener(new MenuClickListener(file));
            if (AlarmVidPicAdapter.this.mydebug)
                LogUtils.log("devBackgroud=" + file.getBgPath());
            chkSelect.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        }

        @Override
        public void updateConvertView(View view, PlayBackFileGroup data, int groupPosition, PlayBackFileBean child, int childPosition) {

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditMode()) {
                        child.toggle();
                        // Adds 1 when the toggle selected the file and subtracts 1 when it cleared
                        // it, keeping the running count in step.
                        mSelectedCount += (child.isSelected() ? 1 : (-1));
                        notifyDataSetChanged();

                        if (mOnCheckListener != null) {
                            if (AlarmVidPicAdapter.this.mydebug)
                                LogUtils.log("mOnCheckListener:isEditMode=" + isEditMode + ",isSelectedAll=" + isSelectAll() + ",selectedCount=" + mSelectedCount);
                            // Unlike video rows, photo rows report the tapped group's position
                            // directly, with no fallback tracking.
                            mOnCheckListener.OnCheckChange(isSelectAll(), mSelectedCount, groupPosition);
                        }
                    } else {
                        if (ClickUtil.isFastClick(mContext, v)) return;

                        if (mPhotoListener != null) {
                            if (AlarmVidPicAdapter.this.mydebug)
                                LogUtils.log("mPhotoListener:isEditMode=" + isEditMode + ",groupPosition=" + groupPosition + ",childPosition=" + childPosition);
                            mPhotoListener.OnPhotoClick(data, groupPosition, child, childPosition);
                        }
                    }

                }
            });
        }
    }

}
