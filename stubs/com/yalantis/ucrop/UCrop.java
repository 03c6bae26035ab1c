package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for the UCrop library (the version on Maven Central predates AndroidX): start() opens
 * UCropActivity for the REQUEST_CROP result, as the library does. That screen shows nothing: it cuts
 * the centre of the source image to the asked aspect ratio, scales it down to the max size, writes
 * it to the destination and finishes (getOutput on success, getError with RESULT_ERROR on failure).
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_SOURCE = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_RATIO = "com.yalantis.ucrop.AspectRatio";
    static final String EXTRA_MAX_SIZE = "com.yalantis.ucrop.MaxSize";
    static final String EXTRA_FORMAT = "com.yalantis.ucrop.CompressionFormatName";
    static final String EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality";

    private final Intent request = new Intent();
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        request.putExtra(EXTRA_SOURCE, source).putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        request.putExtra(EXTRA_RATIO, new float[]{x, y});
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        request.putExtra(EXTRA_MAX_SIZE, new int[]{width, height});
        return this;
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent(activity), REQUEST_CROP);
    }

    public void start(Context context, android.app.Fragment fragment) {
        fragment.startActivityForResult(intent(context), REQUEST_CROP);
    }

    public void start(Context context, androidx.fragment.app.Fragment fragment) {
        fragment.startActivityForResult(intent(context), REQUEST_CROP);
    }

    private Intent intent(Context context) {
        return new Intent(request).setClass(context, UCropActivity.class)
                .putExtra(EXTRA_FORMAT, options.format.name()).putExtra(EXTRA_QUALITY, options.quality);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Output settings; the colour and control settings belong to a crop screen, which this
     * stand-in does not show.
     */
    public static class Options {
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private int quality = 90;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.format = format;
        }

        public void setCompressionQuality(int quality) {
            this.quality = quality;
        }

        /**
         * This stub ignores the colour, control, grid and free-style settings, unlike uCrop, which
         * hands them to its crop screen.
         */
        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }

        public void setLogoColor(int color) {
        }

        public void setHideBottomControls(boolean hide) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setShowCropGrid(boolean show) {
        }
    }
}
