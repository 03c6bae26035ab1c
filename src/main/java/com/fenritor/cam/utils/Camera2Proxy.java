/*
 * Runs one phone camera at a time. openCamera picks a preview size, starts a background thread and
 * opens the camera asynchronously. onOpened then builds one capture session, where a single
 * repeating preview request feeds both the preview surface and an ImageReader. setPreviewSurface
 * and setImageAvailableListener have to be called before the camera opens to take effect.
 * releaseCamera tears everything down, including the thread. switchCamera is a release followed by
 * an open.
 */
package com.fenritor.cam.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import com.lanviren.utils.LogUtils;

import java.util.Arrays;

/**
 * Opens a phone camera (id 0 back, 1 front) through camera2 and streams its preview both to a
 * SurfaceTexture and, as YUV_420_888 frames, to an ImageReader listener.
 */
public class Camera2Proxy {
    private static final int PREFERRED_WIDTH = 640;
    private static final int PREFERRED_HEIGHT = 480;

    private final CameraManager mCameraManager;
    /**
     * An index into getCameraIdList, not a camera id itself.
     */
    private int mCamId = 0;
    /**
     * Holds the preferred size until openCamera picks one from the device's offered sizes.
     */
    private Size mPreviewSize = new Size(PREFERRED_WIDTH, PREFERRED_HEIGHT);
    private SurfaceTexture mPreviewSurfaceTexture;
    private ImageReader.OnImageAvailableListener mImageAvailableListener;
    private ImageReader mImageReader;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mSession;
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            synchronized (Camera2Proxy.this) {
                // A camera that opens after releaseCamera, or after a newer open replaced the
                // thread, arrives with a null or different handler; it is closed at once.
                if (mBackgroundHandler == null || mBackgroundHandler.getLooper() != Looper.myLooper()) {
                    camera.close();
                    return;
                }
                mCameraDevice = camera;
                startPreview();
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Disconnection and errors both release everything, including the background thread.
            releaseCamera();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            LogUtils.log("camera error " + error);
            releaseCamera();
        }
    };

    public Camera2Proxy(Context context) {
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public int getCamId() {
        return mCamId;
    }

    public Size getPreviewSize() {
        return mPreviewSize;
    }

    public void setPreviewSurface(SurfaceTexture surfaceTexture) {
        mPreviewSurfaceTexture = surfaceTexture;
    }

    public void setImageAvailableListener(ImageReader.OnImageAvailableListener listener) {
        mImageAvailableListener = listener;
    }

    /**
     * Picks the preview size at once (so getPreviewSize is right on return); the camera itself
     * opens asynchronously. The caller holds the camera permission.
     */
    @SuppressLint("MissingPermission")
    public synchronized void openCamera() {
        try {
            String[] ids = mCameraManager.getCameraIdList();
            // An index past the camera list logs and returns without opening anything.
            if (mCamId >= ids.length) {
                LogUtils.log("no camera " + mCamId);
                return;
            }
            String id = ids[mCamId];
            StreamConfigurationMap map = mCameraManager.getCameraCharacteristics(id)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null) {
                mPreviewSize = chooseSize(map.getOutputSizes(SurfaceTexture.class));
            }
            // The thread is started first, because its handler receives the state callbacks.
            startBackgroundThread();
            mCameraManager.openCamera(id, mStateCallback, mBackgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            LogUtils.log("open camera failed: " + e.getMessage());
        }
    }

    public void switchCamera() {
        // The XOR toggles the index between 0 and 1.
        mCamId ^= 1;
        releaseCamera();
        openCamera();
    }

    /**
     * Closes the session, then the device, then the reader. Then it quits the thread. A nulled
     * handler makes any late onOpened close its camera.
     */
    public synchronized void releaseCamera() {
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mBackgroundThread != null) {
            mBackgroundThread.quitSafely();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
    }

    private void startBackgroundThread() {
        // Reuses a running thread, so repeated opens do not start extra threads.
        if (mBackgroundThread == null) {
            mBackgroundThread = new HandlerThread("CameraBackground");
            mBackgroundThread.start();
            mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        }
    }

    /**
     * The preferred 640x480 when offered, else the offered size nearest to it in area.
     */
    private static Size chooseSize(Size[] sizes) {
        // Falls back to 640x480 if the camera reports no sizes.
        if (sizes == null || sizes.length == 0) {
            return new Size(PREFERRED_WIDTH, PREFERRED_HEIGHT);
        }
        Size best = sizes[0];
        long target = (long) PREFERRED_WIDTH * PREFERRED_HEIGHT;
        for (Size s : sizes) {
            long d = Math.abs((long) s.getWidth() * s.getHeight() - target);
            // The strict comparison keeps the earlier size on ties. From 1280x720 (area 921600)
            // and 640x480, 640x480 wins with a difference of 0.
            if (d < Math.abs((long) best.getWidth() * best.getHeight() - target)) {
                best = s;
            }
        }
        return best;
    }

    private void startPreview() {
        // With no camera device or no surface texture, no session is built.
        if (mCameraDevice == null || mPreviewSurfaceTexture == null) {
            return;
        }
        try {
            mPreviewSurfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            final Surface previewSurface = new Surface(mPreviewSurfaceTexture);
            mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(),
                    ImageFormat.YUV_420_888, 2);
            if (mImageAvailableListener != null) {
                mImageReader.setOnImageAvailableListener(mImageAvailableListener, mBackgroundHandler);
            }
            final CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(previewSurface);
            // Both surfaces are targets of the same request and are also listed in the session, as
            // camera2 requires.
            builder.addTarget(mImageReader.getSurface());
            mCameraDevice.createCaptureSession(Arrays.asList(previewSurface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // Kept so that releaseCamera can close the session.
                            mSession = session;
                            try {
                                session.setRepeatingRequest(builder.build(), null, mBackgroundHandler);
                            } catch (CameraAccessException e) {
                                LogUtils.log("preview failed: " + e.getMessage());
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            LogUtils.log("preview session failed");
                        }
                    }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            LogUtils.log("preview failed: " + e.getMessage());
        }
    }
}
