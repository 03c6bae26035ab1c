package com.fenritor.cam.ui.frag;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.utils.LogUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomePicFrag extends BaseMyFrag
        implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener,
        VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener,
        View.OnClickListener {

    private static final Object IlnkRecLstHandle = new Object();
    private static final Object IlnkPicLstHandle = new Object();

    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;

    @BindView(R.id.img_playback)
    ImageView ImgPhoto;

    protected PlayBackFileBean crntPlayItem;
    private VideoPlayBackAdapter vAdapter;
    private VideoPlayBackAdapter pAdapter;
    private float playRatio = 0f;

    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileGroup> pGrpList = new ArrayList<>();
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private List<PlayBackFileBean> opDataList = new ArrayList<>();
    private boolean isGetting = false;
    private int totalRmtCount = 0;
    private int totalLclCount = 0;
    private int rTypes = 0;
    @BindView(R.id.ic_multi)
    ImageView ivTopBatch;

    protected int nVideoWidth = 0, nVideoHeight = 0;
    private int vCrntGrpIdx = -1;
    private int pCrntGrpIdx = -1;
    private int crntVideoIdx = -1;
    private int crntPhotoIdx = -1;
    private int playVideoIdx = -1;
    private int playPhotoIdx = -1;
    private boolean isPlaying = false;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    @BindView(R.id.tv_tnmb)
    TextView dataTvNmb;

    int width = 1280;
    int height = 720;

    private int sortBy = 0;
    private int groupBy = 1;
    private boolean bPicShowing = false;
    private int snapshotLen = 0;
    @BindView(R.id.batchdev_chk_all)
    CheckBox chkAll;

    private boolean cataIsVid = false;
    private boolean bLocal = true;

    private void localRefreshData() {
        LogUtils.log("--------------------->");

        int tSize = 0;
        if (cataIsVid) {
            // The video source and target lists are read and filled under the video lock, so other
            // code holding the same lock never sees them half filled.
            synchronized (IlnkRecLstHandle) {
                for (PlayBackFileBean pb : ovDataList) {
                    // The fourth underscore-separated field of the record name is read as the
                    // record type, so a name needs at least four fields and a numeric fourth one,
                    // or this throws.
                    int rec_type = Integer.valueOf(pb.getRec_name().trim().split("_")[3]);
                    //get the selected type according to rTypes
                    int ifGet = (rTypes >> rec_type) & 1;
                    if (ifGet == 1) {
                        //add the file unless it is already in the list
                        listKickRepeatAdd(vDataList, pb.getP2pID(), pb.getSit(), pb.isOnPeer(), pb.getTzID(), pb.getRec_name(),
                                pb.getRec_size(), null);
                    }
                }
                // The count is taken inside the lock so it matches the list as it was just filled.
                tSize = vDataList.size();
            }
        } else {
            // The photo lists have their own lock, so a video refresh and a photo refresh do not
            // block each other.
            synchronized (IlnkPicLstHandle) {
                for (PlayBackFileBean pb : opDataList) {
                    // This uses the same type field and mask as the video branch. The background
                    // path is passed on only for photos.
                    int rec_type = Integer.valueOf(pb.getRec_name().trim().split("_")[3]);
                    //get the selected type according to rTypes
                    int ifGet = (rTypes >> rec_type) & 1;
                    LogUtils.log("rTypes=" + rTypes + ",rType=" + rec_type + ",ifGet=" + ifGet);
                    if (ifGet == 1) {
                        //add the file unless it is already in the list
                        listKickRepeatAdd(pDataList, pb.getP2pID(), pb.getSit(), pb.isOnPeer(), pb.getTzID(), pb.getRec_name(),
                                pb.getRec_size(), pb.getBgPath());
                    }
                }
                tSize = pDataList.size();
            }
        }

        // With nothing matched, the batch icon is hidden and the empty view is shown. The list is
        // still regrouped below, so stale groups are cleared from the adapter.
        if (tSize <= 0) {
            // View changes are posted to the UI thread because this refresh may run off it.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    ivTopBatch.setVisibility(View.GONE);
                    showEmpty(true);
                }
            });
            isGetting = false;
        } else {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    getContextDelegate().hideMsgView();
                    ivTopBatch.setVisibility(View.VISIBLE);
                    showEmpty(false);
                }
            });
        }

        //sort, group and show the list with its count
        updateVPlistUI();
        // The busy flag is cleared on both paths, after the list has been regrouped.
        isGetting = false;
    }

    private void updateVPlistUI() {
        if (cataIsVid) {
            // sortBy values: 0 is newest creation time first, 1 is oldest first, 2 is largest
            // transfer offset first, 3 is smallest first. Any other value falls back to the order
            // used for 2.
            switch (sortBy) {
                case 2:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo2.getFiletrans().getOffset() - recInfo1.getFiletrans().getOffset();
                        }
                    });
                    break;
                case 3:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo1.getFiletrans().getOffset() - recInfo2.getFiletrans().getOffset();
                        }
                    });
                    break;
                case 0:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return (int) (recInfo2.getVideoCreateTime() - recInfo1.getVideoCreateTime());
                        }
                    });
                    break;
                case 1:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return (int) (recInfo1.getVideoCreateTime() - recInfo2.getVideoCreateTime());
                        }
                    });
                    break;
                default:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo2.getFiletrans().getOffset() - recInfo1.getFiletrans().getOffset();
                        }
                    });
                    break;
            }
            // Local video files always use grouping 0 and remote ones grouping 1, overriding
            // whatever groupBy held before.
            if (bLocal)
                groupBy = 0;
            else
                groupBy = 1;
            getGrpListExt(groupBy);

            // The group count comes from the adapter after regrouping, so it reflects the newly
            // built groups.
            int count = vAdapter.getGroupCount();
            if (count > 0) {
                // With no remembered group, the first one is opened.
                if (vCrntGrpIdx < 0) {
                    vCrntGrpIdx = 0;
                }
                // The current group is expanded first and the view scrolled to it, then every
                // other group is collapsed, so only one group stays open.
                listVideo.expandGroup(vCrntGrpIdx);
                reScroll2crntPos();

                for (int i = 0; i < count; i++) {
                    if (i != vCrntGrpIdx)
                        listVideo.collapseGroup(i);
                }
            }
            vAdapter.notifyDataSetChanged();
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // The local count shows the total only. The remote count shows the number
                    // loaded against the device total, for example "(40/120)".
                    if (bLocal)
                        dataTvNmb.setText(getString(R.string.str_summry) + totalLclCount);
                    else
                        dataTvNmb.setText(getString(R.string.str_summry) + "(" + vDataList.size() + "/" + totalRmtCount + ")");
                }
            });
        } else {
            switch (sortBy) {
                case 2:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo2.getFiletrans().getOffset() - recInfo1.getFiletrans().getOffset();
                        }
                    });
                    break;
                case 3:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo1.getFiletrans().getOffset() - recInfo2.getFiletrans().getOffset();
                        }
                    });
                    break;
                case 0:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return (int) (recInfo2.getVideoCreateTime() - recInfo1.getVideoCreateTime());
                        }
                    });
                    break;
                case 1:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return (int) (recInfo1.getVideoCreateTime() - recInfo2.getVideoCreateTime());
                        }
                    });
                    break;
                default:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo2.getFiletrans().getOffset() - recInfo1.getFiletrans().getOffset();
                        }
                    });
                    break;
            }

            //divide by group
            getGrpListExt(groupBy);
            int count = pAdapter.getGroupCount();
            if (count > 0) {
                if (pCrntGrpIdx < 0) {
                    pCrntGrpIdx = 0;
                }
                listPhoto.expandGroup(pCrntGrpIdx);
                reScroll2crntPos();

                for (int i = 0; i < count; i++) {
                    if (i != pCrntGrpIdx)
                        listPhoto.collapseGroup(i);
                }
            }
            pAdapter.notifyDataSetChanged();
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (bLocal)
                        dataTvNmb.setText(getString(R.string.str_summry) + totalLclCount);
                    else
                        dataTvNmb.setText(getString(R.string.str_summry) + "(" + pDataList.size() + "/" + totalRmtCount + ")");
                }
            });
        }
    }

    private void chkAllDatas() {
        LogUtils.log("chkAll.isChecked()=" + chkAll.isChecked());
        // Checking all selects every member of every group, and unchecking clears them. The loop
        // bound comes from the group list, while the groups are read through the adapter.
        if (chkAll.isChecked()) {
            if (cataIsVid) {
                if (vGrpList != null) {
                    for (int i = 0; i < vGrpList.size(); i++)
                        vAdapter.getGroup(i).selectAll();
                }
                vAdapter.notifyDataSetChanged();
            } else {
                if (pGrpList != null) {
                    for (int i = 0; i < pGrpList.size(); i++)
                        pAdapter.getGroup(i).selectAll();
                }
                pAdapter.notifyDataSetChanged();
            }
        } else {
            if (cataIsVid) {
                if (vGrpList != null) {
                    for (int i = 0; i < vGrpList.size(); i++)
                        vAdapter.getGroup(i).deselectAll();
                }
                vAdapter.notifyDataSetChanged();
            } else {
                if (pGrpList != null) {
                    for (int i = 0; i < pGrpList.size(); i++)
                        pAdapter.getGroup(i).deselectAll();
                }
                pAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the position of the item in the current list, matching the name without regard to
     * case plus the same on-peer flag. It returns -1 for a null item or when nothing matches.
     */
    private int getCrntIdx(PlayBackFileBean item) {
        int idx = 0;
        if (cataIsVid) {
            for (PlayBackFileBean pfb : vDataList) {
                if (item != null && item.getRec_name().equalsIgnoreCase(pfb.getRec_name()) &&
                        item.isOnPeer() == pfb.isOnPeer()) {
                    return idx;
                }
                idx++;
            }
        } else {
            for (PlayBackFileBean pfb : pDataList) {
                if (item != null && item.getRec_name().equalsIgnoreCase(pfb.getRec_name()) &&
                        item.isOnPeer() == pfb.isOnPeer()) {
                    return idx;
                }
                idx++;
            }
        }
        return -1;
    }

    private void requestCrntItemData() {
        tvVidFrmTime.setText("");
        if (cataIsVid) {
            // Any running playback is stopped before a new item is chosen, even when the list
            // turns out to be empty.
            playStop();
            LogUtils.log("crntVideoIdx=" + crntVideoIdx + ",mDataList.size()=" + vDataList.size());
            if (vDataList == null || vDataList.size() == 0) {
                String szTmp = "";
                if (vDataList == null) {
                    szTmp = "null";
                } else {
                    szTmp = vDataList.size() + "";
                }
                LogUtils.log("canot get video on " + crntVideoIdx + ",mDataList.size=" + szTmp);
                // With an empty list, the view is still regrouped so it does not keep showing old
                // entries.
                updateVPlistUI();
                return;
            }

            // An index out of range leaves the current selection untouched.
            if (crntVideoIdx < 0 || crntVideoIdx >= vDataList.size()) {
                LogUtils.log("cannot replay video on " + crntVideoIdx + ",mDataList.size=" + vDataList.size());
                return;
            }
            LogUtils.log("to replay video on " + crntVideoIdx + "," + vDataList.get(crntVideoIdx).getRec_name());
            //Deselect all the items
            for (PlayBackFileBean item : vDataList) {
                item.setSelected(false);
            }

            vAdapter.notifyDataSetChanged();
            //set current item to selected
            if (crntVideoIdx >= 0 && crntVideoIdx < vDataList.size()) {
                LogUtils.log("now replay video on " + crntVideoIdx + "," + vDataList.get(crntVideoIdx).getRec_name());
                crntPlayItem = vDataList.get(crntVideoIdx);
                // The played index is recorded after playback starts on the chosen item.
                playStart();
                playVideoIdx = crntVideoIdx;
                vDataList.get(crntVideoIdx).setSelected(true);
                LogUtils.log("set " + crntVideoIdx + " to selected," + vDataList.get(crntVideoIdx).getRec_name());
            }
        } else {//if cata is photo
            LogUtils.log("to requestPhotoData");
            if (pDataList == null || pDataList.size() == 0) {
                LogUtils.log("to replay video on " + crntPhotoIdx + ",pDataList==null or pDataList.size()==0");
                return;
            }

            for (PlayBackFileBean item : pDataList) {
                item.setSelected(false);
            }

            pAdapter.notifyDataSetChanged();
            //set current item to selected
            if (crntPhotoIdx >= 0 && crntPhotoIdx < pDataList.size()) {
                crntPlayItem = pDataList.get(crntPhotoIdx);
                playPhotoIdx = crntPhotoIdx;
                pDataList.get(crntPhotoIdx).setSelected(true);
                // Local photos are decoded from disk right away. Photos on the peer are requested,
                // and their bytes arrive later.
                isPlaying = true;
                if (!crntPlayItem.isOnPeer()) {
                    showPicData(crntPlayItem);
                } else {
                    cmd_GetRmtPic();
                }
            }

            // crntPlayItem may still hold an earlier item here if the photo index was out of
            // range.
            if (!crntPlayItem.isOnPeer()) {
                showPic();
            }
        }
    }

    /**
     * Sends an asynchronous request for the remote picture by its record name and shows the
     * progress indicator until the data returns.
     */
    private void cmd_GetRmtPic() {
        LogUtils.log("cmd_GetRmtPic-->did=" + crntPlayItem.getP2pID() + ",sit=" + crntPlayItem.getSit());
        FileTransferBean fb = new FileTransferBean(0, crntPlayItem.getRec_name());

        IlnkApiMgr.AsynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 10, fb);

        loadProgrossShow(true);
    }

    private void showPicData(PlayBackFileBean crntPhoto) {
        getActivity();
        // The device photo folder is keyed by the peer ID with its hyphens removed, and the file
        // name is the record name.
        Bitmap map = BitmapFactory.decodeFile(MyApp.getInstance().DevPhotoFolderGet(crntPlayItem.getP2pID().replace("-", "")) + "/" + crntPhoto.getRec_name(), null);
        if (map != null) {
            LogUtils.log("dialog pic ok-->");
            int rotate = crntPhoto.getRotate();
            nVideoWidth = map.getWidth();
            nVideoHeight = map.getHeight();
            // The aspect ratio follows the displayed orientation. A 1280x720 image gives 1.78 at 0
            // or 180 degrees and 0.5625 at 90 or 270 degrees.
            if (rotate == 0 || rotate == 180) {
                playRatio = (float) nVideoWidth / nVideoHeight;
            } else {
                playRatio = (float) nVideoHeight / nVideoWidth;
            }
            // The scale factors target a 320x240 output. For a 1280x720 source they are 0.25 and
            // 0.333.
            float scaleWidth = ((float) 320) / nVideoWidth;
            float scaleHeight = ((float) 240) / nVideoHeight;

            Matrix matrix = new Matrix();
            matrix.setScale(scaleWidth, scaleHeight);
            matrix.setRotate(rotate);
            Bitmap newBmp = Bitmap.createBitmap(map, 0, 0, nVideoWidth, nVideoHeight, matrix, false);
            LogUtils.log("scaleWidth=" + scaleWidth + ",scaleHeight=" + scaleHeight + ",ImgPhoto=" + ImgPhoto.getMeasuredWidth() + "*" + ImgPhoto.getMeasuredHeight() + ",newBmp=" + newBmp.getWidth() + "*" + newBmp.getHeight());
            ImgPhoto.setImageBitmap(newBmp);
            tvVidFrmTime.setText(crntPhoto.getDate() + " " + crntPhoto.getTime());
            playWinShow(true, true);
        } else {
            LogUtils.log("dialog pic ok-->failed");
        }
    }

    private void showRmtPic(byte[] pBuf, PlayBackFileBean crntPhoto) {
        getActivity();
        // The progress indicator started by the remote request is hidden whether or not decoding
        // succeeds.
        loadProgrossShow(false);
        // Only the first snapshotLen bytes of the buffer are decoded, so snapshotLen must be set
        // for this picture before the call.
        Bitmap map = BitmapFactory.decodeByteArray(pBuf, 0, snapshotLen);
        if (map != null) {
            LogUtils.log("dialog pic ok-->" + pBuf.length);
            tvVidFrmTime.setText("");
            int rotate = crntPhoto.getRotate();
            nVideoWidth = map.getWidth();
            nVideoHeight = map.getHeight();
            LogUtils.log("rotate=" + rotate);
            if (rotate == 0 || rotate == 180) {
                playRatio = (float) nVideoWidth / nVideoHeight;
            } else {
                playRatio = (float) nVideoHeight / nVideoWidth;
            }
            int nVideoWidth = map.getWidth();
            int nVideoHeight = map.getHeight();
            float scaleWidth = ((float) 320) / nVideoWidth;

            float scaleHeight = ((float) 240) / nVideoHeight;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            matrix.setRotate(rotate);
            Bitmap newBmp = Bitmap.createBitmap(map, 0, 0, nVideoWidth, nVideoHeight, matrix, true);
            ImgPhoto.setImageBitmap(newBmp);
            tvVidFrmTime.setText(crntPhoto.getDate() + " " + crntPhoto.getTime());
            playWinShow(true, true);
            showPic();
            // The showing flag is cleared on both success and failure, so the next remote picture
            // can be handled.
            bPicShowing = false;
        } else {
            LogUtils.log("dialog pic failed-->" + snapshotLen);
            // A failed decode leaves the old image in place and shows the playback-failed text.
            tvVidFrmTime.setText(getString(R.string.tips_playback_failed));
            bPicShowing = false;
        }
    }

    /**
     * Regroups the photo list and opens only the group holding the current photo. The busy flag is
     * cleared first.
     */
    private void showPic() {
        LogUtils.log("smoothScrollToPosition");
        isGetting = false;

        LogUtils.log("pDataList.size=" + pDataList.size() + ",pGrpList.size=" + pGrpList.size() + ",pCrntGrpIdx=" + pCrntGrpIdx);
        // An empty photo list clears the groups directly instead of regrouping.
        if (pDataList.isEmpty()) {
            pGrpList.clear();
        } else {
            getGrpListExt(groupBy);

            // The open group is recomputed from the current photo, and a negative result falls
            // back to the first group.
            pCrntGrpIdx = getCrntGrpIdx();
            int count = pAdapter.getGroupCount();
            if (count > 0) {
                if (pCrntGrpIdx < 0) {
                    pCrntGrpIdx = 0;
                }
                LogUtils.log("smoothScrollToPosition");
                listPhoto.expandGroup(pCrntGrpIdx);
                reScroll2crntPos();

                for (int i = 0; i < count; i++) {
                    if (i != pCrntGrpIdx)
                        listPhoto.collapseGroup(i);
                }
            }

            if (crntPlayItem != null) {
                LogUtils.log("pDataList.size=" + pDataList.size() + ",pGrpList.size=" + pGrpList.size() + ",pCrntGrpIdx=" + pCrntGrpIdx + ",crntPhotoIdx=" + crntPhotoIdx + ",crntPhoto=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("pDataList.size=" + pDataList.size() + ",pGrpList.size=" + pGrpList.size() + ",pCrntGrpIdx=" + pCrntGrpIdx + ",crntPhotoIdx=" + crntPhotoIdx + ",crntPhotoIdx=null");
            }
        }
        pAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // In edit mode, expanding a group neither changes the current item nor collapses the other
        // groups, so several groups can stay open while selecting.
        if (cataIsVid) {
            if (!vAdapter.isEditMode()) {
                if (vCrntGrpIdx != groupPosition) {
                    // A newly opened group makes its first member the current item. That member's
                    // index is looked up in the full list, and the current group changes only if
                    // it is found.
                    int idx = getCrntIdx(vGrpList.get(groupPosition).getMemberList().get(0));
                    if (idx >= 0) {
                        crntVideoIdx = idx;
                        vCrntGrpIdx = groupPosition;
                    }
                }
                // All other groups are collapsed so only the expanded one stays open.
                for (int i = 0; i < vGrpList.size(); i++) {
                    if (i != groupPosition)
                        listVideo.collapseGroup(i);
                }
            }
        } else {
            if (!pAdapter.isEditMode()) {
                if (pCrntGrpIdx != groupPosition) {
                    // The photo branch uses the same rule, keyed on the photo lists and indexes.
                    int idx = getCrntIdx(pGrpList.get(groupPosition).getMemberList().get(0));
                    if (idx >= 0) {
                        crntPhotoIdx = idx;
                        pCrntGrpIdx = groupPosition;
                    }
                }
                for (int i = 0; i < pGrpList.size(); i++) {
                    if (i != groupPosition)
                        listPhoto.collapseGroup(i);
                }
            }
        }
    }
}
