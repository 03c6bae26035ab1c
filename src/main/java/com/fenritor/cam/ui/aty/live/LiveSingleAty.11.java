package com.fenritor.cam.ui.aty.live;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.AV_ParamSetBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;

public class LiveSingleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener, UITableView.TableClickListener {

    private PowerManager.WakeLock mWakelock;

    @BindView(R.id.livesinglemj_mjpgview)
    MjpegView mjpgviewLive;
    @BindView(R.id.livesinglemj_iv_szoom)
    ImageView ivSZoom;
    @BindView(R.id.livesinglemj_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.dockopr_iv_rv)
    ImageView oprIvRv;
    @BindView(R.id.dockopr_iv_rh)
    ImageView oprIvRh;
    @BindView(R.id.dockopr_iv_micflash)
    ImageView oprIvMicFlash;
    @BindView(R.id.dock_tips)
    View llDockTips;
    @BindView(R.id.layout_live_dock)
    View llDock;
    private int mDockType = 0;
    private int mCrntPre = -1;
    private PtzCtrlBean mPtzPreAll = null;
    private int rotateValue = 0;

    private boolean debugme = true;

    private Handler myHandler;

    private boolean bFirstShow = true;

    private long preScrollTm = 0;

    private boolean isCallAccept = false;
    protected boolean isMonitor;

