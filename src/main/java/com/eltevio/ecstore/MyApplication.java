/*
 * At process start, initializes the share SDK, a static application context, an AMap location
 * client, the image loader and an exception handler.
 */
package com.eltevio.ecstore;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.eltevio.imageloader.MyImageLoader;
import com.eltevio.utils.MyExceptionHandler;
import com.mob.MobSDK;

/**
 * 应用程序类
 */
public class MyApplication extends Application {

    /**
     * 定位
     */
    public AMapLocationClient mLocationClient = null;
    static Context _context;
    public static String lastToast = "";
    public static long lastToastTime = 0;

    /**
     * Returns null until onCreate has stored the context.
     */
    public static synchronized MyApplication context() {
        return (MyApplication) _context;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // 分享注册
        MobSDK.init(this);
        _context = getApplicationContext();

        mLocationClient = new AMapLocationClient(_context);

        MyImageLoader.initImageLoader(this);
        // Applies only to the thread running onCreate, the main thread.
        Thread.currentThread().setUncaughtExceptionHandler(new MyExceptionHandler());
    }
}
