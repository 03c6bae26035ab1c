package com.fenritor.cam.ui.aty.live;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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

public class LiveDoubleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {
    private boolean debugme = true;

    @BindView(R.id.livecmm_iv_sns)
    ImageView ivCmmSns;

    protected IlnkDevice sDevice;

    private Handler myHandler;

    @BindView(R.id.lived_mjpgviewP)
    MjpegView mjpgviewLiveP;
    @BindView(R.id.lived_mjpgviewS)
    MjpegView mjpgviewLiveS;
    @BindView(R.id.lived_iv_snapshot)
    ImageView ivSnapshot;

    @BindView(R.id.lived_ll_inf)
    RelativeLayout llInf;
    @BindView(R.id.lived_tv_rec)
    TextView tvRec;

    private boolean bPhotoTakeS = false;
    private boolean bPhotoTakeP = false;
    private boolean bPhotoTakeY = false;
    private Bitmap jpg2BitmapP = null;
    private Bitmap jpg2BitmapS = null;
    private Bitmap yuv2Bitmap = null;

    private FileTransferBean mergeRecInf = null;
    private IntegerBean mIndicator = null;

    private int devType = 0x41;

    private boolean bVideoTake = false;
    private boolean bMjpg = false;
    protected int photoCapSeq = 0;

    private boolean isSavePhotoP = false;
    private boolean isSavePhotoS = false;
    private boolean isSavePhotoY = false;

    @BindView(R.id.liveadv_iv_rec)
    ImageView ivAdvRec;

    private boolean bMergeRecOn = false;

    int bSns = -1;

    /**
     * Parses a text reply with key=value fields. It returns null if any of the five counters is
     * missing, if record_num0 is 0, or if no file entries are found, so callers never get an empty
     * list. A present but non-numeric value throws NumberFormatException.
     */
    private List<FileTransferBean> getAck_SdRecFileList(String authPass, int id, byte[] data) {
        String dataS = new String(data);

        String s0 = IlnkUtils.GetStrFromString(dataS, "record_num0=");
        if (s0 == null) return null;
        int rCount = Integer.parseInt(s0);

        s0 = IlnkUtils.GetStrFromString(dataS, "PageIndex=");
        if (s0 == null) return null;
        int rPageIndex = Integer.parseInt(s0);

        s0 = IlnkUtils.GetStrFromString(dataS, "PageSize=");
        if (s0 == null) return null;
        int nPageSize = Integer.parseInt(s0);

        s0 = IlnkUtils.GetStrFromString(dataS, "RecordCount=");
        if (s0 == null) return null;
        int nRecordCount = Integer.parseInt(s0);

        s0 = IlnkUtils.GetStrFromString(dataS, "PageCount=");
        if (s0 == null) return null;
        int nPageCount = Integer.parseInt(s0);

        Log.i(TAG, "rCount=" + rCount + ",rPageIndex=" + rPageIndex + ",nPageSize=" + nPageSize + ",nRecordCount=" + nRecordCount + ",nPageCount=" + nPageCount);
        if (rCount == 0) {
            return null;
        }

        List<FileTransferBean> list = MyApp.getRecFileList(dataS, rCount);
        if (list.size() > 0) return list;

        return null;
    }

    @Override
    public void onAnimationFinish(boolean open) {
        // Nothing is done after the finishing check; the early return only skips work once the
        // activity is closing.
        if (isFinishing()) {
            return;
        }

    }

