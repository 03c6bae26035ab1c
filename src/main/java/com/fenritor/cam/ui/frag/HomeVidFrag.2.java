package com.fenritor.cam.ui.frag;
import android.opengl.GLSurfaceView;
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
import com.lanviren.IlnkP2pNodesMgr;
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

/**
 * Home page fragment listing local and peer videos and photos.
 */
public class HomeVidFrag extends BaseMyFrag implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {

    @BindView(R.id.data_iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.data_tv_empty)
    TextView tvEmpty;
    @BindView(R.id.data_ll_empty)
    View llEmpty;

    @BindView(R.id.data_iv_local)
    View dataIvLocal;
    @BindView(R.id.data_iv_peer)
    View dataIvPeer;


    @BindView(R.id.layout_batch_data)
    View llBatchOpr;
    @BindView(R.id.data_rl_listwin)
    RelativeLayout rlVListWin;
    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;

    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.data_ll_vhd)
    View llVhd;


    @BindView(R.id.data_fl_shr)
    View flShare;
    @BindView(R.id.data_iv_shr)
    ImageView ivShare;
    @BindView(R.id.data_fl_dwn)
    View flDown;
    @BindView(R.id.data_iv_dwn)
    ImageView ivDown;
    @BindView(R.id.data_fl_ply)
    View flPlay;
    @BindView(R.id.data_iv_ply)
    ImageView ivPlay;

    @BindView(R.id.videos1_glsfv)
    GLSurfaceView glsVideo;


    private Vibrator mVibrator = null;// 添加震动器
    private UNADFeedAd mADManager;
    private Handler mHandler;
    protected PlayBackFileBean crntPlayItem;

    private VideoPlayBackAdapter pAdapter, vAdapter;

    private List<UNADFeedAdView> mAdViewList = new ArrayList<UNADFeedAdView>();

    //上次点击的组号、是否展开的信息
    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;

    private float playRatio = 0.0f; //播放的帧百分比

    private boolean isGetting = false;
    private boolean bLocal = true;
    //数据分页的起始条目
    private int pageSize = 8;
    private int pageIndex = 0;
    private int pageCount = 0;
    protected boolean bDisplayFinished = true;
    private boolean isFirstShow = true;
    private int playCrntTime = 0, playDuration = 0, playStartTime = 0;
    private int crntVideoIdx = -1;//当前正在查看的条目
    private int playVideoIdx = -1;//当前播放的条目
    private int playPhotoIdx = -1;//当前播放的条目

    protected MyRender myRender = null;
    private int crntStatus = 0;
    private boolean isPlaying = false;

    int ddOverNmb = 0;
    int ddNeedNmb = 0;
    private int presRotate = 0;
    private int vidFrameNo = 0;//正播的视频真实顺序号

    private int offset = 0;
    private boolean cataToggleFinished = true;

    private boolean bMulti = false;
    private boolean cataIsVid = true;

    private int preTotalDown = 0;
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();

    /**
     * render 初始化处理
     */
    protected void initRender() {
        if (myRender == null) {
            myRender = new MyRender(glsVideo);
            glsVideo.setRenderer(myRender);
        }
    }

    private void playStart() {
        if (crntPlayItem != null) {
            boolean bPeer = crntPlayItem.isOnPeer();
            LogUtils.log("start video on " + crntVideoIdx + ",bPeer=" + bPeer + ",video:" + crntPlayItem.getRec_name());
            // The record name must contain an underscore followed by a number of seconds since the
            // epoch; multiplying by 1000 gives milliseconds. A name without an underscore throws
            // ArrayIndexOutOfBoundsException here.
            String s = DateUtil.getCommTimeStr3(StringUtils.toLong(crntPlayItem.getRec_name().split("_")[1].trim()) * 1000);
            tvVidFrmTime.setText(s);
            presRotate = -1;
            playRatio = 0.0f;
            playStartTime = (int) crntPlayItem.getVideoCreateTime();
            playDuration = crntPlayItem.getVideoPlayTime();
            playCrntTime = 0;
            playWinShow(true, false);
            resetPlayStatus(true, null);
            loadProgrossShow(true);
            cmd_PlayCtrl(0, 0);
        }
    }


    private void playStop() {
        // The stop command is sent only for videos that have started (crntStatus not 0); the
        // hardware decoder is stopped in every case.
        if (crntPlayItem != null && crntStatus != 0 && cataIsVid) {
            boolean bPeer = crntPlayItem.isOnPeer();
            LogUtils.log("stop video on " + playVideoIdx + ",video:" + crntPlayItem.getRec_name());
            cmd_PlayCtrl(0, 1);
            resetPlayStatus(false, getString(R.string.str_finish));
        } else {
            LogUtils.log("crntVideo is null, playVideoIdx=" + playVideoIdx);
        }

        stopHwDec();
    }

    /**
     * 播放事件处理
     */
    private void playEventPrc(String did, int sit, int localPlyInf, FileTransferBean eFile) {
        LogUtils.log("event localPlyInf=" + localPlyInf + ",eFile=" + (eFile != null ? eFile.getFilename() : "null")
                + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));
        // Events for any file other than the one now playing are ignored, and the file name match
        // is case-insensitive.
        if (eFile != null && crntPlayItem != null && eFile.getFilename().equalsIgnoreCase(crntPlayItem.getRec_name())) {
            if (localPlyInf == 0) {//开始播放
                LogUtils.log("event localPlyInf=" + localPlyInf + ",eFile=" + (eFile != null ? eFile.getFilename() : "null")
                        + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));
                crntPlayItem.setStream(eFile.getOffset());
                crntPlayItem.setSit(sit);
            } else if (localPlyInf == 1) { //播放结束
                LogUtils.log("IpcSdRecFileCtrl---->Over  tFrameNmb=" + vidFrameNo);
                playStop();
                // Message 44444 is not among those removed in onDestroy, so it can still arrive
                // after the fragment is destroyed.
                mHandler.sendEmptyMessage(44444);
            } else if (localPlyInf == 2) {//开始缓冲
                LogUtils.log("VideoData: event did=" + did + ",sit=" + sit + ",plyInfType=" + localPlyInf + ",ft=" + eFile.toString());
                int fOffset = eFile.getOffset();
                // A negative offset means buffering failed, and the play status is reset with the
                // failure message instead of updating the stream position.
                if (fOffset >= 0) {
                    crntPlayItem.setStream(fOffset);
                    crntPlayItem.setSit(sit);
                } else {
                    resetPlayStatus(false, getString(R.string.tips_playback_failed));
                }
            }
        }
    }

    private void playWinShow(boolean bShow, boolean bJpg) {
        LogUtils.log("bShow=" + bShow + ",bJpg=" + bJpg);
    }


    @Override
    public void onDestroy() {
        if (mAdViewList != null)
            for (UNADFeedAdView mAdFeedAdView : mAdViewList) {
                mAdFeedAdView.destroy();
            }
        if (mADManager != null) {
            mADManager.release();
        }

        // Pending messages are removed before stopping playback so queued handler work does not
        // touch views that are being torn down.
        mHandler.removeMessages(32);
        mHandler.removeMessages(1004);
        mHandler.removeMessages(1005);
        mHandler.removeMessages(1006);
        mHandler.removeMessages(1008);
        mHandler.removeMessages(1111);
        mHandler.removeMessages(2222);

        // Playback is stopped and local audio is turned off before super.onDestroy so these
        // commands still run while the fragment is attached.
        playStop();
        cmd_LocalAudioOnOff(0);
        super.onDestroy();
        isGetting = false;
        //Destroy render
        if (myRender != null) {
            myRender = null;
        }
    }


    private void cmd_LocalAudioOnOff(int onOff) {
        if (MyApp.p2pParam != null) {
            String opid = MyApp.p2pParam.getP2pID();
            // 0xff is passed as the channel for this command.
            int sit = 0xff;
            LogUtils.log("cmd_LocalAudioOnOff-->did=" + opid + ",sit=0xff");
            IntegerBean outparam = new IntegerBean();
            outparam.setValue(onOff);
            IlnkApiMgr.AsynCmdSend(opid, sit, 1, 9, outparam);
        }
    }


    /**
     * 多选操作页面显示
     */
    private void multiOprShow(boolean bMulti) {
        LogUtils.log("rlBottom--->set------");
        // Both adapters switch edit mode together so switching between video and photo lists keeps
        // the same mode.
        pAdapter.setEditMode(bMulti);
        vAdapter.setEditMode(bMulti);
        if (!cataIsVid) {
            pAdapter.getSelectedDatas();//更新选中的数据
            pAdapter.notifyDataSetChanged();
            if (bMulti) {
                ivVchk.setVisibility(View.VISIBLE);
                playWinShow(false, false);
                llBatchOpr.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llParms = (RelativeLayout.LayoutParams) llBatchOpr.getLayoutParams();
                llBatchOpr.setLayoutParams(llParms);
                RelativeLayout.LayoutParams rlParms = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                rlParms.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
                rlVListWin.setLayoutParams(rlParms);
            } else {
                ivVchk.setVisibility(View.GONE);
                llBatchOpr.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rlParms = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                rlVListWin.setLayoutParams(rlParms);
            }
            return;
        }
        // For videos the list is refreshed before the selection is read, whereas the photo branch
        // reads the selection first.
        vAdapter.notifyDataSetChanged();
        vAdapter.getSelectedDatas();//更新选中的数据
        if (bMulti) {
            ivVchk.setVisibility(View.VISIBLE);
            playWinShow(false, false);
            llBatchOpr.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams llParms = (RelativeLayout.LayoutParams) llBatchOpr.getLayoutParams();
            llBatchOpr.setLayoutParams(llParms);
            RelativeLayout.LayoutParams rlParms = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
            rlParms.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
            rlVListWin.setLayoutParams(rlParms);
        } else {
            ivVchk.setVisibility(View.GONE);
            llBatchOpr.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rlParms = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
            rlVListWin.setLayoutParams(rlParms);
        }
    }

    @Override
    public void onClick(View v) {
        if (mVibrator != null) {
            mVibrator.vibrate(new long[]{0, 100, 0}, -1);
        }
        switch (v.getId()) {
            case R.id.batchdev_chk_all:
                chkAllDatas();
                break;
            case R.id.ic_multi:
                // Multi-select cannot be entered while the video list is empty; this check uses
                // the video adapter even when photos are shown.
                if (vAdapter.getDatas() == null || vAdapter.getDatas().size() == 0) {
                    getContextDelegate().showToast(getString(R.string.tips_empty_video));
                    return;
                }
                bMulti = !bMulti;
                multiOprShow(bMulti);
                break;
            case R.id.data_fl_dwn:
                downItems();
                break;
            case R.id.data_fl_del:
                deleItems();
                break;
            case R.id.data_fl_ply:
                playItems();
                break;
            case R.id.data_fl_shr:
                itemsShare();
                break;
            case R.id.data_iv_vcheck:
                vhdCheck();
                break;
            case R.id.data_tv_local:
            case R.id.data_ll_local:
                bLocal = true;
                toggleLocation(bLocal);
                break;
            case R.id.data_tv_peer:
            case R.id.data_ll_peer:
                bLocal = false;
                toggleLocation(bLocal);
                break;
            case R.id.data_iv_vexpand:
            case R.id.data_ll_vhd:
                if (cataIsVid) {
                    LogUtils.log("expand vGrpIdx=" + vGrpIdx);
                    // vGrpIdx stays -1 until a group has been clicked, and expanding or collapsing
                    // group -1 does nothing useful, so this button relies on a prior group click.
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
        }
    }

    private void vhdCheck() {
        if (ivVchk.isSelected()) {
            ivVchk.setSelected(false);
            if (cataIsVid) {
                // Selecting or deselecting the whole group uses vGrpIdx, which must point at a
                // valid group in the adapter now shown.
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
        // Multi-select mode is always turned on after a group check change, even when everything
        // was just deselected, and bMulti is not updated to match.
        multiOprShow(true);

    }

    private void toggleCata(boolean bVideo) {
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        playStop();
        cataIsVid = bVideo;
        // While a previous category switch is still running, a loading dialog is shown and message
        // 44444 is sent after one second instead of switching at once.
        if (!cataToggleFinished) {
            getContextDelegate().showLoadDialog(new EdwinTimeoutCallback(1000L) {
                @Override
                public void onTimeOut() {
                    mHandler.sendEmptyMessage(44444);
                }
            }, null);
        } else {
            LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
            rlToggleCata(cataIsVid);
        }
    }

    private void showEmpty(boolean bShow) {
        if (bShow) {
            llEmpty.setVisibility(View.VISIBLE);
            if (cataIsVid) {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_video));
            } else {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_photo));
            }
            // a single offline peer device explains the empty list
            if (MyApp.gFriendsMgr != null && !bLocal && IlnkP2pNodesMgr.devArrayList.size() == 1
                    && !IlnkP2pNodesMgr.devArrayList.get(0).isOnline()) {
                tvEmpty.setText(getString(R.string.pppp_status_disconnect));
            }
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }


    private void toggleLocation(boolean bLocal) {

        if (bLocal) {
            flShare.setEnabled(true);
            ivShare.setImageResource(R.mipmap.home_icon_option6);
            flPlay.setEnabled(true);
            ivPlay.setImageResource(R.mipmap.home_icon_option4);
            // Local files can be shared and played but not downloaded; peer files can be
            // downloaded but not shared, and peer videos cannot be played from here.
            flDown.setEnabled(false);
            ivDown.setImageResource(R.mipmap.home_icon_option5_un);

            dataIvLocal.setBackgroundColor(this.getResources().getColor(R.color.white));
            dataIvPeer.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        } else {
            flShare.setEnabled(false);
            ivShare.setImageResource(R.mipmap.home_icon_option6_un);
            flDown.setEnabled(true);
            ivDown.setImageResource(R.mipmap.home_icon_option5);

            dataIvLocal.setBackgroundColor(this.getResources().getColor(R.color.transparent));
            dataIvPeer.setBackgroundColor(this.getResources().getColor(R.color.white));

            if (cataIsVid) {
                flPlay.setEnabled(false);
                ivPlay.setImageResource(R.mipmap.home_icon_option4_un);
            } else {
                flPlay.setEnabled(true);
                ivPlay.setImageResource(R.mipmap.home_icon_option4);
            }
        }
        rlToggleCata(cataIsVid);
    }

    private void rlToggleCata(boolean cataIsVid) {
        // Changing the category or location restarts paging at the first page before reloading
        // data.
        pageIndex = 0;
        pageCount = 0;
        if (cataIsVid) {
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
     * Clears play state so no item from the previous list stays current after a switch;
     * playVideoIdx and crntVideoIdx are left unchanged.
     */
    private void resetAllStatus() {
        playRatio = 0.0f;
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


    private String getStrOfData(int up, int dwnDatas) {
        // Sizes use decimal units, and the kilobyte part is not zero-padded: 1,050,000 bytes gives
        // 1050 kB, 1 MB and a remainder of 50, shown as "1.50MB" rather than "1.050MB".
        int kByte = dwnDatas / (1000);
        int mByte = kByte / (1000);
        kByte = kByte - (mByte * 1000);
        String str = up == 0 ? (mByte + "." + kByte + "MB") : (getString(R.string.tips_downloading) + mByte + "." + kByte + "MB");
        // Zero bytes is reported as download finished instead of "0.0MB", so a transfer that has
        // not yet reported any bytes also shows the finished text.
        if (dwnDatas == 0) {
            str = getString(R.string.file_download_finish);
        }
        return str;
    }

    /**
     * 文件上下传回调
     */
    protected void onP2PFileTrans(IlnkDevice did, Object ft, int param) {
        String erroInfo = null;
        switch (param) {
            case 1: {
                FileTransferBean fileTransferBean = (FileTransferBean) ft;
                // Each download start adds its file size to the running total, which is never
                // reset in this class, so the summary in case 2 covers every file started since
                // the fragment was created.
                preTotalDown += fileTransferBean.getOffset();
                erroInfo = (getString(R.string.down_start) + fileTransferBean.getFilename() + ",size=" + fileTransferBean.getOffset());
            }
            break;
            case 2: {
                FileTransferBean fileTransferBean = (FileTransferBean) ft;
                nowShow = SystemClock.elapsedRealtime();
                // presShow is initialised to the elapsed time at construction, so this branch runs
                // only if it was set to 0 elsewhere.
                if (presShow == 0) {
                    presShow = nowShow;
                }
                String showStr = getStrOfData(0, preTotalDown);
                showStr += "------" + getStrOfData(1, fileTransferBean.getOffset());
                erroInfo = (getString(R.string.str_summry) + showStr);
            }
            break;
            case 6: {
                erroInfo = (getString(R.string.file_download_finish));
                ddOverNmb++;
                initStatusBarTimer();
                // After each finished download the local list is requested again from the current
                // page so the new file appears.
                getLocalVideoList(new SdRecfileSearchBean(pageIndex, pageSize));
            }
            break;
            case 5: {
                // Cases 5 and 7 expect a list of FileTransWithDstBean; any other object type in ft
                // throws ClassCastException.
                ArrayList<FileTransWithDstBean> list = (ArrayList) ft;
                String showStr = getString(R.string.file_download_wait) + list.size() + ":\n";
                for (FileTransWithDstBean fileTransWithDstBean : list) {
                    showStr += fileTransWithDstBean.getSrcName() + "\n";
                }
                erroInfo = showStr;
            }
            break;
            // Progress counters are read but not used, and the method returns here so no status
            // text is logged or shown for this event.
            case 9:
                FileTransProgBean fileTransProgBean = (FileTransProgBean) ft;
                fileTransProgBean.getfDownWaitList().size();
                fileTransProgBean.getfTransDownList().size();
                fileTransProgBean.getfDownReq();
                fileTransProgBean.getfDownOK();
                fileTransProgBean.getfDownRsp();
                fileTransProgBean.getfDownTotal();
                fileTransProgBean.getfUpWaitList().size();
                fileTransProgBean.getfTransUpList().size();
                fileTransProgBean.getfUpReq();
                fileTransProgBean.getfUpOK();
                fileTransProgBean.getfUpRsp();
                fileTransProgBean.getfUpTotal();
                return;
            case 3: {
                FileTransferBean fileTransferBean = (FileTransferBean) ft;
                erroInfo = ("upload start:" + fileTransferBean.getFilename() + "/" + fileTransferBean.getOffset());
            }
            break;
            case 4: {
                FileTransferBean fileTransferBean = (FileTransferBean) ft;
                erroInfo = ("uploading:" + fileTransferBean.getFilename() + "/" + fileTransferBean.getOffset());
            }
            break;
            case 8: {
                erroInfo = ("upload over");

            }
            break;
            case 7: {
                ArrayList<FileTransWithDstBean> list = (ArrayList) ft;
                erroInfo = ("upload unfilisned " + list.size() + ":\n");
                for (FileTransWithDstBean fileTransWithDstBean : list) {
                    erroInfo += fileTransWithDstBean.getSrcName() + "\n";
                }
            }
            break;

            default:
                erroInfo = ("EventTypeFileTransEx = " + param);
                break;
        }
        LogUtils.log(erroInfo + ",ddOverNmb=" + ddOverNmb + ",ddNeedNmb=" + ddNeedNmb);
        updateBottomStatus(0, erroInfo);
    }

}
