package com.fenritor.cam.ui.aty.live;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.Camera2Proxy;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.YuvUtils;
import java.nio.ByteBuffer;

/*
 * 直播界面
 */
public class LiveLDSAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {

    private int ptzPosX=0, ptzPosY=0;
    private PtzCtrlBean mPtzPreAll = null;

    private int rotateValueM = 0;       // 图像方向角

    // 子设备
    private int rotateValueS = 0;       // 图像方向角
    protected IlnkDevice sDevice;          // 双摄: 从设备
    private boolean bSubDevice = false;  // false:使用主设备数据, true：有双目摄像
    private boolean bCrntDev = true;    // true:主设备显示中

    private boolean bFirstShowM = true;

    private long timeConnectSec = 0;    // 连接时间
    protected boolean threadPauseFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_lds;
    }

    @Override
    public void onAnimationStart() {

    }

    void toggleImgDir() {
        IntegerBean bean = new IntegerBean();
        if(bCrntDev) {
            // Flips between 0 and 3; any positive value resets to 0. The result goes with command
            // 20710 to the device now shown.
            rotateValueM = rotateValueM > 0 ? 0 : 3;
            bean.setValue(rotateValueM);
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20710, bean);
        }
        else {
            // The sub device is only sent the command when present and online; otherwise nothing
            // changes, including rotateValueS.
            if(sDevice!=null && sDevice.isOnline()) {
                rotateValueS = rotateValueS > 0 ? 0 : 3;
                bean.setValue(rotateValueS);
                CmdSend.Excute(sDevice.getDevId(), sDevice.getSit(), 20710, bean);
            }
        }
    }

    // 图像角度变换
    private byte[] geRotateData(byte[] data, int imageWidth, int imageHeight) {
        byte[] rotatedData = new byte[imageWidth * imageHeight * 3 / 2];
        ldsCamPrxy.getCamId();
        return YuvUtils.nv21_rotate_270(data, imageWidth, imageHeight);
    }

    // 支持 NV21、YUV_420_888、YV12
    private static boolean isImageFormatSupported(Image image) {
        int format = image.getFormat();
        return format == ImageFormat.NV21 || format == ImageFormat.YUV_420_888 || format == ImageFormat.YV12;
    }

    // 将 Image 转为字节数组，colorFormat: 1 为 I420，2 为 NV21
    private byte[] getDataFromImage(Image image, int colorFormat) {
        // colorFormat 1 means I420 and 2 means NV21; any other value is rejected before any copy.
        if (colorFormat != 1 && colorFormat != 2) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 and COLOR_FormatNV21");
        }
        if (!isImageFormatSupported(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        }
        Rect crop = image.getCropRect();
        int format = image.getFormat();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        ImageFormat.getBitsPerPixel(format);
        int pixelCount = width * height;
        // Buffer size comes from the format's bits per pixel; for the 12-bit 4:2:0 formats,
        // 640x480 gives 460800 bytes.
        byte[] data = new byte[ImageFormat.getBitsPerPixel(format) * pixelCount / 8];
        // Scratch row sized to the luma row stride, which the strided copy relies on as large
        // enough for every plane's row.
        byte[] rowData = new byte[planes[0].getRowStride()];
        int channelOffset = 0;
        int outputStride = 1;
        for (int i = 0; i < planes.length; i++) {
            // 各平面在输出中的起始位置与步长
            if (i == 0) {
                channelOffset = 0;
                outputStride = 1;
            } else if (i == 1) {
                if (colorFormat == 1) {
                    channelOffset = pixelCount;
                    outputStride = 1;
                } else if (colorFormat == 2) {
                    // NV21 interleaves V then U after the Y plane. Plane 1 is U, so it starts one
                    // byte in and every second byte is written.
                    channelOffset = pixelCount + 1;
                    outputStride = 2;
                }
            } else if (i == 2) {
                if (colorFormat == 1) {
                    // I420 puts U at pixelCount and V a quarter later, e.g. 640x480: U at 307200,
                    // V at 384000.
                    channelOffset = (int) (pixelCount * 1.25);
                    outputStride = 1;
                } else if (colorFormat == 2) {
                    // Plane 2 is V and fills the even slots right after Y. For a 640x480 crop, V
                    // starts at 307200 and U at 307201.
                    channelOffset = pixelCount;
                    outputStride = 2;
                }
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            // Planes after the first are subsampled by two in both directions; odd widths or
            // heights round down.
            int shift = (i == 0) ? 0 : 1;
            int planeWidth = width >> shift;
            int planeHeight = height >> shift;
            int top = crop.top;
            int left = crop.left;
            // Start each plane at the crop origin; chroma planes are half size, so crop top and
            // left are halved by shift before applying row and pixel strides.
            buffer.position((crop.top >> shift) * rowStride + (crop.left >> shift) * pixelStride);
            for (int row = 0; row < planeHeight; row++) {
                int length;
                // Packed samples going to a packed output are copied a whole row at a time;
                // otherwise samples are picked one by one.
                if (pixelStride == 1 && outputStride == 1) {
                    length = planeWidth;
                    buffer.get(data, channelOffset, length);
                    channelOffset += length;
                } else {
                    // With a pixel stride above one, a row holds (planeWidth - 1) * pixelStride +
                    // 1 bytes up to its last sample; reading a full rowStride could run past the
                    // end of the buffer on the final row.
                    length = (planeWidth - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < planeWidth; col++) {
                        data[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }
                // 跳到下一行的起始位置
                if (row < planeHeight - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
        return data;
    }

    protected void renderInit() {
    }

    /**
     * Bound to the main looper, so every case runs on the UI thread whichever thread sends the
     * message.
     */
    private class MyLiveLDSHandler extends Handler {
        public MyLiveLDSHandler(){
            super(Looper.getMainLooper());
        }

        @Override
        // 子线程通过发送消息把当前线程切换到主线程
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1001:
                    updateStats_MergeRec();
                    break;
                case 1008:
                    updateStats_MjpgRec();
                    break;
                case 1234:
                    // Connection time is not pushed to the UI while paused; timeConnectSec is
                    // still passed as is.
                    if(!threadPauseFlag) {
                        onConnectTimeChanged(getFormatTime(timeConnectSec), timeConnectSec);
                    }
                    break;
                case 4104:
                case 4360:
                    updateCmmIv();
                    break;
                case 10000:
                    liveYuvShow(bSubDevice);
                    break;
                case 10007:
                    liveMjpgShow(true);
                    break;
                case 10010:
                    // The first arrival of 10010 while bFirstShowM is still true gets the false
                    // flag; later ones get true.
                    if(!bFirstShowM)
                        updateUI_LiveStatus0(true, false);
                    else
                        updateUI_LiveStatus0(false, false);
                    break;
                case 10020:
                case 10021:
                case 10022:
                    msgTakePhotoPrc(msg.what);
                    break;
                case 13001:
                    cmdDevStatus();
                    break;
                case 15001:
                    updateVideoTalk();
                    break;
                case 15002:
                    updateVideoMssg();
                    break;
                case 15011:
                    updateVideoTalkCmd();
                    break;
                case 20007:
                    liveMjpgShow(false);
                    break;
                case 20809:
                    PtzCtrlBean ptzBean = data.getParcelable("data");
                    if(ptzBean != null) {
                        LogUtils.log("ptzType=" + ptzBean.getType() + ",p:v="+ptzBean.getParam()+":"+ptzBean.getValue());
                        // Type 1 with param 3 is kept in mPtzPreAll, replacing any earlier one.
                        if(ptzBean.getType() == 1 && ptzBean.getParam() == 3) {
                            mPtzPreAll = ptzBean;
                            LogUtils.log("mPtzPreAll=" + mPtzPreAll.toString());
                        }
                        if(ptzBean.getType() == 1 && ptzBean.getParam() != 0) {
                            ptzBean.getParam();
                        }
                        // Type 2 carries the position: param is X and value is Y.
                        if(ptzBean.getType() == 2) {
                            ptzPosX = ptzBean.getParam();
                            ptzPosY = ptzBean.getValue();
                            LogUtils.log("ptzPosUpdate ptzPosX*ptzPosY=" + ptzPosX + "*" + ptzPosY);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public boolean permissionCameraChk() {
        // Below Android M this returns false and never calls initDCam.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {//权限还没有授予，需要在这里写申请权限的代码
                // Asks for the camera permission and returns false; the launcher's result decides
                // what follows.
                permissionCameraLauncher.launch(Manifest.permission.CAMERA);
                return false;
            } else {
                //权限已经被授予，在这里直接写要执行的相应方法即可
                initDCam();
                return true;
            }
        }
        return false;
    }

    private void permissionCameraDiag(String tips) {
        LogUtils.log("dialog-->");
        android.app.AlertDialog.Builder builder =new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(tips);
        builder.setNegativeButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private Camera2Proxy ldsCamPrxy;

    private void toSdMgrAty(){
    }

    @Override
    protected void onDevPush(IlnkDevice push) {

    }

}
