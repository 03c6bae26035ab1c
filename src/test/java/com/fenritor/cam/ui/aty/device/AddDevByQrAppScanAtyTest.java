/*
 * Tests the scan screen's photo path: a text is encoded into a QR image file, handed back as the
 * gallery's GetContent result, and the screen's reaction is checked. A code holding a device id
 * opens the add-by-hand screen with its fields filled; a plain link leaves the scan screen shown
 * with a toast.
 */
package com.fenritor.cam.ui.aty.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContracts;

import com.fenritor.cam.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddDevByQrAppScanAtyTest {

    /** A QR code of the text, saved as a PNG photo, as the phone's gallery would hand it over. */
    static Uri qrPhoto(Activity context, String text) throws Exception {
        // The matrix and the bitmap are both 300 by 300, so each module maps pixel for pixel: set
        // bits become opaque black and the rest opaque white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bmp.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        // Each call writes to the same cache file, so the second pick in a test replaces the first
        // photo.
        File f = new File(context.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Taps the photo button of the scan screen and hands back the photo as picked. */
    static void pickPhoto(DevJobs jobs, String text) throws Exception {
        Activity scan = jobs.phone.current();
        jobs.tap(R.id.tv_photo);
        // The request is rebuilt with the same contract and mime type, so receiveResult can match
        // it to the launch that the tap made.
        Intent request = new ActivityResultContracts.GetContent().createIntent(scan, "image/*");
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK, new Intent().setData(qrPhoto(scan, text)));
        // One step lets the result handler run before the caller checks the shown screen.
        jobs.phone.step();
    }

    @Test
    public void photoOfDeviceQrCodeFillsTheAddScreen() throws Exception {
        DevJobs jobs = new DevJobs();
        jobs.open(R.id.tab_devadd, AddDevModeChooseAty.class);
        jobs.open(R.id.devadd_ll_appscanqr, AddDevByQrAppScanAty.class);
        // The dashed id comes out without its dashes, and the last field fills the password box.
        pickPhoto(jobs, "3;ABC-000001-ABCDE;admin;garage9");
        AddOnlineDevAty add = jobs.phone.runUntil(AddOnlineDevAty.class, 5000);
        assertEquals("ABC000001ABCDE", add.etId.getText().toString());
        assertEquals("garage9", add.etPwd.getText().toString());
    }

    @Test
    public void codeWithoutDeviceIdKeepsScanningAndNamedCodeNamesTheCamera() throws Exception {
        DevJobs jobs = new DevJobs();
        AddOnlineDevAty add = jobs.toAddByHand();
        AddDevByQrAppScanAty scan = jobs.open(R.id.addonline_qrscan, AddDevByQrAppScanAty.class);
        // A plain link has no device id, so the scan screen shows the invalid-code toast and stays
        // current.
        pickPhoto(jobs, "https://example.com/manual");
        assertEquals(scan.getString(R.string.invalid_qr_code), ShadowToast.getTextOfLatestToast());
        assertSame(scan, jobs.phone.current());
        // With only three fields, the third one fills the user box.
        pickPhoto(jobs, "3;ABC-000001-ABCDE;Garage");
        add = jobs.phone.runUntil(AddOnlineDevAty.class, 5000);
        assertEquals("ABC000001ABCDE", add.etId.getText().toString());
        assertEquals("Garage", add.etUser.getText().toString());
    }
}
