package com.fenritor.cam.ui.aty.live;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PhotoVideo;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.db.TbPicVideo;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.ImageUtil;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.tableview.UITableView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.TimeZone;

public class LiveSingleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener, UITableView.TableClickListener {

    /*+++++++++++++++++++++++++++++++++++++AV++++++++++++++++++++++++++++++++*/
    @BindView(R.id.livesinglemj_mjpgview)
    MjpegView mjpgviewLive;
    int mNewDataNmb = 0;

    protected byte[] snapshotBuf;

    protected boolean bDisplayFinished = true;

    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int videoDataTime = 0;

    protected int nVideoWidth = 0;
    /*+++++++++++++++++++++++++++++++++++++AV++++++++++++++++++++++++++++++++*/

    private boolean debugme = true;

    private boolean bPhotoTake = false;
    private Bitmap mBitmap = null;
    private FileTransferBean mergeRecInf = null;
    private boolean bMjRecOn = false;
    private int mVidType = 1;
    private IntegerBean mIndicator = null;
    private IntegerBean mSnsDir = null;

    private boolean bDebug = false;
    private boolean bVideoTake = false;

    boolean bMergeRecStart = false;

    private boolean bMjpg = false;

    protected boolean isMonitor;

    protected int photoCapSeq = 0;

    @BindView(R.id.livesingle_tv_rec)
    TextView tvRec;

    @BindView(R.id.livesingle_ll_inf)
    RelativeLayout llInf;

    private boolean isSavePhoto = false;

    private boolean bMergeRecOn = false;

    private int mBps = 0;
    private int oBps = 0;
    private int mFps = 0;
    private int oFps = 0;
    private long mTNow = 0;
    private long mTPres = 0;

    /**
     * Parses a device reply page of key=value text; returns null when any of the five counters is
     * missing, when record_num0 is 0, or when no entries are extracted, so callers never get an
     * empty list. A counter that is present but not numeric throws NumberFormatException.
     */
    private List<FileTransferBean> getAck_SdRecFileList(final String pr0, final int pr1, final byte[] pr2) {
        String sPage = new String(pr2);
        String sRecCount = IlnkUtils.GetStrFromString(sPage, "record_num0=");
        if (sRecCount == null) {
            return null;
        }
        int rCount = Integer.parseInt(sRecCount);
        String sPageIndex = IlnkUtils.GetStrFromString(sPage, "PageIndex=");
        if (sPageIndex == null) {
            return null;
        }
        int rPageIndex = Integer.parseInt(sPageIndex);
        String sPageSize = IlnkUtils.GetStrFromString(sPage, "PageSize=");
        if (sPageSize == null) {
            return null;
        }
        int nPageSize = Integer.parseInt(sPageSize);
        String sRecordCount = IlnkUtils.GetStrFromString(sPage, "RecordCount=");
        if (sRecordCount == null) {
            return null;
        }
        int nRecordCount = Integer.parseInt(sRecordCount);
        String sPageCount = IlnkUtils.GetStrFromString(sPage, "PageCount=");
        if (sPageCount == null) {
            return null;
        }
        int nPageCount = Integer.parseInt(sPageCount);
        // The page counters are only logged; the list is built from the record count alone.
        Log.i(TAG, "rCount=" + rCount + ",rPageIndex=" + rPageIndex + ",nPageSize=" + nPageSize + ",nRecordCount=" + nRecordCount + ",nPageCount=" + nPageCount);
        if (rCount == 0) {
            return null;
        }
        List<FileTransferBean> fLst = MyApp.getRecFileList(sPage, rCount);
        if (fLst.size() > 0) {
            return fLst;
        } else {
            return null;
        }
    }

