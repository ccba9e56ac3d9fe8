/*
 * Shows a string resource as a short toast unless the same text was shown within the last 2,000
 * ms. The last text and its time are kept in static fields of MyApplication.
 */
package com.eltevio.utils;

import android.widget.Toast;

import com.eltevio.ecstore.MyApplication;

/**
 * Toast工具类，同一内容短时间内不重复显示
 */
public class ToastUtils {
    private static final long REPEAT_INTERVAL = 2000;

    public static void showToast(int resId) {
        MyApplication app = MyApplication.context();
        String text = app.getString(resId);
        long now = System.currentTimeMillis();
        // Example: a text shown at 0 ms is skipped at 1,500 ms. A skip doesn't update the time, so
        // the same text shows again at 2,100 ms.
        if (text.equals(MyApplication.lastToast) && now - MyApplication.lastToastTime < REPEAT_INTERVAL) {
            return;
        }
        MyApplication.lastToast = text;
        MyApplication.lastToastTime = now;
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
    }
}
