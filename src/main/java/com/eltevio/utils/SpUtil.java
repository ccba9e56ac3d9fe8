/*
 * Reads and writes boolean flags in one private preferences file named ecstore, and reports the
 * current display width in pixels.
 */
package com.eltevio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences及屏幕参数工具类
 */
public class SpUtil {
    private static final String PREFERENCES_NAME = "ecstore";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight afterwards already sees the new value.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
