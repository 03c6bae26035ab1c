/*
 * Provides static helpers for the player: hex formatting, capture folder paths taken from
 * EdwinFileUtil, time-based capture names, and publishing captures to the media store. Both savers
 * first create an entry through insert and then write to it through the content resolver. insert
 * throws instead of returning null, so the savers never open a null URI.
 */
package com.fenritor.cam.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenritor.cam.utils.EdwinFileUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the RTSP player: capture folders and names, and publishing captures to the
 * phone's media store.
 */
public class Utilities {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Utilities() {
    }

    public static String bytesToHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Writes the high nibble first. The mask drops sign-extension bits, so byte -1 gives
            // index 15 twice and becomes "FF".
            out[i * 2] = HEX[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static String getPhotoDirPath(Context context) {
        return EdwinFileUtil.getPhotoDirPath(context, false);
    }

    public static String getVideoDirPath(Context context) {
        return EdwinFileUtil.getVideoDirPath(context);
    }

    /**
     * Base name (no extension) for a new capture, from the current time.
     */
    public static String getMediaFileName() {
        // Millisecond precision makes name clashes unlikely, and the US locale keeps the digits
        // ASCII. For example, the time part for 9:05:03.042 reads 090503_042.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * Writes the bitmap as a new image of the media store under the given name.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format,
                                     String mimeType, String displayName) throws IOException {
        Uri uri = insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mimeType, displayName,
                Environment.DIRECTORY_PICTURES);
        try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
            // Quality 100 is ignored by lossless formats such as PNG. The returned value is
            // compress's own success flag.
            return bitmap.compress(format, 100, os);
        }
    }

    /**
     * Copies the video file into a new video of the media store under the given name.
     */
    public static boolean saveVideo(Context context, String path, String mimeType, String displayName)
            throws IOException {
        Uri uri = insert(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mimeType, displayName,
                Environment.DIRECTORY_MOVIES);
        try (InputStream is = new FileInputStream(path);
             OutputStream os = context.getContentResolver().openOutputStream(uri)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read signals the end of the stream.
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
        // Returns true whenever nothing was thrown. A copy failure surfaces as an IOException
        // instead.
        return true;
    }

    private static Uri insert(Context context, Uri collection, String mimeType, String displayName,
                              String folder) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // RELATIVE_PATH exists only from Android 10 (Q) onward, so older versions get no folder
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            throw new IOException("media store refused " + displayName);
        }
        return uri;
    }
}