    @Override
    public void onNewBack() {
        // In portrait the screen always leaves; in landscape a monitor view only rotates back to
        // portrait and stays open.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            safelyReleaseWakelock();
            SystemValue.callingSet(false);
            SystemValue.ISPLAY = 0;
            LogUtils.log("回退键");
            toTabMainAty();
            this.finish();
        } else {
            LogUtils.log("回退键  isMonitor=" + isMonitor);
            if (isMonitor) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                LogUtils.log("回退键");
                toTabMainAty();
                this.finish();
            }
        }
        LogUtils.log("return----------------------->");
        // This runs on every path, including after finish() and after the orientation change.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onAnimationFinish(boolean isoldAnima) {
        this.isFinishing();
    }

    /**
     * Maps the sensor direction value onto the three switches: 0 clears all, 1 checks flip only, 2
     * checks mirror only, 3 checks all three. Any other value leaves the switches as they are.
     */
    private void updateDevSnsDir() {
        if (mSnsDir != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The value is read when the runnable executes on the UI thread, not when it
                    // was posted.
                    int mode = mSnsDir.getValue();
                    switch (mode) {
                        case 0:
                            swRttDevPos.setChecked(false);
                            swRttFlip.setChecked(false);
                            swRttMrr.setChecked(false);
                            break;
                        case 1:
                            swRttDevPos.setChecked(false);
                            swRttFlip.setChecked(true);
                            swRttMrr.setChecked(false);
                            break;
                        case 2:
                            swRttDevPos.setChecked(false);
                            swRttFlip.setChecked(false);
                            swRttMrr.setChecked(true);
                            break;
                        case 3:
                            swRttDevPos.setChecked(true);
                            swRttFlip.setChecked(true);
                            swRttMrr.setChecked(true);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void updateDevIndicator() {
        if (mIndicator != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any positive indicator value lights the LED icon; zero or negative clears
                    // it.
                    if (mIndicator.getValue() > 0) {
                        oprIvLedStatus.setSelected(true);
                    } else {
                        oprIvLedStatus.setSelected(false);
                    }
                }
            });
        }
    }

    private Handler myHandler;

    void initHandle() {
        myHandler = new MyLiveSingleHandler();
    }

    @BindView(R.id.dockopr_iv_statusled)
    ImageView oprIvLedStatus;

    @BindView(R.id.dockopr_iv_osd)
    ImageView oprIvOsd;

    @BindView(R.id.dockopr_iv_rec)
    ImageView oprIvRec;

    @BindView(R.id.dock_tv_data)
    TextView tvDockData;

    @BindView(R.id.livesingle_iv_snapshot)
    ImageView ivSnapshot;

    /**
     * Shows a pending snapshot once, then drops the buffer so the next call does not show it
     * again. The same view is returned either way.
     */
    protected ImageView getSnapshotView() {
        if (snapshotBuf != null) {
            showPicData(snapshotBuf);
            snapshotBuf = null;
            return ivSnapshot;
        }
        return ivSnapshot;
    }

    private void showPicData(byte[] pData) {
        Bitmap orgBitmap = BitmapFactory.decodeByteArray(pData, 0, pData.length);
        if (orgBitmap != null) {
            if (debugme) {
                LogUtils.log("savephoto --> dev Snapshot-----ok");
            }
            int w = orgBitmap.getWidth();
            int h = orgBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Scales every snapshot to 1280x720 whatever its source size, so the aspect ratio is
            // not kept; for example 640x480 scales by 2.0 horizontally and 1.5 vertically.
            matrix.postScale((float) 1280 / (float) w, (float) 720 / (float) h);

            Bitmap nBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, w, h, matrix, true);
            ivSnapshot.setImageBitmap(nBitmap);
            ivSnapshot.setVisibility(View.VISIBLE);
            ivSnapshot.bringToFront();
        } else {
            if (debugme) {
                LogUtils.log("savephoto --> dev Snapshot-----failed");
            }
        }
    }

    /**
     * For MJPEG the frame is always taken fresh from the view; otherwise it relies on mBitmap
     * already holding the last decoded frame. Without one, bPhotoTake stays set and the next call
     * tries again.
     */
    private void msgTakePhotoPrc() {
        if (bPhotoTake) {
            // save photo
            if (bMjpg) {
                mBitmap = mjpgviewLive.getBitmap();
            } else {
                if (mBitmap == null) {
                    LogUtils.log("cannot capture photo--->");
                    return;
                }
            }

            if (mBitmap != null) {
                ByteArrayOutputStream imgBaos = new ByteArrayOutputStream();

                // The JPEG bytes are kept in snapshotBuf so getSnapshotView can show them before
                // the photo is saved.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imgBaos);
                snapshotBuf = imgBaos.toByteArray();
                savePhoto(getSnapshotView());
            } else {
                LogUtils.log("cannot capture photo--->");
                bPhotoTake = false;
            }
        }
    }

    protected synchronized void savePhoto(final ImageView pDataView) {
        // Clears the request first so frames arriving during the save do not start a second
        // capture.
        this.bPhotoTake = false;

        if (pDataView != null) {

            final Animation animation = AnimationUtils.loadAnimation(LiveSingleAty.this, R.anim.zoomout);
            pDataView.setImageBitmap(mBitmap);
            pDataView.setVisibility(View.VISIBLE);
            pDataView.startAnimation(animation);
            // The view is hidden right after the animation starts.
            pDataView.setVisibility(View.GONE);
        }

        // Only one save thread runs at a time; a request made while one is running is dropped, not
        // queued.
        if (!isSavePhoto) {
            LogUtils.log("----------------------->");
            isSavePhoto = true;
            new Thread() {
                @Override
                public void run() {
                    FileOutputStream outStream = null;
                    try {
                        String photoPath = MyApp.getInstance().DevPhotoFolderGet(mDevice.getDevId());
                        if (debugme) {
                            LogUtils.log("savephoto --> DevPhotoFolder=" + photoPath);
                        }
                        File destDir = new File(photoPath);
                        if (!destDir.exists()) {
                            destDir.mkdirs();
                        }

                        // The name holds the capture sequence and the epoch time in seconds, so
                        // two captures in the same second with the same sequence share a name.
                        String fileName = photoCapSeq + "_" + (System.currentTimeMillis() / 1000) + "_0_1_0.jpg";
                        if (debugme) {
                            LogUtils.log("savephoto --> save pic=" + fileName);
                        }
                        File destFile = new File(destDir, fileName);

                        outStream = new FileOutputStream(destFile);
                        int w = mBitmap.getWidth();
                        int h = mBitmap.getHeight();
                        // The saved file is always 1024x720, unlike the 1280x720 preview; a
                        // 1280x720 frame gives a=0.8 and b=1.0.
                        float a = (float) 1024 / (float) w;
                        float b = (float) 720 / (float) h;
                        Matrix matrix = new Matrix();
                        matrix.postScale(a, b);
                        Bitmap nBitmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, false);
                        LogUtils.log("new w*h=" + nBitmap.getWidth() + "*" + nBitmap.getHeight() + "," + a + "*" + b);

                        // The database row, event and media scan follow only when compression
                        // succeeds; a false result adds no record and shows no failure toast.
                        if (nBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                            outStream.flush();
                            PhotoVideo pvf = new PhotoVideo();
                            pvf.setDevId(mDevice.getDevId());
                            pvf.setDevName(mDevice.getDevName());
                            pvf.setId(StringUtils.newUuid());
                            pvf.setType(0);
                            pvf.setName(fileName);
                            pvf.setPath(destFile.getAbsolutePath());
                            pvf.setTriggerTime(System.currentTimeMillis() / 1000);
                            TbPicVideo.getInstance().savePhotoVideo(pvf);

                            // Sends event 190 once the photo row is stored.
                            LiveSingleAty.this.postEdwinEvent(190);

                            ImageUtil.scanFile(destFile.getAbsolutePath(), LiveSingleAty.this.getActivity());
                        }
                    } catch (Exception e) {
                        LiveSingleAty.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                LiveSingleAty.this.getContextDelegate().showToast(R.string.photo_failed);
                            }
                        });
                        e.printStackTrace();
                    } finally {
                        // Clears the guard in finally so that a failed save does not block later
                        // captures.
                        isSavePhoto = false;
                        if (outStream != null) {
                            try {
                                outStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // This runs on every path, so the counter goes up and the success toast
                        // shows even after the failure toast.
                        LiveSingleAty.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNewDataNmb++;
                                tvDockData.setText("" + mNewDataNmb);
                                LiveSingleAty.this.getContextDelegate().showToast(R.string.photo_success);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Keeps the record icon in line with the requested state. A positive offset can turn recording
     * on or off; zero or a negative offset can only turn it off.
     */
    private void updateStats_MergeRec() {
        if (mergeRecInf != null) {
            LogUtils.log("bMergeRecOn && bMergeRecStart=[" + bMergeRecOn + " " + bMergeRecStart + "],mergeRecInf--->" + mergeRecInf.toString());
            if (mergeRecInf.getOffset() > 0) {
                if (!bMergeRecOn && bMergeRecStart) {
                    bMergeRecOn = true;
                    oprIvRec.setSelected(true);
                }
                if (bMergeRecOn && !bMergeRecStart) {
                    bMergeRecOn = false;
                    oprIvRec.setSelected(false);
                }
            } else {
                if (bMergeRecOn && !bMergeRecStart) {
                    bMergeRecOn = false;
                    oprIvRec.setSelected(false);
                }
            }
        }
    }

    /**
     * The Rec label shows the transfer offset while recording. A negative offset marks the end:
     * the overlay is cleared, the new-data count goes up and a sound plays once. This needs
     * bMjRecOn to be set already and the request cleared.
     */
    private void updateStats_MjpgRec() {
        if (mergeRecInf != null) {
            // The log labels name the merge flags but print the MJPEG flags.
            LogUtils.log("bMergeRecOn && bMergeRecStart=[" + bVideoTake + " " + bMjRecOn + "],mergeRecInf--->" + mergeRecInf.toString());
            // An offset of 0 counts as recording here, unlike the merge path, which needs it above
            // 0.
            if (mergeRecInf.getOffset() >= 0) {
                if (!bMjRecOn && bVideoTake) {
                    bMjRecOn = true;
                    oprIvRec.setSelected(true);
                    llInf.setVisibility(View.VISIBLE);
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                    llInf.bringToFront();
                }
                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    oprIvRec.setSelected(false);
                }
                if (bMjRecOn && bVideoTake) {
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }
            } else {
                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    oprIvRec.setSelected(false);
                    tvRec.setText("");
                    llInf.setVisibility(View.GONE);
                    mNewDataNmb++;
                    tvDockData.setText("" + mNewDataNmb);
                    LiveSingleAty.this.playCameraSound(R.raw.ding);
                }
            }
        }
    }

    @BindView(R.id.tv_local_osd)
    TextView tvLocalOsd;

    private boolean bFirstShow = true;

    private void updateUI_LiveStatus0(boolean bLastFrame) {
        // The OSD is filled only when both flags are set; otherwise it is blanked. bDebug starts
        // false and is not changed here, so this path blanks it.
        if (bLastFrame && bDebug) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!oprIvOsd.isSelected()) {
                        return;
                    }
                    if (tvLocalOsd.getVisibility() != View.VISIBLE) {
                        tvLocalOsd.setVisibility(View.VISIBLE);
                        tvLocalOsd.bringToFront();
                    }
                    // tz1 is the negated local raw offset in seconds, so the subtraction shifts
                    // the device time zone by the local one; for UTC+8, tz1 is -28800.
                    int tz0 = TimeZone.getDefault().getRawOffset() / 1000;
                    int tz1 = tz0 * -1;
                    tvLocalOsd.setVisibility(View.VISIBLE);
                    tvLocalOsd.bringToFront();
                    // The frame time in seconds is widened to long before multiplying by 1000, so
                    // the milliseconds do not overflow int.
                    long mSec = (((long) videoDataTime) * 1000) - (((long) (mDevice.getTimeZone() - tz1)) * 1000);
                    String tStr = DateTimeUtil.getTimeHms(mSec);
                    // Frames and bytes build up until more than 1000 ms have passed, then become
                    // the shown rates and restart from zero. The first window starts from mTPres =
                    // 0, so it closes on the first frame.
                    mFps++;
                    mBps += videoDataLen;
                    mTNow = SystemClock.elapsedRealtime();
                    if (mTNow - mTPres > 1000) {
                        oFps = mFps;
                        oBps = mBps;
                        mBps = 0;
                        mFps = 0;
                        mTPres = mTNow;
                    }
                    // The byte total per window is shown divided by 1000 with at most two
                    // decimals; 153600 bytes shows as 153.6KB.
                    String sStr = tStr + "  Bps:" + (new DecimalFormat("#.##")).format((double) oBps / 1000) + "KB"
                            + "  Fps:" + oFps
                            + ",mode=" + mDevice.getMode();

                    tvLocalOsd.setText(sStr);
                    // The OSD is brought to front, so the speaker and zoom icons are raised again
                    // to stay above it.
                    ivSSpk.bringToFront();
                    ivSZoom.bringToFront();
                }
            });

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvLocalOsd.setText("");
                }
            });
        }
    }

    @BindView(R.id.rtt_mirror)
    Switch swRttMrr;

    @BindView(R.id.rtt_flip)
    Switch swRttFlip;

    @BindView(R.id.rtt_devpos)
    Switch swRttDevPos;

    @BindView(R.id.livesinglemj_iv_spk)
    ImageView ivSSpk;

    @BindView(R.id.livesinglemj_iv_szoom)
    ImageView ivSZoom;

    /**
     * Handles one decoded MJPEG frame: first-frame setup, a pending photo request, resolution
     * change and OSD. It sets bDisplayFinished last to show the frame was handled.
     */
    private void liveMjpgShow() {
        if (bFirstShow) {
            onFirstVidData(mVidType, videoData, videoDataLen);
        }
        if (bPhotoTake) {
            LogUtils.log("takephoto");
            // Message 10020 is sent on every frame until savePhoto clears bPhotoTake, so a slow
            // handler can queue it more than once.
            myHandler.sendEmptyMessage(10020);
        }
        Bitmap b = null;
        if (mjpgviewLive != null) {
            b = mjpgviewLive.getBitmap();
        }
        if (b != null) {
            int w = b.getWidth();
            // Layout is reset only when the frame width changes; a height change at the same width
            // does not trigger it.
            if (nVideoWidth != w) {
                nVideoWidth = w;
                resetRes(w);
            }
        }
        updateUI_LiveStatus0(true);
        bDisplayFinished = true;
    }
}
