package com.fenritor.cam.ui.frag;
import android.os.Handler;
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
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class HomePicFrag extends BaseMyFrag implements AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {
    private static final Object IlnkRecLstHandle = new Object();
    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    private View pCrntGrpView;
    private VideoPlayBackAdapter pAdapter;
    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private List<PlayBackFileGroup> pGrpList = new ArrayList<>();
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;
    private View vCrntGrpView;
    private int totalRmtCount = 0;
    private int totalLclCount = 0;
    private boolean isFirstShow = true;
    private int playCrntTime = 0;    //Time of current playing position
    private int playStartTime = 0;    //Start time of play


    private int vCrntGrpIdx = -1;
    private int pCrntGrpIdx = -1;
    private int crntVideoIdx = -1;
    private int crntPhotoIdx = -1;

    private int crntStatus = 0;    //Current state, 0: stopped, 1: playing, 2: paused
    private boolean isPlaying = false;
    private boolean bMulti = false;
    private boolean cataIsVid = false;

    protected PlayBackFileBean crntPlayItem;    //Currently Play item
    private Handler mHandler;

    private VideoPlayBackAdapter vAdapter;


    @Override
    public void OnVideoClick(PlayBackFileGroup group, int groupPos, PlayBackFileBean item, int childPos) {
        LogUtils.log("Video--onChildClick groupPosition=" + groupPos + ",childPosition=" + childPos);
        SystemValue.backNmb = 0;
        // Any running playback is stopped and the state reset before the new item and group are
        // set. The reset could otherwise clear them.
        playStop();
        resetAllStatus();

        // The clicked item is read back from the adapter by position, so the item passed in is not
        // used.
        crntPlayItem = vAdapter.getChild(groupPos, childPos);

        vCrntGrpIdx = groupPos;

        actionPlaySingle(crntPlayItem);

    }

    @Override
    public void OnPhotoClick(PlayBackFileGroup group, int groupPos, PlayBackFileBean item, int childPos) {
        LogUtils.log("Photo--onChildClick groupPosition=" + groupPos + ",childPosition=" + childPos);
        resetAllStatus();
        SystemValue.backNmb = 0;

        crntPlayItem = pAdapter.getChild(groupPos, childPos);

        pCrntGrpIdx = groupPos;

        actionPlaySingle(crntPlayItem);
    }


    @Override
    public void OnItemLongClick(PlayBackFileGroup group, int groupPos, PlayBackFileBean item, int childPos) {
        LogUtils.log("------------------------------------------>");
        SystemValue.backNmb = 0;
        // The play window is hidden first, then the item is taken from whichever list the current
        // category shows.
        playWinShow(false, false);

        if (cataIsVid) {
            crntPlayItem = vAdapter.getChild(groupPos, childPos);
        } else {
            crntPlayItem = pAdapter.getChild(groupPos, childPos);
        }

        permissionAudMicChk();
    }


    @Override
    public void OnCheckChange(boolean isSelectedAll, int selectedCount, int groupPos) {
        LogUtils.log("isSelectedAll=" + isSelectedAll + ",selectedCount=" + selectedCount);

        // Only the index for the current category is updated. The other index is left unchanged.
        if (cataIsVid) {
            vCrntGrpIdx = groupPos;
        } else {
            pCrntGrpIdx = groupPos;
        }

        // The panel is shown from the stored bMulti flag, not from the selection count.
        multiOprShow(bMulti);
    }


    @Override
    public void onChkSelect(PlayBackFileBean item) {
        LogUtils.log("Select=" + item.toString());
    }


    /*
     *   Playback control button response
     * */
    private void playCtrl() {
        if (crntPlayItem == null) {
            LogUtils.log("null==crntVideo,giveup-------------------->\n");
            return;
        }

        int cmd = 0;
        int crntTime = 0;
        // Each press moves playing to paused and paused to playing, with commands 4 and 5. An
        // unknown state does nothing.
        switch (crntStatus) {
            case 1:    //Playing
                crntStatus = 2;    //paused
                cmd = 4;
                break;

            case 2:    //Pause
                // Resume sends the offset from the start of playback, for example 95 - 60 = 35.
                // Pause sends 0.
                crntTime = playCrntTime - playStartTime;    //current time - start time
                crntStatus = 1;    //Playing
                cmd = 5;
                break;

            // When stopped, playback is restarted through playStart, and no control command is
            // sent.
            case 0:    //Stopped
                playStart();
                return;

            default:
                return;
        }

        //Send play control command
        cmd_PlayCtrl(crntTime, cmd);

    }


    /**
     *     Restore the play state.
     *
     * @param clearScreen True: playing.
     *
     * False: stopped, the first-show flag is set again.
     * @param dspString Text shown in the time view, unchanged when null.            */
    private void resetPlayStatus(boolean clearScreen, String dspString) {
        // The clearScreen flag sets both isPlaying and crntStatus, so true always means state 1
        // and false means state 0.
        isPlaying = clearScreen;

        if (!clearScreen) {
            isFirstShow = true;
            crntStatus = 0;
        } else {
            crntStatus = 1;
        }

        if (dspString != null) {
            //Display string
            tvVidFrmTime.setText(dspString);
        }
    }


    /**
     * Adds the item to the first matching group in the list for the current category, and returns
     * false when no group matches so the caller can create one.
     */
    private boolean findGrpExt(PlayBackFileBean videoItem, int index) {
        boolean isFinded = false;

        if (cataIsVid) {
            switch (index) {
                case 0:    //By date
                    String date = videoItem.getDate();

                    for (PlayBackFileGroup grp : vGrpList) {
                        // This throws if a group has a null date. A null item date matches no
                        // group, so a new group is made for each such item.
                        if (grp.getDate().equalsIgnoreCase(date)) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;
                        }
                    }
                    break;

                case 1:    //By Device id
                    String p2pID = videoItem.getP2pID();

                    for (PlayBackFileGroup grp : vGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(p2pID)) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;
                        }
                    }
                    break;

                case 2:    //Media source: local/peer
                    boolean isOnPeer = videoItem.isOnPeer();
                    for (PlayBackFileGroup grp : vGrpList) {
                        // In source mode there are at most two groups, one for local files and one
                        // for files on the peer.
                        if (isOnPeer == grp.isOnPeer()) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;

                        }
                    }
                    break;
            }
        } else {
            switch (index) {
                case 0:    //by date
                    String date = videoItem.getDate();

                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getDate().equalsIgnoreCase(date)) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;
                        }
                    }
                    break;

                case 1:    //By device ID
                    String p2pID = videoItem.getP2pID();

                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(p2pID)) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;
                        }
                    }
                    break;

                case 2:    //Media source: local/peer
                    boolean isOnPeer = videoItem.isOnPeer();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (isOnPeer == grp.isOnPeer()) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;
                        }
                    }
                    break;
            }
        }
        return isFinded;
    }


    /**
     * Get the grouped list data to be displayed.
     *
     * @param index 0: By date; 1: By device ID; 2: By media source: local/peer.                 */
    private void getGrpListExt(int index) {
        if (cataIsVid) {
            vGrpList.clear();

            for (PlayBackFileBean videoItem : vDataList) {
                boolean isFinded = false;
                // A first search adds the item if a matching group exists. Otherwise a new group
                // is built from this item's keys and the search is run again, so the second call
                // always lands in that group.
                isFinded = findGrpExt(videoItem, index);
                if (!isFinded) {
                    String date = videoItem.getDate();
                    String p2pId = videoItem.getP2pID();
                    boolean isOnPeer = videoItem.isOnPeer();

                    ArrayList<PlayBackFileBean> list = new ArrayList<>();
                    // The last argument is 0 for video groups and 1 for photo groups.
                    PlayBackFileGroup grp = new PlayBackFileGroup(list, index, isOnPeer, date, p2pId, 0);
                    vGrpList.add(grp);

                    findGrpExt(videoItem, index);
                }
            }
        } else {
            pGrpList.clear();

            for (PlayBackFileBean photoItem : pDataList) {
                boolean isFinded = false;
                isFinded = findGrpExt(photoItem, index);
                if (!isFinded) {
                    String date = photoItem.getDate();
                    String p2pId = photoItem.getP2pID();
                    boolean isOnPeer = photoItem.isOnPeer();

                    ArrayList<PlayBackFileBean> list = new ArrayList<>();
                    PlayBackFileGroup grp = new PlayBackFileGroup(list, index, isOnPeer, date, p2pId, 1);
                    pGrpList.add(grp);

                    findGrpExt(photoItem, index);
                }
            }
        }
    }


    /**
     *     Get the sub-list index of the currently playing item.
     *
     */
    private int getCrntGrpIdx() {
        if (cataIsVid) {
            if (vGrpList == null || vGrpList.size() == 0) {
                return -1;
            }

            int groupCount = vGrpList.size();

            int index = 0;

            if (groupCount > 0) {

                if (crntPlayItem != null) {
                    for (PlayBackFileGroup grp : vGrpList) {
                        boolean isFind = false;
                        List list = grp.getMemberList();
                        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                            PlayBackFileBean eV = (PlayBackFileBean) iterator.next();
                            LogUtils.log("crntVideo=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());
                            // Items are matched by record name without regard to case, so two
                            // files whose names differ only in case are treated as the same item.
                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            index++;
                        } else {
                            break;
                        }
                    }

                } else {
                    // With no current item, the first group, 0, is returned rather than -1.
                    return index;
                }

                // If no group holds the current item, index ends equal to groupCount and -1 is
                // returned.
                if (index < groupCount) {
                    return index;
                }
            }
        } else {
            if (pGrpList == null || pGrpList.size() == 0) {
                return -1;
            }

            int groupCount = pGrpList.size();

            int index = 0;

            if (groupCount > 0) {

                if (crntPlayItem != null) {
                    for (PlayBackFileGroup grp : pGrpList) {
                        boolean isFind = false;
                        List list = grp.getMemberList();
                        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                            PlayBackFileBean eV = (PlayBackFileBean) iterator.next();
                            LogUtils.log("crntPhoto=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());
                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            index++;
                        } else {
                            break;
                        }
                    }

                } else {
                    return index;
                }

                if (index < groupCount) {
                    return index;
                }
            }
        }
        return -1;
    }


    /**
     *     Automatically scroll to the currently playing item
     */
    private void reScroll2crntPos() {
        if (cataIsVid) {
            int firstVisibleItem = listVideo.getFirstVisiblePosition();
            long required = listVideo.getExpandableListPosition(firstVisibleItem);
            int group = ExpandableListView.getPackedPositionGroup(required);
            int child = ExpandableListView.getPackedPositionChild(required);

            // Builds a new group view with no convertView or parent. The result is only stored and
            // is not attached to the list.
            vCrntGrpView = vAdapter.getGroupView(group, true, null, null);

            int lastVisibleItem = listVideo.getLastVisiblePosition();
            int visibleItemCount = lastVisibleItem - firstVisibleItem;

            LogUtils.log("1--smoothScrollToPosition=" + (crntVideoIdx - (visibleItemCount - vCrntGrpIdx - 1))
                    + ",group=" + group + ",child=" + child
                    + "--firstVisibleItem=" + firstVisibleItem
                    + ",lastVisible=" + listVideo.getLastVisiblePosition() + ",crntVideoIdx=" + crntVideoIdx
                    + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

            // Scrolls down only when the current child is at or below the last visible row, after
            // allowing for the group headers above it. It also needs more than one visible row.
            if (lastVisibleItem > firstVisibleItem && crntVideoIdx >= lastVisibleItem - vCrntGrpIdx - 1) {
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: first 10, last 20, group 1, child 25 gives 25 - (20 - 10 - 1 -
                        // 1) = 17. A negative result is set to -1, which selects only the group.
                        int smoothScrollToPosition = crntVideoIdx - (lastVisibleItem - firstVisibleItem - vCrntGrpIdx - 1);
                        if (smoothScrollToPosition < 0) {
                            smoothScrollToPosition = -1;
                        }

                        listVideo.setSelectedChild(vCrntGrpIdx, smoothScrollToPosition, true);

                        int firstVisibleItem = listVideo.getFirstVisiblePosition();
                        int lastVisibleItem = listVideo.getLastVisiblePosition();
                        long required = listVideo.getExpandableListPosition(firstVisibleItem);
                        int group = ExpandableListView.getPackedPositionGroup(required);
                        int child = ExpandableListView.getPackedPositionChild(required);

                        LogUtils.log("2--smoothScrollToPosition=" + smoothScrollToPosition
                                + ",group=" + group + ",child=" + child
                                + "--firstVisibleItem=" + firstVisibleItem
                                + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx
                                + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

                    }
                });
            }

            // This check does not exclude the one above, so both posted runnables can run for the
            // same call.
            if (crntVideoIdx <= vCrntGrpIdx + firstVisibleItem) {
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        // This uses one row fewer than the down-scroll formula, and falls back to
                        // -1 when at most one row is visible.
                        int smoothScrollToPosition = lastVisibleItem > firstVisibleItem ? crntVideoIdx - (lastVisibleItem - firstVisibleItem - vCrntGrpIdx) : -1;
                        if (smoothScrollToPosition < 0) {
                            smoothScrollToPosition = -1;
                        }

                        listVideo.setSelectedChild(vCrntGrpIdx, smoothScrollToPosition, true);

                        int firstVisibleItem = listVideo.getFirstVisiblePosition();
                        int lastVisibleItem = listVideo.getLastVisiblePosition();
                        long required = listVideo.getExpandableListPosition(firstVisibleItem);
                        int group = ExpandableListView.getPackedPositionGroup(required);
                        int child = ExpandableListView.getPackedPositionChild(required);

                        LogUtils.log("3--smoothScrollToPosition=" + smoothScrollToPosition
                                + ",group=" + group + ",child=" + child
                                + "--firstVisibleItem=" + firstVisibleItem
                                + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx
                                + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

                    }
                });
            }
        } else {
            int firstVisibleItem = listPhoto.getFirstVisiblePosition();
            long required = listPhoto.getExpandableListPosition(firstVisibleItem);
            int group = ExpandableListView.getPackedPositionGroup(required);
            int child = ExpandableListView.getPackedPositionChild(required);

            pCrntGrpView = pAdapter.getGroupView(group, true, null, null);

            int lastVisibleItem = listPhoto.getLastVisiblePosition();
            int visibleItemCount = lastVisibleItem - firstVisibleItem;

            LogUtils.log("1--smoothScrollToPosition=" + (crntPhotoIdx - (visibleItemCount - pCrntGrpIdx - 1))
                    + ",group=" + group + ",child=" + child
                    + "--firstVisibleItem=" + firstVisibleItem
                    + ",lastVisible=" + listPhoto.getLastVisiblePosition() + ",crntPhotoIdx=" + crntPhotoIdx
                    + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

            if (lastVisibleItem > firstVisibleItem && crntPhotoIdx >= lastVisibleItem - pCrntGrpIdx - 1) {
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int smoothScrollToPosition = crntPhotoIdx - (lastVisibleItem - firstVisibleItem - pCrntGrpIdx - 1);
                        if (smoothScrollToPosition < 0) {
                            smoothScrollToPosition = -1;
                        }

                        listPhoto.setSelectedChild(pCrntGrpIdx, smoothScrollToPosition, true);

                        int firstVisibleItem = listPhoto.getFirstVisiblePosition();
                        int lastVisibleItem = listPhoto.getLastVisiblePosition();
                        long required = listPhoto.getExpandableListPosition(firstVisibleItem);
                        int group = ExpandableListView.getPackedPositionGroup(required);
                        int child = ExpandableListView.getPackedPositionChild(required);

                        LogUtils.log("2--smoothScrollToPosition=" + smoothScrollToPosition
                                + ",group=" + group + ",child=" + child
                                + "--firstVisibleItem=" + firstVisibleItem
                                + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx
                                + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

                    }
                });
            }

            if (crntPhotoIdx <= pCrntGrpIdx + firstVisibleItem) {
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int smoothScrollToPosition = lastVisibleItem > firstVisibleItem ? crntPhotoIdx - (lastVisibleItem - firstVisibleItem - pCrntGrpIdx) : -1;
                        if (smoothScrollToPosition < 0) {
                            smoothScrollToPosition = -1;
                        }

                        listPhoto.setSelectedChild(pCrntGrpIdx, smoothScrollToPosition, true);

                        int firstVisibleItem = listPhoto.getFirstVisiblePosition();
                        int lastVisibleItem = listPhoto.getLastVisiblePosition();
                        long required = listPhoto.getExpandableListPosition(firstVisibleItem);
                        int group = ExpandableListView.getPackedPositionGroup(required);
                        int child = ExpandableListView.getPackedPositionChild(required);

                        LogUtils.log("3--smoothScrollToPosition=" + smoothScrollToPosition
                                + ",group=" + group + ",child=" + child
                                + "--firstVisibleItem=" + firstVisibleItem
                                + ",lastVisible=" + lastVisibleItem + ",crntPhotoIdx=" + crntPhotoIdx
                                + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

                    }
                });
            }
        }
    }


    /**
     *     Get the file name extension (include .)
     *
     */
    private String getExt(String fileName) {
        String ext = null;
        int idx = 0;
        idx = fileName.lastIndexOf(".");
        // A dot at index 0, as in ".avi", is treated as a hidden file name and gives null. A name
        // with no dot also gives null, so callers must check for null.
        if (idx > 0) {
            ext = fileName.substring(idx);
        }

        return ext;
    }


    /**
     *     Get the local recorded video list of the P2P device list.

     */
    private void getLocalVideoList(final SdRecfileSearchBean sdFileSearch) {
        // Holds the shared static lock while both lists and both counters are reset and refilled,
        // so another scan on the same lock never sees them half built.
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;

            if (MyApp.gFriendsMgr != null && IlnkP2pNodesMgr.devArrayList != null) {
                //Update the device list
                for (IlnkDevice mDevice : IlnkP2pNodesMgr.devArrayList) {
                    final String myDstFtyDevId = mDevice.getDevId();

                    // Dashes are removed from the device id to name its folder, and the same
                    // stripped id is stored with each entry.
                    String wkFolderDir = "/" + MyApp.libWkFolder + "/" + myDstFtyDevId.replace("-", "") + "/video";
                    File myRecFolder = new File(IlnkUtils.getIlnkFile(getContext()), wkFolderDir);
                    if (!myRecFolder.exists()) {
                        LogUtils.log("not exists " + wkFolderDir);
                        // A single missing device folder returns from the whole method, so later
                        // devices are skipped and the 0x20 message is not sent.
                        return;
                    }

                    myRecFolder.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            String absFilename = pathname.getName();
                            // The cast to int wraps for files of 2 GiB or more, giving a negative
                            // or wrong size.
                            int myFileSize = (int) pathname.length();

                            boolean result = true;
                            // The raw offset is in milliseconds, so dividing by 1000 gives
                            // seconds; it ignores daylight saving time. At UTC+8 this is 28800, so
                            // timezone becomes -28800.
                            int t = TimeZone.getDefault().getRawOffset() / 1000;
                            int timezone = t * (-1);
                            String ext = getExt(absFilename);
                            //Only plain .avi files are counted
                            if (!pathname.isDirectory() && ext != null && ext.endsWith("avi")) {

                                //The file name must hold at least four underscores, otherwise it is skipped.
                                if (!StringUtils.isEmpty(absFilename) && absFilename.split("_").length > 4) {
                                    // The running total grows by whatever listKickRepeatAdd
                                    // returns for each accepted file, and the file goes into
                                    // ovDataList rather than vDataList.
                                    totalLclCount += listKickRepeatAdd(ovDataList, myDstFtyDevId.replace("-", ""), -1, false, timezone, absFilename, myFileSize, null);
                                } else {
                                    LogUtils.log("illegal filename----");
                                }
                            }
                            // The filter always accepts, and its returned array is ignored; the
                            // filter is used only for its side effect of collecting files.
                            return result;
                        }
                    });

                }
                // Sent once after all devices are scanned; not sent when the friends manager or
                // device list is null, or when a device folder is missing.
                mHandler.sendEmptyMessage(0x20);
            }
        }
    }

    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();

}
