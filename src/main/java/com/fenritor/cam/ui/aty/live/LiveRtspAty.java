/*
 * Plays a live RTSP camera stream in an IjkVideoView and can run a debug side channel to the
 * camera over TCP or UDP. initViewsAndEvents reads the stream URL and wires the player, onResume
 * starts playback, and changeFrame fits the play window to a 4:3 box for the current orientation.
 * When the player reports it is prepared, it hides the loading view and, if debug is on, starts
 * the TCP or UDP task; both tasks share netSendTimer, sendLock and debugSend. onPause, player
 * errors and stream completion cancel that channel, and errors also schedule a restart. Data
 * callbacks from the player can set fake photo and video sizes, which takePhoto and recordVideo
 * pass back to the player.
 */
package com.fenritor.cam.ui.aty.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.rtsp.FreeSpaceMonitor;
import com.fenritor.cam.settings.Settings;
import com.fenritor.cam.settings.ThreadUtils;
import com.fenritor.cam.settings.UdpComm;
import com.fenritor.cam.settings.Utilities;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.progressbar.CircularProgressBar;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

import tv.danmaku.ijk.media.widget.IjkMpOptions;
import tv.danmaku.ijk.media.widget.IjkVideoView;

/**
 * RTSP通用播放界面
 */
public class LiveRtspAty extends BaseMyAty implements CtrlLayout.AnimationListener, View.OnTouchListener {

    /**
     * Render and aspect-ratio modes passed to the player in initVideoView, onResume and
     * stopAndRestartPlayback, so the setup is the same after every rebuild.
     */
    private static final int VIDEO_VIEW_RENDER = 2;
    private static final int VIDEO_VIEW_ASPECT = 3;

    @BindView(R.id.cp_load)
    CircularProgressBar cpLoading;

    /**
     * Stream URL, set once in initViewsAndEvents; onResume and stopAndRestartPlayback replay from
     * it, and onResume starts nothing while it is null.
     */
    private String mVideoPath;

    private boolean debugme = true;
    /**
     * Released and cleared by safelyReleaseWakelock on the portrait back path.
     */
    private PowerManager.WakeLock mWakelock;
    /**
     * Holds at most one info toast: showInfoToast cancels the old one before showing a new one,
     * and cancelInfoToast drops it.
     */
    private Toast mInfoToast;
    /**
     * Non-null only between startUdpTask and cancelUdpTask; debugSend uses it when the debug
     * channel runs over UDP.
     */
    private UdpComm udpComm;
    /**
     * Shared by both transports. It is created by startTcpTask or startUdpTask and runs the
     * heartbeat and debug send tasks on its own thread. Cancelling it stops all of them, and it is
     * then set to null so a second cancel does nothing.
     */
    private Timer netSendTimer;
    /**
     * Set on the background thread of startTcpTask and read by debugSend on the timer thread,
     * which writes only when the socket is set and connected and tcpOS is set.
     */
    private Socket socket;
    private OutputStream tcpOS;
    private DataInputStream tcpIS;
    private Settings settings;
    private MediaPlayer mPlayer;
    boolean bFullScreen = true;
    private FreeSpaceMonitor mFreeSpaceMonitor;

    @BindView(R.id.livesingle_ijkvv)
    IjkVideoView vv;

    @BindView(R.id.lapsedset_ll_allvideo)
    View llAll;

    @BindView(R.id.ly_all)
    View lyAll;

    @BindView(R.id.livesinglemj_rl_playwin)
    RelativeLayout rlPlayWin;

    /**
     * Play window size in pixels from the last changeFrame call; it is recomputed on each resume
     * and rotation.
     */
    private int rlliveVid_W = 0;
    private int rlliveVid_H = 0;

    //放大/还原按钮:在全屏与竖屏窗口间切换
    @BindView(R.id.rtsp_iv_szoom)
    ImageView ivSZoom;

