/*
 * Writes debug and error messages to the Android log under the single tag ecstore, so both levels
 * filter together.
 */
package com.eltevio.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class MyDebug {
    private static final String TAG = "ecstore";

    public static void print(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