    private void safelyReleaseWakelock() {
        try {
            if (null != mWakelock) {
                mWakelock.release();
                mWakelock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AnimationDrawable animaition;

    private Thread timeConnectThread;
    private volatile boolean threadConnectRunFlag = true;
    private long timeConnectSec = 0;
    protected boolean threadPauseFlag = false;
    private int maxCallWaitTime = 15;

    // 每秒计时一次并通知界面
    protected Thread getConnectTimeThread() {
        // Reuses the existing thread when one is held; a new thread is built only when the field
        // is null, which stopConnectTimeThread ensures after every stop.
        return timeConnectThread == null ? new Thread() {
            @Override
            public void run() {
                while (threadConnectRunFlag) {
                    try {
                        // Sleeps in ten 100 ms slices instead of one 1000 ms sleep so a cleared
                        // run flag ends the loop within about 100 ms, inside the 150 ms join used
                        // by the stop method.
                        for (int i = 0; i < 10; i++) {
                            Thread.sleep(100);
                            if (!threadConnectRunFlag) {
                                break;
                            }
                        }
                        // The counter keeps rising while paused; only the UI message is
                        // suppressed, so the elapsed value stays correct when the pause ends.
                        timeConnectSec++;
                        if (!threadPauseFlag) {
                            Message msg = new Message();
                            msg.what = 1234;
                            myHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Any exception, including an interrupt, just starts the next iteration;
                        // only clearing threadConnectRunFlag stops this thread.
                        continue;
                    }
                }
            }
        } : timeConnectThread;
    }

    protected void startConnectTimeThread() {
        threadConnectRunFlag = true;
        // The run flag is set before the thread is fetched so a reused thread that is still alive
        // keeps looping instead of exiting on a stale false flag.
        timeConnectThread = getConnectTimeThread();
        if (!timeConnectThread.isAlive()) {
            timeConnectThread.start();
        }
    }

    protected void stopConnectTimeThread() {
        if (timeConnectThread == null) {
            return;
        }
        if (timeConnectThread.isAlive()) {
            try {
                threadConnectRunFlag = false;
                // Waits at most 150 ms; if the thread has not finished by then the reference is
                // dropped anyway and the thread exits on its own at the next flag check.
                timeConnectThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        timeConnectThread = null;
        timeConnectSec = 0;
        // Drops tick messages already queued so a stale 1234 cannot reach onConnectTimeChanged
        // after the counter was reset to zero.
        myHandler.removeMessages(1234);
    }

    protected void onConnectTimeChanged(String formatTime, long timeConnectSec) {
        // Outside monitor mode an unanswered call is rejected once 15 ticks have passed;
        // callReject can run again on each later tick while isCallAccept stays false.
        if (!isMonitor && timeConnectSec >= maxCallWaitTime) {
            if (!isCallAccept) {
                callReject();
            }
        }
    }

    /**
     * Formats a count of seconds as hours:minutes:seconds, e.g. 3725 gives "01:02:05"; hours are
     * not wrapped, so 90000 gives "25:00:00".
     */
    public static String getFormatTime(long time) {
        long s = time % 60;
        long m = time % 3600 / 60;
        long h = time / 3600;
        String format = "%02d:%02d:%02d";
        return String.format(format, h, m, s);
    }

    protected void initRotate() {
        if (debugme) LogUtils.log(" initRotate--------------> status: " + rotateValue);
        // rotateValue is a two-bit mask: bit 1 (value 2) selects the horizontal button and bit 0
        // (value 1) the vertical one, matching updateRotate. Values outside 0..3 leave the buttons
        // unchanged but are still passed to the view.
        switch (rotateValue) {
            case 0:
                oprIvRh.setSelected(false);
                oprIvRv.setSelected(false);
                break;
            case 1:
                oprIvRh.setSelected(false);
                oprIvRv.setSelected(true);
                break;
            case 2:
                oprIvRh.setSelected(true);
                oprIvRv.setSelected(false);
                break;
            case 3:
                oprIvRh.setSelected(true);
                oprIvRv.setSelected(true);
                break;
        }
        mjpgviewLive.setRotate(rotateValue);
    }

    protected void updateRotate() {
        if (debugme) LogUtils.log(" updateRotate--------------> status: " + rotateValue);
        // Rebuilds the mask from the button states, e.g. both selected gives 2 + 1 = 3.
        rotateValue = (oprIvRh.isSelected() ? 2 : 0) + (oprIvRv.isSelected() ? 1 : 0);
        mjpgviewLive.setRotate(rotateValue);
        mDevice.setImgRotate(rotateValue);
        // The device list is refreshed only when the global manager exists; the rotation is still
        // stored on mDevice either way.
        if (MyApp.gFriendsMgr != null) {
            MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
        }
    }

    private void cmdAudOutputInit() {
        AV_ParamSetBean audOutput = new AV_ParamSetBean(6, 230);
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 6, audOutput);
    }

    private void stopAudOutTh() {
        // Restores the static icon only when the animation is running, so calling this twice or
        // before startAudOutTh does nothing.
        if (animaition != null && animaition.isRunning()) {
            animaition.stop();
            oprIvMicFlash.setBackgroundResource(R.mipmap.video_icon_move);
        }
    }

    private void startAudOutTh() {
        oprIvMicFlash.setBackgroundResource(R.drawable.anim_aud_out);
        // The cast relies on anim_aud_out being an animation-list drawable; any other background
        // type would throw ClassCastException.
        animaition = (AnimationDrawable) oprIvMicFlash.getBackground();
        animaition.setOneShot(false);
        animaition.start();
    }

    private boolean checkIfIsValidHwActionCommand(byte[] data) {
        // Checks the length before indexing so data[5] is never read from an array shorter than 7
        // bytes; byte 5 must equal the total length, so this only works for packets up to 127
        // bytes.
        if (data.length >= 7
                && data[0] == (byte) 0x0f
                && data[1] == (byte) 0x5a
                && data[2] == (byte) 0x1e
                && data[3] == (byte) 0x69
                && data[5] == data.length) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTableClick(ViewItem item) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_live_single;
    }


    private class MyLiveSingleHandler extends Handler {
        public MyLiveSingleHandler() {
            // Bound to the main looper so the handlers below can touch views even though messages
            // are posted from the timer thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case 10007:
                    liveMjpgShow();
                    break;
                case 10000:
                    liveYuvShow();
                    break;
                case 10005:
                    getContextDelegate().hideLoadDialog();
                    updateLapsedInf();
                    break;
                case 1008:
                    updateStats_MjpgRec();
                    break;
                case 1001:
                    updateStats_MergeRec();
                    break;
                case 13001:
                    updateDevIndicator();
                    break;
                case 1234:
                    // The pause flag is checked again here because it may have been set after the
                    // message was queued.
                    if (!threadPauseFlag) {
                        onConnectTimeChanged(getFormatTime(timeConnectSec), timeConnectSec);
                    }
                    break;
                case 20809:
                    PtzCtrlBean ptzBean = data.getParcelable("data");
                    if (ptzBean != null) {
                        // Type 1 with param 3 is the preset query reply; params 0 and 4 trigger a
                        // fresh query so the stored preset list is re-read after a change.
                        if (ptzBean.getType() == 1 && ptzBean.getParam() == 3) {
                            /** 预置点控制查询回调 */
                            mPtzPreAll = ptzBean;
                            LogUtils.log("mPtzPreAll=" + mPtzPreAll.toString());
                            updateDevPtzPre(mPtzPreAll, mCrntPre);
                        }
                        if (ptzBean.getType() == 1 && (ptzBean.getParam() == 0 || ptzBean.getParam() == 4)) {
                            /**
                             * 设置预置点后，查询预置点 */
                            cmdPtzPreChk();
                        }
                    }
                    break;
                case 16001:
                    updateDevSnsDir();
                    break;
                case 10010:
                    // Returns instead of breaking; the effect is the same since nothing follows
                    // the switch.
                    if (!bFirstShow) {
                        updateUI_LiveStatus0(true);
                        return;
                    }
                    updateUI_LiveStatus0(false);
                    break;
                case 10020: {
                    msgTakePhotoPrc();
                    break;
                }
                case 15001:
                    LogUtils.log("hideLoadDialog");
                    getContextDelegate().hideLoadDialog();
                    break;
            }
        }
    }

    @Override
    protected void onP2PStatusChangeEx(String devId, int code) {
    }

    @Override
    protected void onDevPush(IlnkDevice device) {
    }

    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        // 滑动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int dir = -1;
            // Horizontal movement is tested second, so when both axes pass the 15-pixel threshold
            // the horizontal direction wins. Below the threshold dir stays -1 and is still sent.
            if (distanceY > 15) {
                dir = 1;
            } else if (distanceY < -15) {
                dir = 0;
            }
            if (distanceX > 15) {
                dir = 3;
            } else if (distanceX < -15) {
                dir = 2;
            }
            long _tm = SystemClock.elapsedRealtime();
            // Sends at most one PTZ command pair every 300 ms to throttle the stream of scroll
            // events; each move is followed at once by command 12.
            if (_tm - preScrollTm > 300) {
                if (debugme)
                    LogUtils.log("x=" + distanceX + ",y=" + distanceY + ",e1=" + e1.getAction() + ",e2=" + e2.getAction());
                preScrollTm = _tm;
                cmdPtzSet(0, dir, 0);
                cmdPtzSet(0, 12, 0);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        // 滑翔
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            LogUtils.log("x=" + velocityX + ",y=" + velocityY + ",e1=" + e1.getAction() + ",e2=" + e2.getAction());
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int W1 = dm.widthPixels / 3;
            int H1 = dm.heightPixels / 3;

            int dockStat = llDock.getVisibility();
            if (dockStat == View.VISIBLE) {
                // W1 > H1 holds only when the screen is wider than tall, so this branches on
                // landscape versus portrait. In portrait a tap keeps the dock visible.
                if (W1 > H1) {
                    // 隐藏界面
                    llDockTips.setVisibility(View.GONE);
                    llDock.setVisibility(View.GONE);
                    ivSSpk.setVisibility(View.GONE);
                    ivSZoom.setVisibility(View.GONE);
                    switchDock(-1);
                    LogUtils.log("x=" + x + ",y=" + y + ",W1=" + W1 + ",H1=" + H1 + ",llDock.getVisibility()=" + llDock.getVisibility());
                } else {
                    llDock.setVisibility(View.VISIBLE);
                    ivSSpk.setVisibility(View.VISIBLE);
                    ivSZoom.setVisibility(View.VISIBLE);
                    llDock.bringToFront();
                    ivSSpk.bringToFront();
                    ivSZoom.bringToFront();
                    LogUtils.log("x=" + x + ",y=" + y + ",W1=" + W1 + ",H1=" + H1 + ",llDock.getVisibility()=" + llDock.getVisibility());
                }
            } else {
                LogUtils.log("x=" + x + ",y=" + y + ",W1=" + W1 + ",H1=" + H1 + ",llDock.getVisibility()=" + llDock.getVisibility());
                if (W1 > H1) {
                    llDockTips.setVisibility(View.GONE);
                    llDock.setVisibility(View.VISIBLE);
                    ivSSpk.setVisibility(View.VISIBLE);
                    ivSZoom.setVisibility(View.VISIBLE);
                    llDock.bringToFront();
                    ivSSpk.bringToFront();
                    ivSZoom.bringToFront();
                    switchDock(mDockType);
                } else {
                    llDock.setVisibility(View.VISIBLE);
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        // 双击切换横竖屏
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            int mOrientation = getResources().getConfiguration().orientation;
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT)
            //竖屏
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return super.onDoubleTap(e);
        }

    }

    private void resetRes(final int live_res) {
    }

    private void updateLapsedInf() {
    }

    private void chkSpldir() {
    }

    @Override
    public void onAnimationStart() {
    }
}
