package com.belrovo.framework.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.ui.aty.myapp.AppHelpEntryAty;
import com.lanviren.constants.IlnkConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    /** The first screen coming to the front tells MyApp (onGotoForeground), which starts the P2P library. */
    @Test
    public void comingToTheForegroundStartsTheP2pLibrary() throws Exception {
        MyApp.bOnStartIlnkService = false;          // as in a new process
        IlnkConstant.isIlnkLibP2pOK = false;
        Robolectric.buildActivity(AppHelpEntryAty.class).setup();
        long end = System.currentTimeMillis() + 10000;
        while (!IlnkConstant.isIlnkLibP2pOK && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(IlnkConstant.isIlnkLibP2pOK);
    }
}
