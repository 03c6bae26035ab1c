package com.fenritor.cam.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;

import com.lanviren.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: scaling, thumbnails, saving to the photo folder and media scanning.
 */
public class ImageUtil {
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    private static final int THUMB_WIDTH = 160;

    private ImageUtil() {
    }

    /**
     * Scales the bitmap down, keeping its aspect, so it fits 480x800 (either orientation). A
     * bitmap that already fits is returned as is.
     */
    public static Bitmap compressScale(Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int maxW = w > h ? MAX_HEIGHT : MAX_WIDTH;
        int maxH = w > h ? MAX_WIDTH : MAX_HEIGHT;
        float scale = Math.min((float) maxW / w, (float) maxH / h);
        if (scale >= 1f) {
            return image;
        }
        return Bitmap.createScaledBitmap(image, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
    }

    /**
     * Makes (once) a small copy of the jpg under the same name in thumbDir and returns its path,
     * or null when the jpg cannot be read or written.
     */
    public static String jpgFile2Thumb(File jpg, String thumbDir) {
        File dir = new File(thumbDir);
        File thumb = new File(dir, jpg.getName());
        if (thumb.exists()) {
            return thumb.getAbsolutePath();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpg.getAbsolutePath(), opts);
        if (opts.outWidth <= 0) {
            return null;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = Math.max(1, opts.outWidth / THUMB_WIDTH);
        Bitmap bmp = BitmapFactory.decodeFile(jpg.getAbsolutePath(), opts);
        if (bmp == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtils.log("thumb failed: " + e.getMessage());
            return null;
        } finally {
            bmp.recycle();
        }
        return thumb.getAbsolutePath();
    }

    /**
     * Saves the bitmap as a jpg of the given name in the app's photo folder.
     */
    public static boolean saveBitmapFile(Context context, Bitmap bitmap, String fileName) {
        File dir = EdwinFileUtil.getPhotoDir(context, false);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.log("save bitmap failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Lets the media store pick up the file (or folder) at path.
     */
    public static void scanFile(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
