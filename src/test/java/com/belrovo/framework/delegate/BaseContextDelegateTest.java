package com.belrovo.framework.delegate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenritor.cam.CorePhone;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.aty.setting.SetPhone;
import com.belrovo.framework.base.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseContextDelegateTest {

    /**
     * A reboot: the loading dialog (2 s timeout, which would close the settings) shows until the
     * camera drops after 1 s; hiding it then stops the timeout, so the settings stay open.
     */
    @Test
    public void hidingTheLoadingDialogStopsItsTimeout() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        CorePhone.row(set.findViewById(R.id.tb_01), set.getString(R.string.str_reboot)).performClick();
        // Lets the confirm dialog show before its OK is tapped.
        p.phone.step();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // At 500 ms the camera has not dropped yet, so the loading dialog is still up.
        p.phone.run(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // This runs on to 3 s, past both the 1 s drop and the 2 s timeout.
        p.phone.run(2500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Had the timeout fired, the settings screen would be finishing.
        assertFalse(set.isFinishing());
    }
}
