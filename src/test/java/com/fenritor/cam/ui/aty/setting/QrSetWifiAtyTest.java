/*
 * Checks that the two QR code screens draw codes that decode to the expected text. shownCode steps
 * the phone until a screen's image view holds a bitmap, then decodes that bitmap with
 * QrCodeScanner.
 */
package com.fenritor.cam.ui.aty.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenritor.cam.PhoneHost;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.utils.QrCodeScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives the drawn bitmap real pixels, which the decoder needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrSetWifiAtyTest {

    /**
     * Nothing in the app starts the two QR code screens, so they are started with a plain
     * intent from the main screen. The Wi-Fi code carries "1;ssid;psk;security;channel", the
     * time code "2;" and the phone's epoch seconds.
     */
    @Test
    public void wifiAndTimeCodesShown() throws Exception {
        PhoneHost phone = SetPhone.launch();
        TabMainActivity main = phone.runUntil(TabMainActivity.class, 30000);
        main.startActivity(new Intent(main, QrSetWifiAty.class));
        QrSetWifiAty wifi = phone.runUntil(QrSetWifiAty.class, 5000);
        ((EditText) wifi.findViewById(R.id.et_qr_ssid)).setText("Office-2G");
        ((EditText) wifi.findViewById(R.id.et_qr_psk)).setText("office123");
        wifi.findViewById(R.id.qrwifi_btn_create).performClick();
        // Only the name and password are typed, so the trailing 4 and 0 come from the screen
        // itself.
        assertEquals("1;Office-2G;office123;4;0", shownCode(phone, wifi));

        wifi.startActivity(new Intent(wifi, QrSyncTimeAty.class));
        QrSyncTimeAty time = phone.runUntil(QrSyncTimeAty.class, 5000);
        String code = shownCode(phone, time);
        assertTrue(code.startsWith("2;"));
        // The text after "2;" is compared with the phone's clock in seconds, within a 60 second
        // margin; for example, 1700000000 against a clock of 1700000030000 ms differs by 30 and
        // passes.
        assertTrue(Math.abs(Long.parseLong(code.substring(2)) - System.currentTimeMillis() / 1000) < 60);
    }

    private static String shownCode(PhoneHost phone, Activity a) {
        ImageView iv = a.findViewById(R.id.iv_qr_code);
        long end = System.currentTimeMillis() + 5000;
        // Steps the phone until a bitmap is shown or 5 seconds pass. After a timeout, the cast or
        // getBitmap below throws instead of an assertion failing.
        while (!(iv.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            phone.step();
        }
        return QrCodeScanner.decodeBitmap(((BitmapDrawable) iv.getDrawable()).getBitmap());
    }
}
