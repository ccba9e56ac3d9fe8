/*
 * Hosts the store's web front end in a Crosswalk XWalkView and bridges page actions to native
 * features. onCreate builds the views, then shows either a first-run guide pager or a launch
 * image, and registers for EventBus pay results. Page loading waits until onXWalkReady:
 * webViewSetting installs the UI and resource clients and the CallAndroid bridge, then initData
 * checks the network and loads the home URL with a 15-second timeout. The resource client's
 * shouldOverrideUrlLoading acts as a dispatcher, sending URLs to the browser, APK update, ShareSDK
 * login, WeChat or Alipay payment, or "biguiyuan" pipe-separated commands. Results go back to the
 * page through javascript: URLs and XWalkJSHelper, with picked images crossing from a worker
 * thread through mMessageHandler.
 */
package com.eltevio.ecstore;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.eltevio.db.LianShengDatabase;
import com.eltevio.domain.KeyBoardListener;
import com.eltevio.domain.WXLoadinfo;
import com.eltevio.event.WXPayEvent;
import com.eltevio.imageloader.MyImageLoader;
import com.eltevio.update.UpdateManager;
import com.eltevio.utils.DialogUtils;
import com.eltevio.utils.ImageTools;
import com.eltevio.utils.JsonUtil;
import com.eltevio.utils.MyDebug;
import com.eltevio.utils.SpUtil;
import com.eltevio.utils.ToastUtils;
import com.eltevio.utils.XWalkJSHelper;
import com.eltevio.widget.CircleIndicator;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

import jalvador.cn.sharelibrary.ShareViewDataSource;
import jalvador.cn.sharelibrary.SharedView;

/**
 * The activity is also the ShareSDK PlatformActionListener, so login results started by authorize
 * arrive in onComplete, onCancel and onError below.
 */
public class XWalkMainActivity1 extends XWalkBaseActivity implements PlatformActionListener{
    private static final String TAG = "ShopApp";
    private ProgressBar progressBar;
    private RelativeLayout webViewRelativeLayout;
    private XWalkView xWalkView;
    // webview  路由数据字段索引
    private final int ROUTE_DATA_INDEX = 1;
    private final int SHARE_GOOD_TITLE = 2;
    private final int SHARE_GOOD_TEXT = 3;
    private final int SHARE_GOOD_IMAGE_URL = 4;
    private final int SHARE_GOOD_URL_INDEX = 5;
    /**
     * Preference key read with a default of true, so a fresh install shows the guide; initView
     * writes false right after showing it once.
     */
    public static final String KEY_FIRST_OPEN = "is_first_open";

    private RelativeLayout mErrorPage;
    private ImageView mLoadingProgressBar;
    private ImageView launcherImageView;
    private RelativeLayout mGuideLayout;

    public ViewPager guideViewPager;
    private CircleIndicator circleIndicator;
    private TextView guideButton;
    /**
     * Holds the appid of the most recent pay request; callWXPay overwrites it on each call, and it
     * is static so it outlives this activity instance.
     */
    public static String sWeiXinAppId;
    /**
     * Overwritten by every URL that reaches the payment-id regex in shouldOverrideUrlLoading,
     * including with "" when the URL has no match; it is only logged afterwards.
     */
    private String mPaymentId;
    private boolean isShowGuidePage;
    private SharedView mSharedView;
    /**
     * When true, a camera result goes to cropping through ImageTools.startPhotoZoom instead of
     * straight to upload.
     */
    public boolean isCutImage = false;
    private LianShengDatabase lianShengDatabase;
    private PlatformDb platDB;
    /**
     * Guide page images; the array length is the pager's page count, so with two entries index 1
     * is the last page that reveals guideButton.
     */
    private int[] qidongtu = new int[]{R.drawable.qidongtu11, R.drawable.qidongtu22};
    private WXLoadinfo mWXLoadinfo;
    /**
     * Keeps onResume and onPause from calling into the page before the XWalkView is usable; it
     * becomes true only in onXWalkReady.
     */
    private boolean isXWalkReady = false;
    /**
     * Makes the launch image hide only once, on the first page load that reaches 100% progress.
     */
    private boolean isFirst = true;
    /**
     * Timer and task of the one-shot load timeout; startTimeTask replaces them and stopTimeTask
     * cancels them and sets both to null.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Set true when a page load starts and false on a load error, so a load that failed is not
     * covered up when progress later hits 100.
     */
    private boolean isNet = true;
    /**
     * Set when a URL is handed to an external app; onResume clears it when the user returns.
     */
    private boolean isBrowser = false;