    /**
     * Devices of type 0x41 or 0x3E take the indicator from bSns: the icon is selected only when
     * bSns is 0 or below, including the initial -1. Other types use mIndicator and leave the icon
     * unchanged while it is null. This is posted to the UI thread, so it can be called from any
     * thread.
     */
    private void updateDevIndicator() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (devType == 0x41 || devType == 0x3E) {
                    if (bSns > 0) {
                        ivCmmSns.setSelected(false);
                    } else {
                        ivCmmSns.setSelected(true);
                    }
                    updateEyePos(bSns);

                } else {
                    if (mIndicator != null) {
                        if (mIndicator.getValue() > 0) {
                            ivCmmSns.setSelected(true);
                        } else {
                            ivCmmSns.setSelected(false);
                        }
                    }
                }
            }
        });
    }

    void initHandle() {
        myHandler = new MyLiveDoubleHandler();
    }

    /**
     * The decoded snapshot is stretched to exactly 1280x720 without keeping the aspect ratio, e.g.
     * 640x480 scales by 2.0 and 1.5. Data that does not decode is only logged.
     */
    private void showPicData(byte[] buffer) {
        Bitmap bmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        if (bmp != null) {
            if (debugme) LogUtils.log("savephoto --> dev Snapshot-----ok");
            int bw = bmp.getWidth();
            int bh = bmp.getHeight();
            int wi = 1280;
            int he = 720;
            float scaleWidth = ((float) wi) / bw;
            float scaleHeight = ((float) he) / bh;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizeBitmap = Bitmap.createBitmap(bmp, 0, 0, bw, bh, matrix, true);
            ivSnapshot.setImageBitmap(resizeBitmap);
            ivSnapshot.setVisibility(View.VISIBLE);
            ivSnapshot.bringToFront();
        } else {
            if (debugme) LogUtils.log("savephoto --> dev Snapshot-----failed");
        }
    }

    /**
     * Each requested stream (P, S, Y) is handled once and its request flag is cleared afterwards,
     * whether or not a bitmap was available. In MJPEG mode the P and S bitmaps are refreshed from
     * their views first; otherwise the last stored bitmap is used. The flag argument is not read.
     */
    private void msgTakePhotoPrc(int flag) {
        if (bPhotoTakeP) {
            if (bMjpg) {
                jpg2BitmapP = mjpgviewLiveP.getBitmap();
            }
            if (jpg2BitmapP != null) {
                // The in-memory JPEG is not used further; savePhoto compresses the bitmap again to
                // the file.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                jpg2BitmapP.compress(Bitmap.CompressFormat.JPEG, 100, stream);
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
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                jpg2BitmapS.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                savePhoto(2);
            } else {
                LogUtils.log("cannot capture photo--->");
            }
            bPhotoTakeS = false;
        }

        if (bPhotoTakeY) {
            LogUtils.log("yuv2Bitmap=" + ((yuv2Bitmap != null) ? "ok" : "null"));
            if (yuv2Bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                yuv2Bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                savePhoto(0);
            }
            bPhotoTakeY = false;
        }
    }

    // flag: 0 = decoded YUV frame, 1 = primary stream, 2 = secondary stream
    protected synchronized void savePhoto(final int flag) {
        // The savePhoto flags guard per stream: a second call for the same flag while its worker
        // thread is still writing returns at once, and the flag is cleared only in the worker's
        // finally block, so a failed write does not block later captures.
        switch (flag) {
            case 0:
                bPhotoTakeY = false;
                if (isSavePhotoY) return;
                LogUtils.log("----------------------->Y");
                isSavePhotoY = true;

                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream outStream = null;
                        try {
                            // The YUV case keys its folder by the P2P id from the app parameters,
                            // while the primary case uses mDevice's id.
                            String DevPhotoFolder = MyApp.getInstance().DevPhotoFolderGet(MyApp.p2pParam.getP2pID());
                            if (debugme) LogUtils.log("savephoto --> DevPhotoFolder=" + DevPhotoFolder);
                            File dirP2p = new File(DevPhotoFolder);
                            if (!dirP2p.exists()) dirP2p.mkdirs();

                            // The file name is the capture sequence, an underscore, the current
                            // time in whole seconds, then the fixed suffix "_0_1_0.jpg", e.g. seq
                            // 3 at 1700000000123 ms gives "3_1700000000_0_1_0.jpg". All three
                            // cases build the same name, so two streams saved in the same second
                            // with the same sequence go to the same name within their own device
                            // folders.
                            String s01 = photoCapSeq + "_" + String.valueOf(System.currentTimeMillis() / 1000) + "_0_1_0.jpg";
                            if (debugme) LogUtils.log("savephoto --> save pic=" + s01);
                            File dirP2pM0 = new File(dirP2p, s01);
                            outStream = new FileOutputStream(dirP2pM0);
                            // This compresses yuv2Bitmap as it is when the thread runs, not when
                            // savePhoto was called; if the field is replaced or null by then, the
                            // exception path shows the failure toast.
                            boolean bbb = yuv2Bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            if (bbb) {
                                outStream.flush();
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
                            isSavePhotoY = false;
                            if (outStream != null) {
                                try {
                                    outStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The success toast runs from finally, so it is posted after the
                            // failure toast as well; on an exception both toasts appear.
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
                if (isSavePhotoP) return;
                LogUtils.log("----------------------->P");
                isSavePhotoP = true;

                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream outStream = null;
                        try {
                            String DevPhotoFolder = MyApp.getInstance().DevPhotoFolderGet(mDevice.getDevId());
                            if (debugme) LogUtils.log("savephoto --> DevPhotoFolder=" + DevPhotoFolder);
                            File dirP2p = new File(DevPhotoFolder);
                            if (!dirP2p.exists()) dirP2p.mkdirs();

                            String s01 = photoCapSeq + "_" + String.valueOf(System.currentTimeMillis() / 1000) + "_0_1_0.jpg";
                            if (debugme) LogUtils.log("savephoto --> save pic=" + s01);
                            File dirP2pM0 = new File(dirP2p, s01);
                            outStream = new FileOutputStream(dirP2pM0);
                            boolean bbb = jpg2BitmapP.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            if (bbb) {
                                outStream.flush();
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
                            if (outStream != null) {
                                try {
                                    outStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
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

            case 2:
                bPhotoTakeS = false;
                // The secondary stream is saved only when sDevice is set, since its folder is
                // keyed by sDevice's id.
                if (isSavePhotoS || sDevice == null) return;
                LogUtils.log("----------------------->S");
                isSavePhotoS = true;

                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream outStream = null;
                        try {
                            String DevPhotoFolder = MyApp.getInstance().DevPhotoFolderGet(sDevice.getDevId());
                            if (debugme) LogUtils.log("savephoto --> DevPhotoFolder=" + DevPhotoFolder);
                            File dirP2p = new File(DevPhotoFolder);
                            if (!dirP2p.exists()) dirP2p.mkdirs();

                            String s01 = photoCapSeq + "_" + String.valueOf(System.currentTimeMillis() / 1000) + "_0_1_0.jpg";
                            if (debugme) LogUtils.log("savephoto --> save pic=" + s01);
                            File dirP2pM0 = new File(dirP2p, s01);
                            outStream = new FileOutputStream(dirP2pM0);
                            boolean bbb = jpg2BitmapS.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            if (bbb) {
                                outStream.flush();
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
                            isSavePhotoS = false;
                            if (outStream != null) {
                                try {
                                    outStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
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

    /**
     * Keeps the recording icon in step with the merge-record state. A positive offset marks an
     * active recording: it turns the indicator on when recording was requested, or off when it was
     * not. An offset of 0 or below turns it off and plays the finished sound, but only if it was
     * on and recording is no longer requested. Nothing happens while mergeRecInf is null.
     */
    private void updateStats_MergeRec() {
        if (mergeRecInf != null) {
            LogUtils.log("bMergeRecOn && bVideoTake=[" + bMergeRecOn + " " + bVideoTake + "],mergeRecInf--->" + mergeRecInf.toString());
            if (mergeRecInf.getOffset() > 0) {
                if (!bMergeRecOn && bVideoTake) {
                    bMergeRecOn = true;
                    ivAdvRec.setImageResource(R.mipmap.lps_rec_on);
                    llInf.setVisibility(View.VISIBLE);
                    tvRec.setVisibility(View.VISIBLE);
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    // The label shows the raw offset value as received, with no unit conversion.
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }

                if (bMergeRecOn && !bVideoTake) {
                    bMergeRecOn = false;
                    ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                }

                if (bMergeRecOn && bVideoTake) {
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }
            }else{
                LogUtils.log("bMergeRecOn=" + bMergeRecOn + ",bVideoTake=" + bVideoTake);
                if(bMergeRecOn && !bVideoTake){
                    bMergeRecOn = false;
                    ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                    playCameraSound(R.raw.finished);
                }
            }
        }
    }
}
