package com.fenritor.cam.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.fenritor.cam.R;
import com.fenritor.cam.image.CropParam;
import com.belrovo.framework.base.BaseApp;
import com.yalantis.ucrop.UCrop;

public class CropUtil {
    private CropUtil() {
        /* Cannot be instantiated */
    }


    /**
     * Opens the crop screen from an activity; the result goes to a "CroppedPhotos" file named by
     * the crop parameters, which is overwritten if it already exists.
     */
    public static void startCropActivity(Activity context, Uri uri, CropParam cropParam) {
        // The application context is passed so the output path does not hold on to the activity.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(EdwinFileUtil.getPhotoFile(context.getApplicationContext(),
                cropParam.getCroppedName(),
                true)));

        uCrop = basisConfig(uCrop, cropParam);
        uCrop = advancedConfig(uCrop);

        uCrop.start(context);
    }

    /**
     * Variant for a platform fragment, so the result is delivered to that fragment instead of the
     * activity.
     */
    public static void startCropActivity(Context context, Fragment fragment, Uri uri, CropParam cropParam) {

        UCrop uCrop = UCrop.of(uri,
                Uri.fromFile(EdwinFileUtil.getPhotoFile(context,
                        cropParam.getCroppedName(),
                        true)));

        uCrop = basisConfig(uCrop, cropParam);
        uCrop = advancedConfig(uCrop);

        uCrop.start(context, fragment);
    }

    /**
     * Variant for an AndroidX fragment; otherwise identical to the platform-fragment overload.
     */
    public static void startCropActivity(Context context, androidx.fragment.app.Fragment fragment, Uri uri, CropParam cropParam) {

        UCrop uCrop = UCrop.of(uri,
                Uri.fromFile(EdwinFileUtil.getPhotoFile(context,
                        cropParam.getCroppedName(),
                        true)));

        uCrop = basisConfig(uCrop, cropParam);
        uCrop = advancedConfig(uCrop);

        uCrop.start(context, fragment);
    }

    /**
     * Applies the aspect ratio and, when both limits are at least 100,
     * the maximum result size from the given parameters.
     *
     * @param uCrop Instance for {@link UCrop} class itself.
     * @return Reference to this instance.
     */
    public static UCrop basisConfig(UCrop uCrop, CropParam cropParam) {

        uCrop = uCrop.withAspectRatio(cropParam.getRatioX(), cropParam.getRatioY());

        // A limit below 100 on either side means no size cap, so the cropped image keeps the size
        // produced by the aspect ratio alone.
        if (cropParam.getMaxWidth() >= 100 && cropParam.getMaxHeight() >= 100)
            return uCrop.withMaxResultSize(cropParam.getMaxWidth(), cropParam.getMaxHeight());

        return uCrop;
    }

    /**
     * Applies compression, colors and UI options to the crop screen.
     *
     * @param uCrop Instance for {@link UCrop} class itself.
     * @return Reference to this instance.
     */
    public static UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        //This sets the cropped image saving configurations.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        // Colors are resolved from the application context, so BaseApp must be initialised before
        // any crop starts.
        options.setStatusBarColor(ContextCompat.getColor(BaseApp.context(), R.color.colorPrimaryDark));
        options.setToolbarColor(ContextCompat.getColor(BaseApp.context(), R.color.colorPrimary));
        options.setToolbarWidgetColor(ContextCompat.getColor(BaseApp.context(), R.color.white));
        options.setLogoColor(ContextCompat.getColor(BaseApp.context(), R.color.white));

        // JPEG quality on a 0 to 100 scale.
        options.setCompressionQuality(80);

        // With the bottom controls hidden and free-style cropping off, the user cannot change the
        // fixed aspect ratio.
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);

        options.setShowCropGrid(false);

        uCrop = uCrop.withOptions(options);

        return uCrop;
    }
}
