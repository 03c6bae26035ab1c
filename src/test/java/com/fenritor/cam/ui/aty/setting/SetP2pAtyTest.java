package com.fenritor.cam.ui.aty.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.live.LiveSetup;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanviren.utils.IlnkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics keeps the pixels that qrPhoto sets, so the capture screen can decode the saved
 * PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetP2pAtyTest {

    /** A long press on the id opens the P2P screen; a scanned id code (photo) fills it in; once saved and answered, the camera is added under it. */
    @Test
    public void scannedIdShownOnP2pScreen() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        set.findViewById(R.id.tv_p2pid).performLongClick();
        SetP2pAty p2p = p.phone.runUntil(SetP2pAty.class, 5000);
        // This view is read again after the capture screen closes, because the same SetP2pAty
        // comes back to the front.
        TextView id = p2p.findViewById(R.id.p2pset_tv_id);
        assertTrue(IlnkUtils.isP2pIDLegal(id.getText().toString()));     // an id got online for the phone
        Toolbar bar = p2p.findViewById(R.id.toolbar);
        p2p.onOptionsItemSelected(bar.getMenu().findItem(R.id.item_qrscan));
        QrP2pCapAty cap = p.phone.runUntil(QrP2pCapAty.class, 5000);

        cap.findViewById(R.id.tv_photo).performClick();
        p.phone.step();
        // Robolectric's receiveResult finds the pending request by this intent, so its action,
        // category and type must match the intent that the photo button started.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        // The id sits in the second field of the encoded text; that is the value expected on the
        // P2P screen below.
        Uri photo = Uri.fromFile(qrPhoto(cap, "3;ABC-000002-ABCDE;Garage"));
        shadowOf(cap).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        p.phone.runUntil(SetP2pAty.class, 5000);
        p.until(() -> "ABC-000002-ABCDE".equals(id.getText().toString()), 5000);
        p2p.findViewById(R.id.p2pset_btn_ok).performClick();
        p.phone.step();
        SetPhone.inDialog(R.id.btn_ok).performClick();
        p.phone.runUntil(TabMainActivity.class, 5000);
        p.phone.run(300);
        assertEquals("ABC-000002-ABCDE", LiveSetup.onCamera("p2p.P2pID"));
        // The device is looked up by the formatted id; non-null means it was added.
        assertNotNull(MyApp.gFriendsMgr.gDeviceGet(0, IlnkUtils.formatP2pID("ABC-000002-ABCDE"), -1));    // added once the camera answered
    }

    private static File qrPhoto(Activity a, String text) throws Exception {
        // Renders each module of a 300 by 300 QR matrix as an opaque black or white pixel in the
        // bitmap.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bmp.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        // Written to the cache directory under a fixed name, so each run replaces the last file.
        // PNG is lossless, so the quality value has no effect.
        File f = new File(a.getCacheDir(), "idcode.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
