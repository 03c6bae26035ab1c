package com.fenritor.cam.utils;

import android.content.Context;
import android.provider.Settings;

import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id for this phone.
 */
public class AndroidMark {
    private static final String KEY_DEV_UUID = "key_dev_uuid";

    private AndroidMark() {
    }

    /**
     * Built once from the Android id (a random one if there is none) and kept in the preferences.
     */
    public static String getDevUuid(Context context) {
        String uuid = SharedPreferencesUtil.getStringData(context, KEY_DEV_UUID, "");
        if (StringUtils.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The same Android id always gives the same name-based UUID, so the value survives
            // cleared preferences. Only a phone without an Android id gets a new random one once
            // the stored value is lost.
            uuid = (StringUtils.isEmpty(androidId)
                    ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))).toString();
            SharedPreferencesUtil.saveStringData(context, KEY_DEV_UUID, uuid);
        }
        return uuid;
    }
}
