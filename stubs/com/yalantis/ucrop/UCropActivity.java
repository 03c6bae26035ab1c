/*
 * Unlike UCrop's screen, where the user frames the crop, this one shows nothing: it cuts the
 * centre of the image on a worker thread and then returns at once with the result.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the UCrop library's crop screen: it shows nothing, crops what UCrop asks on a
 * thread of its own, sets the result and finishes.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        ContentResolver resolver = getContentResolver();
        new Thread(() -> {
            Intent data = new Intent();
            int resultCode;
            try {
                crop(resolver, request);
                data.putExtra(MediaStore.EXTRA_OUTPUT, (Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
                resultCode = RESULT_OK;
            } catch (Exception e) {
                data.putExtra(UCrop.EXTRA_ERROR, e);
                resultCode = UCrop.RESULT_ERROR;
            }
            int code = resultCode;
            runOnUiThread(() -> {
                setResult(code, data);
                finish();
            });
        }).start();
    }

    private static void crop(ContentResolver resolver, Intent request) throws IOException {
        Uri source = request.getParcelableExtra(UCrop.EXTRA_SOURCE);
        Uri destination = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap src;
        try (InputStream in = resolver.openInputStream(source)) {
            // The image is decoded without applying its EXIF orientation, which UCrop does apply,
            // so a photo stored rotated comes out as stored.
            src = BitmapFactory.decodeStream(in);
        }
        if (src == null) {
            throw new IOException("cannot decode image " + source);
        }
        int width = src.getWidth();
        int height = src.getHeight();
        float[] ratio = request.getFloatArrayExtra(UCrop.EXTRA_RATIO);
        if (ratio != null && ratio[0] > 0 && ratio[1] > 0) {
            if (width * ratio[1] > height * ratio[0]) {
                width = Math.round(height * ratio[0] / ratio[1]);
            } else {
                height = Math.round(width * ratio[1] / ratio[0]);
            }
        }
        float scale = 1f;
        int[] max = request.getIntArrayExtra(UCrop.EXTRA_MAX_SIZE);
        if (max != null && max[0] > 0 && max[1] > 0) {
            scale = Math.min(1f, Math.min((float) max[0] / width, (float) max[1] / height));
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - width) / 2, (src.getHeight() - height) / 2,
                width, height, matrix, true);
        try (OutputStream os = resolver.openOutputStream(destination)) {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(request.getStringExtra(UCrop.EXTRA_FORMAT));
            if (os == null || !out.compress(format, request.getIntExtra(UCrop.EXTRA_QUALITY, 90), os)) {
                throw new IOException("cannot write image " + destination);
            }
        }
    }
}
