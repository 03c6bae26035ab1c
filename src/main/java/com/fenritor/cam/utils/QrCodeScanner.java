/*
 * Runs a QR scanner for a screen, driven by the activity's lifecycle, its SurfaceView callbacks
 * and a permission request. The camera opens only once all three are ready: started is set by a
 * resumed screen holding the permission, and hasSurface is set once the surface exists. Whichever
 * of start or surfaceCreated comes second calls openCamera. After that, each one-shot preview
 * frame goes to a worker thread for decoding. The result comes back on the main thread, which
 * either reports it or requests the next frame, so at most one frame is in flight. The static
 * decode helpers are also used for gallery photos, which are decoded on the main thread.
 */
package com.fenritor.cam.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fenritor.cam.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.lanviren.utils.LogUtils;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Shared by the QR scan screens: asks for the camera, shows the back camera on a SurfaceView
 * while the screen is resumed, decodes preview frames one at a time on a worker thread and
 * reports the first QR text on the main thread. A tap on the photo view picks a photo from the
 * gallery for the same decoder; one without a QR code is reported as null.
 */
public class QrCodeScanner implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Receives the decoded text; text from a picked photo is null when no QR code is found.
     */
    public interface OnDecodeListener {
        void onDecoded(String text);
    }

    private final ComponentActivity activity;
    private final SurfaceView surfaceView;
    private final OnDecodeListener listener;
    private final ActivityResultLauncher<String> permissionLauncher;
    private final ActivityResultLauncher<String> photoLauncher;
    /**
     * Brings worker results back to the main thread, where started and the camera are read.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by start and quit by stop, so decoding lives only while the screen is resumed.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Camera camera;
    private boolean hasSurface = false;
    private boolean started = false;
    /**
     * The permission dialog itself pauses and resumes the activity, so asking only once per
     * scanner keeps a denial from reopening the dialog on every resume.
     */
    private boolean permissionAsked = false;

    /**
     * Must be made while the activity is being created, because it registers for results.
     */
    public QrCodeScanner(ComponentActivity activity, SurfaceView surfaceView, View photoView, OnDecodeListener listener) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.listener = listener;
        surfaceView.getHolder().addCallback(this);
        // Resume and pause drive start and stop.
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                start();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                stop();
            }
        });
        // After a grant, start runs again and now passes the permission check.
        permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (granted) {
                start();
            } else {
                Toast.makeText(activity, R.string.tips_camera_permission, Toast.LENGTH_LONG).show();
            }
        });
        // GetContent gives a null uri when the user cancels, and a cancel reports nothing.
        photoLauncher = activity.registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                listener.onDecoded(decodeUri(activity, uri));
            }
        });
        photoView.setOnClickListener(v -> photoLauncher.launch("image/*"));
    }

    /**
     * The first time without the camera permission it asks for it instead.
     */
    private void start() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionAsked) {
                permissionAsked = true;
                permissionLauncher.launch(Manifest.permission.CAMERA);
            }
            return;
        }
        started = true;
        // An existing thread is reused, so repeated start calls create no extra threads.
        if (decodeThread == null) {
            decodeThread = new HandlerThread("qr_decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        // Without a surface yet, surfaceCreated opens the camera later.
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    private void stop() {
        // Clearing started first makes results that are already posted to the main thread get
        // dropped.
        started = false;
        closeCamera();
        if (decodeThread != null) {
            // Quitting discards decode tasks not yet run; decodeHandler set to null makes
            // onPreviewFrame skip posting.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    /**
     * Asks for one more preview frame; called after a text that the screen could not use.
     */
    public void requestFrame() {
        // A one-shot callback delivers only the next preview frame, which keeps decoding to one
        // frame at a time; this does nothing when no camera is open.
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // Both start and surfaceCreated can get here, so a second call returns early.
        if (camera != null) {
            return;
        }
        try {
            // The no-argument open takes the first back-facing camera and returns null when there
            // is none.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // This rotates only what is displayed, for portrait; the preview bytes keep the
            // sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            Camera.Parameters params = camera.getParameters();
            // Continuous focus is set only when the camera lists it.
            if (params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            camera.startPreview();
            // Asks for the first frame that starts the decode loop.
            requestFrame();
        } catch (Exception e) {
            LogUtils.log("open camera failed: " + e.getMessage());
            // Releases a camera left half set up by the failure.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before release so no frame arrives for a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // When a frame cannot be handled, the loop keeps going by asking for another.
        if (data == null || decodeHandler == null || cam == null) {
            requestFrame();
            return;
        }
        // The preview size is read here, while cam is known to be open, and captured for the
        // worker.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // The preview format is NV21 by default, so its first width*height bytes are the
                // luminance plane that decodeYuv reads.
                final String text = decodeYuv(data, size.width, size.height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result arriving after stop is dropped, so the listener is never called
                        // and no frame is requested once the screen has paused.
                        if (!started) {
                            return;
                        }
                        // On success no new frame is requested; scanning stays paused until the
                        // screen calls requestFrame.
                        if (text != null) {
                            listener.onDecoded(text);
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (started) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // The camera is released with the surface because its preview display is gone; a later
        // surfaceCreated reopens it if started.
        closeCamera();
    }

    public static String decodeYuv(byte[] yuv, int width, int height) {
        // Only luminance is used, so width*height bytes is enough.
        if (yuv == null || yuv.length < width * height) {
            return null;
        }
        // The crop is the whole frame, not mirrored.
        return decode(new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false));
    }

    public static String decodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Needs w*h ints, which is why decodeUri shrinks large photos first.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return decode(new RGBLuminanceSource(w, h, pixels));
    }

    /**
     * Loads a picked photo at no more than about 1024 pixels a side, then decodes it.
     */
    public static String decodeUri(Context context, Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            if (in != null) in.close();
            // Example 4000x3000: 4000/1 and 4000/2 both exceed 1024, while 4000/4 = 1000 does not,
            // so sample is 4 and the bitmap is 1000x750. When the bounds cannot be read, outWidth
            // is -1, sample stays 1, and the null bitmap gives null.
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / sample > 1024) {
                sample *= 2;
            }
            // Fresh options turn bounds-only mode off; the stream is opened again because the
            // first one was consumed.
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            if (in != null) in.close();
            return decodeBitmap(bitmap);
        } catch (Exception e) {
            // Any failure to open, read or decode the photo gives null.
            LogUtils.log("decode photo failed: " + e.getMessage());
            return null;
        }
    }

    private static String decode(LuminanceSource source) {
        // Restricting the reader to QR, with a harder search and UTF-8 text, for both camera
        // frames and photos.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // Any ReaderException, such as no code found or a failed checksum, gives null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
