/*
 * Adds the phone's own camera to the single-camera live screen. Once CAMERA permission is granted,
 * initDCam takes the camera proxy from the texture view and opens it when the surface exists;
 * onResume and onPause reopen and release it. Each preview update is scaled down, JPEG-compressed
 * and written to the device with VideoDataWrite, at most one frame every 50 ms.
 */
package com.fenritor.cam.ui.aty.live;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.Size;
import android.view.TextureView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.utils.CamTextureView;
import com.fenritor.cam.utils.Camera2Proxy;
import com.lanviren.IlnkApiMgr;
import com.lanviren.utils.LogUtils;

import java.io.ByteArrayOutputStream;

/**
 * Live view for the LCD PTZ camera (ids starting "FTZL"): the single-camera live screen, plus the
 * phone's camera shown in a small preview and sent to the device's screen as 320x240 JPEG frames,
 * as LiveLDSAty sends them.
 */
public class LiveLcdPtzDcamAty extends LiveSingleAty implements TextureView.SurfaceTextureListener {

    @BindView(R.id.trv_local_video)
    CamTextureView localTrvVideo;

    private Camera2Proxy lcdCamPrxy;
    /**
     * elapsedRealtime of the last frame sent; starting at 0 lets the first frame through.
     */
    private long sndvDataTime = 0;

    /**
     * Registered as a field so registration happens before the activity starts. On denial only a
     * toast is shown, and the camera is never set up.
     */
    private final ActivityResultLauncher<String> permissionCameraLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), result -> {
                if (result) {
                    initDCam();
                } else {
                    getContextDelegate().showToast(getString(R.string.tips_camera_permission));
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.aty_live_lcdptz;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        permissionCameraLauncher.launch(Manifest.permission.CAMERA);
    }

    private void initDCam() {
        lcdCamPrxy = localTrvVideo.getCameraProxy();
        localTrvVideo.setSurfaceTextureListener(this);
        // If the surface already exists, no availability callback will come, so the handler is
        // called directly.
        if (localTrvVideo.isAvailable()) {
            onSurfaceTextureAvailable(localTrvVideo.getSurfaceTexture(), localTrvVideo.getWidth(), localTrvVideo.getHeight());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stays null until permission is granted, so nothing opens before that.
        if (lcdCamPrxy != null && localTrvVideo.isAvailable()) {
            lcdCamPrxy.openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lcdCamPrxy != null) {
            lcdCamPrxy.releaseCamera();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        lcdCamPrxy.setPreviewSurface(surface);
        lcdCamPrxy.openCamera();
        Size size = lcdCamPrxy.getPreviewSize();
        if (size != null) {
            // the preview is shown a quarter turn from the sensor
            localTrvVideo.setAspectRatio(size.getHeight(), size.getWidth());
        }
        // Keeps the small preview above the live video views.
        localTrvVideo.bringToFront();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        lcdCamPrxy.releaseCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    /**
     * Each new preview frame, at most one every 50 ms, goes to the device as a 320x240 JPEG.
     */
    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        long now = SystemClock.elapsedRealtime();
        // For example, after a send at 1000 ms an update at 1030 is skipped and one at 1055 is
        // sent; nothing is sent while the device is offline.
        if (mDevice == null || !mDevice.isOnline() || now - sndvDataTime < 50) {
            return;
        }
        Bitmap frame = localTrvVideo.getBitmap(320, 240);
        if (frame == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 50, out);
        // The frame is sent as 320x240. A negative result is only logged, and the timestamp still
        // advances, so the next try waits 50 ms.
        int ret = IlnkApiMgr.VideoDataWrite(mDevice.getDevId(), mDevice.getSit(), 0, out.toByteArray(), 2, 320, 240, 3);
        if (ret < 0) {
            LogUtils.log("VideoDataWrite ret=" + ret);
        }
        sndvDataTime = now;
    }
}
