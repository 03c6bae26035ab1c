package com.fenritor.cam.logic;

import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.base.BaseApp;

/**
 * App-wide values kept in the app's preferences.
 */
public class DataLogic {
    /**
     * Key names are stored on the phone; renaming one loses the value saved under the old name.
     */
    private static final String KEY_DEVICE_TOKEN = "key_jpush_device_token";
    private static final String KEY_VIBRATE = "key_vibrate_enable";

    private DataLogic() {
    }

    /**
     * Stores the id this phone is known by for push messages.
     */
    public static void saveJpushDeviceToken(String token) {
        SharedPreferencesUtil.saveStringData(BaseApp.context(), KEY_DEVICE_TOKEN, token);
    }

    /**
     * Whether an incoming call vibrates along with the ring; on unless turned off.
     */
    public static boolean isVibrateEnable() {
        // The default of true applies until a value is saved, so a fresh install vibrates.
        return SharedPreferencesUtil.getBooleanData(BaseApp.context(), KEY_VIBRATE, true);
    }
}
