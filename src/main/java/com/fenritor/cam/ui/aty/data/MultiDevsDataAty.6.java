package com.fenritor.cam.ui.aty.data;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMultiDevP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.constants.SystemValue;
import com.lanviren.utils.LogUtils;
import java.util.ArrayList;
import java.util.List;

public class MultiDevsDataAty extends BaseMultiDevP2PAty implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener {

    @BindView(com.fenritor.cam.R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(com.fenritor.cam.R.id.data_exlist_photos)
    ExpandableListView listPhoto;
    @BindView(com.fenritor.cam.R.id.data_tv_vidtime)
    TextView tvVidFrmTime;


    private List<PlayBackFileGroup> vGrpList = new ArrayList<PlayBackFileGroup>();
    private List<PlayBackFileGroup> pGrpList = new ArrayList<PlayBackFileGroup>();

    private List<PlayBackFileBean> vDataList = new ArrayList<PlayBackFileBean>();
    private List<PlayBackFileBean> pDataList = new ArrayList<PlayBackFileBean>();

    private boolean isGetting = false;
    private boolean isFirstShow = true;

    /**
     * Index of the expanded group in each catalog; -1 until one is chosen.
     */
    private int vCrntGrpIdx = -1;
    private int pCrntGrpIdx = -1;
    private int crntVideoIdx = -1;
    private int crntPhotoIdx = -1;
    private int crntStatus = 0;
    private boolean isPlaying = false;
    private int keyBackCnt = 0;

    protected PlayBackFileBean crntPlayItem;//正在播放的视频或照片
    /**
     * Grouping mode passed to getGrpListExt: 0 by date, 1 by camera, 2 by storage location.
     */
    private int groupBy = 1;

    private boolean bMulti = false;

    private VideoPlayBackAdapter vAdapter;
    private VideoPlayBackAdapter pAdapter;
    private View vCrntGrpView;
    private View pCrntGrpView;
    /**
     * Chooses which set of lists, adapter and indexes the shared methods work on: true for videos,
     * false for photos.
     */
    private boolean cataIsVid = true;

    /**
     * A long press picks the item from the adapter of the catalog now shown and opens it full
     * screen. The first time, chkAudTimes is 0, so it is counted up and the audio/mic permission
     * check runs instead. Later presses go straight to full screen.
     */
    @Override
    public void OnItemLongClick(PlayBackFileGroup group, int groupIndex, PlayBackFileBean data, int childIndex) {
        LogUtils.log("------------------------------------------>");
        // Resets the back-key counter so a press counted before this long click does not carry
        // over.
        keyBackCnt = 0;
        playWinShow(false, false);
        if (cataIsVid)
            crntPlayItem = vAdapter.getChild(groupIndex, childIndex);
        else
            crntPlayItem = pAdapter.getChild(groupIndex, childIndex);

        if (SystemValue.chkAudTimes > 0) {
            toFullscreenPlay();
        } else {
            SystemValue.chkAudTimes++;
            permissionAudMicChk();
        }
    }

    /**
     * Remembers which group the selection change happened in, keeping separate indexes for the
     * video and photo catalogs, then refreshes the multi-select controls.
     */
    @Override
    public void OnCheckChange(boolean isSelecteAll, int selectCount, int groupIndex) {
        LogUtils.log("isSelectedAll=" + isSelecteAll + ",selectedCount=" + selectCount);
        if (cataIsVid)
            vCrntGrpIdx = groupIndex;
        else
            pCrntGrpIdx = groupIndex;

        multiOprShow(bMulti);
    }

    @Override
    public void onChkSelect(PlayBackFileBean data) {
        LogUtils.log("Select=" + data.toString());
    }

    /**
     * crntStatus is 1 while playing and 0 when stopped. Stopping also sets isFirstShow again. A
     * null frame time leaves the label text unchanged.
     */
    private void resetPlayStatus(boolean bPlay, String prmFrmTime) {
        isPlaying = bPlay;
        if (!bPlay) {
            isFirstShow = true;
            crntStatus = 0;
        } else {
            crntStatus = 1;
        }
        if (prmFrmTime != null)
            tvVidFrmTime.setText(prmFrmTime);
    }

    // groupby: 0 = by date, 1 = by camera, 2 = by storage location (on peer or local)
    private boolean findGrpExt(PlayBackFileBean data, int groupby) {
        String tmpStr = "";

        if (cataIsVid) {
            switch (groupby) {
                case 0:
                    tmpStr = data.getDate();
                    for (PlayBackFileGroup grp : vGrpList) {
                        if (grp.getDate().equalsIgnoreCase(tmpStr)) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                case 1:
                    tmpStr = data.getP2pID();
                    for (PlayBackFileGroup grp : vGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(tmpStr)) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                case 2:
                    boolean bRet = data.isOnPeer();
                    for (PlayBackFileGroup grp : vGrpList) {
                        if (bRet == grp.isOnPeer()) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (groupby) {
                case 0:
                    tmpStr = data.getDate();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getDate().equalsIgnoreCase(tmpStr)) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                case 1:
                    tmpStr = data.getP2pID();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(tmpStr)) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                case 2:
                    boolean bRet = data.isOnPeer();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (bRet == grp.isOnPeer()) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Rebuilds the group list of the active catalog from scratch out of its data list. Groups come
     * out in the order their first member appears in the data. For example, data ordered A, B, A
     * by camera gives two groups, [A, A] and [B].
     */
    private void getGrpListExt(int groupby) {
        String tmpStr;

        if (cataIsVid) {
            vGrpList.clear();
            for (PlayBackFileBean data : vDataList) {
                if (findGrpExt(data, groupby)) {
                    continue;
                } else {
                    tmpStr = data.getDate();
                    LogUtils.log("date=" + tmpStr);
                    String preStr = data.getP2pID();
                    boolean bOnPeer = data.isOnPeer();
                    ArrayList<PlayBackFileBean> members = new ArrayList<PlayBackFileBean>();
                    // The group starts with an empty member list; the last argument is 0 for
                    // videos and 1 for photos. The item is not added here.
                    PlayBackFileGroup grp = new PlayBackFileGroup(members, groupby, bOnPeer, tmpStr, preStr, 0);
                    vGrpList.add(grp);
                    // The second lookup now finds the group just appended and adds the item to it,
                    // so each new group starts with its first member.
                    findGrpExt(data, groupby);
                }
            }
        } else {
            pGrpList.clear();
            for (PlayBackFileBean data : pDataList) {
                if (findGrpExt(data, groupby)) {
                    continue;
                } else {
                    tmpStr = data.getDate();
                    String preStr = data.getP2pID();
                    boolean bOnPeer = data.isOnPeer();
                    ArrayList<PlayBackFileBean> members = new ArrayList<PlayBackFileBean>();
                    PlayBackFileGroup grp = new PlayBackFileGroup(members, groupby, bOnPeer, tmpStr, preStr, 1);
                    pGrpList.add(grp);
                    findGrpExt(data, groupby);
                }
            }
        }
    }


    /**
     * Returns the position of the group that holds crntPlayItem in the active catalog. Members are
     * matched by record name, ignoring case. If it sits in the third group the result is 2.
     * Returns -1 when there are no groups or the item is in none of them, and 0 when nothing is
     * playing.
     */
    private int getCrntGrpIdx() {
        int nReturn = 0;
        if (cataIsVid) {
            if (vGrpList == null || vGrpList.size() == 0)
                return -1;
            int groupNumb = vGrpList.size();
            if (groupNumb > 0) {
                if (crntPlayItem != null) {
                    OutLoop:
                    for (PlayBackFileGroup grp : vGrpList) {
                        for (PlayBackFileBean eV : grp.getMemberList()) {
                            LogUtils.log("crntVideo=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());
                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                // Leaving both loops here keeps nReturn equal to the number of
                                // groups fully passed before the match.
                                break OutLoop;
                            }
                        }
                        nReturn++;
                    }
                    // If the item was never found, nReturn has counted every group and equals
                    // groupNumb, which maps to -1.
                    if (nReturn < groupNumb)
                        return nReturn;
                    else
                        return -1;
                } else {
                    return 0;
                }
            }
        } else {
            if (pGrpList == null || pGrpList.size() == 0)
                return -1;
            int groupNumb = pGrpList.size();
            if (groupNumb > 0) {
                if (crntPlayItem != null) {
                    OutLoop:
                    for (PlayBackFileGroup grp : pGrpList) {
                        for (PlayBackFileBean eV : grp.getMemberList()) {
                            LogUtils.log("crntPhoto=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());
                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                break OutLoop;
                            }
                        }
                        nReturn++;
                    }
                    if (nReturn < groupNumb)
                        return nReturn;
                    else
                        return -1;
                } else {
                    return 0;
                }
            }
        }

        return -1;
    }

    /**
     * Finishes a video fetch: it clears the busy flag and dialogs, then regroups the data. Only
     * the group that holds the current item stays expanded. With no data the groups are only
     * cleared. The adapter is refreshed in both cases.
     */
    private void updateVidLstView() {
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();

        LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx="
                + vCrntGrpIdx);
        if (vDataList.isEmpty()) {
            vGrpList.clear();
        } else {
            getGrpListExt(groupBy);
            // Finds the current group after regrouping, because the grouping may have changed its
            // position.
            vCrntGrpIdx = getCrntGrpIdx();

            LogUtils.log("get record=" + vDataList.size() + ",groupNmb=" + vGrpList.size());

            // Counts groups through the adapter rather than vGrpList, so expand and collapse use
            // the indexes the list view knows.
            int groupNumb = vAdapter.getGroupCount();
            if (groupNumb > 0) {
                // A missing or not-found current item falls back to the first group, so a group is
                // always expanded when any exist.
                vCrntGrpIdx = vCrntGrpIdx < 0 ? 0 : vCrntGrpIdx;
                listVideo.expandGroup(vCrntGrpIdx);
                reScroll2crntPos();
                // Every other group is collapsed so at most one group is open at a time.
                for (int i = 0; i < groupNumb; i++) {
                    if (i == vCrntGrpIdx)
                        continue;
                    listVideo.collapseGroup(i);
                }
            }

            if (crntPlayItem != null) {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx="
                        + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx="
                        + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=null");
            }
        }
        vAdapter.notifyDataSetChanged();
    }

    /**
     * Photo counterpart of updateVidLstView, with the same rules applied to the photo lists,
     * adapter and indexes.
     */
    private void updatePicLstView() {
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();

        LogUtils.log("mDataList.size=" + pDataList.size() + ",mGrpList.size=" + pGrpList.size() + ",crntGrpIdx="
                + pCrntGrpIdx);
        if (pDataList.isEmpty()) {
            pGrpList.clear();
        } else {
            getGrpListExt(groupBy);
            pCrntGrpIdx = getCrntGrpIdx();

            LogUtils.log("get record=" + pDataList.size() + ",groupNmb=" + pGrpList.size());

            int groupNumb = pAdapter.getGroupCount();
            if (groupNumb > 0) {
                // As for videos, a not-found current item falls back to the first photo group.
                pCrntGrpIdx = pCrntGrpIdx < 0 ? 0 : pCrntGrpIdx;
                listPhoto.expandGroup(pCrntGrpIdx);
                reScroll2crntPos();
                for (int i = 0; i < groupNumb; i++) {
                    if (i == pCrntGrpIdx)
                        continue;
                    listPhoto.collapseGroup(i);
                }
            }

            if (crntPlayItem != null) {
                LogUtils.log("mDataList.size=" + pDataList.size() + ",mGrpList.size=" + pGrpList.size() + ",crntGrpIdx="
                        + pCrntGrpIdx + ",crntVideoIdx=" + crntPhotoIdx + ",crntVideo=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("mDataList.size=" + pDataList.size() + ",mGrpList.size=" + pGrpList.size() + ",crntGrpIdx="
                        + pCrntGrpIdx + ",crntVideoIdx=" + crntPhotoIdx + ",crntVideo=null");
            }
        }
        pAdapter.notifyDataSetChanged();
    }

    /**
     * Scrolls the active list so the current child is brought into view inside the current group.
     * The work is posted to the list so setSelectedChild runs after the pending expand and
     * collapse have been laid out. The indexes are flat positions from the first and last visible
     * rows, with the group index taken off for the group header rows above.
     */
    private void reScroll2crntPos() {
        if (cataIsVid) {
            final int firstVisibleItem = listVideo.getFirstVisiblePosition();
            final long pck_flatPos = listVideo.getExpandableListPosition(firstVisibleItem);
            final int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
            final int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
            vCrntGrpView = vAdapter.getGroupView(curGroup, true, null, null);

            final int lastVisibleItem = listVideo.getLastVisiblePosition();
            final int vItemCount = lastVisibleItem - firstVisibleItem;
            // Used only for logging; the posted tasks recompute their own index.
            final int crntIdx = crntVideoIdx - (vItemCount - vCrntGrpIdx - 1);
            LogUtils.log("1--smoothScrollToPosition=" + crntIdx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" +
                    listVideo.getLastVisiblePosition() + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);

            // Handles a current item at or past the bottom of the visible window. Example: visible
            // rows 0 to 9, group 0, crntVideoIdx 12: 12 >= 8, so the child index becomes 12 - (9 -
            // 0 - 0 - 1) = 4.
            if (lastVisibleItem > firstVisibleItem && crntVideoIdx >= lastVisibleItem - vCrntGrpIdx - 1) {
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        int nIndx = crntVideoIdx - (lastVisibleItem - firstVisibleItem - vCrntGrpIdx - 1);
                        // A negative child index is clamped to -1 before it is passed to
                        // setSelectedChild.
                        nIndx = nIndx >= 0 ? nIndx : -1;
                        listVideo.setSelectedChild(vCrntGrpIdx, nIndx, true);
                        int firstVisibleItem = listVideo.getFirstVisiblePosition();
                        int lastVisibleItem = listVideo.getLastVisiblePosition();
                        long pck_flatPos = listVideo.getExpandableListPosition(firstVisibleItem);
                        int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
                        int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
                        LogUtils.log("2--smoothScrollToPosition=" + nIndx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);
                    }
                });
            }
            // Handles a current item at or above the top of the visible window. When the list
            // shows at most one row, the index is forced to -1.
            if (crntVideoIdx <= firstVisibleItem + vCrntGrpIdx)
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        int nIndx = (lastVisibleItem > firstVisibleItem) ? crntVideoIdx - (lastVisibleItem - firstVisibleItem - vCrntGrpIdx) : -1;
                        nIndx = nIndx >= 0 ? nIndx : -1;
                        listVideo.setSelectedChild(vCrntGrpIdx, nIndx, true);
                        int firstVisibleItem = listVideo.getFirstVisiblePosition();
                        int lastVisibleItem = listVideo.getLastVisiblePosition();
                        long pck_flatPos = listVideo.getExpandableListPosition(firstVisibleItem);
                        int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
                        int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
                        LogUtils.log("3--smoothScrollToPosition=" + nIndx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);

                    }
                });
        } else {
            final int firstVisibleItem = listPhoto.getFirstVisiblePosition();
            final long pck_flatPos = listPhoto.getExpandableListPosition(firstVisibleItem);
            final int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
            final int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
            pCrntGrpView = pAdapter.getGroupView(curGroup, true, null, null);

            final int lastVisibleItem = listPhoto.getLastVisiblePosition();
            final int vItemCount = lastVisibleItem - firstVisibleItem;
            final int crntIdx = crntPhotoIdx - (vItemCount - pCrntGrpIdx - 1);
            LogUtils.log("1--smoothScrollToPosition=" + crntIdx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" +
                    listPhoto.getLastVisiblePosition() + ",crntPhotoIdx=" + crntPhotoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);

            // Same bottom-of-window rule as for videos, applied to the photo list and its indexes.
            if (lastVisibleItem > firstVisibleItem && crntPhotoIdx >= (lastVisibleItem - pCrntGrpIdx - 1)) {
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int nIndx = crntPhotoIdx - (lastVisibleItem - firstVisibleItem - pCrntGrpIdx - 1);
                        nIndx = nIndx >= 0 ? nIndx : -1;
                        listPhoto.setSelectedChild(pCrntGrpIdx, nIndx, true);
                        int firstVisibleItem = listPhoto.getFirstVisiblePosition();
                        int lastVisibleItem = listPhoto.getLastVisiblePosition();
                        long pck_flatPos = listPhoto.getExpandableListPosition(firstVisibleItem);
                        int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
                        int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
                        LogUtils.log("2--smoothScrollToPosition=" + nIndx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);
                    }
                });
            }
            // Same top-of-window rule as for videos, applied to the photo list.
            if (crntPhotoIdx <= (pCrntGrpIdx + firstVisibleItem))
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int nIndx = (lastVisibleItem > firstVisibleItem) ? crntPhotoIdx - (lastVisibleItem - firstVisibleItem - pCrntGrpIdx) : -1;
                        nIndx = nIndx >= 0 ? nIndx : -1;
                        listPhoto.setSelectedChild(pCrntGrpIdx, nIndx, true);
                        int firstVisibleItem = listPhoto.getFirstVisiblePosition();
                        int lastVisibleItem = listPhoto.getLastVisiblePosition();
                        long pck_flatPos = listPhoto.getExpandableListPosition(firstVisibleItem);
                        int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
                        int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
                        LogUtils.log("3--smoothScrollToPosition=" + nIndx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem + ",crntPhotoIdx=" + crntPhotoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);

                    }
                });
        }
    }

    /**
     * Returns the extension including its dot, for example ".mp4" for "a.mp4". Returns null when
     * there is no dot or the only dot is at index 0, as in ".hidden".
     */
    private String getExt(String fileName) {
        int dot = fileName.lastIndexOf(".");
        String ext = null;
        if (dot > 0) {
            ext = fileName.substring(dot);
        }
        return ext;
    }
}
