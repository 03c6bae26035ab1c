package com.lanviren.jni;

import android.content.Context;

import com.lanviren.bean.AppInfBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library "BizJni" behind BizApi (the account server's client): a
 * Robolectric shadow, registered in src/test/resources/robolectric.properties. There is no
 * sign-in service: the called natives return 0 and never call back. Not the vendor library.
 */
@Implements(BizApi.class)
public class ShadowBizApi {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected static int BizInit(String regid, AppInfBean appbean) {
        return 0;
    }

    @Implementation
    protected static int BizCbSet(Context callback) {
        return 0;
    }

    @Implementation
    protected static int BizDeInit() {
        return 0;
    }

    @Implementation
    protected static int BizUsrRegEx(String phone, String pass, String icode, String subid) {
        return 0;
    }

    @Implementation
    protected static int BizUsrLgnEx(String usr, String pas) {
        return 0;
    }
}
