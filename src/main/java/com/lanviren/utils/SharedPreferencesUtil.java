/*
 * Static helpers that read and write boolean, string, int and long values in one private shared
 * preferences file named by CONFIG. Every method opens the file on first use through the Context
 * it is given and caches it in a static field, so later calls reuse that instance whatever Context
 * they pass. Writes go through commit, so they finish before the method returns.
 */
package com.lanviren.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    /**
     * Read only when the cache is first filled; changing it afterwards does not switch files.
     */
    public static String CONFIG = "config";

    /**
     * Filled lazily by whichever method runs first; all methods share it.
     */
    private static SharedPreferences sharedPreferences;

    public static final String KEY_APP_SEARCHDEV = "app auto search";


    public static void saveBooleanData(Context context, String key, boolean data) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // commit writes on the calling thread before returning; its success flag is not checked.
        sharedPreferences.edit().putBoolean(key, data).commit();
    }

    public static boolean getBooleanData(Context context, String key, boolean defaultVlue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // A missing key yields the default; a key stored with another type makes getBoolean throw
        // ClassCastException.
        return sharedPreferences.getBoolean(key, defaultVlue);
    }

    public static void saveStringData(Context context, String key, String StringValue) {

        LogUtils.log("to save key="+key +",value="+StringValue);
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, StringValue).commit();
    }

    public static String getStringData(Context context, String key, String defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defaultValue);
    }
    public static void delStringData(Context context, String key) {
        LogUtils.log("to remove key="+key);
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removing a key that is absent changes nothing, but the commit still runs.
        editor.remove(key);
        editor.commit();
    }

    public static void saveIntData(Context context, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getIntData(Context context, String key, int defaultvalue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defaultvalue);
    }


    public static void saveLongData(Context context, String key, long data) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putLong(key, data).commit();
    }

    public static long getLongData(Context context, String key, long defaultVlue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getLong(key, defaultVlue);
    }

    public static void clearAll(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Deletes every key in the CONFIG file, not only keys written through these helpers.
        editor.clear();
        editor.commit();
    }

}
