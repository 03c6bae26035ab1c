package com.fenritor.cam.ui.aty.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.CloudStorageBean;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.bean.VidLapsedBean;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.ui.aty.setting.DevCloudSetAty;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.utils.LogUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudSDataAty extends BaseP2PAty  implements
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener
        ,ExpandableListView.OnGroupClickListener
        , VideoPlayBackAdapter.OnVideoClickListener
        , VideoPlayBackAdapter.OnCheckListener
        , VideoPlayBackAdapter.OnMenuClickListener
        , VideoPlayBackAdapter.OnPhotoClickListener
        , VideoPlayBackAdapter.OnItemLongClickListener
{
    private final static Object IlnkRecLstHandle = new Object();

    @BindView(R.id.data_ll_empty)
    View llEmpty;
    @BindView(R.id.data_iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.data_tv_empty)
    TextView tvEmpty;

    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    private VideoPlayBackAdapter vAdapter;

    @BindView(R.id.img_playback)
    ImageView ImgPhoto;

    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;

    private CloudStorageBean mCsBean;
    private VidLapsedBean mLapsed;
    private Handler mHandler;

    private float playRatio = 0f;
    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    private boolean isGetting = false;
    private int  rTypes=0;

    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;

    private int vCrntGrpIdx = -1;
    private int crntVideoIdx = -1;
    private int playVideoIdx = -1;
    private boolean isPlaying = false;
    private int keyBackCnt = 0;
    int width = 1280;
    int height = 720;
    private int sortBy = 0;
    private int groupBy = 0;

    private boolean bPicShowing = false;
    private int snapshotLen = 0;
    private int cataIs = 0;

    protected PlayBackFileBean crntPlayItem;

    private SysOprBean mSysOprBean = null;

    private void getCloudStorageCfg(byte[] bContent) {

        LogUtils.log("Get bContent.length=" + bContent.length);
        // The first 12 bytes of bContent are a header that is skipped; the cloud-storage payload
        // parsed below starts at offset 12, so an input shorter than 12 bytes makes the array size
        // negative and throws.
        byte[] cBuf = new byte[bContent.length - 12];

        System.arraycopy(bContent, 12, cBuf, 0, bContent.length - 12);

        if (mCsBean == null)
            mCsBean = new CloudStorageBean(0, Constants.TEST_CLOUDSTORAGE_TICKET, 0, 0, 0);

        // The parser fills mCsBean in place; a negative result leaves the bean as it was and no
        // message is posted to the handler.
        int ret = CmdPars.GetCloudStorage(cBuf, bContent.length - 12, mCsBean);


        LogUtils.log("getCloudStorageCfg=" + ret + ",bContent.length=" + bContent.length);
        if (ret >= 0 && mCsBean != null) {
            LogUtils.log("get mCsBean=" + mCsBean.toString());

            // Message 1003 is posted only after a successful parse, so the handler sees
            // cloud-storage settings that are already filled.
            mHandler.sendEmptyMessage(1003);
        }
    }

    private void getLapsedCfg(byte[] bContent) {

        LogUtils.log("Get bContent.length=" + bContent.length);

        if (mLapsed == null)
            mLapsed = new VidLapsedBean();

        // Unlike the cloud-storage reply, the whole buffer is passed here with no header skipped.
        int ret = CmdPars.GetVidLapsed(bContent, bContent.length, mLapsed);

        LogUtils.log("" + mLapsed.toString());
        if (ret >= 0 && mLapsed != null) {

            // Message 1004 is posted only when parsing returned zero or more.
            mHandler.sendEmptyMessage(1004);
        }
    }

    private void getSysOprCfg(SysOprBean sys) {

        // The reference is stored even when it is null, so a null reply clears any earlier value
        // and posts nothing.
        mSysOprBean = sys;

        if (mSysOprBean != null) {

            mHandler.sendEmptyMessage(1002);
        }
    }


    /**
     * Adds one entry unless an entry with the same name (case-insensitive, stored name trimmed)
     * and the same on-peer flag is already present. Returns 1 when added and 0 when skipped. A
     * size of zero or less is always skipped, so empty files never appear in the list.
     */
    private int listKickRepeatAdd(List<PlayBackFileBean> localList, String cid, int sid, boolean onPeer
            , int tzid, String name, int size,String PicPath){

        if( size <= 0 )
            return 0;

        boolean dup = false;

        for (PlayBackFileBean tmp1 : localList) {

            // The same name may exist once on the device and once locally; the on-peer flag keeps
            // those as two separate entries.
            if (name.equalsIgnoreCase(tmp1.getRec_name().trim())&&onPeer == tmp1.isOnPeer()) {
                dup = true;
                break;
            }
        }

        if (!dup) {

            PlayBackFileBean pFile = new PlayBackFileBean();

            pFile.setP2pID(cid);
            pFile.setSit(sid);
            pFile.setTzID(tzid);
            pFile.setOnPeer(onPeer);
            pFile.setRec_name(name);
            pFile.setRec_size(size);
            // A null picture path leaves the bean's background path at its default rather than
            // setting null.
            if (PicPath != null)
                pFile.setBgPath(PicPath);

            localList.add(pFile);
            return 1;
        }
        return 0;
    }

    private void refreshData() {
        LogUtils.log("on  Getting=" + isGetting);



        // The isGetting flag stops a second fetch thread from starting while one is running; the
        // code that finishes the fetch has to clear it again.
        if (! isGetting) {
            isGetting = true;
            getContextDelegate().showLoading();
            startGetFilesThread();
         }
      }

    private void localRefreshData(){
        LogUtils.log("--------------------->");
        int res = 0;
        String video_name = null;
        String[] vars = null;
        int  rType = 0;
        // The saved list is read under the shared lock so that a fetch thread filling it cannot
        // change it during this copy.
        synchronized (IlnkRecLstHandle) {
            for (PlayBackFileBean tmp : ovDataList) {
                video_name = tmp.getRec_name().trim();
                vars = video_name.split("_");
                // Bit 1 of rTypes decides whether saved entries are copied; for example rTypes = 2
                // or 3 copies them, while 0 or 1 copies nothing.
                rType = (rTypes>>1) & 0x1;
                LogUtils.log("rTypes=" + rTypes + ",rType=" + 1 + ",ifGet=" + rType);
                if (rType == 1) {
                    listKickRepeatAdd(vDataList, tmp.getP2pID(), tmp.getSit(), tmp.isOnPeer(), tmp.getTzID(),
                            tmp.getRec_name(), tmp.getRec_size(), null);
                }
            }
            // The size is taken inside the lock so that it matches the list the loop just built.
            res = vDataList.size();
        }
        // Only a non-empty result hides the message view; an empty result leaves whatever view is
        // showing now.
        if(res > 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getContextDelegate().hideMsgView();

                }
            });
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            isGetting = false;
        }
        // The list is sorted and regrouped even when it is empty, so the adapter is always
        // refreshed after a local reload.
        updateVPlistUI();
        isGetting = false;
    }
    private void showEmpty(boolean isShow) {
        if (isShow) {
            llEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.mipmap.home_bg_default);
            tvEmpty.setText(getString(R.string.tips_empty_file));
            // When the device is offline, the disconnected text replaces the empty-file text set
            // just above.
            if (!mDevice.isOnline())
                tvEmpty.setText(getString(R.string.pppp_status_disconnect));
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * sortBy picks the order: 0 is newest creation time first, 1 is oldest first, 2 is largest
     * transfer offset first, 3 is smallest first, and any other value falls back to the same order
     * as 2. Sorting runs on the calling thread; only the adapter and list-view updates are posted
     * to the UI thread.
     */
    private void updateVPlistUI(){

        int sType = sortBy;

        if(sType == 0) {
            Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                @Override
                public int compare(PlayBackFileBean arg0, PlayBackFileBean arg1) {
                    // The long difference is cast to int, so the result is only a correct sign
                    // while the two times differ by less than the int range.
                    return (int) (arg1.getVideoCreateTime() - arg0.getVideoCreateTime());
                }
            });

        } else if (sType == 1) {
            Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                @Override
                public int compare(PlayBackFileBean arg0, PlayBackFileBean arg1) {
                    return (int) (arg0.getVideoCreateTime() - arg1.getVideoCreateTime());
                }
            });
        }else if(sType == 2){
            Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                @Override
                public int compare(PlayBackFileBean arg0, PlayBackFileBean arg1) {
                    // Orders 2 and up call getFiletrans() on each bean, so every entry needs a
                    // transfer bean set before these sort orders are used.
                    return arg1.getFiletrans().getOffset() - arg0.getFiletrans().getOffset();
                }
            });
        }else if(sType == 3){
            Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                @Override
                public int compare(PlayBackFileBean arg0, PlayBackFileBean arg1) {
                    return arg0.getFiletrans().getOffset() - arg1.getFiletrans().getOffset();
                }
            });
        }
        else{
            Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                @Override
                public int compare(PlayBackFileBean arg0, PlayBackFileBean arg1) {
                    return arg1.getFiletrans().getOffset() - arg0.getFiletrans().getOffset();
                }
            });
        }


        // Groups are rebuilt after sorting, so the members inside each group follow the chosen
        // order.
        getGrpListExt(groupBy);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                vAdapter.notifyDataSetChanged();

                int count = vAdapter.getGroupCount();
                if (count > 0) {
                    // With no remembered group the first one opens; after that only the current
                    // group stays expanded.
                    if (vCrntGrpIdx < 0) vCrntGrpIdx = 0;

                    listVideo.expandGroup(vCrntGrpIdx);
                    for (int i = 0; i < count; i++) {
                        if (i != vCrntGrpIdx)
                            listVideo.collapseGroup(i);
                    }
                }
            }
        });
    }

    private void toCldSetAty() {
        if (sDevice != null){
            LogUtils.log("" + sDevice.toString());
            Bundle b = new Bundle();
            b.putParcelable("key_dev_info", sDevice);
            b.putBoolean("key_dev_online", sDevice.isOnline());
            getContextDelegate().gotoActivity(DevCloudSetAty.class, b);
        }
    }

    /**
     * Returns the position in vDataList of the entry with the same name (case-insensitive) and
     * on-peer flag, or -1. A null argument never matches, so it returns -1.
     */
    private int getCrntIdx(PlayBackFileBean crnt) {
        int idx =0;
        boolean find = false;
        for (PlayBackFileBean tmp : vDataList) {
            if(crnt != null)
                if (crnt.getRec_name().equalsIgnoreCase(tmp.getRec_name())
                        && crnt.isOnPeer() == tmp.isOnPeer()) {
                    find = true;
                    break;
                }
                idx ++;
        }

        if (find)
            return idx;
        return -1;
    }

    private void requestCrntItemData() {

        tvVidFrmTime.setText("");
        // cataIs 0 shows a picture: a local picture is decoded from the device photo folder, and a
        // peer picture is requested from the device. Values 1 and 2 stop any playback and start
        // the selected video.
        switch (cataIs){
            case 0:
                if(vDataList == null || vDataList.size() == 0){
                    LogUtils.log("to replay video on " + crntVideoIdx + ",pDataList==null or pDataList.size()==0");
                }
                else{
                    for (PlayBackFileBean tmp : vDataList) {
                        tmp.setSelected(false);
                    }
                    vAdapter.notifyDataSetChanged();
                    LogUtils.log("to requestPhotoData " + crntVideoIdx);
                            // The index is range-checked before use because the list may have been
                            // rebuilt after the index was chosen.
                            if (crntVideoIdx >= 0 && crntVideoIdx < vDataList.size()) {
                                crntPlayItem = vDataList.get(crntVideoIdx);
                                playVideoIdx = crntVideoIdx;
                                vDataList.get(crntVideoIdx).setSelected(true);
                                isPlaying  = true;
                            if (!crntPlayItem.isOnPeer()) {
                                showPicData(crntPlayItem);
                            }else{
                                 cmdGetRmtPic();
                            }
                        }
                            // This reads crntPlayItem even when the index check above failed, so
                            // it relies on an item that was set earlier.
                            if (! crntPlayItem.isOnPeer())
                                 showPic();
                    }
                    break;
            case 1:
            case 2:
                playStop();

                LogUtils.log("crntVideoIdx=" + crntVideoIdx + ",mDataList.size()=" + vDataList.size());

                if (vDataList == null || vDataList.size() == 0) {
                    String vidSize = "";
                    if (vDataList == null)
                        vidSize = "null";
                    else
                        vidSize = vDataList.size() + "";
                    LogUtils.log("canot get video on " + crntVideoIdx + ",mDataList.size=" + vidSize);

                    updateVPlistUI();

                } else {
                    if (crntVideoIdx >= 0 && crntVideoIdx < vDataList.size()) {

                        LogUtils.log("to replay video on " + crntVideoIdx + "," + vDataList.get(crntVideoIdx).getRec_name());

                        for (PlayBackFileBean tmp : vDataList) {
                            tmp.setSelected(false);
                        }
                        vAdapter.notifyDataSetChanged();

                        if (crntVideoIdx >= 0 && crntVideoIdx < vDataList.size()) {

                            LogUtils.log("now replay video on " + crntVideoIdx + "," + vDataList.get(crntVideoIdx).getRec_name());

                            crntPlayItem = vDataList.get(crntVideoIdx);

                            // Playback starts before the selection flag is set, so playStart()
                            // sees the new crntPlayItem.
                            playStart();

                            playVideoIdx = crntVideoIdx;
                            vDataList.get(crntVideoIdx).setSelected(true);

                            LogUtils.log("set " + crntVideoIdx + " to selected," + vDataList.get(crntVideoIdx).getRec_name());
                        }
                    } else {
                        LogUtils.log("cannot replay video on " + crntVideoIdx + ",mDataList.size=" + vDataList.size());
                    }
                }
                break;
        }
    }

    private void cmdGetRmtPic(){

        FileTransferBean res = new FileTransferBean(0,crntPlayItem.getRec_name());
        // The device reply arrives later by callback; the progress view shown next stays up until
        // showRmtPic hides it.
        IlnkApiMgr.AsynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 10, res );
        loadProgrossShow(true);

      }

    private void showPicData(PlayBackFileBean pBean){

        // The dashes are removed from the device ID to build the folder name; the file name is the
        // record name.
        Bitmap bm = BitmapFactory.decodeFile(MyApp.getInstance().DevPhotoFolderGet(
                crntPlayItem.getP2pID().replace("-","")) + "/" + pBean.getRec_name(), null);
        if (bm != null) {
            LogUtils.log("dialog pic ok-->");
            int rotate = pBean.getRotate();

            nVideoWidth = bm.getWidth();
            nVideoHeight = bm.getHeight();
            // For a 90 or 270 degree rotation the ratio is inverted, so a 1280x720 picture gives
            // 16:9 upright and 9:16 when turned.
            if(rotate == 0 || rotate == 180)
                playRatio = (float)nVideoWidth / nVideoHeight;
            else
                playRatio = (float) nVideoHeight / (float) nVideoWidth;

            Matrix matrix = new Matrix();
            float scaleWidth = (float)320 / nVideoWidth;
            float scaleHeight = (float) 240 / nVideoHeight;
            matrix.setScale(scaleWidth, scaleHeight);
            // setRotate replaces the scale set just above, so the bitmap is only rotated and keeps
            // its own size; only setRotate has an effect.
            matrix.setRotate(rotate);

            Bitmap newBmp = Bitmap.createBitmap(bm, 0, 0, nVideoWidth, nVideoHeight, matrix, false);

            LogUtils.log("scaleWidth=" + scaleWidth + ",scaleHeight=" + scaleHeight
                    + ",ImgPhoto=" + ImgPhoto.getMeasuredWidth() + "*" + ImgPhoto.getMeasuredHeight()
                    + ",newBmp=" + newBmp.getWidth() + "*" + newBmp.getHeight());

            ImgPhoto.setImageBitmap(newBmp);
            tvVidFrmTime.setText(pBean.getDate() + " " + pBean.getTime());

            playWinShow(true, true);
        } else {
            LogUtils.log("dialog pic ok-->failed");
        }
    }

    private void showRmtPic(byte[] bData, PlayBackFileBean pBean) {

        loadProgrossShow(false);
        // Only the first snapshotLen bytes are decoded, so snapshotLen has to be set from the
        // reply before this call.
        Bitmap bm = BitmapFactory.decodeByteArray(bData, 0, snapshotLen);

        if (bm != null) {

            LogUtils.log("dialog pic ok-->" + bData.length);
            tvVidFrmTime.setText("");

            int rotate = pBean.getRotate();

            nVideoWidth = bm.getWidth();
            nVideoHeight = bm.getHeight();
            LogUtils.log("rotate=" + rotate);

            if (rotate == 0 || rotate == 180) {
                playRatio = (float) nVideoWidth / nVideoHeight;
            } else {
                playRatio = (float) nVideoHeight / (float) nVideoWidth;
            }
            int width = bm.getWidth();
            int height = bm.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) 320 / width, (float) 240 / height);
            // As in showPicData, setRotate throws away the postScale that came before it.
            matrix.setRotate(rotate);

            bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
            ImgPhoto.setImageBitmap(bm);
            tvVidFrmTime.setText(pBean.getDate() + " " + pBean.getTime());

            playWinShow(true, true);
            showPic();
            bPicShowing = false;
        } else {
            LogUtils.log("dialog pic failed-->" + snapshotLen);
            tvVidFrmTime.setText(getString(R.string.tips_playback_failed));
            bPicShowing = false;
        }


    }
    /**
     * Despite the log text, this rebuilds the groups, opens the group that holds the current item,
     * scrolls to it and collapses the others. It also clears isGetting.
     */
    private void showPic(){

        LogUtils.log("smoothScrollToPosition");
        isGetting = false;
        LogUtils.log("pDataList.size=" + vDataList.size() + ",pGrpList.size=" + vGrpList.size() + ",pCrntGrpIdx=" + vCrntGrpIdx);
        if (vDataList.isEmpty()) {
            vGrpList.clear();
        } else {
            getGrpListExt(groupBy);
            vCrntGrpIdx = getCrntGrpIdx();

            int count = vAdapter.getGroupCount();
            if (count > 0) {
                if (vCrntGrpIdx < 0) {
                    vCrntGrpIdx = 0;
                }
                LogUtils.log("smoothScrollToPosition");
                listVideo.expandGroup(vCrntGrpIdx);
                reScroll2crntPos();
                for (int i = 0; i < count; i++) {
                    if (i != vCrntGrpIdx)
                        listVideo.collapseGroup(i);
                }

            }

            if (crntPlayItem != null) {
                LogUtils.log("pDataList.size=" + vDataList.size() + ",pGrpList.size=" + vGrpList.size() + ",pCrntGrpIdx=" + vCrntGrpIdx
                        + ",crntPhotoIdx=" + crntVideoIdx + ",crntPhoto=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("pDataList.size=" + vDataList.size() + ",pGrpList.size=" + vGrpList.size() + ",pCrntGrpIdx=" + vCrntGrpIdx
                        + ",crntPhotoIdx=" + crntVideoIdx + ",crntPhotoIdx=" + null);
            }
        }
        vAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (vAdapter.isEditMode()) {
            return;
        }

        int idx;
        if (vCrntGrpIdx != groupPosition) {
            // A newly opened group makes its first member the current item, but only when that
            // member is still found in vDataList.
            idx = getCrntIdx((PlayBackFileBean) vGrpList.get(groupPosition).getMemberList().get(0));
            if (idx >= 0) {
                crntVideoIdx = idx;
                vCrntGrpIdx = groupPosition;
            }
        }
        // Only one group is ever left expanded.
        for (int i = 0; i < vGrpList.size(); i++) {
            if (i != groupPosition)
                listVideo.collapseGroup(i);
        }

    }

    @Override
    public void OnVideoClick(PlayBackFileGroup crntGroup,int groupPosition,PlayBackFileBean chldNode, int childPosition){

        String cid =  chldNode.getP2pID();
        LogUtils.log("Video--did=" + cid + ", onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);
        if (chldNode.isOnPeer()) {
            // A busy device only shows a toast; playback is still tried next.
            if (chkDevBusy(cid)) {
                getContextDelegate().showToast(getString(R.string.ft_tips_dev_busy));
            }
        }
        keyBackCnt = 0;

        // Stopping playback and resetting state before the new item is chosen makes sure the old
        // stream is gone first.
        playStop();
        resetAllStatus();

        crntPlayItem = vAdapter.getChild(groupPosition, childPosition);

        vCrntGrpIdx = groupPosition;

        actionPlaySingle(crntPlayItem);
    }

}
