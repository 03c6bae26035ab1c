package com.fenritor.cam.ui.aty.data;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.ui.aty.FileTransProgAty;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class CloudSDataAty extends BaseP2PAty implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener {

    @BindView(com.fenritor.cam.R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(com.fenritor.cam.R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    private VideoPlayBackAdapter vAdapter;
    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    private boolean isGetting = false;
    private int totalRmtCount = 0;
    private int totalLclCount = 0;
    private View vCrntGrpView;
    private static final Object IlnkRecLstHandle = new Object();

    private boolean isFirstShow = true;

    private int vCrntGrpIdx = -1;
    private int crntVideoIdx = -1;
    private int crntStatus = 0;
    private boolean isPlaying = false;
    private int keyBackCnt = 0;
    private int groupBy = 0;
    private Handler mHandler;
    protected PlayBackFileBean crntPlayItem;

    /**
     * A device counts as busy when it matches the open device and its SD status is 7, or when a
     * download list for the given id is still in progress.
     */
    private boolean chkDevBusy(String devId) {
        IlnkDevice iDev = null;
        if (IlnkUtils.isSameId(devId, mDevice.getDevId())) {
            iDev = mDevice;
        }
        LogUtils.log("iDev=" + (iDev == null ? "null" : iDev.toString()));
        if (iDev != null) {
            if (iDev.getSdStatus() == 7) {
                return true;
            }
        }
        FileTransProgBean fProgBean = MyApp.gFileTransMgr.getFileTrans(devId);
        if (fProgBean != null) {
            if (fProgBean.getfTransDownList().size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void OnPhotoClick(PlayBackFileGroup group, int groupPosition,
                             PlayBackFileBean detail, int childPosition) {
        LogUtils.log("Photo--onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);
        resetAllStatus();
        keyBackCnt = 0;
        crntPlayItem = vAdapter.getChild(groupPosition, childPosition);
        vCrntGrpIdx = groupPosition;
        actionPlaySingle(crntPlayItem);
    }

    @Override
    public void OnItemLongClick(PlayBackFileGroup group, int groupPosition, PlayBackFileBean detail, int childPosition) {
        LogUtils.log("------------------------------------------>");
        keyBackCnt = 0;
        playWinShow(false, false);
        crntPlayItem = vAdapter.getChild(groupPosition, childPosition);
        permissionAudMicChk();
    }

    @Override
    public void OnCheckChange(boolean isSelectedAll, int count, int groupPosition) {
        LogUtils.log("isSelectedAll=" + isSelectedAll + ",selectedCount=" + count);
        vCrntGrpIdx = groupPosition;
    }

    @Override
    public void onChkSelect(PlayBackFileBean selectedFile) {
        LogUtils.log("Select=" + selectedFile.toString());
    }

    private void resetPlayStatus(boolean isP, String strPos) {
        this.isPlaying = isP;
        if (!isP) {
            isFirstShow = true;
            crntStatus = 0;
        } else {
            crntStatus = 1;
        }
        if (strPos != null)
            tvVidFrmTime.setText(strPos);
    }

    /**
     * Adds the item to the first existing group whose key matches, using date for 0, device id for
     * 1 and peer-or-local for 2. The string comparisons ignore case. Any other groupBy value never
     * matches, so the caller makes one new group per item.
     */
    private boolean findGrpExt(PlayBackFileBean item, int groupBy) {
        switch (groupBy) {
            case 0: // by date
                String dateS = item.getDate();
                for (PlayBackFileGroup pItem : vGrpList) {
                    if (pItem.getDate().equalsIgnoreCase(dateS)) {
                        pItem.getMemberList().add(item);
                        return true;
                    }
                }
                break;
            case 1: // by device id
                String siteId = item.getP2pID();
                for (PlayBackFileGroup pItem : vGrpList) {
                    if (pItem.getP2pId().equalsIgnoreCase(siteId)) {
                        pItem.getMemberList().add(item);
                        return true;
                    }
                }
                break;
            case 2: // by location (peer or local)
                boolean isOnPeer = item.isOnPeer();
                for (PlayBackFileGroup pItem : vGrpList) {
                    if (isOnPeer == pItem.isOnPeer()) {
                        pItem.getMemberList().add(item);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void getGrpListExt(int groupBy) {
        // Groups are rebuilt from scratch from vDataList on every refresh, so earlier members do
        // not carry over. Groups keep the order in which their first item appears.
        vGrpList.clear();
        for (PlayBackFileBean item : vDataList) {
            if (!findGrpExt(item, groupBy)) {
                String date = item.getDate();
                String p2pID = item.getP2pID();
                boolean isOnPeer = item.isOnPeer();
                ArrayList<PlayBackFileBean> cmbList = new ArrayList<>();
                // A new group takes its date, device id and location from the first item that does
                // not fit any existing group. Later items are matched against the one field
                // selected by groupBy.
                PlayBackFileGroup pItem = new PlayBackFileGroup(cmbList, groupBy, isOnPeer, date, p2pID, 0);
                vGrpList.add(pItem);
                // The second call always succeeds, because a group matching this item's key has
                // just been added. It places the item into that new group. Without it the first
                // item of every group would be missing.
                findGrpExt(item, groupBy);
            }
        }
    }

    /**
     * Returns the index of the group that contains crntPlayItem, matched by record name without
     * regard to case. It returns 0 when nothing is playing and -1 when the list is empty or the
     * item is in no group.
     */
    private int getCrntGrpIdx() {
        int theCrntGrpIdx = 0;
        if (vGrpList == null || vGrpList.size() == 0 || vGrpList.size() == 0) {
            return -1;
        }
        int grpNmb = vGrpList.size();
        if (grpNmb <= 0)
            return -1;
        if (crntPlayItem != null) {
            for (PlayBackFileGroup pf : vGrpList) {
                boolean isFinded = false;
                for (PlayBackFileBean pb : pf.getMemberList()) {
                    LogUtils.log("crntVideo=" + crntPlayItem.getRec_name() + ",eV=" + pb.getRec_name());
                    if ((crntPlayItem.getRec_name()).equalsIgnoreCase(pb.getRec_name())) {
                        isFinded = true;
                        break;
                    }
                }
                if (isFinded) {
                    break;
                }
                theCrntGrpIdx++;
            }
            if (theCrntGrpIdx < grpNmb) {
                return theCrntGrpIdx;
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }

    private void updateVidLstView() {
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();
        LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx);
        if (vDataList.isEmpty()) {
            vGrpList.clear();
        } else {
            getGrpListExt(groupBy);
            // The group index is worked out again after regrouping, because group positions can
            // shift when the data changes.
            vCrntGrpIdx = getCrntGrpIdx();
            LogUtils.log("get record=" + vDataList.size() + ",groupNmb=" + vGrpList.size());
            int groupNmb = vAdapter.getGroupCount();
            if (groupNmb > 0) {
                // A group index of -1 means the playing item is no longer listed, so the first
                // group is opened instead.
                if (vCrntGrpIdx < 0) {
                    vCrntGrpIdx = 0;
                }
                listVideo.expandGroup(vCrntGrpIdx);
                reScroll2crntPos();
                // Only the current group is left expanded. All other groups are collapsed once the
                // scroll has been scheduled.
                for (int idx = 0; idx < groupNmb; idx++) {
                    if (idx != vCrntGrpIdx) {
                        listVideo.collapseGroup(idx);
                    }
                }
            }
            if (crntPlayItem != null) {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=null");
            }
        }
        vAdapter.notifyDataSetChanged();
    }

    /**
     * Does the same as updateVidLstView, for the photo list.
     */
    private void updatePicLstView() {
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();
        LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx);
        if (vDataList.isEmpty()) {
            vGrpList.clear();
        } else {
            getGrpListExt(groupBy);
            vCrntGrpIdx = getCrntGrpIdx();
            LogUtils.log("get record=" + vDataList.size() + ",groupNmb=" + vGrpList.size());
            int groupNmb = vAdapter.getGroupCount();
            if (groupNmb > 0) {
                if (vCrntGrpIdx < 0) {
                    vCrntGrpIdx = 0;
                }
                listVideo.expandGroup(vCrntGrpIdx);
                reScroll2crntPos();
                for (int idx = 0; idx < groupNmb; idx++) {
                    if (idx != vCrntGrpIdx) {
                        listVideo.collapseGroup(idx);
                    }
                }
            }
            if (crntPlayItem != null) {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=null");
            }
        }
        vAdapter.notifyDataSetChanged();
    }

    private void reScroll2crntPos() {
        final int firstVisibleItem = listVideo.getFirstVisiblePosition();
        final long expPosition = listVideo.getExpandableListPosition(firstVisibleItem);
        final int groupPosition = ExpandableListView.getPackedPositionGroup(expPosition);
        final int childPosition = ExpandableListView.getPackedPositionChild(expPosition);
        // The group view is built from the adapter with no convertView and no parent. It is kept
        // for use elsewhere and is not attached to the list.
        vCrntGrpView = vAdapter.getGroupView(groupPosition, true, null, null);
        final int lastVisibleItem = listVideo.getLastVisiblePosition();
        final int crntVideoI = crntVideoIdx;
        int visibleItemCount = lastVisibleItem - firstVisibleItem;
        LogUtils.log("1--smoothScrollToPosition=" + (crntVideoI - (visibleItemCount - vCrntGrpIdx - 1)) + ",group=" + groupPosition + ",child=" + childPosition + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + listVideo.getLastVisiblePosition() + ",crntVideoIdx=" + crntVideoI + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);
        // This only applies when the list shows more than one row and the current child is at or
        // beyond the bottom edge of what was visible. The group index is subtracted because group
        // header rows take up flat list positions ahead of the children.
        if (lastVisibleItem > firstVisibleItem && crntVideoIdx >= (lastVisibleItem - vCrntGrpIdx - 1)) {
            // The selection is posted to the list, so it runs after the expand and collapse calls
            // of this pass. It reads the first and last visible positions captured before those
            // calls.
            listVideo.post(new Runnable() {

                @Override
                public void run() {
                    // Moves the list so the current child comes into view. With first visible 10,
                    // last visible 16 (six rows), group index 1 and current child 12, the child
                    // position is 12 - (6 - 1 - 1) = 8. A negative result becomes -1, which
                    // selects the group row itself.
                    int pos = crntVideoIdx - (lastVisibleItem - firstVisibleItem - vCrntGrpIdx - 1);
                    if (pos < 0)
                        pos = -1;
                    listVideo.setSelectedChild(vCrntGrpIdx, pos, true);
                    int crntFirst = listVideo.getFirstVisiblePosition();
                    int crntLast = listVideo.getLastVisiblePosition();
                    long expPosition = listVideo.getExpandableListPosition(crntFirst);
                    int groupPosition = ExpandableListView.getPackedPositionGroup(expPosition);
                    int childPosition = ExpandableListView.getPackedPositionChild(expPosition);
                    LogUtils.log("2--smoothScrollToPosition=" + pos + ",group=" + groupPosition + ",child=" + childPosition + "--firstVisibleItem=" + crntFirst + ",lastVisible=" + crntLast + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);
                }
            });
        }
        // When the current child is at or above the top of the visible window, this is the second
        // scroll path. Both paths can be posted in the same call, and when they are, the one
        // posted later runs last.
        if (crntVideoIdx <= (vCrntGrpIdx + firstVisibleItem)) {
            listVideo.post(new Runnable() {

                @Override
                public void run() {
                    int pos = crntVideoIdx;
                    if (lastVisibleItem > firstVisibleItem) {
                        // Unlike the first path, this subtracts the group index without the extra
                        // one. If fewer than two rows are visible, the group row is selected (-1)
                        // instead.
                        pos -= (lastVisibleItem - firstVisibleItem - vCrntGrpIdx);
                    } else {
                        pos = -1;
                    }
                    if (pos < 0)
                        pos = -1;
                    listVideo.setSelectedChild(vCrntGrpIdx, pos, true);
                    int crntFirst = listVideo.getFirstVisiblePosition();
                    int crntLast = listVideo.getLastVisiblePosition();
                    long expPosition = listVideo.getExpandableListPosition(crntFirst);
                    int groupPosition = ExpandableListView.getPackedPositionGroup(expPosition);
                    int childPosition = ExpandableListView.getPackedPositionChild(expPosition);
                    LogUtils.log("3--smoothScrollToPosition=" + pos + ",group=" + groupPosition + ",child=" + childPosition + "--firstVisibleItem=" + crntFirst + ",lastVisible=" + crntLast + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);
                }
            });
        }
    }

    /**
     * 提取文件名中扩展名（含"."），无扩展名时返回null
     *
     * @param fName 文件名
     * @return 扩展名
     */
    private String getExt(String fName) {
        // A leading dot, as in a hidden file, is not treated as an extension and gives null.
        int mPos = fName.lastIndexOf(".");
        if (mPos > 0) {
            return fName.substring(mPos);
        } else {
            return null;
        }
    }

    /**
     * 查询远程视频列表 </br>
     * 清空旧数据 </br>
     * 发送查询指令 </br>
     */
    private void getPeerVideoList(SdRecfileSearchBean vSearch) {
        // Shared lists and counters are cleared under the shared lock. This keeps the clearing
        // from overlapping with a local scan that is filling the same lists.
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        // Message 32 is posted before the remote request is sent. The results come in later
        // through the remote list command.
        mHandler.sendEmptyMessage(32);
        cmdRemoteVideoListGet(mDevice, vSearch);
    }

    /**
     * 查询远程图片列表 </br>
     * 清空旧数据 </br>
     * 发送查询指令 </br>
     */
    private void getPeerPhotoList(SdRecfileSearchBean vSearch) {
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(32);
        cmdRemotePhotoListGet(mDevice, vSearch);
    }

    /**
     * 从本地查询视频列表 </br>
     * 清空旧数据 </br>
     * 监测视频目录是否存在，如果不存在则输出日志并返回</br>
     * 扫描目录下的文件 </br>
     * 判断文件是否为目录，是则跳过 </br>
     * 获取并判断文件的扩展名是否是avi，否则跳过 </br>
     * 判断文件的名称合法性，不合法则跳过 </br>
     * 向数据源模型添加数据 </br>
     */
    private void getLocalVideoList(SdRecfileSearchBean vSearch) {
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
            String localDirPath = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/" + "video";
            File videoFolder = new File(IlnkUtils.getIlnkFile(getApplicationContext()), localDirPath);
            if (!videoFolder.exists()) {
                LogUtils.log("not exists " + localDirPath);
                // Returning here leaves the lock with the lists empty, and message 32 is never
                // sent for a missing folder.
                return;
            }
            videoFolder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String filename = pathname.getName();
                    // Casting the length to int wraps for files of 2 GiB or more.
                    int fileSize = (int) pathname.length();
                    // The raw offset leaves out daylight saving. A UTC+8 zone gives 28800 seconds,
                    // so secondDiff is -28800.
                    int zoneR = TimeZone.getDefault().getRawOffset() / 1000;
                    int secondDiff = zoneR * -1;
                    if (!pathname.isDirectory()) {
                        String ext = getExt(filename);
                        if (ext != null && ext.endsWith("avi")) {
                            // Names need at least five underscore-separated fields, for example
                            // four underscores, before they are counted.
                            if (!StringUtils.isEmpty(filename) && filename.split("_").length > 4) {
                                totalLclCount += listKickRepeatAdd(ovDataList,
                                        mDevice.getDevId().replace("-", ""),
                                        -1,
                                        false,
                                        secondDiff,
                                        filename,
                                        fileSize,
                                        null);
                            } else {
                                LogUtils.log("illegal filename----");
                            }
                        }
                    }
                    // Every entry is accepted. The filter is used only to visit files, and the
                    // array it returns is ignored.
                    return true;
                }
            });
        }
        mHandler.sendEmptyMessage(32);
    }

    private void getLocalPhotoList(SdRecfileSearchBean vSearch) {
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
            // The thumbnail path uses the raw device id with dashes kept, while the folder path
            // removes them.
            String thumbPath = EdwinFileUtil.getPhotoDirPath(getApplicationContext(), false) + mDevice.getDevId();
            String localDirPath = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/" + "photo";
            File photoFolder = new File(IlnkUtils.getIlnkFile(getApplicationContext()), localDirPath);
            if (!photoFolder.exists()) {
                LogUtils.log("not exists " + localDirPath);
                return;
            }
            LogUtils.log("exists " + localDirPath);
            photoFolder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String filename = pathname.getName();
                    int fileSize = (int) pathname.length();
                    int zoneR = TimeZone.getDefault().getRawOffset() / 1000;
                    int secondDiff = zoneR * -1;
                    if (!pathname.isDirectory()) {
                        String ext = getExt(filename);
                        if (ext != null && ext.endsWith("jpg")) {
                            if (!StringUtils.isEmpty(filename) && filename.split("_").length > 4) {
                                // A thumbnail is made for each photo that passes the checks,
                                // inside the lock, so large folders hold the lock for longer.
                                String bgPath = ImageUtil.jpgFile2Thumb(pathname, thumbPath);
                                totalLclCount += listKickRepeatAdd(ovDataList,
                                        mDevice.getDevId().replace("-", ""),
                                        -1,
                                        false,
                                        secondDiff,
                                        filename,
                                        fileSize,
                                        bgPath);
                                LogUtils.log("filename: " + filename + " , size: " + fileSize + " , bgPath: " + bgPath);
                            }
                        }
                    }
                    return true;
                }
            });
        }
        mHandler.sendEmptyMessage(32);
    }

    void toUpDownAct(final int upDownType, final String devidRoot, final String path, ArrayList<FileTransWithDstBean> lstDstFiles) {
        Bundle vDataBundle = new Bundle();
        vDataBundle.putParcelable("key_dev_info", mDevice);
        // The target screen is always told the device is online, without checking.
        vDataBundle.putBoolean("key_dev_online", true);
        vDataBundle.putString("key_dir_from", devidRoot);
        vDataBundle.putString("key_dir_to", path);
        vDataBundle.putInt("key_node_type", upDownType);
        // The destination list is passed as Serializable, so it must be an ArrayList and not some
        // other List.
        vDataBundle.putSerializable("key_file_list", lstDstFiles);
        getContextDelegate().gotoActivity(FileTransProgAty.class, vDataBundle);
        LogUtils.log("to FileTransProgAty----------------------- ");
    }
}
