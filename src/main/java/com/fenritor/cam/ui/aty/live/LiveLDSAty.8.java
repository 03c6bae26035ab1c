package com.fenritor.cam.ui.aty.live;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LiveLDSAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {
    @BindView(R.id.lds_iv_rec)
    ImageView ivAppRec;
    @BindView(R.id.lds_ll_inf)
    RelativeLayout llInf;
    //DISPLAY
    @BindView(R.id.lds_mjpgviewP)
    MjpegView mjpgviewLiveM;
    @BindView(R.id.lds_mjpgviewS)
    MjpegView mjpgviewLiveS;
    @BindView(R.id.lds_tv_rec)
    TextView tvRec;
    private byte[] orgMjgData = null;
    private byte[] lpsMjgData = null;
    private int orgStream = -1;
    private int lpsStream = -1;
    private boolean bOrgStreamDisplay = false;
    private boolean bLpsStreamDisplay = false;
    protected IlnkDevice sDevice;
    private boolean debugme = true;
    private Handler myHandler;
    private IntegerBean mVideoTalk = null;
    private boolean bOnCalling = false;
    private boolean bVideoTake = false;
    private boolean bMjpg = false;
    protected int photoCapSeq = 0;
    private boolean bMergeRecOn = false;
    private boolean isCallAccept = false;

    /**
     * Keeps at most one frame per stream: the first frame for a matching session id is copied and
     * later frames are dropped until the display flag is reset elsewhere. A session id matching
     * neither orgStream nor lpsStream is ignored, so while both are still -1 nothing is shown.
     */
    private void onLocalPlayMjpgGet(String d_uid, int ch, int d_sid, byte[] d_data, int d_len, int d_type, int d_no) {
        LogUtils.log("streamOL=[" + orgStream + "," + lpsStream + "]-->" + d_sid);
        if (orgStream == d_sid) {
            // receive picture of ch1 for origin
            if (!bOrgStreamDisplay) {
                bOrgStreamDisplay = true;
                // The buffer is reused and only grows. A smaller later frame leaves stale bytes
                // past d_len, so readers must use the copied length, not orgMjgData.length.
                if (orgMjgData == null || orgMjgData.length < d_len) {
                    orgMjgData = new byte[d_len];
                }
                // The frame is copied because d_data belongs to the caller and may be reused after
                // this callback returns.
                System.arraycopy(d_data, 0, orgMjgData, 0, d_len);
                // shows the origin stream frame
                myHandler.sendEmptyMessage(51001);
            }
        } else if (lpsStream == d_sid) {
            // receive picture of ch2 for lps
            if (!bLpsStreamDisplay) {
                // Same one-frame latch as the origin stream, with its own flag and buffer, so each
                // stream is shown independently.
                bLpsStreamDisplay = true;
                if (lpsMjgData == null || lpsMjgData.length < d_len) {
                    lpsMjgData = new byte[d_len];
                }
                System.arraycopy(d_data, 0, lpsMjgData, 0, d_len);
                // shows the lps stream frame
                myHandler.sendEmptyMessage(51002);
            }
        }
    }

    //SD_FILE_REC_LIST
    private List<FileTransferBean> getAck_SdRecFileList(String devUID, int msgId, byte[] data) {
        List<FileTransferBean> ltDev;
        String sData = new String(data);
        int rCount;
        String sCount;
        int rPageIndex;
        String sPageIndex;
        int nPageSize;
        String sPageSize;
        int nRecordCount;
        String sRecordCount;
        int nPageCount;
        String sPageCount;
        // Every field below must be present and numeric. A missing key returns null, and a value
        // that is not a number makes Integer.parseInt throw NumberFormatException out of this
        // method.
        sCount = IlnkUtils.GetStrFromString(sData, "record_num0=");
        if (sCount == null) {
            return null;
        } else {
            rCount = Integer.parseInt(sCount);
        }
        sPageIndex = IlnkUtils.GetStrFromString(sData, "PageIndex=");
        if (sPageIndex == null) {
            return null;
        } else {
            rPageIndex = Integer.parseInt(sPageIndex);
        }
        sPageSize = IlnkUtils.GetStrFromString(sData, "PageSize=");
        if (sPageSize == null) {
            return null;
        } else {
            nPageSize = Integer.parseInt(sPageSize);
        }
        sRecordCount = IlnkUtils.GetStrFromString(sData, "RecordCount=");
        if (sRecordCount == null) {
            return null;
        } else {
            nRecordCount = Integer.parseInt(sRecordCount);
        }
        sPageCount = IlnkUtils.GetStrFromString(sData, "PageCount=");
        if (sPageCount == null) {
            return null;
        } else {
            nPageCount = Integer.parseInt(sPageCount);
        }
        Log.i(TAG, "rCount=" + rCount + ",rPageIndex=" + rPageIndex + ",nPageSize=" + nPageSize + ",nRecordCount=" + nRecordCount + ",nPageCount=" + nPageCount);
        // Zero records and an empty parsed list both return null rather than an empty list, so
        // callers need to check for null only.
        if (rCount == 0) {
            return null;
        }
        // Only rCount is passed on for parsing; the page fields are read here just for the log
        // line.
        ltDev = MyApp.getRecFileList(sData, rCount);
        if (ltDev.size() <= 0) {
            ltDev = null; //Not exist files
        }

        return ltDev;
    }

    void initHandle() {
        myHandler = new MyLiveLDSHandler();
    }

    private void updateVideoMssg() {
        if (mVideoMssg != null) {
            LogUtils.log("bOk------>" + mVideoMssg.getValue());
        }
    }

    private void updateVideoTalk() {
        if (mVideoTalk != null) {
            int nPlayStatus = mVideoTalk.getValue();
            LogUtils.log("bOk------>" + nPlayStatus);
            videoTalkTurnOn(nPlayStatus);
        }
    }

    private void updateVideoTalkCmd() {
        if (mVideoTalk != null) {
            int nPlayStatus = mVideoTalk.getValue();
            LogUtils.log("bOk------>" + nPlayStatus);

            // The talk state is applied first, then the call-pending flag is cleared and the
            // connect timer restarted. A value of 1 means the call was accepted and the timer runs
            // again; any other value leaves it stopped.
            videoTalkTurnOn(nPlayStatus);
            bOnCalling = false;
            stopConnectTimeThread();
            if (nPlayStatus == 1) {
                isCallAccept = true;
                startConnectTimeThread();
            } else {
                isCallAccept = false;
            }
        }
    }

    private void updateDevIndicator() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onAnimationFinish(boolean isOpen) {
        if (isFinishing())
            return;
    }

    private boolean bPhotoTakeP = false;
    private boolean bPhotoTakeS = false;
    private boolean bPhotoTakeY = false;

    /**
     * Each pending flag is cleared after one attempt whether or not a bitmap was available, so a
     * failed capture is not retried. In MJPEG mode the P and S bitmaps are refreshed from the
     * views first; otherwise the last stored bitmap is used. The JPEG written to baos here is
     * thrown away, because savePhoto compresses the bitmap again to the file.
     */
    private void msgTakePhotoPrc(int nType) {
        if (bPhotoTakeP) {
            if (bMjpg) {
                jpg2BitmapP = mjpgviewLiveM.getBitmap();
            }
            if (jpg2BitmapP != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                jpg2BitmapP.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                savePhoto(1);
            } else {
                LogUtils.log("cannot capture photo--->");
            }
            bPhotoTakeP = false;
        }
        if (bPhotoTakeS) {
            if (bMjpg) {
                jpg2BitmapS = mjpgviewLiveS.getBitmap();
            }
            if (jpg2BitmapS != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                jpg2BitmapS.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                savePhoto(2);
            } else {
                LogUtils.log("cannot capture photo--->");
            }
            bPhotoTakeS = false;
        }
        if (bPhotoTakeY) {
            // The YUV path never refreshes yuv2Bitmap here; it saves whatever bitmap was stored
            // last.
            LogUtils.log("yuv2Bitmap=" + (yuv2Bitmap == null ? "null" : "ok"));
            if (yuv2Bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                yuv2Bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                savePhoto(0);
            }
            bPhotoTakeY = false;
        }
    }

    private boolean isSavePhotoP = false;
    private boolean isSavePhotoS = false;
    private boolean isSavePhotoY = false;

    /**
     * 截屏保存
     */
    synchronized protected void savePhoto(int form) {

        // form selects the source: 2 is jpg2BitmapS, 1 is jpg2BitmapP and 0 is yuv2Bitmap. Any
        // other value does nothing. Each source has its own in-progress flag, so a second request
        // for the same source is dropped while its save thread is running, but different sources
        // can save at the same time.
        switch (form) {

            case 2:
                bPhotoTakeS = false;
                // The check and set of isSavePhotoS happen under the method's lock, but the worker
                // thread clears the flag without it.
                if (isSavePhotoS) {
                    return;
                }
                // Only this branch checks sDevice. The P branch reads mDevice and the Y branch
                // reads the P2P id instead.
                if (sDevice == null) {
                    return;
                }
                LogUtils.log("----------------------->S");
                isSavePhotoS = true;
                // File work runs off the caller's thread, and toasts are posted back with
                // runOnUiThread. The bitmap field is read when the thread runs, so a newer capture
                // made in between is the one saved.
                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream fos = null;
                        try {
                            String folder = MyApp.getInstance().DevPhotoFolderGet(sDevice.getDevId());
                            if (debugme)
                                LogUtils.log("savephoto --> DevPhotoFolder=" + folder);
                            File path = new File(folder);
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            // Name layout is seq_epochSeconds_0_1_0.jpg. For example, seq 3 at
                            // 1700000000000 ms gives 3_1700000000_0_1_0.jpg. Two saves in the same
                            // second with the same photoCapSeq produce the same name, and the
                            // later one overwrites the earlier.
                            String photoName = photoCapSeq + "_"
                                    + String.valueOf(System.currentTimeMillis() / 1000)
                                    + "_0" + "_1_0.jpg";
                            if (debugme) {
                                LogUtils.log("savephoto --> save pic=" + photoName);
                            }
                            fos = new FileOutputStream(new File(path, photoName));
                            // If compress returns false the file is left as written, possibly
                            // empty, and nothing is reported as failed.
                            boolean success = jpg2BitmapS.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            if (success) {
                                fos.flush();
                            }
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(R.string.photo_failed);
                                }
                            });
                            e.printStackTrace();
                        } finally {
                            // This finally block always runs, so the success toast is shown even
                            // after the failure toast from the catch block.
                            isSavePhotoS = false;
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(R.string.photo_success);
                                }
                            });


                        }
                    }
                }.start();
                break;

            case 1:
                bPhotoTakeP = false;
                if (isSavePhotoP) {
                    return;
                }
                LogUtils.log("----------------------->P");
                isSavePhotoP = true;
                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream fos = null;
                        try {
                            // Uses mDevice, not sDevice, and has no null check. A null mDevice
                            // throws inside the try and ends up in the failure path.
                            String folder = MyApp.getInstance().DevPhotoFolderGet(mDevice.getDevId());
                            if (debugme)
                                LogUtils.log("savephoto --> DevPhotoFolder=" + folder);
                            File path = new File(folder);
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            String photoName = photoCapSeq + "_"
                                    + String.valueOf(System.currentTimeMillis() / 1000)
                                    + "_0" + "_1_0.jpg";
                            if (debugme) {
                                LogUtils.log("savephoto --> save pic=" + photoName);
                            }
                            fos = new FileOutputStream(new File(path, photoName));
                            boolean success = jpg2BitmapP.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            if (success) {
                                fos.flush();
                            }
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(R.string.photo_failed);
                                }
                            });
                            e.printStackTrace();
                        } finally {
                            isSavePhotoP = false;
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(R.string.photo_success);
                                }
                            });

                        }
                    }
                }.start();
                break;

            case 0:
                bPhotoTakeY = false;
                if (isSavePhotoY) {
                    return;
                }
                LogUtils.log("----------------------->Y");
                isSavePhotoY = true;
                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream fos = null;
                        try {
                            // Y snapshots are filed under the P2P id folder, not a device id
                            // folder.
                            String folder = MyApp.getInstance().DevPhotoFolderGet(MyApp.p2pParam.getP2pID());
                            if (debugme)
                                LogUtils.log("savephoto --> DevPhotoFolder=" + folder);
                            File path = new File(folder);
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            String photoName = photoCapSeq + "_"
                                    + String.valueOf(System.currentTimeMillis() / 1000)
                                    + "_0" + "_1_0.jpg";
                            if (debugme) {
                                LogUtils.log("savephoto --> save pic=" + photoName);
                            }
                            fos = new FileOutputStream(new File(path, photoName));
                            boolean success = yuv2Bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            if (success) {
                                fos.flush();
                            }
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(com.fenritor.cam.R.string.photo_failed);
                                }
                            });
                            e.printStackTrace();
                        } finally {
                            isSavePhotoY = false;
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(R.string.photo_success);
                                }
                            });

                        }
                    }
                }.start();
                break;

            default:
                break;
        }

    }

    private FileTransferBean mergeRecInf = null;

    /**
     * This is a small state machine on bMergeRecOn driven by the device offset and the local
     * bVideoTake. An offset above zero with recording requested turns the indicator on, or
     * refreshes the "Rec <offset>" text if it is already on. If the request is dropped, the
     * indicator turns off. The finished sound plays only when the offset is zero or less and
     * recording was on but is no longer requested. A null mergeRecInf leaves everything unchanged.
     */
    private void updateStats_MergeRec() {
        if (mergeRecInf != null) {
            LogUtils.log("bMergeRecOn && bVideoTake=[" + bMergeRecOn + " " + bVideoTake + "],mergeRecInf--->" + mergeRecInf.toString());
            if (mergeRecInf.getOffset() > 0) {
                // video record
                if (!bMergeRecOn && bVideoTake) {
                    bMergeRecOn = true;
                    ivAppRec.setImageResource(R.mipmap.lps_rec_on);
                    llInf.setVisibility(View.VISIBLE);
                    tvRec.setVisibility(View.VISIBLE);
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }
                // Turning off on a positive offset resets only the icon; the text and info layout
                // stay visible, and no sound plays.
                if (bMergeRecOn && !bVideoTake) {
                    bMergeRecOn = false;
                    ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                }

                if (bMergeRecOn && bVideoTake) {
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }
            } else {
                LogUtils.log("bMergeRecOn=" + bMergeRecOn + ",bVideoTake=" + bVideoTake);
                if (bMergeRecOn && !bVideoTake) {
                    bMergeRecOn = false;
                    ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                    playCameraSound(R.raw.finished);
                }

            }
        }
    }



    private Bitmap jpg2BitmapP = null;
    private Bitmap jpg2BitmapS = null;
    private Bitmap yuv2Bitmap = null;
    private IntegerBean mVideoMssg = null;


}