    public static final int CONTACT_INFO_REQUEST = 1010;
    /**
     * what codes for mMessageHandler: picked image data for the page, and an HTTP status string
     * that can trigger the error page.
     */
    private final int SEND_IMAGE = 10001;
    private final int GET_HTTP_STATUS = 10002;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is coloured before the layout is set; on pre-Lollipop devices the call
        // does nothing.
        setWindowStatusBarColor("#F3F7FA");
        setContentView(R.layout.activity_main_xwalk1);
        // Only views and listeners are set up here; the web view is configured and loaded later in
        // onXWalkReady.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBrowser){
            isBrowser = false;
        }
        if (isXWalkReady){
            // Tells the page whether the app is in the foreground by passing the strings "true" or
            // "false".
            XWalkJSHelper.isAppOnForeground(xWalkView, "true");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isXWalkReady){
            XWalkJSHelper.isAppOnForeground(xWalkView, "false");
        }
    }

    @Override
    protected void onDestroy() {
        // The timeout is cancelled first so a pending tick cannot show the error page on a closing
        // activity; the database opened in initView is released, and the EventBus registration
        // from initView is undone.
        stopTimeTask();
        lianShengDatabase.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /****
     * android 5.0以上，需要设置状态栏的背景颜色
     *
     * @param color 状态栏颜色
     */
    public void setWindowStatusBarColor(String color) {
        try {
            // Colouring the status bar needs Lollipop; any exception, such as a bad colour string
            // from Color.parseColor, is caught and only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(Color.parseColor(color));
                //状态栏使用深色图标
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onXWalkReady() {
        // Settings and clients must be installed before initData loads the first page, otherwise
        // that load would run without the JS bridge and URL interception.
        isXWalkReady = true;
        webViewSetting();
        initData();
    }

    /**
     * 点击返回按钮的事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("goback------", "ok");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no current history item the URL is treated as "", which skips the home checks
            // below and falls to the history test.
            String currentUrl = xWalkView.getNavigationHistory().getCurrentItem() == null ? "" : xWalkView.getNavigationHistory().getCurrentItem().getUrl();
            Log.i("currentUrl", currentUrl);
            /*如果xwalkview的url不包含主页相关链接*/
            if (!currentUrl.contains("historypage=index")&&!currentUrl.contains("categroy.html?cat_id")) {
                if (xWalkView.getNavigationHistory().canGoBack()) {/*xwalkview存在可以执行返回操作的记录*/
                    if (currentUrl.split("\\?")[0].equals(getString(R.string.environment).equals("production") ? getString(R.string.website) : getString(R.string.website_test))) {/*如果xwalkview的url是主页链接*/
                        /*如果errorPage可见，即无网络，执行再按一次退出程序检测*/
                        if (mErrorPage.getVisibility() ==  View.VISIBLE){
                            touchFinishCheck();
                        }
                        return false;
                    } else if(currentUrl.indexOf("app/myshoppingmcart.htm") != -1){
                        // app购物车页面，后退一步
                        xWalkView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.BACKWARD,1);
                        return true;
                    }else {
                        return false;
                    }
                } else {/*xwalkview不存在可以执行返回操作的记录*/
                    // With nothing to go back to, back becomes the double-press exit check instead
                    // of closing at once.
                    touchFinishCheck();
                    return true;
                }
            } else {/*如果xwalkview的url包含主页相关链接*/
                Log.i("loadMainWebPage", "index");
                if (xWalkView.getNavigationHistory().canGoBack()) {/*xwalkview存在可以执行返回操作的记录*/
                    initData();
                    xWalkView.getNavigationHistory().clear();/*清空记录*/
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts at 0, so the first press always counts as more than 3 seconds after the previous one
     * and only shows the toast.
     */
    private long mLastBackDownTime = 0;
    /*两次按下返回键，退出程序*/
    public void touchFinishCheck(){
        long now = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast; a press at 12000 ms (2000 ≤ 3000) finishes
        // the activity, while one at 14000 ms (4000 > 3000) would show the toast again and restart
        // the window.
        if (now - mLastBackDownTime > 3000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_LONG).show();
            mLastBackDownTime = now;
        }else{
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Consuming the back key-up keeps Activity's default onBackPressed from running, so
            // back behaviour comes only from onKeyDown.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results reach uploadImage; cancelled picks, scans or camera shots are
        // ignored.
        if (resultCode == RESULT_OK) uploadImage(requestCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings menu item is consumed but nothing is done for it.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Returns "" if the package lookup fails; the value is sent to the server in the home URL and
     * put in the update map.
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    /**
     * Adds the translucent status bar flag, which needs KitKat or later.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void translucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        xWalkView = findViewById(R.id.webView);
        xWalkView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        launcherImageView = findViewById(R.id.launcherImageView);
        // Hidden first, then shown again only on launches where the guide is skipped.
        launcherImageView.setVisibility(View.GONE);
        mErrorPage = findViewById(R.id.error_page);
        mLoadingProgressBar = findViewById(R.id.loading_progress_bar);
        mGuideLayout = findViewById(R.id.guideLayout);



        // Reading with a default of true and at once writing false means the guide appears only on
        // the first launch; later launches show the launch image until the first page finishes.
        isShowGuidePage = SpUtil.readBoolean(this, KEY_FIRST_OPEN, true);
        if (isShowGuidePage){
            mGuideLayout.setVisibility(View.VISIBLE);
            isShowGuidePage = !isShowGuidePage;
            SpUtil.writeBoolean(this, KEY_FIRST_OPEN, isShowGuidePage);
            guideButton = findViewById(R.id.guideButton);
            guideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGuideLayout.setVisibility(View.GONE);
                }
            });
            guideViewPager = findViewById(R.id.guideViewPager);
            // With two guide pages, an offscreen limit of 2 keeps both pages alive while swiping.
            guideViewPager.setOffscreenPageLimit(2);
            circleIndicator = findViewById(R.id.circleIndicator);
            guideViewPager.addOnPageChangeListener(pageChangeListener);
            guideViewPager.setAdapter(adapter);
            // The indicator is bound after the adapter is set, since it reads the pager's pages.
            circleIndicator.setViewPager(guideViewPager);
        }else {
            launcherImageView.setImageResource(R.drawable.launch);
            launcherImageView.setVisibility(View.VISIBLE);
        }

        /*点击重试，如果存在可后退的历史记录，重新加载，否则重新请求数据*/
        final TextView mReloadView = findViewById(R.id.click_to_refresh);
        mReloadView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // With back history, the current page is reloaded; with none, initData runs the
                // full network check and home load again.
                if (xWalkView.getNavigationHistory().canGoBack()){
                    /*重新加载*/
                    xWalkView.reload(XWalkView.RELOAD_NORMAL);
                    Log.i(TAG,"mReloadView reload");
                }else{
                    /*重新请求数据*/
                    initData();
                    Log.i(TAG,"mReloadView load");
                }
            }
        });

        // Needed for onMessageEvent to receive WXPayEvent; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        KeyBoardListener.getInstance(this).init();
        // Created here and destroyed in onDestroy, so its lifetime matches the activity.
        lianShengDatabase = new LianShengDatabase(this);
        mSharedView = new SharedView(this);
    }

    /*初始化数据*/
    private void initData() {
        /*检测网络*/
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the error page replaces the web view;
        // no timeout is started because nothing is loaded.
        if (cm == null) {
            Log.i(TAG, "initData");
            showErrorPage();
            ToastUtils.showToast(R.string.check_network);
            return;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            Log.i(TAG, "initData");
            showErrorPage();
            ToastUtils.showToast(R.string.check_network);
            return;
        }

        // An inactive network only shows a toast and leaves the views as they are; only an
        // available network loads home, which also starts the timeout.
        if (!networkInfo.isAvailable()) {
            /*网络错误，显示网络错误提示*/
            ToastUtils.showToast(R.string.bad_network);
            return;
        } else {
            /*加载主页*/
            loadMainWebPage(getHomeUrl());
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if none does.
     */
    private void openWebUrl(String url) {
        //创建一个意图对象
        Intent intent = new Intent();
        //设置action
        intent.setAction(Intent.ACTION_VIEW);
        //设置数据
        intent.setData(Uri.parse(url));
        //跳转。
        startActivity(intent);
    }



    /**
     * Runs on the main thread, as loadUrl needs; the numeric result code is passed as a string to
     * the page function weixinResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXPayEvent event) {
        Log.i(TAG, "*********onMessageEvent " + event.code + "， mPaymentId=" + mPaymentId  );
        final String code = String.valueOf(event.code);
        xWalkView.loadUrl("javascript:weixinResult('" + code + "');");
    }
    PayReq req;
    /**
     * Builds a WeChat PayReq from the page's JSON. A missing key makes getString throw, which the
     * catch at the end logs, so no request is sent. A missing WeChat client only shows a toast and
     * the request still goes ahead.
     */
    public void callWXPay(String msg) {
        req = new PayReq();
        Log.i(TAG,"调用微信客户端1");
        Log.i(TAG,"微信传递msg:" + msg);
        try {
            JSONObject json = new JSONObject(msg);
            req.appId = json.getString("appid");
            sWeiXinAppId = req.appId;
            IWXAPI msgApi = WXAPIFactory.createWXAPI(XWalkMainActivity1.this, sWeiXinAppId);
            boolean isPaySupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
            if (!isPaySupported){
                Toast.makeText(XWalkMainActivity1.this, "微信客户端未安装，请安装微信客户端！", Toast.LENGTH_LONG).show();
            }
            msgApi.registerApp(sWeiXinAppId);
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            // The package value is fixed rather than read from the JSON.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");

            // Catches keys that are present but empty; if any checked value is empty, a toast is
            // shown and sendReq is skipped.
            boolean isParamsExist = !TextUtils.isEmpty(req.appId) && !TextUtils.isEmpty(req.packageValue)
                    && !TextUtils.isEmpty(req.sign) && !TextUtils.isEmpty(req.nonceStr)
                    && !TextUtils.isEmpty(req.timeStamp) && !TextUtils.isEmpty(req.partnerId);
            if (!isParamsExist) {
                Toast.makeText(XWalkMainActivity1.this, "服务器返回信息出错了，请重试！", Toast.LENGTH_LONG).show();
                return;
            }
            boolean isSend = msgApi.sendReq(req);
            Log.i(TAG,"开始支付:"+ isSend + req.appId + " " + req.partnerId + " " +  req.sign+ "  " + req.timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG,"异常抛出了！！");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void webViewSetting() {
        /* WebView setting */
        XWalkSettings mWebSettings = xWalkView.getSettings();
        mWebSettings.setCacheMode(XWalkSettings.LOAD_DEFAULT);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setSupportSpatialNavigation(true);
        xWalkView.requestFocusFromTouch();
        xWalkView.setBackgroundColor(Color.WHITE);
        xWalkView.setVerticalScrollBarEnabled(false);
        // Appends a marker to the engine's own user agent, so every request from this view carries
        // it.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString()+ "; android_app");
        // Exposes CallAndroid to page scripts as the global object CallAndroid.
        xWalkView.addJavascriptInterface(new CallAndroid(), "CallAndroid");

        xWalkView.setUIClient(new XWalkUIClient(xWalkView) {
            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                super.onPageLoadStarted(view, url);
                Log.d("PageLoad","onPageLoadStarted");
                Log.i(TAG, "onPageLoadStarted : " + view.getTitle());
                // Payment pages get "&from=android" appended once; the second check stops the
                // reloaded URL from matching again, e.g. ".../wap/payment.html?payment_id=7"
                // reloads as ".../wap/payment.html?payment_id=7&from=android".
                if (url.contains("/wap/payment.html?payment_id=") && !url.contains("&from=android")){
                    view.loadUrl(url + "&from=android");

                }
                Log.i(TAG, "+++++ :" + url);
                // Each new load clears the error state set by onReceivedLoadError.
                isNet = true;

            }

            //页面加载结束
            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                super.onPageLoadStopped(view, url, status);
                Log.i("PageLoad", "onPageLoadStopped :" + view.getTitle()+ "; URL：" + url+";status="+status);
            }


            @Override
            public void onReceivedTitle(XWalkView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(XWalkView view, String url, String message, XWalkJavascriptResult result) {
                // The alert is confirmed straight away, so the page's script goes on while the
                // native dialog is still open.
                DialogUtils.getJSOkDialog(view.getContext(), message).show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(XWalkView view, String url, String message, XWalkJavascriptResult result) {
                // The result object is passed to the dialog, which must confirm or cancel it;
                // returning true tells the engine the prompt is handled natively.
                DialogUtils.getJSConfirmDialog(view.getContext(), message, result).show();
                return true;
            }

            @Override
            public boolean onJsPrompt(XWalkView view, String url, String message, String defaultValue, XWalkJavascriptResult result) {
                DialogUtils.getJSInputConfirmDialog(view.getContext(), message, defaultValue, result).show();
                return true;
            }

            @Override
            public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {
                Log.i(TAG, message + " -- From line "
                        + lineNumber + " of "
                        + sourceId);
                return true;
            }
        });


        xWalkView.setResourceClient(new XWalkResourceClient(xWalkView) {
            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                Log.i("ShopApp---URL---", url);
                // file: URLs load inside the view.
                if (url.startsWith("file")){
                    return false;
                }
                else if (url.contains("http://m.kuaidi100.com")){
                    isBrowser = true;
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }else if (url.equals("javascirpt:;")){
                    // This exact URL is consumed so the view does not navigate.
                    return true;
                }

                /**   版本更新   **/
                else if (url.endsWith(".apk")) {
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("version", getVersionName());
                    dataMap.put("desc", "desc");
                    dataMap.put("url", url);
                    updateVersion(dataMap);
                    return true;
                }

                /**
                 *  第三方登录  **/
                else if (url.contains("wechat")) {
                    Platform weChat = ShareSDK.getPlatform (Wechat.NAME);
                    authorize(weChat);
                    return true;
                }
                else if (url.contains("QQ")) {
                    Platform qqPlatform = ShareSDK.getPlatform (QQ.NAME);
                    authorize(qqPlatform);
                    return true;
                }
                else if (url.contains("sinaWeibo")) {
                    Platform sinaWeibo = ShareSDK.getPlatform (SinaWeibo.NAME);
                    authorize(sinaWeibo);
                    return true;
                }
                /**
                 * 微信支付  **/
                else if (url.indexOf("wxpay") != -1) {
                    // The whole URL is decoded, then split on the literal "|wxpay|". Exactly two
                    // parts are needed, and the second is decoded again as UTF-8 to get the JSON.
                    // If the JSON is empty or the split fails, the URL falls through to the
                    // handling below.
                    String url1 = URLDecoder.decode(url);
                    String[] wxlink = url1.split("\\|wxpay\\|");
                    if (wxlink.length == 2) {
                        String wxjson = null;
                        try {
                            wxjson = URLDecoder.decode(wxlink[1], "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(wxjson)){
                            callWXPay(wxjson);
                            return true;
                        }
                    }
                }
                if (url.contains("https://wappaygw.alipay.com/service/rest.htm?&req_data=")){
                    // Removes the first "&", which for this prefix is the one right after "?", so
                    // "rest.htm?&req_data=" becomes "rest.htm?req_data=".
                    url = url.replaceFirst("&","");
                }

              // Takes the shortest text between "payment_id=" and the next "&", e.g.
              // "payment_id=123&x=1" gives "123"; an id at the very end of the URL, with no "&"
              // after it, gives "".
              mPaymentId = getSubUtilSimple(url,"payment_id=(.*?)&");
                if (!TextUtils.isEmpty(mPaymentId)){
                    Log.i(TAG,"&&&&mPaymentId :"+mPaymentId);
                }
                final PayTask task = new PayTask(XWalkMainActivity1.this);
                // 支付宝H5支付拦截
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        // 支付结果返回
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 在这里进行UI操作，将收银台上的内容置为支付结果信息
                                    xWalkView.loadUrl(url);

                                }
                            });
                        }
                        String resultCode = result.getResultCode();
                        Log.i(TAG," resultCode===" + resultCode);
                        // 6001：用户中途取消
                        if (TextUtils.equals("6001",resultCode)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XWalkMainActivity1.this,"支付取消",Toast.LENGTH_SHORT).show();
                                    xWalkView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.BACKWARD,1);
                                }
                            });

                        }
                    }
                });

                /*js调用java数据handle*/
                String[] jsMessage = getRequest(url, "biguiyuan");
                String activityName = "";
                if (jsMessage != null && jsMessage.length > ROUTE_DATA_INDEX) {
                    /**项目名为参数*/
                    activityName = jsMessage[ROUTE_DATA_INDEX];
                }

                // Each recognised command consumes the URL so the view never navigates to it.
                if (isClearCache(activityName)){
                    XWalkJSHelper.clearCache(xWalkView);
                    return true;
                }
                if (isQrScan(activityName)){
                    XWalkJSHelper.qrScan(XWalkMainActivity1.this);/*二维码扫描*/
                    return true;
                }
                if (isShareGood(activityName)){
                    /*商品详情页分享*/
                    mSharedView.setSharedDataSource(new ShareViewDataSource(jsMessage[SHARE_GOOD_TITLE],  jsMessage[SHARE_GOOD_URL_INDEX], jsMessage[SHARE_GOOD_TEXT], jsMessage[SHARE_GOOD_IMAGE_URL], jsMessage[SHARE_GOOD_URL_INDEX]));
                    mSharedView.setSharedStateListen(new SharedView.SharedStateListen() {
                        @Override
                        public void shareState(int resultCode) {
                            Log.i(TAG, "shareState " + resultCode);
                        }
                    });
                    mSharedView.show();
                    return true;
                }

                /*上传用户头像*/
                if ("avatarPickPicture".equals(activityName)){
                    XWalkJSHelper.openImageSelector(XWalkMainActivity1.this,true,1,true);
                    return true;
                }
                /*上传单张图片*/
                if ("pickPicture".equals(activityName)){
                    // A single picture and an avatar differ only in the last flag passed to the
                    // selector.
                    XWalkJSHelper.openImageSelector(XWalkMainActivity1.this,true,1,false);
                    return true;
                }
                /*上传多张照片*/
                if ("morePicture".equals(activityName)){
                    // The third segment gives the maximum count, e.g. "biguiyuan|morePicture|9"
                    // allows up to 9 images.
                    XWalkJSHelper.openImageSelector(XWalkMainActivity1.this,false,Integer.parseInt(jsMessage[2]),false);
                    return true;
                }
                return isIntercepted;
            }

            @Override
            public void onReceivedLoadError(XWalkView view,
                                            int errorCode, String description, String failingUrl) {
                Log.i("PageLoad", "onPageFinished :" + view.getTitle()+ ", errorCode "+errorCode);
                    // Any load error swaps in the error page and sets isNet false, so a later
                    // progress of 100 will not hide the error page again.
                    showErrorPage();
                    ToastUtils.showToast(R.string.check_network);
                    isNet = false;

            }

            @Override
        public void onProgressChanged(XWalkView view, int newProgress) {
                Log.i("Url", view.getUrl());
                //首次加载完成后隐藏启动页
                if (isFirst && newProgress == 100) {
                    setWindowStatusBarColor("#ffffff");
                    launcherImageView.setVisibility(View.GONE);
                    isFirst = false;
                    Log.e("--------77--","222");
                }
                // A load counts as done at progress 100 with a title that does not look like an
                // error page. Only then, and only if no load error happened, is the error page
                // hidden and the timeout cancelled; the progress bar hides either way.
                if (newProgress > 99 && !isErrorTitle(view.getTitle())){
                    if (isNet){
                        dismissErrorPage();
                        stopTimeTask();
                    }
                    progressBar.setVisibility(View.GONE);
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                Log.i(TAG, "newProgress=" + newProgress);

            super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onLoadFinished(XWalkView view, String url) {
                // Pages whose URL contains "customercenter" get a coloured status bar; every other
                // finished page gets a white one.
                if (url.contains("customercenter")) {
                    setWindowStatusBarColor("#C6A975");
                } else {
                    setWindowStatusBarColor("#ffffff");
                }
                super.onLoadFinished(view, url);
            }

        });
    }

    /**
     * Returns capture group 1 of the first match, or "" if nothing matches; the loop body returns
     * on its first pass.
     */
    private String getSubUtilSimple(String data, String patternStr){
        Pattern pattern = Pattern.compile(patternStr);// 匹配的模式
        Matcher m = pattern.matcher(data);
        while(m.find()){
            return m.group(1);
        }
        return "";
    }

    @NonNull
    private String getHomeUrl() {
        // Same as getApiPath: the environment string resource decides between the production and
        // test site.
        return getApiPath();
    }

    private String getApiPath() {
        String path;
        if (getString(R.string.environment).equals("production")) {
            path = getString(R.string.website);
        } else {
            path = getString(R.string.website_test);
        }
        return path;
    }

    /***
     * 开始加载网页
     *
     * @param url 网址
     */
    private void loadMainWebPage(String url) {
        url+="?version_code="+ getVersionName() + "&os=android";
        xWalkView.loadUrl(url);
        startTimeTask();
        Log.i(TAG, url);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("-------*------","onStop()");
    }

    /*判断标题是否含有网络错误信息，4xx表示客户端出现问题，
    5xx表示服务器处理请求的时候出现问题*/
    private boolean isErrorTitle(String title){
        // A null or empty title counts as an error, and so do titles with "error" in any case,
        // engine error-page titles, or a leading 4 or 5 as in "404 Not Found" or "502 Bad
        // Gateway".
        return TextUtils.isEmpty(title) || title.toLowerCase().contains("error") || title.startsWith("4") || title.contains("网页无法打开") || title.contains("Webpage not available") || title.startsWith("5");
    }

    /*隐藏错误页面，显示web内容页面*/
    private void dismissErrorPage() {
        Log.i(TAG, "dismissErrorPage");
        mErrorPage.setVisibility(View.GONE);
        xWalkView.setVisibility(View.VISIBLE);
    }

    /*显示错误页面，隐藏web内容页面、启动页图片和引导页，状态栏颜色改回白色*/
    private void showErrorPage() {
        Log.i(TAG, "showErrorPage");
        Log.i("time_task-----", "execute");
        // Also hides the launch image, the loading image and the guide, so the error page is the
        // only thing showing.
        setWindowStatusBarColor("#ffffff");
        mErrorPage.setVisibility(View.VISIBLE);
        xWalkView.setVisibility(View.GONE);
        launcherImageView.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.GONE);
        mGuideLayout.setVisibility(View.GONE);
    }

    /*电话拨打*/
    private void callServiceTel(String url) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; an empty number shows a toast instead.
        if (!TextUtils.isEmpty(url)){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + url);
            intent.setData(data);
            startActivity(intent);
        }else{
            ToastUtils.showToast(R.string.no_phone);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    private void uploadImage(int requestCode, Intent data) {
        // Dispatches on which picker, camera or scanner returned; any other request code is
        // ignored.
        switch (requestCode) {
            /*单张头像图片，按需裁剪*/
            case ImageTools.CAMERA_REQUEST_CODE:
                if (isCutImage) {
                    // Cropping starts another activity whose result comes back through
                    // onActivityResult.
                    ImageTools.startPhotoZoom(Uri.fromFile(ImageTools.mCurrentPhotoFile), XWalkMainActivity1.this);

                } else {/*不裁剪个人头像*/
                    setUploadImage(ImageTools.mCurrentPhotoFile.getAbsolutePath());
                }
                break;

            case ImageTools.SELECT_REQUEST_CODE:
                // A null result Intent ends here without telling the page.
                if (data == null) {
                    return;
                }
                //获取选择器返回的数据

                ArrayList<String> images = data.getStringArrayListExtra("result");

                MyDebug.error("result:" + images.toString());
                // One image is encoded on a worker thread in setUploadImage. Several images are
                // encoded here on the calling thread and joined into a JSON-style array, e.g.
                // images a and b give ["A","B"] with A and B their Base64 text.
                if (images.size() == 1) {
                    setUploadImage(images.get(0));
                } else if (images.size() > 1) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("[\"");
                    for (int i = 0; i < images.size(); i++) {
                        Log.i("----",""+imageToString(images.get(i)));

                        if (i == images.size() - 1) {
                            stringBuffer.append(imageToString(images.get(i)) + "\"]");
                        } else {
                            stringBuffer.append(imageToString(images.get(i)) + "\",\"");
                        }
                    }
                    Log.i("----",""+stringBuffer.toString());

                    Message message = new Message();
                    message.obj = stringBuffer.toString();
                    message.what = SEND_IMAGE;
                    mMessageHandler.sendMessage(message);
                }
                break;
            /*二维码扫描结果*/
            case XWalkJSHelper.QR_SCAN_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("result");
                // Hands the scanned text to the page.
                XWalkJSHelper.qrScanResult(xWalkView,result);
                break;
        }
    }

    /**
     * 主线程Handler，把图片数据和请求状态交给页面处理
     */
    final Handler mMessageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                /*将转化的字符串给对应js函数*/
                case SEND_IMAGE:
                    // A null payload, such as a failed encoding, is dropped without a call to the
                    // page.
                    if (msg.obj != null) {
                        XWalkJSHelper.pickPictureResult(xWalkView, msg.obj.toString());
                        Log.d("PageLoad", "SEND_IMAGE==" + msg.obj.toString());
                    }
                    break;
                case GET_HTTP_STATUS:
                    String statusCode = msg.obj.toString();
                    // Only status strings beginning with 4 or 5 switch to the error page; other
                    // values are ignored.
                    if (statusCode.startsWith("4") || statusCode.startsWith("5")){
                        showErrorPage();
                    }
                    break;
            }
            return false;
        }
    });

    @Nullable
    private String imageToString(String pathname) {
        String imgBuffer = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(pathname);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 64];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = inputStream.read(buffer)) >= 0) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            byte[] uploadBuffer = baos.toByteArray();

            imgBuffer = Base64.encodeToString(uploadBuffer, Base64.DEFAULT);

            // Over 2,000,000 Base64 characters, the image is re-saved as JPEG next to the original
            // with "xx" appended to the name. The quality is 200,000,000 / length, e.g. 5,000,000
            // characters gives quality 40. The smaller file is then encoded again, repeating while
            // it is still too large.
            if(imgBuffer.length()>2000000){
                Log.i(TAG, "imagetoString uploadBuffer.length(): "+imgBuffer.length());
                File file = new File(pathname + "xx");
                Bitmap bitmap = BitmapFactory.decodeFile(pathname);
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 200000000 / imgBuffer.length(), fileOutputStream);//按大小比例压缩成JPEG并保存到文件
                fileOutputStream.flush();
                fileOutputStream.close();
                imgBuffer = imageToString(file.getAbsolutePath());
            }

        } catch (Exception e) {
            e.printStackTrace();
            imgBuffer = null;
        }finally {
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imgBuffer;
    }

    /*选取头像上传*/
    private void setUploadImage(final String path) {
        // 开启新的线程去运行
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String stringMsg;
                    Log.i(TAG, "path==>" + path);
                    // 本地文件转成Base64字符串，其他情况直接使用原值
                    if (path.startsWith("/storage")) {
                        stringMsg = imageToString(path);
                    } else {
                        stringMsg = path;
                    }

                    Log.i(TAG, "照片输出流文件 setUploadImage："
                            + stringMsg);
                    // 封装对象
                    Message message = new Message();
                    message.obj = stringMsg;
                    message.what = SEND_IMAGE;
                    // 交给主线程的mMessageHandler处理
                    mMessageHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "照片输出流文件 setUploadImage Exception："
                            + e.toString());
                }
            }
        }).start();
    }
    /**
     * TextUtils.equals accepts null, so a missing command name simply does not match.
     */
    private boolean isClearCache(String activityName){
        return TextUtils.equals(activityName, "clearCache");
    }
    private boolean isQrScan(String activityName){
        return TextUtils.equals(activityName, "qrScan");
    }
    private boolean isShareGood(String activityName){
        return TextUtils.equals(activityName, "shareGood");
    }

    /**
     * 从JS与Android交互时，进行数据拦截用的JS通讯传递的API
     *
     * @param url  JS传递的URL
     * @param head JS传递的URL中Android拦截的标志位
     * @return String[]，从标志位开始解码后按"|"分割的结果，第1位是Android跳转页面的ID编号，
     * 如果没有标志位，返回空数组
     */
    public String[] getRequest(String url, String head) {
        /**从标志位拦截传递过来的URL**/
        String[] eltevio = {};
        try {
            String url1 = URLDecoder.decode(url.substring(url.indexOf(head)));
            eltevio = url1.split("\\|");
        } catch (Exception e) {
        }
        return eltevio;

    }
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // On the last guide page the enter button replaces the dot indicator; on any other
            // page the indicator shows.
            if (position == adapter.getCount() - 1) {
                guideButton.setVisibility(View.VISIBLE);
                circleIndicator.setVisibility(View.GONE);
            } else {
                guideButton.setVisibility(View.GONE);
                circleIndicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Pages are built lazily, one full-bleed ImageView per drawable, and removed on destroy.
     */
    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return qidongtu.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            MyImageLoader.displayFromDrawable(qidongtu[position], image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object o) {
            container.removeView((View) o);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself, so identity is the correct match.
            return view == o;
        }
    };
    public void startTimeTask(){
        // Stopping first means only one timeout is ever pending, even if loads start one after
        // another.
        stopTimeTask();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg1 = new Message();
                msg1.what = 1;
                mHandler.sendMessage(msg1);
            }
        };
        // One-shot: 15000 ms after the load starts, the timer thread posts what=1 to mHandler on
        // the main thread unless stopTimeTask cancels it first.
        timer.schedule(task,15000);
        Log.i("time_task-----", "start");

    }
    public void stopTimeTask(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if (task != null){
            task.cancel();
            task = null;
        }
        Log.i("time_task-----", "stop");

    }
    /**
     * Handles the timeout tick on the main thread; while the guide is visible the error page is
     * held back so it does not cover the guide.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mGuideLayout.getVisibility() != View.VISIBLE) {
                    showErrorPage();
                    stopTimeTask();
                }
            }
        }
    };

    public void updateVersion(HashMap<String, String> dataMap) {
        // UpdateManager reads the version, desc and url entries from the map built in
        // shouldOverrideUrlLoading.
        new UpdateManager(this, dataMap).downloadApk();
    }

    public void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        // This activity receives the result; showUser(null) asks for the signed-in user's info,
        // which comes back in onComplete with ACTION_USER_INFOR.
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        Log.d("onComplete", "取消");
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
        // One WXLoadinfo is reused for every platform, and each login overwrites all three of its
        // fields.
        if (mWXLoadinfo == null) {
            mWXLoadinfo = new WXLoadinfo();
        }

        // Only user-info results are handled; other actions are ignored. The icon, nickname and
        // uid come from the platform's stored DB, are serialised to JSON and escaped into a
        // single-quoted JS string, e.g. thirdPartyLoginResult('1','QQ','{...}'). The call is
        // posted to the UI thread.
        if (action == Platform.ACTION_USER_INFOR) {
            platDB = plat.getDb();//获取数平台数据DB
            if(plat.getName().equals(Wechat.NAME)){
                String userId = platDB.getUserId();
                String userName = platDB.getUserName();
                String headerurl = platDB.getUserIcon();
                mWXLoadinfo.setIcon(headerurl);
                mWXLoadinfo.setNickname(userName);
                mWXLoadinfo.setUid(userId);
                final String wechat = JsonUtil.toJson(mWXLoadinfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        xWalkView.loadUrl("javascript:thirdPartyLoginResult('" + 1 + "'," + "'wechat'," + "'" + XWalkJSHelper.escapeJs(wechat) + "')" + ";");
                    }
                });
            }else if(plat.getName().equals(QQ.NAME)){
                String userId = platDB.getUserId();//获取用户在此平台的ID
                String userName = platDB.getUserName();//获取用户昵称
                String headerurl = platDB.getUserIcon();//获取用户头像地址
                mWXLoadinfo.setIcon(headerurl);
                mWXLoadinfo.setNickname(userName);
                mWXLoadinfo.setUid(userId);
                final String qqInfo = JsonUtil.toJson(mWXLoadinfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        xWalkView.loadUrl("javascript:thirdPartyLoginResult('" + 1 + "'," + "'QQ'," + "'" + XWalkJSHelper.escapeJs(qqInfo) + "')" + ";");
                    }
                });

            }else if(plat.getName().equals(SinaWeibo.NAME)){
                String userId = platDB.getUserId();//获取用户在此平台的ID
                String userName = platDB.getUserName();//获取用户昵称
                String headerurl = platDB.getUserIcon();//获取用户头像地址
                mWXLoadinfo.setIcon(headerurl);
                mWXLoadinfo.setNickname(userName);
                mWXLoadinfo.setUid(userId);
                final String sinaWeibo = JsonUtil.toJson(mWXLoadinfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        xWalkView.loadUrl("javascript:thirdPartyLoginResult('" + 1 + "'," + "'sinaWeibo'," + "'" + XWalkJSHelper.escapeJs(sinaWeibo) + "')" + ";");
                    }
                });
            }
        }
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        Log.d("onComplete", "错误");
    }

    /**
     * A WebViewClient for a plain WebView: it sends only the empty URL to ACTION_VIEW and lets
     * every other URL load in place.
     */
    public class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals("")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;

            }else{
                return false;
            }
        }
    }

    /**
     * Page scripts call CallAndroid.setBarStatusFontColor("1") for dark status bar icons or "0"
     * for light ones; both keep the layout drawn behind the status bar, and any other value is
     * ignored.
     */
    public class CallAndroid{
        @JavascriptInterface
        public void setBarStatusFontColor(String message){
            switch (message){
                case "1":/*黑色*/
                    Log.i("setBarTitle-----", "black");
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    break;
                case "0":/*白色*/
                    Log.i("setBarTitle-----", "white");
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    break;
            }
        }
    }
}
