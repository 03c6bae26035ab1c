package com.fenritor.cam.ui.aty.data;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMultiDevP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing a device's recorded videos and photos in two expandable lists, with a small
 * playback window and a multi-select mode; cataIsVid decides which list every shared action works
 * on.
 */
public class MultiDevsDataAty extends BaseMultiDevP2PAty
        implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener {

    @BindView(R.id.data_rl_playwin)
    RelativeLayout rlPlaybackWin;
    @BindView(R.id.img_playback)
    ImageView ImgPhoto;
    @BindView(R.id.videos1_glsfv)
    GLSurfaceView glsVideo;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    @BindView(R.id.batchdev_chk_all)
    CheckBox chkAll;
    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;
    @BindView(R.id.data_ll_vhd)
    View llVhd;
    @BindView(R.id.data_rl_listwin)
    RelativeLayout rlVListWin;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.data_ll_tips)
    View rlDataTips;
    @BindView(R.id.layout_batch_data)
    View dataLlOpr;
    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    private VideoPlayBackAdapter pAdapter;
    private VideoPlayBackAdapter vAdapter;
    private Handler mHandler;
    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;
    private float playRatio = 0f;
    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileGroup> pGrpList = new ArrayList<>();
    private boolean isGetting = false;
    private int mPageSize = 8;
    private boolean mPrompts = true;
    private int pageSize = 8;
    private int playCrntTime = 0;
    private int playDuration = 0;
    private int playStartTime = 0;

    private int crntVideoIdx = -1;

    private int playVideoIdx = -1;
    private Vibrator mVibrator = null;

    private void initExpListView() {
        vAdapter = new VideoPlayBackAdapter(this, 1, vGrpList);
        vAdapter.setVideoListener(this);
        vAdapter.setOnCheckListener(this);
        vAdapter.setOnMenuClickListener(this);
        vAdapter.setItemLongClickListener(this);
        vAdapter.setEditMode(false);
        listVideo.setAdapter(vAdapter);
        listVideo.setOnGroupClickListener(this);
        listVideo.setOnGroupCollapseListener(this);
        listVideo.setOnGroupExpandListener(this);
        listVideo.setOnScrollListener(this);

        pAdapter = new VideoPlayBackAdapter(this, 0, pGrpList);
        pAdapter.setPhotoListener(this);
        pAdapter.setOnCheckListener(this);
        pAdapter.setOnMenuClickListener(this);
        pAdapter.setItemLongClickListener(this);
        pAdapter.setEditMode(false);
        listPhoto.setAdapter(pAdapter);
        listPhoto.setOnGroupClickListener(this);
        listPhoto.setOnGroupCollapseListener(this);
        listPhoto.setOnGroupExpandListener(this);
        listPhoto.setOnScrollListener(this);
    }

    protected PlayBackFileBean crntPlayItem;
    protected MyRender myRender = null;

    protected void initRender() {
        if (myRender == null) {
            myRender = new MyRender(glsVideo);
            glsVideo.setRenderer(myRender);
        }
    }

    private int crntStatus = 0;

    private void playStart() {
        if (crntPlayItem != null) {
            boolean bPeer = crntPlayItem.isOnPeer();

            LogUtils.log("start video on " + crntVideoIdx + ",bPeer=" + bPeer + ",video:" + crntPlayItem.getRec_name());
            // the record name carries the start time in seconds after the first '_'
            String stamp2 = DateUtil.getCommTimeStr3(StringUtils.toLong(crntPlayItem.getRec_name().split("_")[1].trim()) * 1000L);
            tvVidFrmTime.setText(stamp2);
            // Per-play state is reset before the window is shown and the play command is sent, so
            // values from the previous file cannot reach the new one.
            presRotate = -1;
            playRatio = 0f;
            playStartTime = (int) crntPlayItem.getVideoCreateTime();
            playDuration = crntPlayItem.getVideoPlayTime();
            playCrntTime = 0;
            playWinShow(true, false);
            resetPlayStatus(true, null);
            loadProgrossShow(true);
            // Playback is started with cmdPlayCtrl(0, 0); playStop sends cmdPlayCtrl(0, 1).
            cmdPlayCtrl(0, 0);
        }
    }

    private void playStop() {
        // Nothing is sent to the device unless a video item is current, crntStatus is non-zero and
        // the video list is active; the hardware decoder is stopped in every case.
        if (crntPlayItem == null || crntStatus == 0 || !cataIsVid == true) {
            LogUtils.log("crntVideo is null, playVideoIdx=" + playVideoIdx);
        } else {
            crntPlayItem.isOnPeer();
            LogUtils.log("stop video on " + playVideoIdx + ",video:" + crntPlayItem.getRec_name());
            cmdPlayCtrl(0, 1);
            resetPlayStatus(false, getString(R.string.str_finish));
        }
        stopHwDec();
    }

    private void playEventPrc(String devid, int sit, int localPlyInf, FileTransferBean bean) {
        LogUtils.log("event localPlyInf=" + localPlyInf + ",eFile=" + (bean != null ? bean.getFilename() : "null") + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));
        // Events for any file other than the one now playing are dropped, so a late event from an
        // earlier file cannot change the current item.
        if (!(bean != null && crntPlayItem != null && bean.getFilename().equalsIgnoreCase(crntPlayItem.getRec_name()))) {
            return;
        }
        switch (localPlyInf) {
            case 2: {
                LogUtils.log("VideoData: event did=" + devid + ",sit=" + sit + ",plyInfType=" + localPlyInf + ",ft=" + bean.toString());
                // A negative offset in a type 2 event means the device refused playback; zero or
                // more is kept as the stream handle together with sit.
                if (bean.getOffset() >= 0) {
                    crntPlayItem.setStream(bean.getOffset());
                    crntPlayItem.setSit(sit);
                } else {
                    resetPlayStatus(false, getString(R.string.tips_playback_failed));
                }
                break;
            }
            case 0: {

                LogUtils.log("event localPlyInf=" + localPlyInf + ",eFile=" + (bean != null ? bean.getFilename() : "null") + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));
                crntPlayItem.setStream(bean.getOffset());
                crntPlayItem.setSit(sit);
                break;
            }
            case 1: {
                // Type 1 ends playback: stop first, then post 44444 so the handler can update the
                // screen after the stop.
                LogUtils.log("IpcSdRecFileCtrl---->Over  tFrameNmb=" + vidFrameNo);
                playStop();
                mHandler.sendEmptyMessage(44444);
                break;
            }
        }
    }

    private void playWinInit() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        LogUtils.log("playRatio=" + playRatio + ",screenW=" + screenW + ",screenH=" + screenH);
        // The playback window is a fixed pixel box pinned top-right: 320x264 when the screen is at
        // least 1080 px wide, otherwise 160x144, with a 10 dp margin.
        int devW = screenW >= 1080 ? 320 : 160, devH = screenW >= 1080 ? 264 : 144;
        int marginTop = dp2px(10);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(devW, devH);
        params2.addRule(RelativeLayout.ALIGN_PARENT_END);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.setMargins(0, marginTop, marginTop, 0);
        rlPlaybackWin.setLayoutParams(params2);
    }

    private void playWinShow(boolean bShow, boolean bJpg) {
        LogUtils.log("bShow=" + bShow + ",bJpg=" + bJpg);
        // Hiding the window always stops playback, so no stream keeps running behind a hidden
        // window.
        if (!bShow) {
            playStop();
            rlPlaybackWin.setVisibility(View.GONE);
        } else {
            rlPlaybackWin.setVisibility(View.VISIBLE);
            if (!bJpg) {
                glsVideo.setVisibility(View.VISIBLE);
                ImgPhoto.setVisibility(View.GONE);
                // Puts the GL surface above the list window, or it would be drawn behind the
                // window's other views.
                glsVideo.setZOrderMediaOverlay(true);
            } else {
                glsVideo.setVisibility(View.GONE);
                ImgPhoto.setVisibility(View.VISIBLE);
            }
            // Keeps the time label above the GL surface or the image.
            tvVidFrmTime.bringToFront();
        }
    }

    private int keyBackCnt = 0;
    private int presRotate = 0;
    private int vidFrameNo = 0;
    private int offset = 0;

    /**
     * Back closes things in order: the playback window first, then multi-select mode, and only
     * then the screen.
     */
    @Override
    public void onNewBack() {
        if (rlPlaybackWin.getVisibility() == View.VISIBLE) {
            playWinShow(false, true);
            LogUtils.log("pageSize=" + pageSize + ",isPrompts=" + 0 + ",mPageSize=" + mPageSize + ",mPrompts=" + mPrompts);
            keyBackCnt = 0;
        } else if (bMulti) {
            keyBackCnt = 0;
            bMulti = !bMulti;
            multiOprShow(bMulti);
        } else {
            playStop();
            if (!isFinishing()) {
                finish();
            }
            // This branch can only run if the finish() above did not take effect, since it needs
            // !isFinishing().
            if (!isFinishing() && keyBackCnt > 1 && !cataIsVid) {
                finish();
            }
            LogUtils.log("return----------------------->");
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Back presses with a repeat count above zero skip this branch and reach
            // super.onKeyDown.
            if (rlPlaybackWin.getVisibility() == View.VISIBLE) {
                playWinShow(false, false);
                keyBackCnt = 0;
                LogUtils.log("return----------------------->rlPlaybackWin.getVisibility()=" + rlPlaybackWin.getVisibility());
                // Returning false after closing the window or multi-select lets the event go on to
                // other handlers; true is returned only when the screen itself finishes.
                return false;
            } else if (bMulti) {
                bMulti = !bMulti;
                keyBackCnt = 0;
                multiOprShow(bMulti);
                return false;
            } else {
                playStop();
                if (!isFinishing()) {
                    finish();
                }
                LogUtils.log("return----------------------->rlPlaybackWin.getVisibility()=" + rlPlaybackWin.getVisibility());
                if (!isFinishing() && keyBackCnt > 1 && !cataIsVid) {
                    finish();
                }
                return true;
            }
        }
        LogUtils.log("return----------------------->");
        return super.onKeyDown(keyCode, event);
    }

    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    private UNADFeedAd mADManager;

    @Override
    public void onDestroy() {
        // Ad views and the ad manager are released before the handler messages are cleared and
        // playback is stopped.
        if (mAdViewList != null) {
            for (UNADFeedAdView ad : mAdViewList) {
                ad.destroy();
            }
        }
        if (mADManager != null) {
            mADManager.release();
        }

        // Pending handler messages are removed so none of them runs after the screen is destroyed.
        mHandler.removeMessages(32);
        mHandler.removeMessages(1005);
        mHandler.removeMessages(1006);
        mHandler.removeMessages(1008);
        mHandler.removeMessages(1111);
        mHandler.removeMessages(2222);

        playStop();
        // The local audio off command reads the P2P ID from MyApp.p2pParam, so it is sent only
        // while that is not null.
        if (MyApp.p2pParam != null) {
            cmdLocalAudioOnOff(0);
        }
        isGetting = false;

        if (myRender != null) {
            myRender = null;

        }
        super.onDestroy();
    }

    private void cmdLocalAudioOnOff(int onOff) {
        IntegerBean audio = new IntegerBean();
        audio.setValue(onOff);
        // Sends the on/off value to the P2P device in MyApp.p2pParam with the fixed command codes
        // 255, 1, 9.
        IlnkApiMgr.AsynCmdSend(MyApp.p2pParam.getP2pID(), 255, 1, 9, audio);
    }

    private boolean bMulti = false;
    private boolean cataIsVid = true;
    boolean bLocal = true;

    /**
     * Switches both adapters in or out of edit mode and lays out the list for the active category:
     * below the batch bar in multi mode, and above the ad strip or, while the bottom status bar
     * shows, above that bar instead.
     */
    private void multiOprShow(boolean multi) {

        LogUtils.log("ly---> b=" + multi + ",ct=" + cataIsVid);
        pAdapter.setEditMode(multi);
        vAdapter.setEditMode(multi);
        RelativeLayout.LayoutParams vListWinParams;
        if (!cataIsVid == true) {
            pAdapter.getSelectedDatas();
            pAdapter.notifyDataSetChanged();
            if (multi) {

                ivVchk.setVisibility(View.VISIBLE);
                // Entering multi-select closes the playback window, which also stops any running
                // video.
                playWinShow(false, false);
                dataLlOpr.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llOOpParams = (RelativeLayout.LayoutParams) dataLlOpr.getLayoutParams();
                dataLlOpr.setLayoutParams(llOOpParams);
                vListWinParams = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                vListWinParams.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
            } else {
                ivVchk.setVisibility(View.GONE);
                dataLlOpr.setVisibility(View.GONE);
                vListWinParams = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();

            }

            if (llBottom.getVisibility() != View.VISIBLE) {
                adlayout.setVisibility(View.VISIBLE);
                // The ad strip is shown only when the bottom status bar is hidden, so only one of
                // them holds the space under the list.
                vListWinParams.addRule(RelativeLayout.ABOVE, R.id.adlayout);
                LogUtils.log("ly---> adlayout=" + adlayout.getVisibility() + ",llBottom=" + llBottom.getVisibility());
            } else {
                adlayout.setVisibility(View.GONE);
                vListWinParams.addRule(RelativeLayout.ABOVE, R.id.ll_status_bottom);
                LogUtils.log("ly---> adlayout=" + adlayout.getVisibility() + ",llBottom=" + llBottom.getVisibility());
            }

            rlVListWin.setLayoutParams(vListWinParams);
        } else {
            vAdapter.notifyDataSetChanged();
            vAdapter.getSelectedDatas();
            if (multi) {
                ivVchk.setVisibility(View.VISIBLE);
                playWinShow(false, false);
                dataLlOpr.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llOOpParams = (RelativeLayout.LayoutParams) dataLlOpr.getLayoutParams();
                dataLlOpr.setLayoutParams(llOOpParams);
                vListWinParams = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                vListWinParams.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
            } else {
                ivVchk.setVisibility(View.GONE);
                dataLlOpr.setVisibility(View.GONE);
                vListWinParams = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
            }
            if (llBottom.getVisibility() != View.VISIBLE) {
                adlayout.setVisibility(View.VISIBLE);
                vListWinParams.addRule(RelativeLayout.ABOVE, R.id.adlayout);
                LogUtils.log("ly---> adlayout=" + adlayout.getVisibility() + ",llBottom=" + llBottom.getVisibility());
            } else {
                adlayout.setVisibility(View.GONE);
                vListWinParams.addRule(RelativeLayout.ABOVE, R.id.ll_status_bottom);
                LogUtils.log("ly---> adlayout=" + adlayout.getVisibility() + ",llBottom=" + llBottom.getVisibility());
            }
            rlVListWin.setLayoutParams(vListWinParams);
        }
        RelativeLayout.LayoutParams llTipsParams = (RelativeLayout.LayoutParams) rlDataTips.getLayoutParams();
        // The tips view always stays below the list window, whichever rules were added above.
        llTipsParams.addRule(RelativeLayout.BELOW, R.id.data_rl_listwin);
        rlDataTips.setLayoutParams(llTipsParams);
    }

    @Override
    protected void onClickView(View view) {

        if (null != mVibrator) {
            // Pattern {0, 100, 0} with repeat -1 gives one 100 ms vibration per click.
            mVibrator.vibrate(new long[]{0, 100, 0}, -1);
        }

        switch (view.getId()) {
            case R.id.iv_back: {
                onNewBack();
                break;
            }
            case R.id.data_ll_local:
            case R.id.data_tv_local: {
                bLocal = true;
                toggleLocation(true);
                break;
            }
            case R.id.data_ll_peer:
            case R.id.data_tv_peer: {
                bLocal = false;
                toggleLocation(bLocal);
                break;
            }
            case R.id.ic_multi: {

                LogUtils.log("cataIsVid=" + cataIsVid + ",pAdapter=" + pAdapter.getDatas().size() + ",vAdapter=" + vAdapter.getDatas().size());
                // Multi-select opens only if the active category has items; otherwise a toast says
                // which list is empty.
                if ((!cataIsVid == true && (pAdapter.getDatas() == null || pAdapter.getDatas().size() == 0))
                        || (cataIsVid == true && (vAdapter.getDatas() == null || vAdapter.getDatas().size() == 0))) {
                    if (!cataIsVid == true) {
                        getContextDelegate().showToast(getString(R.string.tips_empty_photo));
                    } else getContextDelegate().showToast(getString(R.string.tips_empty_video));
                } else {
                    bMulti = !bMulti;
                    multiOprShow(bMulti);
                }
                break;
            }
            case R.id.batchdev_chk_all: {
                chkAllDatas();

                break;
            }
            case R.id.data_fl_del: {
                itemsDel();
                break;
            }
            case R.id.data_fl_ply: {
                itemsPly();
                break;
            }
            case R.id.data_fl_dwn: {
                itemsDwn();
                break;
            }
            case R.id.data_fl_shr: {
                itemsShare();
                break;
            }
            case R.id.tv_bottom_status: {
                String tips = tvStatusTips.getText().toString();
                LogUtils.log("click tv_devname-->" + tips);
                // A tap on the status bar opens the transfer screen only while its text shows an
                // upload, download, timeout or failure message.
                if (tips.contains(getString(R.string.file_updown)) || tips.contains(getString(R.string.tips_downloading))
                        || tips.endsWith(getString(R.string.file_updown_timeout)) || tips.endsWith(getString(R.string.tips_download_failed))) {
                    LogUtils.log("click tv_devname-->" + tips + "-->toUpDownAct");
                    if (cataIsVid) {
                        toUpDownAct(2, "/", "video", null);
                    } else {
                        toUpDownAct(2, "/", "photo", null);
                    }
                }
                break;
            }
            case R.id.data_iv_vexpand:
            case R.id.data_ll_vhd: {

                // vGrpIdx starts at -1, so it must be set to a real group before this expand or
                // collapse runs.
                if (cataIsVid) {
                    LogUtils.log("expand vGrpIdx=" + vGrpIdx);
                    if (!vGrpExpand) {
                        listVideo.expandGroup(vGrpIdx);
                    } else {
                        // The group header view is hidden when its group collapses.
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
            }
            case R.id.data_iv_vcheck: {
                vhdCheck();
                break;
            }
        }
    }

    /**
     * Selects or clears every group of the active category to match the check-all box, then
     * refreshes that adapter; group count is taken from the list the adapter was built on.
     */
    private void chkAllDatas() {
        int i = 0;
        LogUtils.log("chkAll.isChecked()=" + chkAll.isChecked());
        if (chkAll.isChecked()) {
            if (cataIsVid) {
                if (vGrpList != null) {
                    for (i = 0; i < vGrpList.size(); i++) {
                        vAdapter.getGroup(i).selectAll();
                    }
                }
                vAdapter.notifyDataSetChanged();
            } else {
                if (pGrpList != null) {
                    for (i = 0; i < pGrpList.size(); i++) {
                        pAdapter.getGroup(i).selectAll();
                    }
                }
                pAdapter.notifyDataSetChanged();
            }
        } else {
            if (cataIsVid) {
                if (vGrpList != null) {
                    for (i = 0; i < vGrpList.size(); i++) {
                        vAdapter.getGroup(i).deselectAll();
                    }
                }
                vAdapter.notifyDataSetChanged();
            } else {
                if (pGrpList != null) {
                    for (i = 0; i < pGrpList.size(); i++) {
                        pAdapter.getGroup(i).deselectAll();
                    }
                }
                pAdapter.notifyDataSetChanged();
            }
        }
    }

}
