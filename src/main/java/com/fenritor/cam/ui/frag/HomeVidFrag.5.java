package com.fenritor.cam.ui.frag;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.constants.SystemValue;
import com.lanviren.IlnkP2pNodesMgr;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import java.util.ArrayList;
import java.util.List;

public class HomeVidFrag extends BaseMyFrag
        implements AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {

    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;

    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;

    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;

    private VideoPlayBackAdapter vAdapter;
    private VideoPlayBackAdapter pAdapter;
    private View vCrntGrpView;
    private View pCrntGrpView;

    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileGroup> pGrpList = new ArrayList<>();

    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> pDataList = new ArrayList<>();

    protected PlayBackFileBean crntPlayItem;
    private boolean isFirstShow = true;

    private int playCrntTime = 0;
    private int playStartTime = 0;

    private int vCrntGrpIdx = -1;
    private int pCrntGrpIdx = -1;

    private int crntVideoIdx = -1;
    private int crntPhotoIdx = -1;
    private int crntStatus = 0;

    private boolean isPlaying = false;
    private boolean bMulti = false;

    private boolean cataIsVid = true;


    @Override
    public void OnVideoClick(PlayBackFileGroup parent, int groupPosition, PlayBackFileBean child, int childPosition) {
        String did = child.getP2pID();
        LogUtils.log("Video(" + did + ")--onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);

        // The busy check only shows a toast; playback goes ahead either way.
        if (child.isOnPeer()) {
            boolean isDevBusy = chkDevBusy(did);
            if (isDevBusy)
                getContextDelegate().showToast(getString(R.string.ft_tips_dev_busy));
        }

        // The old playback is stopped and status cleared before the new item is taken, so no state
        // from the previous clip carries over.
        SystemValue.backNmb = 0;
        playStop();
        resetAllStatus();

        // The item is read back from the adapter by position instead of taking the clicked child
        // directly.
        crntPlayItem = vAdapter.getChild(groupPosition, childPosition);

        vCrntGrpIdx = groupPosition;
        actionPlaySingle(crntPlayItem);
    }

    @Override
    public void OnPhotoClick(PlayBackFileGroup parent, int groupPosition, PlayBackFileBean child, int childPosition) {
        LogUtils.log("Photo--onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);
        resetAllStatus();

        SystemValue.backNmb = 0;
        crntPlayItem = pAdapter.getChild(groupPosition, childPosition);
        pCrntGrpIdx = groupPosition;

        actionPlaySingle(crntPlayItem);
    }

    @Override
    public void OnCheckChange(boolean isSelectedAll, int selectedCount, int crntGrpIdx) {
        LogUtils.log("isSelectedAll=" + isSelectedAll + ",selectedCount=" + selectedCount);

        // The reported group index goes to whichever catalogue is currently shown.
        if (cataIsVid)
            vCrntGrpIdx = crntGrpIdx;
        else
            pCrntGrpIdx = crntGrpIdx;

        multiOprShow(bMulti);
    }

    @Override
    public void onChkSelect(PlayBackFileBean item) {
        LogUtils.log("Select=" + item.toString());
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (cataIsVid) {
            if (!vAdapter.isEditMode()) {
                if (vCrntGrpIdx != groupPosition) {
                    PlayBackFileGroup selItem = vGrpList.get(groupPosition);
                    // Assumes the group is not empty; an empty member list would throw here.
                    int idx = getCrntIdx((PlayBackFileBean) selItem.getMemberList().get(0));
                    if (idx >= 0) {
                        crntVideoIdx = idx;
                        vCrntGrpIdx = groupPosition;
                    }
                }

                for (int i = 0; i < vGrpList.size(); i++) {
                    if (i != groupPosition)
                        listVideo.collapseGroup(i);
                }
            }
        } else {
            if (!pAdapter.isEditMode()) {
                if (pCrntGrpIdx != groupPosition) {
                    PlayBackFileGroup grp = pGrpList.get(groupPosition);
                    int idx = getCrntIdx((PlayBackFileBean) grp.getMemberList().get(0));
                    if (idx >= 0) {
                        crntPhotoIdx = idx;
                        pCrntGrpIdx = groupPosition;
                    }
                }

                for (int i = 0; i < pGrpList.size(); i++) {
                    if (i != groupPosition) listPhoto.collapseGroup(i);
                }
            }
        }
    }

    /**
     * 设备SD卡状态为忙(7)或该设备有下载任务时返回true
     */
    private boolean chkDevBusy(String did) {
        if (MyApp.gFriendsMgr != null) {
            IlnkDevice iDev = null;
            // The scan does not stop early, so if several devices match, the last one wins.
            for (IlnkDevice id : IlnkP2pNodesMgr.devArrayList) {
                if (IlnkUtils.isSameId(did, id.getDevId())) iDev = id;
            }

            LogUtils.log("iDev=" + (iDev == null ? "null" : iDev.toString()));

            if (iDev != null && iDev.getSdStatus() == 7) return true;

            // Any queued download for this device also counts as busy.
            FileTransProgBean dev = MyApp.gFileTransMgr.getFileTrans(did);
            if (dev != null && dev.getfTransDownList().size() > 0) return true;
        }

        return false;
    }


    /**
     * 暂停,播放
     */
    private void playCtrl() {
        if (null == crntPlayItem) {
            LogUtils.log("null==crntVideo,giveup-------------------->\n");
            return;
        }

        switch (crntStatus) {
            case 0:
                playStart();
                break;

            case 1:
                crntStatus = 2;
                cmd_PlayCtrl(0, 4);
                break;

            case 2:
                crntStatus = 1;
                // Resume offset is relative to the clip start, e.g. current time 130 with start
                // 100 gives 30.
                int pos = playCrntTime - playStartTime;
                cmd_PlayCtrl(pos, 5);
                break;
        }
    }


    /**
     * Stopping also resets isFirstShow so the next start is treated as a first show. A null ms
     * leaves the time label unchanged.
     */
    private void resetPlayStatus(boolean isPlaying, String ms) {
        this.isPlaying = isPlaying;
        if (!isPlaying) {
            isFirstShow = true;
            crntStatus = 0;
        } else {
            crntStatus = 1;
        }

        if (ms != null) tvVidFrmTime.setText(ms);
    }


    /**
     * 根据日期、设备、云端|本地形式插入列表
     */
    private boolean findGrpExt(PlayBackFileBean f, int mode) {
        if (cataIsVid) {
            switch (mode) {
                case 0://日期
                    String date = f.getDate();
                    for (PlayBackFileGroup grp : vGrpList) {
                        // Dates compare without case; a group with a null date would throw here.
                        if (grp.getDate().equalsIgnoreCase(date)) {
                            List<PlayBackFileBean> lst = grp.getMemberList();
                            lst.add(f);
                            return true;
                        }
                    }
                    break;

                case 1://设备id号
                    String did = f.getP2pID();
                    for (PlayBackFileGroup grp : vGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(did)) {
                            List<PlayBackFileBean> members = grp.getMemberList();
                            members.add(f);
                            return true;
                        }
                    }
                    break;

                case 2:
                    boolean isOnPeer = f.isOnPeer();
                    for (PlayBackFileGroup grp : vGrpList) {
                        // Under mode 2 there are at most two groups, one for on-peer files and one
                        // for the rest.
                        if (isOnPeer == grp.isOnPeer()) {
                            List<PlayBackFileBean> lst = grp.getMemberList();
                            lst.add(f);
                            return true;
                        }
                    }
                    break;
            }
        } else {
            switch (mode) {
                case 0:
                    String date = f.getDate();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getDate().equalsIgnoreCase(date)) {
                            List<PlayBackFileBean> lst = grp.getMemberList();
                            lst.add(f);
                            return true;
                        }
                    }
                    break;

                case 1:
                    String did = f.getP2pID();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(did)) {
                            List<PlayBackFileBean> lst = grp.getMemberList();
                            lst.add(f);
                            return true;
                        }
                    }
                    break;

                case 2:
                    boolean isOnLine = f.isOnPeer();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (isOnLine == grp.isOnPeer()) {
                            List<PlayBackFileBean> lst = grp.getMemberList();
                            lst.add(f);
                            return true;
                        }
                    }
                    break;
            }
        }

        return false;
    }


    /**
     * Rebuilds the current catalogue's group list from its flat data list. Groups appear in the
     * order their first member appears in the data, and each file lands in the first group that
     * matches it under the given mode.
     */
    private void getGrpListExt(int mode) {
        if (cataIsVid) {
            vGrpList.clear();

            for (PlayBackFileBean f : vDataList) {
                boolean isFind = findGrpExt(f, mode);
                if (!isFind) {
                    String date = f.getDate();
                    String did = f.getP2pID();
                    boolean online = f.isOnPeer();

                    ArrayList<PlayBackFileBean> alFilesExt = new ArrayList<>();
                    // The last constructor argument is 0 for video groups and 1 for photo groups;
                    // every other field is copied from the first file that opened the group.
                    PlayBackFileGroup grp = new PlayBackFileGroup(alFilesExt, mode, online, date, did, 0);
                    vGrpList.add(grp);

                    // The group just added has no members yet, so this second search is what puts
                    // f into it; it finds the new group (or an earlier matching one), so the
                    // result need not be checked.
                    findGrpExt(f, mode);
                }
            }
        } else {
            pGrpList.clear();

            for (PlayBackFileBean f : pDataList) {
                boolean isFind = findGrpExt(f, mode);
                if (!isFind) {
                    String date = f.getDate();
                    String did = f.getP2pID();
                    boolean online = f.isOnPeer();

                    ArrayList<PlayBackFileBean> alFilesExt = new ArrayList<>();
                    PlayBackFileGroup grp = new PlayBackFileGroup(alFilesExt, mode, online, date, did, 1);
                    pGrpList.add(grp);
                    findGrpExt(f, mode);
                }
            }
        }
    }


    /**
     * 在当前列表位置当中找到组位置
     */
    private int getCrntGrpIdx() {
        int crntGrpIdx = 0;

        if (cataIsVid) {
            if (vGrpList == null || vGrpList.size() == 0) {
                return -1;
            }

            int nGrpSize = vGrpList.size();

            if (nGrpSize > 0) {
                if (crntPlayItem != null) {
                    for (PlayBackFileGroup grp : vGrpList) {
                        boolean isFind = false;
                        for (Object o : grp.getMemberList()) {
                            PlayBackFileBean eV = (PlayBackFileBean) o;
                            LogUtils.log("crntVideo=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());

                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                isFind = true;
                                break;
                            }
                        }

                        if (!isFind) crntGrpIdx++;
                        else break;
                    }

                    // Running past every group means no match, e.g. 3 groups with no hit leaves
                    // the count at 3, which becomes -1.
                    if (crntGrpIdx >= nGrpSize) crntGrpIdx = -1;
                }

                return crntGrpIdx;
            }
        } else {
            if (pGrpList == null || pGrpList.size() == 0) {
                return -1;
            }

            int nGrpSize = pGrpList.size();

            if (nGrpSize > 0) {
                if (crntPlayItem != null) {
                    for (PlayBackFileGroup grp : pGrpList) {
                        boolean isFind = false;
                        for (Object o : grp.getMemberList()) {
                            PlayBackFileBean eV = (PlayBackFileBean) o;
                            LogUtils.log("crntPhoto=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());

                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                isFind = true;
                                break;
                            }
                        }

                        if (!isFind) crntGrpIdx++;
                        else break;
                    }

                    if (crntGrpIdx >= nGrpSize) crntGrpIdx = -1;
                }

                return crntGrpIdx;
            }
        }


        return -1;
    }


    /**
     * 刷新列表复位, 层叠列列表需做特殊处理
     */
    private void reScroll2crntPos() {
        if (cataIsVid) {
            int firstVisibleItem = listVideo.getFirstVisiblePosition();
            long pps = listVideo.getExpandableListPosition(firstVisibleItem);
            int group = ExpandableListView.getPackedPositionGroup(pps);
            int child = ExpandableListView.getPackedPositionChild(pps);
            vCrntGrpView = vAdapter.getGroupView(group, true, null, null);

            int lastVisibleItem = listVideo.getLastVisiblePosition();
            int visibleItemCount = lastVisibleItem - firstVisibleItem;
            // Computed only for the log line below.
            int smoothScrollToPosition = crntVideoIdx - (visibleItemCount - vCrntGrpIdx - 1);
            LogUtils.log("1--smoothScrollToPosition=" + smoothScrollToPosition + ",group=" + group + ",child=" + child + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + listVideo.getLastVisiblePosition() + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=0");

            final int finalLastVisibleItem = lastVisibleItem;
            final int finalVisibleItemCount = visibleItemCount;
            final int finalFirstVisibleItem = firstVisibleItem;

            // Runs when the current item sits at or below the bottom of the visible window. E.g.
            // first 0, last 8, group 1, index 10: 10 >= 6, so the posted task selects child 10 -
            // (8 - 0 - 1 - 1) = 4.
            if (lastVisibleItem > firstVisibleItem && crntVideoIdx >= lastVisibleItem - vCrntGrpIdx - 1) {
                // Posted so the selection is applied after the list has laid out its rows.
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        int nSel = crntVideoIdx - (finalLastVisibleItem - finalFirstVisibleItem - vCrntGrpIdx - 1);
                        // A negative offset is clamped to -1 before it is passed to
                        // setSelectedChild.
                        if (nSel < 0) nSel = -1;

                        listVideo.setSelectedChild(vCrntGrpIdx, nSel, true);

                        int fvi = listVideo.getFirstVisiblePosition();
                        int lvi = listVideo.getLastVisiblePosition();
                        long pps = listVideo.getExpandableListPosition(fvi);
                        int gp = ExpandableListView.getPackedPositionGroup(pps);
                        int ch = ExpandableListView.getPackedPositionChild(pps);
                        LogUtils.log("2--smoothScrollToPosition=" + nSel + ",group=" + gp + ",child=" + ch + "--firstVisibleItem=" + fvi + ",lastVisible=" + lvi + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + finalVisibleItemCount + ",totalItemCount=0");
                    }
                });
            }

            // Runs when the current item sits at or above the top of the visible window. Both
            // branches can run in the same call, and each posts its own selection.
            if (crntVideoIdx <= vCrntGrpIdx + firstVisibleItem) {
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        // With one row or less visible the offset stays -1.
                        int nSel = -1;
                        if (finalLastVisibleItem > finalFirstVisibleItem)
                            nSel = crntVideoIdx - (finalLastVisibleItem - finalFirstVisibleItem - vCrntGrpIdx);
                        if (nSel < 0) nSel = -1;

                        listVideo.setSelectedChild(vCrntGrpIdx, nSel, true);

                        int fvi = listVideo.getFirstVisiblePosition();
                        int lvi = listVideo.getLastVisiblePosition();
                        long pps = listVideo.getExpandableListPosition(fvi);
                        int gp = ExpandableListView.getPackedPositionGroup(pps);
                        int ch = ExpandableListView.getPackedPositionChild(pps);
                        LogUtils.log("3--smoothScrollToPosition=" + nSel + ",group=" + gp + ",child=" + ch + "--firstVisibleItem=" + fvi + ",lastVisible=" + lvi + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + finalVisibleItemCount + ",totalItemCount=0");
                    }
                });
            }
        } else {
            int firstVisibleItem = listPhoto.getFirstVisiblePosition();
            long pps = listPhoto.getExpandableListPosition(firstVisibleItem);
            int group = ExpandableListView.getPackedPositionGroup(pps);
            int child = ExpandableListView.getPackedPositionChild(pps);
            pCrntGrpView = pAdapter.getGroupView(group, true, null, null);

            int lastVisibleItem = listPhoto.getLastVisiblePosition();
            int visibleItemCount = lastVisibleItem - firstVisibleItem;
            int smoothScrollToPosition = crntPhotoIdx - (visibleItemCount - pCrntGrpIdx - 1);
            LogUtils.log("1--smoothScrollToPosition=" + smoothScrollToPosition + ",group=" + group + ",child=" + child + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + listPhoto.getLastVisiblePosition() + ",crntPhotoIdx=" + crntPhotoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=0");

            final int finalLastVisibleItem = lastVisibleItem;
            final int finalVisibleItemCount = visibleItemCount;
            final int finalFirstVisibleItem = firstVisibleItem;

            if (lastVisibleItem > firstVisibleItem && crntPhotoIdx >= lastVisibleItem - pCrntGrpIdx - 1) {
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int nSel = crntPhotoIdx - (finalLastVisibleItem - finalFirstVisibleItem - pCrntGrpIdx - 1);
                        if (nSel < 0) nSel = -1;
                        listPhoto.setSelectedChild(pCrntGrpIdx, nSel, true);

                        int fvi = listPhoto.getFirstVisiblePosition();
                        int lvi = listPhoto.getLastVisiblePosition();
                        long pps = listPhoto.getExpandableListPosition(fvi);
                        int gp = ExpandableListView.getPackedPositionGroup(pps);
                        int ch = ExpandableListView.getPackedPositionChild(pps);
                        LogUtils.log("2--smoothScrollToPosition=" + nSel + ",group=" + gp + ",child=" + ch + "--firstVisibleItem=" + fvi + ",lastVisible=" + lvi + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + finalVisibleItemCount + ",totalItemCount=0");
                    }
                });
            }

            if (crntPhotoIdx <= pCrntGrpIdx + firstVisibleItem) {
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int nSel = -1;
                        if (finalLastVisibleItem > finalFirstVisibleItem)
                            nSel = crntPhotoIdx - (finalLastVisibleItem - finalFirstVisibleItem - pCrntGrpIdx);
                        if (nSel < 0) nSel = -1;

                        listPhoto.setSelectedChild(pCrntGrpIdx, nSel, true);

                        int fvi = listPhoto.getFirstVisiblePosition();
                        int lvi = listPhoto.getLastVisiblePosition();
                        long pps = listPhoto.getExpandableListPosition(fvi);
                        int gp = ExpandableListView.getPackedPositionGroup(pps);
                        int ch = ExpandableListView.getPackedPositionChild(pps);
                        LogUtils.log("3--smoothScrollToPosition=" + nSel + ",group=" + gp + ",child=" + ch + "--firstVisibleItem=" + fvi + ",lastVisible=" + lvi + ",crntPhotoIdx=" + crntPhotoIdx + ",visibleItemCount=" + finalVisibleItemCount + ",totalItemCount=0");
                    }
                });
            }
        }
    }


    /**
     * Returns the extension including the dot, e.g. "clip.mp4" gives ".mp4". It returns null when
     * there is no dot or the only dot is the first character.
     */
    private String getExt(String name) {
        int idx = name.lastIndexOf(".");
        if (idx > 0) return name.substring(idx);
        return null;
    }
}