    @BindView(R.id.hud_view)
    TableLayout hudView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.ll_progress)
    LinearLayout loadingView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected boolean initPrepareData() {
        Intent intent = fromIntent;
        return super.initPrepareData();
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(mToolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        // Starts in windowed mode by clearing the fullscreen and no-limits flags, so the layout
        // stays inside the system bars until changeFrame hides them in landscape.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //保持屏幕常亮
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View decorView = window.getDecorView();
        // Applies a fixed visibility flag value to the decor view; after this, changeFrame
        // switches the system UI through IlnkUtils.systemUiOnOff.
        int uiOptions = 8;
        decorView.setSystemUiVisibility(uiOptions);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        LogUtils.log("RTSP getMonitor");
        settings = Settings.getInstance(this);

        String rtspUrl;
        // Reads the stream URL from shared preferences under the key rtsp_url, and uses the
        // built-in default when the key is unset.
        rtspUrl = SharedPreferencesUtil.getStringData(LiveRtspAty.this, "rtsp_url", "rtsp://192.168.1.1:7070/webcam");
        mVideoPath = rtspUrl;
        LogUtils.log("rtspUrl=" + rtspUrl);

        // initVideoView fails only for a null view or a null path. finish then closes the screen,
        // but the rest of this method still runs.
        if (!initVideoView(vv, rtspUrl)) {
            LogUtils.log("rtspUrl initVideoView fail");
            finish();
        }

        // The activity is the click listener for the zoom button, whose id onClickView handles.
        ivSZoom.setOnClickListener(this);
    }


    /**
     * Sizes the play window to a 4:3 box (1024 by 768 ratio). In landscape it fills the width, or
     * the height if that is smaller, and centres the box. In portrait it fills the width at the
     * top and restores the toolbar and system UI. The refresh argument does not change the result.
     */
    private void changeFrame(boolean refresh) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //横屏
        RelativeLayout.LayoutParams params;
        if (screenWidth > screenHeight) {
            rlliveVid_W = screenWidth;
            // Example for a 1920x1080 landscape screen: the width is 1920 and the height is
            // 1920*768/1024 = 1440, which is taller than the screen.
            rlliveVid_H = rlliveVid_W * 768 / 1024;

            //视频高超出屏幕高时, 以屏幕高为准
            if (rlliveVid_H > screenHeight) {
                // Continuing the example: the height becomes 1080 and the width becomes
                // 1080*1024/768 = 1440, so a 1440x1080 box is centred with bars at the sides.
                // Integer division truncates, so the ratio can be off by a pixel.
                rlliveVid_H = screenHeight;
                rlliveVid_W = rlliveVid_H * 1024 / 768;
            }

            //全屏
            IlnkUtils.systemUiOnOff(this, false);
            // In landscape the toolbar is removed along with the system UI, so the video can use
            // the whole screen.
            mToolbar.setVisibility(View.GONE);

            //视频按比例置于屏幕中间
            params = new RelativeLayout.LayoutParams(rlliveVid_W, rlliveVid_H);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {//竖屏:窗口大小、还原UI
            //退出全屏
            IlnkUtils.systemUiOnOff(this, true);
            // Portrait example: on a 1080-pixel-wide screen the box is 1080x810. It gets no
            // centring rule, so it sits at the default position in its parent.
            mToolbar.setVisibility(View.VISIBLE);

            rlliveVid_W = screenWidth;
            rlliveVid_H = rlliveVid_W * 768 / 1024;
            params = new RelativeLayout.LayoutParams(rlliveVid_W, rlliveVid_H);
        }


        // Replaces the play window's layout params outright, so only the size and rule set here
        // apply.
        rlPlayWin.setLayoutParams(params);


        //置放大图标,可在复原、全屏两个操作图标间切换
        ivSZoom.bringToFront();

    }


    /**
     * Cancels whichever debug transport the settings select, then releases the Settings instance.
     * This order matters because settings is still read here. onPause has normally cancelled the
     * channel already; each cancel method null-checks its fields, so a second call is harmless.
     */
    @Override
    public void onDestroy() {
        LogUtils.log("rtspUrl---->");
        if (settings.isDebugOverTCP()) {
            cancelTcpTask();
        } else {
            cancelUdpTask();
        }

        Settings.release();
        super.onDestroy();
    }

    /**
     * Unless background play is enabled, this fully tears down the player. onResume rebuilds it by
     * setting the render, aspect, path and start again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.log("rtspUrl---->");
        if(!vv.isBackgroundPlayEnabled()) {
            vv.stopPlayback();
            vv.release(true);
            vv.stopBackgroundPlay();
        }else {
            vv.enterBackground();
        }
    }

    /**
     * Closes the debug channel and any info toast whenever the screen leaves the foreground. The
     * player itself keeps running until onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("rtspUrl---->");
        if (settings.isDebugOverTCP()) {
            cancelTcpTask();
        } else {
            cancelUdpTask();
        }

        cancelInfoToast();
    }

    /**
     * Runs on first show and on every return. It restarts the stream from mVideoPath, shows the
     * loading view until the prepared callback hides it, and recomputes the window size for the
     * current orientation.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mVideoPath != null) {
                // Render and aspect are applied again before the path because onStop may have
                // released the view.
                vv.setRender(VIDEO_VIEW_RENDER);
                vv.setAspectRatio(VIDEO_VIEW_ASPECT);
                vv.setVideoPath(mVideoPath);
                vv.start();
        }
        
        // loadProgrossShow posts to the UI thread, so the loading view appears after this method
        // returns.
        loadProgrossShow(true);

        LogUtils.log("time=" + System.currentTimeMillis() + ",SystemValue.isCallRunning=" + SystemValue.callingGet());

        changeFrame(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_live_rtsp;
    }

    @Override
    protected void onClickView(View view) {
        // Toggles orientation; the resulting configuration change reaches onConfigurationChanged,
        // which resizes the window.
        switch (view.getId()) {
            case R.id.rtsp_iv_szoom:
                // 竖屏切换横屏
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // 横屏转回竖屏
                else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }



    /**
     * Stops, releases and clears any earlier player, so at most one camera sound plays at a time.
     */
    private void stopCameraSoundPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * MediaPlayer.create returns null when the resource cannot be prepared, so start is then
     * skipped and mPlayer stays null.
     */
    private void playCameraSound(int rawId) {
        stopCameraSoundPlayer();
        mPlayer = MediaPlayer.create(this, rawId);
        if (mPlayer != null) {
            mPlayer.setLooping(false);
            mPlayer.start();
        }
    }

    // control interface

    @Override
    public void onAnimationStart() {

    }

    /**
     * Shows or hides the loading view on the UI thread, so any thread may call it. It is skipped
     * once the activity is finishing. When shown, the view is brought to the front so it draws
     * over the video.
     */
    private void loadProgrossShow(final boolean show) {
        if(isFinishing())
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.bringToFront();
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In portrait, the back button releases the wake lock and clears the SystemValue call and
        // play state before going to the main screen. In landscape it first requests portrait,
        // then also leaves.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            safelyReleaseWakelock();

            SystemValue.callingSet(false);
            SystemValue.ISPLAY = 0;
            LogUtils.log("回退键");
            toTabMainAty();
            finish();
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtils.log("回退键");
            toTabMainAty();
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onAnimationFinish(boolean show) {
        if(isFinishing())
            return;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity handles rotation itself here, so changeFrame is what adapts the window to
        // the new size.
        changeFrame(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, so auto-repeat is ignored. The first press
        // while bFullScreen is set and the screen is not in portrait only returns to portrait;
        // otherwise, back goes to the main tab
        // screen. bFullScreen starts true and is never set back to true.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            //当全屏的时候，回退
            if (bFullScreen && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                bFullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }

            // Avoids starting the main screen twice if a finish is already under way.
            if (!isFinishing()) {
                toTabMainAty();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toTabMainAty() {
        LogUtils.log("goto TabMainActivity");
        Intent it = new Intent(this, TabMainActivity.class);
        // The three flags are separate bits, so adding them equals OR-ing them. Together they
        // bring an existing TabMainActivity to the top and remove activities above it.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }

    /**
     * WakeLock.release throws if the lock is not held, so any exception is caught and printed and
     * back handling continues.
     */
    private void safelyReleaseWakelock() {
        try {
            if (mWakelock != null) {
                mWakelock.release();
                mWakelock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the previous toast first keeps messages from queueing up behind each other.
     */
    private void showInfoToast(String text) {
        if (mInfoToast != null) {
            mInfoToast.cancel();
        }

        mInfoToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        mInfoToast.show();
    }

    private void cancelInfoToast() {
        if (mInfoToast != null) {
            mInfoToast.cancel();
            mInfoToast = null;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the loading view's layout space.
     */
    private void onStartPlayback() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Tears down and restarts the player after an error. The teardown is posted to the view's
     * queue, and the rebuild is posted with a 500 ms delay, so it always runs after the teardown,
     * with the same settings that onResume uses.
     */
    private void stopAndRestartPlayback() {
        loadingView.setVisibility(View.VISIBLE);
        vv.post(new Runnable() {
            @Override
            public void run() {
                vv.stopPlayback();
                vv.release(true);
                vv.stopBackgroundPlay();
            }
        });
        vv.postDelayed(new Runnable() {
            @Override
            public void run() {
                vv.setRender(VIDEO_VIEW_RENDER);
                vv.setAspectRatio(VIDEO_VIEW_ASPECT);
                vv.setVideoPath(mVideoPath);
                vv.start();
            }
        }, 500);
    }

    /**
     * Attaches the HUD and every player callback, then applies the options. It sets the path but
     * does not start playback; onResume starts it. It returns false only for a null view or path.
     */
    private boolean initVideoView(IjkVideoView videoView, String videoPath) {
        if (videoView == null) {
            return false;
        }
        videoView.setRender(VIDEO_VIEW_RENDER);
        videoView.setAspectRatio(VIDEO_VIEW_ASPECT);
        videoView.setHudView(hudView);
        videoView.setOnPreparedListener(mPlayerPreparedListener);
        videoView.setOnErrorListener(mPlayerErrorListener);
        videoView.setOnReceivedRtcpSrDataListener(mReceivedRtcpSrDataListener);
        videoView.setOnReceivedDataListener(mReceivedDataListener);
        videoView.setOnTookPictureListener(mTookPictureListener);
        videoView.setOnRecordVideoListener(mRecordVideoListener);
        videoView.setOnReceivedFrameListener(mReceivedFrameListener);
        videoView.setOnDeviceConnectedListener(mDeviceConnectedListener);
        videoView.setOnCompletionListener(mPlayerCompletionListener);
        videoView.setOnTouchListener(mPlayerViewOnTouchListener);
        // Options are applied before setVideoPath, so the player has them when the source is
        // opened.
        applyOptionsToVideoView(videoView);
        if (videoPath != null) {
            videoView.setVideoPath(videoPath);
            return true;
        }
        Log.e(TAG, "Null Data Source\n");
        return false;
    }

    /**
     * Starts from the player's default option set and overrides player and codec options by name.
     * The values are passed to the player as given, and the whole set is replaced on the view each
     * call.
     */
    private void applyOptionsToVideoView(IjkVideoView videoView) {
        IjkMpOptions options = IjkMpOptions.defaultOptions();
        options.setPlayerOption("mediacodec", 0L);
        options.setPlayerOption("readtimeout", 5000000L);
        options.setPlayerOption("preferred-image-type", 0L);
        options.setPlayerOption("image-quality-min", 2L);
        options.setPlayerOption("image-quality-max", 20L);
        options.setPlayerOption("preferred-video-type", 2L);
        options.setPlayerOption("video-need-transcoding", 1L);
        options.setPlayerOption("mjpeg-pix-fmt", 1L);
        options.setPlayerOption("video-quality-min", 2L);
        options.setPlayerOption("video-quality-max", 20L);
        options.setPlayerOption("x264-option-preset", 0L);
        options.setPlayerOption("x264-option-tune", 5L);
        options.setPlayerOption("x264-option-profile", 1L);
        options.setPlayerOption("x264-params", "crf=23");
        options.setPlayerOption("auto-drop-record-frame", 3L);
        options.setCodecOption("err_detect", "explode");
        videoView.setOptions(options);
    }

    /**
     * Decides whether recordVideo stops or starts a recording.
     */
    private boolean recording = false;
    /**
     * Fake-size override from the camera; -1 for width and height means none. When the two-size
     * set below is present it takes priority in takePhoto and recordVideo.
     */
    private boolean isFakeResolution = false;
    private int fakeWidth = -1;
    private int fakeHeight = -1;

    /**
     * Separate photo and video sizes from a type 2 data packet. Errors and completion reset all of
     * these to -1.
     */
    private boolean isBothFakeResolution = false;
    private int fakePhotoWidth = -1;
    private int fakePhotoHeight = -1;
    private int fakeVideoWidth = -1;
    private int fakeVideoHeight = -1;

    private final IjkVideoView.IVideoView.OnPreparedListener mPlayerPreparedListener = new IjkVideoView.IVideoView.OnPreparedListener() {
        @Override
        public void onPrepared(IjkVideoView videoView) {
            cancelInfoToast();
            onStartPlayback();
            checkDeviceFunction();

            if (settings.getDebugOn()) {
                if (settings.isDebugOverTCP()) {
                    startTcpTask();
                } else {
                    startUdpTask();
                }
            }
        }
    };

    private final IjkVideoView.IVideoView.OnErrorListener mPlayerErrorListener = new IjkVideoView.IVideoView.OnErrorListener() {
        @Override
        public boolean onError(IjkVideoView videoView, int what, int extra) {
            stopAndRestartPlayback();

            isFakeResolution = false;
            fakeWidth = -1;
            fakeHeight = -1;

            isBothFakeResolution = false;
            fakePhotoWidth = -1;
            fakePhotoHeight = -1;
            fakeVideoWidth = -1;
            fakeVideoHeight = -1;

            if (settings.isDebugOverTCP()) {
                cancelTcpTask();
            } else {
                cancelUdpTask();
            }

            return true;
        }
    };

    /**
     * Valid packet: at least 7 bytes, the four signature bytes first, and byte 5 equal to the
     * whole array length. Example: a 7-byte array with the signature and data[5] = 7 passes, but
     * the same bytes followed by an extra byte fail.
     */
    private boolean checkIfIsValidHwActionCommand(byte[] data) {
        if (data.length < 7) return false;

        if ((data[0] != HW_ACTION_SIGNATURE_BYTE_1)        //Byte_0 = 0x0F;  Byte_1 = 0x5A;  Byte_2 = 0x1E;  Byte_3 = 0x69;
                || (data[1] != HW_ACTION_SIGNATURE_BYTE_2)
                || (data[2] != HW_ACTION_SIGNATURE_BYTE_3)
                || (data[3] != HW_ACTION_SIGNATURE_BYTE_4)) {
            return false;
        }

        // A byte is signed in Java, so a length byte of 0x80 or more is negative and never
        // matches.
        byte length = data[5];
        return data.length == length;
    }

    /**
     * Only the fake-720p class with its matching command changes state, setting a 1280x720
     * override. The photo and record classes are accepted but change nothing, and any other class
     * is ignored.
     */
    private void doHwAction(byte action, byte cmd) {
        switch (action) {
            case HW_ACTION_CLASS_TAKE_PHOTO:
                break;
            case HW_ACTION_CLASS_RECORD_VIDEO:
                break;
            case SETTING_CLASS_SET_FAKE_720P:
                if (cmd == SETTING_COMMAND_SET_FAKE_720P) {
                    fakeWidth = 1280;
                    fakeHeight = 720;

                    isFakeResolution = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Four leading bytes that checkIfIsValidHwActionCommand requires on every hardware action
     * packet.
     */
    private static final byte HW_ACTION_SIGNATURE_BYTE_1 = 0x0F;
    private static final byte HW_ACTION_SIGNATURE_BYTE_2 = 0x5A;
    private static final byte HW_ACTION_SIGNATURE_BYTE_3 = 0x1E;
    private static final byte HW_ACTION_SIGNATURE_BYTE_4 = 0x69;

    /**
     * Action classes, read from byte 4 of the packet.
     */
    private static final byte HW_ACTION_CLASS_TAKE_PHOTO = 0;
    private static final byte HW_ACTION_CLASS_RECORD_VIDEO = 1;

    /**
     * Command values, read from byte 6; for the photo and record classes doHwAction does not
     * compare them.
     */
    private static final byte HW_ACTION_COMMAND_TAKE_PHOTO = 1;
    private static final byte HW_ACTION_COMMAND_RECORD_VIDEO = 1;

    /**
     * Class and command pair that sets the fixed 1280x720 fake size.
     */
    private static final byte SETTING_CLASS_SET_FAKE_720P = 2;

    private static final byte SETTING_COMMAND_SET_FAKE_720P = 1;

    private final IjkVideoView.IVideoView.OnReceivedRtcpSrDataListener mReceivedRtcpSrDataListener = new IjkVideoView.IVideoView.OnReceivedRtcpSrDataListener() {
        @Override
        public void onReceivedRtcpSrData(IjkVideoView videoView, byte[] data) {
            if (checkIfIsValidHwActionCommand(data)) {
                // Masking with 0xFF and then casting back to byte leaves the value unchanged;
                // action comes from byte 4 and command from byte 6.
                byte action = (byte) (data[4] & 0xFF);
                byte cmd = (byte) (data[6] & 0xFF);

                doHwAction(action, cmd);
            }
        }
    };

    private final IjkVideoView.IVideoView.OnReceivedDataListener mReceivedDataListener = new IjkVideoView.IVideoView.OnReceivedDataListener() {
        @Override
        public void onReceivedData(IjkVideoView videoView, byte[] data) {
            // The first byte selects the packet type, and each type needs a minimum length.
            // Shorter packets are ignored and leave the earlier sizes in place.
            if (data == null || data.length < 1) {
                return;
            }
            switch (data[0]) {
                case 1:
                    if (data.length < 5) {
                        break;
                    }
                    // Each size is a big-endian 16-bit pair. Example: bytes 0x05,0x00 give
                    // (5<<8)|0 = 1280, and 0x02,0xD0 give 512|208 = 720.
                    fakeWidth = (data[1] << 8) | (data[2] & 0xFF);
                    fakeHeight = (data[3] << 8) | (data[4] & 0xFF);

                    isFakeResolution = true;
                    break;
                case 2:
                    if (data.length < 9) {
                        break;
                    }
                    // Type 2 layout: photo width and height in bytes 1 to 4, then video width and
                    // height in bytes 5 to 8, each a big-endian pair.
                    fakePhotoWidth = (data[1] << 8) | (data[2] & 0xFF);
                    fakePhotoHeight = (data[3] << 8) | (data[4] & 0xFF);

                    fakeVideoWidth = (data[5] << 8) | (data[6] & 0xFF);
                    fakeVideoHeight = (data[7] << 8) | (data[8] & 0xFF);

                    isBothFakeResolution = true;
                    break;
                default:
                    break;
            }

        }
    };

    private final IjkVideoView.IVideoView.OnTookPictureListener mTookPictureListener = new IjkVideoView.IVideoView.OnTookPictureListener() {
        @Override
        public void onTookPicture(IjkVideoView videoView, int state, String saveFullPath) {
            // State 1 is ignored. State 0 with a path copies the file to the gallery and reports
            // ok only if the file exists. A negative state shows the plain message. Other positive
            // states show nothing.
            if (state == 1) {
                return;
            }
            String message = "took picture.....";
            if (state == 0 && saveFullPath != null) {
                File savePhotoFile = new File(saveFullPath);
                if (savePhotoFile.exists()) {
                    mediaScanImage(savePhotoFile);
                    message = "took picture.....ok";
                }
                Toast.makeText(LiveRtspAty.this, message, Toast.LENGTH_SHORT).show();
            } else if (state < 0) {
                Toast.makeText(LiveRtspAty.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private final IjkVideoView.IVideoView.OnRecordVideoListener mRecordVideoListener = new IjkVideoView.IVideoView.OnRecordVideoListener() {
        @Override
        public void onRecordVideo(IjkVideoView videoView, int state, String saveFullPath) {
        }
    };

    private final IjkVideoView.IVideoView.OnReceivedFrameListener mReceivedFrameListener = new IjkVideoView.IVideoView.OnReceivedFrameListener() {
        @Override
        public void onReceivedFrame(IjkVideoView videoView, byte[] frameBuffer, int width, int height, int format) {
        }
    };

    private final IjkVideoView.IVideoView.OnDeviceConnectedListener mDeviceConnectedListener = new IjkVideoView.IVideoView.OnDeviceConnectedListener() {
        @Override
        public void onDeviceConnected(IjkVideoView videoView) {
            if(isFinishing())
                return;

            // Uses showInfoToast so the message replaces any pending info toast; the next prepared
            // callback cancels it.
            showInfoToast("mDeviceInUseMessage");
        }
    };

    private final IjkVideoView.IVideoView.OnCompletionListener mPlayerCompletionListener = new IjkVideoView.IVideoView.OnCompletionListener() {
        @Override
        public void onCompletion(IjkVideoView videoView) {
            // At stream end, the player is torn down with no restart, fake sizes are reset and the
            // debug channel is closed; only a new onResume plays again.
            vv.stopPlayback();
            vv.release(true);
            vv.stopBackgroundPlay();

            isFakeResolution = false;
            fakeWidth = -1;
            fakeHeight = -1;

            isBothFakeResolution = false;
            fakePhotoWidth = -1;
            fakePhotoHeight = -1;
            fakeVideoWidth = -1;
            fakeVideoHeight = -1;

            if (settings.isDebugOverTCP()) {
                cancelTcpTask();
            } else {
                cancelUdpTask();
            }
        }
    };

    private final View.OnTouchListener mPlayerViewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false in every case, so the touch is never consumed and the view's own
            // handling proceeds.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                vv.isVrMode();
            }
            return false;
        }
    };

    /**
     * Serialises debugSend with cancelTcpTask and cancelUdpTask, so a timer task does not write to
     * a stream or UdpComm while it is being closed.
     */
    private final ReentrantLock sendLock = new ReentrantLock();

    /**
     * Runs on the timer thread and picks the transport from the settings on each call. In TCP
     * mode, data is dropped until the background connect has set the socket and the stream. Write
     * errors are printed and not rethrown, so the timer keeps running.
     */
    private void debugSend(byte[] data) {
        sendLock.lock();
        if (settings.isDebugOverTCP()) {
            if (socket != null && socket.isConnected() && tcpOS != null) {
                try {
                    tcpOS.write(data);
                    tcpOS.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (udpComm != null) {
                udpComm.send(data);
            }
        }
        sendLock.unlock();
    }

    /**
     * This closes the streams and the socket under the same lock that debugSend uses. It also
     * cancels netSendTimer, but does not clear the stream and socket fields.
     */
    private void cancelTcpTask() {
        sendLock.lock();
        try {
            if (netSendTimer != null) {
                netSendTimer.cancel();
                netSendTimer = null;
            }

            if (tcpIS != null) {
                tcpIS.close();
            }

            if (tcpOS != null) {
                tcpOS.close();
            }

            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendLock.unlock();
        }
    }

    /**
     * Text that DebugSendTask sends.
     */
    private String debugString;

    /**
     * Schedules one DebugSendTask to run once after sendTime milliseconds. netSendTimer must
     * already exist, which both start methods ensure by creating it first.
     */
    private void scheduleSend(int sendTime) {
        netSendTimer.schedule(new DebugSendTask(), sendTime);
    }

    private class DebugSendTask extends TimerTask {
        @Override
        public void run() {
            // Skips sending when the text is null or empty; getBytes uses the platform default
            // charset.
            if (debugString != null && !debugString.isEmpty()) {
                byte[] data = debugString.getBytes();
                debugSend(data);
            }
        }
    }

    private class HeartBeatTask extends TimerTask {
        @Override
        public void run() {
            // Two-byte heartbeat sent through debugSend once a second, from the moment the timer
            // starts.
            final byte[] data = new byte[]{0x01, 0x01};
            debugSend(data);
        }
    }


    private static final int RECONNECT_INTERVAL = 500;

    /**
     * Connects and reads on a background thread, while the timers start right away on the calling
     * thread. Heartbeats sent before the connect completes are dropped by debugSend's socket
     * check.
     */
    private void startTcpTask() {
        final int port = settings.getDebugPort();
        final int timeout = settings.getDebugTcpTimeout();
        ThreadUtils.postOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    final InetSocketAddress address = new InetSocketAddress("192.168.1.1", port);
                    socket = new Socket();
                    // Blocks for up to the configured timeout; a timeout ends in the first catch
                    // and shows a timeout toast on the main thread.
                    socket.connect(address, timeout);
                    tcpOS = socket.getOutputStream();
                    tcpIS = new DataInputStream(socket.getInputStream());

                    byte[] recvData = new byte[1000];
                    // Reads into a 1000-byte buffer and trims each copy to the bytes actually
                    // read. isConnected stays true after close, so the loop is left only through
                    // an exception, for instance when cancelTcpTask closes the socket, which ends
                    // in the generic catch.
                    while (socket.isConnected()) {
                        int recvLength = tcpIS.read(recvData);
                        byte[] data = Arrays.copyOf(recvData, recvLength);
                        Log.d("Udp Recv", "STR(" + new String(data) + "), HEX(" + Arrays.toString(data) + ")");
                        response = new String(data);
                        response = Utilities.bytesToHex(data);
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    ThreadUtils.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LiveRtspAty.this, "TCP连接超时", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ThreadUtils.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LiveRtspAty.this, "TCP连接发生错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // One timer drives all sends: the heartbeat every 1000 ms from now, an optional one-shot
        // send, and an optional periodic send every sendPeriod milliseconds.
        netSendTimer = new Timer();
        netSendTimer.schedule(new HeartBeatTask(), 0, 1000);
        if (settings.getDebugSendTimeSwitch()) {
            int sendTime = settings.getDebugSendTime();
            scheduleSend(sendTime);
        }
        if (settings.getDebugSendPeriodSwitch()) {
            int sendPeriod = settings.getDebugSendPeriod();
            netSendTimer.schedule(new DebugSendTask(), 0, sendPeriod);
        }
    }

    /**
     * Stops the timer and detaches the callback before closing the client, so no receive callback
     * arrives after cancel. It does this under sendLock so that no send is in progress.
     */
    private void cancelUdpTask() {
        sendLock.lock();
        if (netSendTimer != null) {
            netSendTimer.cancel();
            netSendTimer = null;
        }
        if (udpComm != null) {
            udpComm.setCallback(null);
            udpComm.closeClient();
            udpComm = null;
        }
        sendLock.unlock();
    }

    /**
     * UDP version of startTcpTask: it gets a UdpComm for the debug port, attaches the receive
     * callback and starts its send and receive thread, then starts the same timer schedule.
     */
    private void startUdpTask() {
        String ip = "192.168.1.1";
        int socketPort = settings.getDebugPort();
        udpComm = UdpComm.getInstance(ip, socketPort);

        udpComm.setCallback(new UdpComm.Callback() {
            @Override
            public void onReceive(final byte[] data) {
                String response;
                response = new String(data);
                response = Utilities.bytesToHex(data);
            }
        });

        udpComm.initSendRecvThread();

        netSendTimer = new Timer();
        netSendTimer.schedule(new HeartBeatTask(), 0, 1000);
        if (settings.getDebugSendTimeSwitch()) {
            int sendTime = settings.getDebugSendTime();
            scheduleSend(sendTime);
        }
        if (settings.getDebugSendPeriodSwitch()) {
            int sendPeriod = settings.getDebugSendPeriod();
            netSendTimer.schedule(new DebugSendTask(), 0, sendPeriod);
        }
    }

    /**
     * Decodes the saved picture and hands it to Utilities.saveBitmap as JPEG under the same file
     * name. decodeFile returns null for a file it cannot decode, and any failure is only logged.
     */
    private void mediaScanImage(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        try {
            boolean scanned = Utilities.saveBitmap(this, bitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", file.getName());
            Log.v("mediaScanImage", "file was scanned successfully: " + scanned);
        } catch (Exception e) {
            e.printStackTrace();

            Log.w("mediaScanImage", "file was scanned failed");
        }
    }

    /**
     * Hands the saved clip to Utilities.saveVideo as mp4 under its own file name; failures are
     * only logged.
     */
    private void mediaScanVideo(File file) {
        try {
            String path = file.getAbsolutePath();
            String type = "video/mp4";
            boolean scanned = Utilities.saveVideo(this, path, type, file.getName());
            Log.v("mediaScanVideo", "file was scanned successfully: " + scanned);
        } catch (Exception e) {
            e.printStackTrace();

            Log.w("mediaScanVideo", "file was scanned failed");
        }
    }

    /**
     * Passes -1 for width and height when no fake size is known. Otherwise the photo pair from a
     * type 2 packet is preferred over the single fake size. Errors from the player are printed and
     * not reported.
     */
    private void takePhoto(final int flags) {
        String photoDirFullPath = Utilities.getPhotoDirPath(this);
        String photoFileName = Utilities.getMediaFileName();

        int width = -1;
        int height = -1;
        if (isBothFakeResolution) {
            width = fakePhotoWidth;
            height = fakePhotoHeight;
        } else if (isFakeResolution) {
            width = fakeWidth;
            height = fakeHeight;
        }
        try {
            vv.takePicture(photoDirFullPath, photoFileName, width, height, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If recording, this stops the recording. Otherwise it starts one only when FreeSpaceMonitor
     * reports enough space, using the video pair first, then the single fake size, then -1.
     */
    private void recordVideo() {
        if (recording) {
            vv.stopRecordVideo();
        } else {
            mFreeSpaceMonitor = new FreeSpaceMonitor();
            if (mFreeSpaceMonitor.checkFreeSpace()) {
                String photoDirFullPath = Utilities.getVideoDirPath(this);
                String videoFileName = Utilities.getMediaFileName();

                int width = -1;
                int height = -1;
                if (isBothFakeResolution) {
                    width = fakeVideoWidth;
                    height = fakeVideoHeight;
                } else if (isFakeResolution) {
                    width = fakeWidth;
                    height = fakeHeight;
                }
                try {
                    vv.startRecordVideo(photoDirFullPath, videoFileName, width, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                vv.setOutputOriginalVideo(true);
            } else {
                vv.setOutputOriginalVideo(false);

                long threshold = mFreeSpaceMonitor.getThreshold();
                // The threshold is divided in long arithmetic before the float conversion, so
                // fractions are dropped: 157810688 bytes gives 150.0, not 150.5.
                float thresholdMB = threshold / 1024 / 1024;

                Toast.makeText(this, getResources().getString(R.string.control_panel_insufficient_storage_alert, thresholdMB), Toast.LENGTH_SHORT).show();
            }



        }
    }

    /**
     * Double tap toggles orientation like the zoom button; the other gestures keep the default
     * result.
     */
    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            final float x = e.getX();
            final float y = e.getY();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {


            // 竖屏切换横屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // 横屏转回竖屏
            else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * Logs the fling velocities and actions, then returns the default result.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtils.log("x=" + velocityX + ",y=" + velocityY + ",e1=" + e1.getAction() + ",e2=" + e2.getAction());
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    private long preScrollTm = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Called from the prepared callback after playback starts; its body is empty, so it has no
     * effect.
     */
    private void checkDeviceFunction() {



    }


}
