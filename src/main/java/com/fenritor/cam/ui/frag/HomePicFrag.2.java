package com.fenritor.cam.ui.frag;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.utils.DateUtil;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import java.util.ArrayList;
import java.util.List;

public class HomePicFrag extends BaseMyFrag implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {
    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;
    @BindView(R.id.data_iv_local)
    View dataIvLocal;
    @BindView(R.id.data_iv_peer)
    View dataIvPeer;
    @BindView(R.id.layout_batch_data)
    View llBatchOpr;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.data_fl_dwn)
    View flDown;
    @BindView(R.id.data_iv_dwn)
    ImageView ivDown;
    @BindView(R.id.data_fl_shr)
    View flShare;
    @BindView(R.id.data_iv_shr)
    ImageView ivShare;
    @BindView(R.id.data_rl_listwin)
    RelativeLayout rlVListWin;
    @BindView(R.id.data_ll_empty)
    View llEmpty;
    @BindView(R.id.data_iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.data_tv_empty)
    TextView tvEmpty;
    @BindView(R.id.data_ll_vhd)
    View llVhd;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;

    private Vibrator mVibrator = null;
    /**
     * Feed ad views, destroyed together with the fragment
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<UNADFeedAdView>();

    private Handler mHandler;
    private VideoPlayBackAdapter vAdapter;
    private VideoPlayBackAdapter pAdapter;
    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;
    private UNADFeedAd mADManager;
    private float playRatio = 0;
    private boolean isGetting = false;
    private int pageSize = 8;
    private int pageIndex = 0;
    private int pageCount = 0;
    protected boolean bDisplayFinished = true;
    private boolean isFirstShow = true;
    private int playCrntTime = 0;
    private int playDuration = 0;
    private int playStartTime = 0;
    private int crntVideoIdx = -1;
    private int playVideoIdx = -1;
    private int playPhotoIdx = -1;
    protected PlayBackFileBean crntPlayItem;
    protected MyRender myRender = null;
    private int crntStatus = 0;
    private boolean isPlaying = false;
    int ddOverNmb = 0;
    int ddNeedNmb = 0;
    private int presRotate = 0;
    private int vidFrameNo = 0;
    private int offset = 0;
    private boolean cataToggleFinished = true;
    private boolean bMulti = false;
    private boolean cataIsVid = false;
    private int preTotalDown = 0;
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();
    private boolean bLocal = true;

    private void playStart() {
        if (crntPlayItem != null) {
            boolean bPeer = crntPlayItem.isOnPeer();
            LogUtils.log("start video on " + crntVideoIdx + ",bPeer=" + bPeer + ",video:" + crntPlayItem.getRec_name());
            String[] names = crntPlayItem.getRec_name().split("_");
            // Takes the second "_"-separated part of the record name as seconds and multiplies by
            // 1000 to get milliseconds, so "x_1700000000_y" yields 1700000000000 ms; a name
            // without "_" throws ArrayIndexOutOfBoundsException at names[1].
            String timeStr = DateUtil.getCommTimeStr3(StringUtils.toLong(names[1].trim()) * 1000);
            tvVidFrmTime.setText(timeStr);
            // Setting -1 forces the first decoded frame to be treated as a rotation change, since
            // no real rotation value equals it.
            presRotate = -1;
            playRatio = 0.0f;
            playStartTime = (int) crntPlayItem.getVideoCreateTime();
            playDuration = crntPlayItem.getVideoPlayTime();
            playCrntTime = 0;
            playWinShow(true, false);
            resetPlayStatus(true, null);
            loadProgrossShow(true);
            // The play command is sent only after the window, status and progress indicator are
            // reset, so early stream events find the view already prepared.
            cmd_PlayCtrl(0, 0);
        }
    }

    private void playStop() {
        // Stop is sent to the device only for a video item that has a non-zero status; in every
        // case the hardware decoder is still released below.
        if (crntPlayItem != null && crntStatus != 0 && cataIsVid) {
            crntPlayItem.isOnPeer();
            LogUtils.log("stop video on " + playVideoIdx + ",video:" + crntPlayItem.getRec_name());
            cmd_PlayCtrl(0, 1);
            resetPlayStatus(false, getString(R.string.str_finish));
        } else {
            LogUtils.log("crntVideo is null, playVideoIdx=" + playVideoIdx);
        }
        stopHwDec();
    }

    private void playEventPrc(String did, int sit, int plyInfType, FileTransferBean eFile) {
        LogUtils.log("event localPlyInf=" + plyInfType + ",eFile=" +
                ((eFile != null) ? eFile.getFilename() : "null") +
                ",cFile=" +
                ((crntPlayItem != null) ? crntPlayItem.getRec_name() : "null"));
        // Events are applied only when their file name matches the current item, ignoring case, so
        // late events from a previously played file are dropped.
        if (eFile != null && crntPlayItem != null &&
                eFile.getFilename().equalsIgnoreCase(crntPlayItem.getRec_name())) {
            switch (plyInfType) {
                case 0:
                    LogUtils.log("event localPlyInf=" + plyInfType + ",eFile=" +
                            ((eFile != null) ? eFile.getFilename() : "null") +
                            ",cFile=" +
                            ((crntPlayItem != null) ? crntPlayItem.getRec_name() : "null"));
                    // Type 0 records the stream offset and session index as given, with no sign
                    // check.
                    crntPlayItem.setStream(eFile.getOffset());
                    crntPlayItem.setSit(sit);
                    break;

                case 1:
                    LogUtils.log("IpcSdRecFileCtrl---->Over  tFrameNmb=" + vidFrameNo);
                    // Type 1 means the file ended: playback is stopped first, then message 44444
                    // is posted to the handler.
                    playStop();
                    mHandler.sendEmptyMessage(44444);
                    break;

                case 2:
                    LogUtils.log("VideoData: event did=" + did + ",sit=" + sit + ",plyInfType=" + plyInfType + ",ft=" + eFile.toString());
                    int ret = eFile.getOffset();
                    // A negative offset in a data event reports a failure and shows the
                    // playback-failed tip instead of storing the stream.
                    if (ret >= 0) {
                        crntPlayItem.setStream(ret);
                        crntPlayItem.setSit(sit);
                    } else {
                        resetPlayStatus(false, getString(R.string.tips_playback_failed));
                    }
                    break;
            }
        }

    }

    private void playWinShow(boolean bShow, boolean bJpg) {
        LogUtils.log("bShow=" + bShow + ",bJpg=" + bJpg);
    }

    @Override
    public void onDestroy() {
        // Each feed ad view is destroyed before the ad manager is released.
        if (mAdViewList != null) {
            for (UNADFeedAdView adViewItem : mAdViewList) {
                adViewItem.destroy();
            }
        }
        if (mADManager != null) {
            mADManager.release();
        }
        // Pending handler messages are removed before stopping playback so that no queued callback
        // touches views after the fragment is gone.
        mHandler.removeMessages(32);
        mHandler.removeMessages(1004);
        mHandler.removeMessages(1005);
        mHandler.removeMessages(1006);
        mHandler.removeMessages(1008);
        mHandler.removeMessages(1111);
        mHandler.removeMessages(2222);
        playStop();
        // Mode 0 is sent to switch local audio off; the call does nothing when there is no current
        // device parameter.
        cmd_LocalAudioOnOff(0);
        isGetting = false;
        if (myRender != null) {
            myRender = null;
        }
        super.onDestroy();
    }

    private void cmd_LocalAudioOnOff(int mode) {
        if (MyApp.p2pParam != null) {
            LogUtils.log("cmd_LocalAudioOnOff-->did=" + MyApp.p2pParam.getP2pID() + ",sit=0xff");
            IntegerBean intger = new IntegerBean();
            intger.setValue(mode);
            // Sent asynchronously to session 255 (0xff, matching the log text) with the command
            // arguments 1 and 9.
            IlnkApiMgr.AsynCmdSend(MyApp.p2pParam.getP2pID(), 255, 1, 9, intger);
        }
    }

    /**
     * Both adapters switch edit mode together, but only the adapter of the visible category is
     * refreshed and has its selection read.
     */
    private void multiOprShow(boolean bEdit) {
        LogUtils.log("rlBottom--->set------");
        pAdapter.setEditMode(bEdit);
        vAdapter.setEditMode(bEdit);
        if (!cataIsVid) {
            pAdapter.getSelectedDatas();
            pAdapter.notifyDataSetChanged();

            if (bEdit) {
                ivVchk.setVisibility(View.VISIBLE);
                playWinShow(false, false);
                llBatchOpr.setVisibility(View.VISIBLE);

                // These layout params are read back and reassigned unchanged, which makes the view
                // request a new layout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBatchOpr.getLayoutParams();
                llBatchOpr.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                // In edit mode the list is anchored below the batch bar so the bar does not cover
                // it; the rule is not removed again when edit mode ends.
                params.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
                rlVListWin.setLayoutParams(params);
            } else {
                ivVchk.setVisibility(View.GONE);
                llBatchOpr.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                rlVListWin.setLayoutParams(params);
            }
        } else {
            vAdapter.notifyDataSetChanged();
            vAdapter.getSelectedDatas();
            if (bEdit) {
                ivVchk.setVisibility(View.VISIBLE);
                playWinShow(false, false);
                llBatchOpr.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBatchOpr.getLayoutParams();
                llBatchOpr.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
                rlVListWin.setLayoutParams(params);
            } else {
                ivVchk.setVisibility(View.GONE);
                llBatchOpr.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                rlVListWin.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A short vibration is given on every click, before the click is dispatched.
        if (mVibrator != null) {
            LogUtils.log("mVibrator----->");
            long[] patter = {0, 100, 0};
            mVibrator.vibrate(patter, -1);
        }
        switch (v.getId()) {
            case R.id.ic_multi:
                // Multi-select mode is toggled only when the photo adapter has data; the check
                // uses the photo adapter even while videos are shown.
                if (pAdapter.getDatas() == null || pAdapter.getDatas().size() == 0) {
                    getContextDelegate().showToast(getString(R.string.tips_empty_photo));
                    return;
                }
                bMulti = !bMulti;
                multiOprShow(bMulti);
                break;

            case R.id.batchdev_chk_all:
                chkAllDatas();
                break;
            case R.id.data_iv_vcheck:
                vhdCheck();
                break;
            case R.id.data_iv_vexpand:
            case R.id.data_ll_vhd:
                if (cataIsVid) {
                    LogUtils.log("expand vGrpIdx=" + vGrpIdx);
                    // vGrpExpand mirrors the header group's expanded state and is flipped after
                    // each toggle; the header row is hidden only when the group collapses.
                    if (!vGrpExpand) {
                        listVideo.expandGroup(vGrpIdx);
                    } else {
                        llVhd.setVisibility(View.GONE);
                        listVideo.collapseGroup(vGrpIdx);
                    }
                    vGrpExpand = !vGrpExpand;
                } else {
                    if (!vGrpExpand) {
                        listPhoto.expandGroup(vGrpIdx);
                    } else {
                        llVhd.setVisibility(View.GONE);
                        listPhoto.collapseGroup(vGrpIdx);
                    }
                    vGrpExpand = !vGrpExpand;
                }

                break;
            case R.id.data_iv_playstop:
                playWinShow(false, false);
                break;

            case R.id.data_fl_ply:
                playItems();
                break;

            case R.id.data_fl_dwn:
                downItems();
                break;

            case R.id.data_fl_shr:
                itemsShare();
                break;

            case R.id.data_fl_del:
                deleItems();
                break;

            case R.id.data_ll_local:
            case R.id.data_tv_local:
                bLocal = true;
                toggleLocation(true);
                break;

            case R.id.data_ll_peer:
            case R.id.data_tv_peer:
                bLocal = false;
                toggleLocation(false);
                break;
        }
    }

    private void vhdCheck() {
        // The header check box selects or deselects every item in group vGrpIdx of the current
        // category, then edit mode is forced on.
        if (ivVchk.isSelected()) {
            ivVchk.setSelected(false);
            if (cataIsVid) {
                vAdapter.getGroup(vGrpIdx).deselectAll();
                vAdapter.notifyDataSetChanged();
            } else {
                pAdapter.getGroup(vGrpIdx).deselectAll();
                pAdapter.notifyDataSetChanged();
            }
            LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        } else {
            ivVchk.setSelected(true);
            if (cataIsVid) {
                vAdapter.getGroup(vGrpIdx).selectAll();
                vAdapter.notifyDataSetChanged();
            } else {
                pAdapter.getGroup(vGrpIdx).selectAll();
                pAdapter.notifyDataSetChanged();
            }
            LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        }
        multiOprShow(true);
    }

    /**
     * Local files can be shared but not downloaded, and peer files the reverse; the highlighted
     * tab follows the same choice, and the list is then reloaded.
     */
    private void toggleLocation(boolean isLocal) {
        if (isLocal) {
            flShare.setEnabled(true);
            ivShare.setImageResource(R.mipmap.home_icon_option6);
            flDown.setEnabled(false);
            ivDown.setImageResource(R.mipmap.home_icon_option5_un);

            dataIvLocal.setBackgroundColor(getResources().getColor(R.color.white));
            dataIvPeer.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            flShare.setEnabled(false);
            ivShare.setImageResource(R.mipmap.home_icon_option6_un);
            flDown.setEnabled(true);
            ivDown.setImageResource(R.mipmap.home_icon_option5);

            dataIvLocal.setBackgroundColor(getResources().getColor(R.color.transparent));
            dataIvPeer.setBackgroundColor(getResources().getColor(R.color.white));
        }
        rlToggleCata(cataIsVid);
    }

    private void showEmpty(boolean bShow) {
        LogUtils.log("show--->" + bShow);
        if (bShow) {
            llEmpty.setVisibility(View.VISIBLE);
            if (cataIsVid) {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_video));
                // In the peer view with exactly one device that is offline, the empty text becomes
                // the disconnected status instead of the empty-list tip.
                if (!bLocal && MyApp.gFriendsMgr != null && MyApp.gFriendsMgr.devArrayList.size() == 1) {
                    if (!MyApp.gFriendsMgr.devArrayList.get(0).isOnline()) {
                        tvEmpty.setText(getString(R.string.pppp_status_disconnect));
                    }
                }
            } else {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_photo));
                if (!bLocal && MyApp.gFriendsMgr != null && MyApp.gFriendsMgr.devArrayList.size() == 1) {
                    if (!MyApp.gFriendsMgr.devArrayList.get(0).isOnline()) {
                        tvEmpty.setText(getString(R.string.pppp_status_disconnect));
                    }
                }
            }
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    private void toggleCata(boolean isVideo) {
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        // Playback is stopped before the category flag changes, so playStop still sees the old
        // category.
        playStop();
        cataIsVid = isVideo;
        // While a previous toggle is still running, only a loading dialog is shown and message
        // 44444 is posted after a 1000 ms timeout; the reload is not done here.
        if (!cataToggleFinished) {
            getContextDelegate().showLoadDialog(new EdwinTimeoutCallback(1000) {
                @Override
                public void onTimeOut() {
                    mHandler.sendEmptyMessage(44444);
                }
            }, null);
            return;
        }
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        rlToggleCata(cataIsVid);
    }

    private void rlToggleCata(boolean isVideo) {
        // Paging restarts from the first page each time the category or location changes.
        pageIndex = 0;
        pageCount = 0;
        if (isVideo) {
            listVideo.setVisibility(View.VISIBLE);
            listPhoto.setVisibility(View.GONE);
        } else {
            listVideo.setVisibility(View.GONE);
            listPhoto.setVisibility(View.VISIBLE);
        }
        playWinShow(false, false);
        resetAllStatus();
        refreshData();
    }

    /**
     * Clears all playback state, including the current item, so that stale events from the old
     * stream fail the name check.
     */
    private void resetAllStatus() {
        playRatio = 0;
        isFirstShow = true;
        bDisplayFinished = true;
        presRotate = -1;
        crntStatus = 0;
        crntPlayItem = null;
        isPlaying = false;
        playDuration = 0;
        playPhotoIdx = -1;
        playStartTime = 0;
        isGetting = false;
    }

    // Formats a byte count as "<MB>.<KB>MB"; zero means the download is finished
    private String getStrOfData(final int downLoad, final int offset) {
        // The value is split by decimal units: offset 12345678 gives 12 MB and (12345678 -
        // 12000000) / 1000 = 345 KB, shown as "12.345MB"; the KB part is not zero-padded, so
        // 12005000 shows "12.5MB".
        int infNmb = offset / 1000000;
        int infdmb = (offset - infNmb * 1000000) / 1000;
        // downLoad 0 gives a plain size; any other value adds the downloading prefix.
        String infStr = downLoad == 0 ?
                infNmb + "." + infdmb + "MB" :
                getString(R.string.tips_downloading) + infNmb + "." + infdmb + "MB";
        return offset == 0 ? getString(R.string.file_download_finish) : infStr;
    }

    protected void onP2PFileTrans(IlnkDevice p2pParam, Object param, int type) {
        String value = null;
        switch (type) {
            case 1:
                FileTransferBean file = (FileTransferBean) param;
                // Each start event adds the file's offset to a running total that is never reset
                // in this class.
                preTotalDown += file.getOffset();
                value = getString(R.string.down_start) + file.getFilename() + ",size=" + file.getOffset();
                break;

            case 2:
                file = (FileTransferBean) param;
                nowShow = SystemClock.elapsedRealtime();
                // presShow starts at the elapsed time when the fragment is created, so it is 0
                // only if it was cleared elsewhere.
                if (presShow == 0) {
                    presShow = nowShow;
                }
                // Shows the accumulated total next to the current file progress.
                value = getString(R.string.str_summry) + getStrOfData(0, preTotalDown) +
                        "------" + getStrOfData(1, file.getOffset());
                break;

            case 3:
                file = (FileTransferBean) param;
                value = "upload start:" + file.getFilename() + "/" + file.getOffset();
                break;

            case 4:
                file = (FileTransferBean) param;
                value = "uploading:" + file.getFilename() + "/" + file.getOffset();
                break;

            case 5:
                List<FileTransWithDstBean> sets = (ArrayList<FileTransWithDstBean>) param;
                value = getString(R.string.file_download_wait) + sets.size() + ":\n";
                for (FileTransWithDstBean set : sets) {
                    value += set.getSrcName() + "\n";
                }
                break;

            case 6:
                value = getString(R.string.file_download_finish);
                // A finished download raises the finished count and reloads the current page of
                // local videos.
                ddOverNmb++;
                initStatusBarTimer();
                getLocalVideoList(new SdRecfileSearchBean(pageIndex, pageSize));
                break;

            case 7:
                List<FileTransWithDstBean> files = (ArrayList<FileTransWithDstBean>) param;
                value = "upload unfilisned " + files.size() + ":\n";
                for (FileTransWithDstBean item : files) {
                    value += item.getSrcName() + "\n";
                }
                break;

            case 8:
                value = "upload over";
                break;

            // Progress-summary events only read the counters into locals and return early, so
            // nothing is logged or shown for them.
            case 9:
                FileTransProgBean transStatus = (FileTransProgBean) param;
                int infNmb = transStatus.getfDownWaitList().size();
                int infDmb = transStatus.getfTransDownList().size();
                int infPmb = transStatus.getfDownReq();
                int infSmb = transStatus.getfDownOK();
                int infRmb = transStatus.getfDownRsp();
                int infOmb = transStatus.getfDownTotal();
                infNmb = transStatus.getfUpWaitList().size();
                infDmb = transStatus.getfTransUpList().size();
                infPmb = transStatus.getfUpReq();
                infSmb = transStatus.getfUpOK();
                infRmb = transStatus.getfUpRsp();
                infOmb = transStatus.getfUpTotal();
                return;

            default:
                value = "EventTypeFileTransEx = " + type;
                break;
        }
        // Every other event type is logged with the download counters and sent to the bottom
        // status bar.
        LogUtils.log(value + ",ddOverNmb=" + ddOverNmb + ",ddNeedNmb=" + ddNeedNmb);
        updateBottomStatus(0, value);
    }
}
