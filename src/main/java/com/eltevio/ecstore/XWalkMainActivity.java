/*
 * Hosts a Crosswalk XWalkView that shows the store's web site and links that site to native
 * features. When the base class reports the runtime ready, onXWalkReady calls webViewSetting to
 * install settings, the UI client and the resource client, then initData checks the network and
 * loads the URL from getApiPath. shouldOverrideUrlLoading checks each navigation: ".apk" links go
 * to an outside viewer, "/wxpay/" URLs become a WeChat PayReq, Alipay URLs go to PayTask, and
 * "biguiyuan|command" URLs clear the cache or open the image picker. Chosen or captured images
 * return through onActivityResult, are Base64-encoded and posted to mMessageHandler, which hands
 * them to the page. mPaymentId is taken from URLs and shared with the EventBus handler that loads
 * the finish page after a WeChat payment.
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
import android.graphics.drawable.AnimationDrawable;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.eltevio.db.LianShengDatabase;
import com.eltevio.domain.KeyBoardListener;
import com.eltevio.event.WXPayEvent;
import com.eltevio.imageloader.MyImageLoader;
import com.eltevio.utils.DialogUtils;
import com.eltevio.utils.ImageTools;
import com.eltevio.utils.MyDebug;
import com.eltevio.utils.SpUtil;
import com.eltevio.utils.ToastUtils;
import com.eltevio.utils.UploadImageFragmentDialog;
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

/**
 * onXWalkReady is the base-class callback for the runtime; isXWalkReady records that it has fired,
 * so onResume and onPause skip their JavaScript calls until then.
 */
public class XWalkMainActivity extends XWalkBaseActivity {

    private static final String TAG = "BiGuiYuan";
    /**
     * SharedPreferences key that initView writes through SpUtil after flipping isShowGuidePage.
     */
    public static final String KEY_FIRST_OPEN = "is_first_open";
    private XWalkView xWalkView;

    /**
     * Holds the payment id from the most recent URL checked in shouldOverrideUrlLoading. It is
     * overwritten on every checked navigation and becomes "" when that URL has no match.
     * onMessageEvent reads it to build the finish page URL.
     */
    private String mPaymentId;

    /**
     * Message codes read by mMessageHandler: SEND_IMAGE carries a Base64 image string and
     * GET_HTTP_STATUS a status string.
     */
    private final int SEND_IMAGE = 10001;
    private final int GET_HTTP_STATUS = 10002;

    /**
     * Static, so it keeps the appid from the latest callWXPay call for the whole process, not just
     * this activity instance.
     */
    public static String sWeiXinAppId;
    /**
     * Rebuilt on every callWXPay call; it holds only the latest request.
     */
    PayReq req;

    /**
     * Time of the last Back press that showed the exit toast. A second press within 3000 ms of it
     * finishes the activity.
     */
    private long mLastBackDownTime = 0;

    private RelativeLayout mErrorPage;
    private ImageView mLoadingProgressBar;
    private ImageView launcherImageView;
    /**
     * When true, a camera result is first sent to ImageTools.startPhotoZoom for cropping instead
     * of being uploaded directly.
     */
    public boolean isCutImage = false;

    /**
     * Becomes true only in onXWalkReady and is never reset.
     */
    private boolean isXWalkReady = false;

    static public final int CONTACT_INFO_REQUEST = 1010;

    private LianShengDatabase lianShengDatabase;

    private RelativeLayout webViewRelativeLayout;

    private RelativeLayout mGuideLayout;
    /**
     * Read once in initView; when true the guide pager is shown instead of the web layout.
     */
    private boolean isShowGuidePage;

    private TextView guideButton;
    private CircleIndicator circleIndicator;
    public ViewPager guideViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up here. Configuring and loading the XWalkView waits until
        // onXWalkReady.
        super.onCreate(savedInstanceState);

        translucentStatus();

        setContentView(R.layout.activity_main_xwalk);

        // initView also registers with EventBus and creates the database, both of which onDestroy
        // undoes.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isXWalkReady){
            // Tells the page, through XWalkJSHelper, that the app came to the foreground. onPause
            // sends "false" for the same purpose.
            XWalkJSHelper.isAppOnForeground(xWalkView, "true");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isXWalkReady){
            XWalkJSHelper.isAppOnForeground(xWalkView, "false");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the database created in initView. The EventBus unregister below pairs with the
        // register in initView.
        lianShengDatabase.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onXWalkReady() {
        // Order matters: the settings and both clients are installed before initData loads the
        // first URL, so even the first page load goes through shouldOverrideUrlLoading and the
        // error-title checks.
        isXWalkReady = true;
        webViewSetting();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("goback------", "ok");
        // Back has three outcomes. On an index or category page it starts a new XWalkMainActivity.
        // If the view has history, it returns false and does not consume the key. Otherwise it
        // applies a double-press-to-exit rule.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no current history item the URL is treated as "", so both contains checks below
            // fail.
            String currentUrl = xWalkView.getNavigationHistory().getCurrentItem() == null ? "" : xWalkView.getNavigationHistory().getCurrentItem().getUrl();
            Log.i("currentUrl", currentUrl);
            if (currentUrl.contains("historypage=index") ||
                    currentUrl.contains("categroy.html?cat_id")) {
                Log.i("loadMainWebPage", "index");

                Intent intent = new Intent(xWalkView.getContext(), XWalkMainActivity.class);
                xWalkView.getContext().startActivity(intent);
                return true;
            }

            else if (xWalkView.getNavigationHistory().canGoBack()) {
                return false;
            } else {
                long currentTime = System.currentTimeMillis();
                // Example: the first press at t=10000 with mLastBackDownTime 0 gives 10000 > 3000,
                // so the toast shows and 10000 is stored. A press at 12000 gives 2000, so finish()
                // runs. A press at 14000 instead would give 4000 and show the toast again.
                if (currentTime - mLastBackDownTime > 3000) {
                    Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_LONG).show();
                    mLastBackDownTime = currentTime;
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back key-up events are always consumed, so only onKeyDown decides what Back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach uploadImage; cancelled captures, picks and scans are
        // dropped here.
        if (resultCode == RESULT_OK) uploadImage(requestCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings menu item is consumed with no action.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static and works with any Context. It returns 0 when the package lookup fails, because the
     * exception is swallowed.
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
     * Returns "" when the package lookup fails.
     */
    private String getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";

        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void translucentStatus() {
        // The translucent-status flag lets content draw under the status bar.
        // CallAndroid.setBarStatusFontColor later changes the status bar's system UI flags.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private void initView(){
        xWalkView = findViewById(R.id.webView);
        launcherImageView = findViewById(R.id.launcherImageView);
        mErrorPage = findViewById(R.id.error_page);
        mLoadingProgressBar = findViewById(R.id.loading_progress_bar);
        webViewRelativeLayout = findViewById(R.id.webviewRelativeLayout);
        mGuideLayout = findViewById(R.id.guideLayout);

        // The guide branch hides the web layout, flips the flag to false and saves it, wires the
        // button that returns to the web layout, then binds the pager and indicator.
        if(isShowGuidePage){
            mGuideLayout.setVisibility(View.VISIBLE);
            webViewRelativeLayout.setVisibility(View.GONE);
            isShowGuidePage = !isShowGuidePage;
            SpUtil.writeBoolean(XWalkMainActivity.this, KEY_FIRST_OPEN, isShowGuidePage);
            guideButton = findViewById(R.id.guideButton);
            guideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mGuideLayout.setVisibility(View.GONE);
                    webViewRelativeLayout.setVisibility(View.VISIBLE);
                }
            });
            guideViewPager = findViewById(R.id.guideViewPager);
            // A limit of 4 on each side is more than the 3 neighbours any of the four pages can
            // have, so every guide page stays instantiated while swiping.
            guideViewPager.setOffscreenPageLimit(4);
            circleIndicator = findViewById(R.id.circleIndicator);

            // The page listener toggles guideButton and circleIndicator, so both must be found
            // before any page change can fire.
            guideViewPager.addOnPageChangeListener(pageChangeListener);
            guideViewPager.setAdapter(adapter);
            circleIndicator.setViewPager(guideViewPager);
        }

        TextView refreshTextView = findViewById(R.id.click_to_refresh);
        refreshTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no back history, the refresh button loads the home URL from scratch, which
                // retries a failed first load. Otherwise it reloads the current page.
                if(!xWalkView.getNavigationHistory().canGoBack()){
                    loadMainWebPage(getHomeUrl());
                } else {
                    xWalkView.reload(XWalkView.RELOAD_NORMAL);
                }

                Log.i(TAG, "mReloadView On Click  ");
            }
        });

        // Registers for WXPayEvent delivery to onMessageEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        KeyBoardListener.getInstance(this).init();
        // Created here and released in onDestroy, so onDestroy relies on initView having run.
        lianShengDatabase = new LianShengDatabase(this);
    }

    private void initData(){
        // Three network cases: no ConnectivityManager or no active network shows the error page
        // and a toast. An inactive network shows only a toast and loads nothing, leaving the
        // launcher image visible. Otherwise the launcher image is hidden and the home page loads.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {//检测网络
            Log.i(TAG, "initData");
            showErrorPage();
            ToastUtils.showToast(R.string.check_network);
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                Log.i(TAG, "initData");
                showErrorPage();
                ToastUtils.showToast(R.string.check_network);
            } else if (!info.isAvailable()) {
                ToastUtils.showToast(R.string.bad_network);
            } else {

                launcherImageView.setVisibility(View.GONE);
                loadMainWebPage(getHomeUrl());
            }
        }
    }

    // 打开其他网页
    private void openWebUrl(String s) {
        // ACTION_VIEW hands the URL to another app. shouldOverrideUrlLoading uses this for ".apk"
        // links, so they are not loaded inside the XWalkView.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(s));
        startActivity(intent);
    }

    ///*********************************微信支付结果回调**********************************/////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXPayEvent event) {

        // Runs on the main thread, as ThreadMode.MAIN requests. Every WXPayEvent, whatever its
        // code, loads getApiPath() + "finish.html?payment_id=" + mPaymentId. With mPaymentId "42"
        // this gives "<api path>finish.html?payment_id=42".
        Log.i(TAG, "*********onMessageEvent " + event.code + "，" + " mPaymentId=" + mPaymentId);
        xWalkView.loadUrl(getApiPath() + "finish.html?payment_id=" + mPaymentId);

    }

    ///*********************************调用微信支付**********************************/////////////////////////////////

    public void callWXPay(String msg) {

        // msg is the JSON text decoded from a "/wxpay/" URL. It needs the keys appid, partnerid,
        // prepayid, noncestr, timestamp and sign. A missing key throws JSONException, which the
        // catch below logs, and no request is sent.
        req = new PayReq();
        Log.i(TAG, "调用微信客户端1");
        Log.i(TAG, "微信传递msg:" + msg);

        try {
            JSONObject jsonObject = new JSONObject(msg);

            req.appId = jsonObject.getString("appid");
            // The app id is stored in the static field before the API object is created and
            // registered with it.
            sWeiXinAppId = req.appId;

            IWXAPI msgApi = WXAPIFactory.createWXAPI(XWalkMainActivity.this, sWeiXinAppId);
            boolean isPaySupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
            if (!isPaySupported) {
                Toast.makeText(this, "微信客户端未安装，请安装微信客户端！", Toast.LENGTH_LONG).show();
            }
            msgApi.registerApp(sWeiXinAppId);
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            // packageValue is always the fixed string "Sign=WXPay", so it can never fail the empty
            // check below.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = jsonObject.getString("noncestr");
            req.timeStamp = jsonObject.getString("timestamp");
            req.sign = jsonObject.getString("sign");

            // An empty field shows a server-error toast and stops here, before sendReq.
            if(TextUtils.isEmpty(req.appId)
                    || TextUtils.isEmpty(req.packageValue)
                    ||TextUtils.isEmpty(req.sign)
                    ||TextUtils.isEmpty(req.nonceStr)
                    ||TextUtils.isEmpty(req.timeStamp)
                    ||TextUtils.isEmpty(req.partnerId)){
                Toast.makeText(this, "服务器返回信息出错了，请重试！", Toast.LENGTH_LONG).show();
                return;
            }
            //**发送请求到微信客户端 发起支付**//
            boolean isDone = msgApi.sendReq(req);
            // isDone is the result of sendReq and is only logged. The final payment outcome
            // arrives later as a WXPayEvent.
            Log.i(TAG, "开始支付:" + isDone + req.appId + " " + req.partnerId + " " + req.sign + "  " + req.timeStamp);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "异常抛出了！！");
        }
    }

    ///*********************************设置WebSetting**********************************/////////////////////////////////

    @SuppressLint("SetJavaScriptEnabled")
    private void webViewSetting(){
        /* 获取 XWalkSettings 类并设置常用参数 **/
        // 设置参数
        XWalkSettings mXwalkSettings = xWalkView.getSettings();

        // 设置WebView使用缓存
        mXwalkSettings.setCacheMode(XWalkSettings.LOAD_DEFAULT);
        mXwalkSettings.setUseWideViewPort(true);
        mXwalkSettings.setAllowFileAccess(true);
        mXwalkSettings.setJavaScriptEnabled(true);
        mXwalkSettings.setDomStorageEnabled(true);
        mXwalkSettings.setSupportSpatialNavigation(true);
        // WebView没有获取焦点（比如点击事件, 界面上的输入框内容不能获取焦点等)
        xWalkView.requestFocusFromTouch();
        //设置XWalkView背景色为白色
        xWalkView.setBackgroundColor(android.graphics.Color.WHITE);
        xWalkView.setVerticalScrollBarEnabled(false);

        // 添加android UA标志
        String userAgent = mXwalkSettings.getUserAgentString();
        // Appends "; android_app" to the runtime's default user agent so the site can tell
        // requests that come from this app.
        mXwalkSettings.setUserAgentString(userAgent + "; android_app");
        // The page can call window.CallAndroid; only methods annotated with JavascriptInterface
        // are exposed.
        xWalkView.addJavascriptInterface(new CallAndroid(), "CallAndroid");
        // 设置UIClient来接收页面加载、标题、JS对话框及控制台消息等通知
        xWalkView.setUIClient(new XWalkUIClient(xWalkView) {

            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                super.onPageLoadStarted(view, url);
                Log.d("Liun", "onPageLoadStarted");
                Log.i(TAG, "onPageLoadStarted : " + view.getTitle());

                // A payment page URL without "&from=android" is loaded again with the marker
                // appended. For example, ".../wap/payment.html?payment_id=12" becomes
                // ".../wap/payment.html?payment_id=12&from=android". That URL already contains the
                // marker when its own load starts, so it is not appended twice.
                if (url.contains("/wap/payment.html?payment_id=") && !url.contains("&from=android")) {
                    view.loadUrl(url + "&from=android");
                }

                Log.i(TAG, "+++++ :" + url);
            }

            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                super.onPageLoadStopped(view, url, status);
                Log.i("Liun", "onPageLoadStopped :" + view.getTitle() + "; URL：" + url + ";status=" + status);
            }

            @Override
            public void onReceivedTitle(XWalkView view, String title) {
                super.onReceivedTitle(view, title);
                Log.i(TAG, "onReceivedTitle : " + title);


                // The title is one of two error signals, together with onReceivedLoadError.
                // onProgressChanged clears the error page only when the title passes the same
                // check.
                if (isErrorTitle(title)) {
                    showErrorPage();
                }
            }

            @Override
            public boolean onJsAlert(XWalkView view, String url, String message, XWalkJavascriptResult result) {
                DialogUtils.getJSOkDialog(view.getContext(), message).show();
                // The alert dialog is shown and the JavaScript result is confirmed at once, so the
                // script continues without waiting for the user.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(XWalkView view, String url, String message, XWalkJavascriptResult result) {
                // For confirm and prompt, the result object goes to the dialog, which settles it
                // when the user answers.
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
                Log.i(TAG, message + " -- From line " + lineNumber + " of " + sourceId);
                // Returning true marks console messages as handled after they are logged under
                // TAG.
                return true;
            }

        });

        xWalkView.setResourceClient(new XWalkResourceClient(xWalkView) {
            @Override
            public boolean shouldOverrideUrlLoading(final XWalkView view, final String url) {
                Log.i(TAG, url);

                // file: URLs are left to the view to load and skip every check below.
                if (url.startsWith("file")) {
                    return false;
                }
                if (url.endsWith(".apk")) {
                    openWebUrl(url);
                    return true;
                }

                // 从链接中取出微信支付参数
                String regex = "/wxpay/";
                String[] sArr = url.split(regex);
                if (sArr.length == 2) {
                    String msg = null;
                    try {
                        msg = URLDecoder.decode(sArr[1], "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        callWXPay(msg);
                        return true;
                    }
                }

                String decodeUrl = url;
                if (url.contains("https://wappaygw.alipay.com/service/rest.htm?&req_data=")) {
                    // For the Alipay gateway URL, the first "&" is removed, so
                    // "rest.htm?&req_data=" becomes "rest.htm?req_data=". This decodeUrl is then
                    // used for the payment id, PayTask and the command parsing.
                    decodeUrl = url.replaceFirst("&", "");
                }

                // The lazy group stops at the first "&" after "payment_id=". For example,
                // "payment.html?payment_id=42&from=android" gives "42". When payment_id is the
                // last parameter with no "&" after it, nothing matches and mPaymentId becomes "".
                mPaymentId = getSubUtilSimple(decodeUrl, "payment_id=(.*?)&");
                if(!TextUtils.isEmpty(mPaymentId)){
                    Log.i(TAG, "&&&&mPaymentId :" + mPaymentId);
                }
                // PayTask reports whether the Alipay SDK took over this URL. Its callback does all
                // view and toast work through runOnUiThread.
                boolean isIntercepted = new PayTask(XWalkMainActivity.this).payInterceptorWithUrl(decodeUrl, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String returnUrl = result.getReturnUrl();
                        if (!TextUtils.isEmpty(returnUrl)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    xWalkView.loadUrl(returnUrl);
                                }
                            });
                        }
                        String resultCode = result.getResultCode();
                        Log.i(TAG, " resultCode===" + resultCode);
                        // Result code "6001" shows a cancel toast and moves the view back one
                        // history entry. Any non-empty return URL is loaded first, whatever the
                        // code.
                        if (TextUtils.equals(resultCode, "6001")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XWalkMainActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                                    xWalkView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
                                }
                            });
                        }
                    }
                });

                // Everything from the first "biguiyuan" on is URL-decoded and split on "|".
                // Element 1 is the command, e.g. "...biguiyuan|clearCache" gives "clearCache".
                // Without the marker, indexOf returns -1, substring throws, and the empty array
                // leaves activityName as "".
                String[] request = getRequest(decodeUrl, "biguiyuan");
                String activityName = "";
                if (request != null && request.length > 1) {
                    activityName = request[1];
                }

                // The clearCache command is handled natively and the navigation is consumed.
                if (isClearCache(activityName)) {
                    XWalkJSHelper.clearCache(xWalkView);

                    return true;
                }
                // The pickPicture command opens the upload dialog and consumes the navigation.
                if ("pickPicture".equals(activityName)) {
                    final UploadImageFragmentDialog dialog = new UploadImageFragmentDialog();

                    dialog.show(getFragmentManager(), "UploadImageFragmentDialog");
                    return true;
                }

                // Any other URL is consumed only if the Alipay SDK intercepted it; otherwise the
                // view loads it.
                return isIntercepted;
            }

            @Override
            public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
                Log.i("Liun", "onPageFinished :" + view.getTitle() + ", errorCode " + errorCode);
                // Any load error replaces the view with the error page. The refresh button on that
                // page retries the load.
                showErrorPage();
            }

            @Override
            public void onProgressChanged(XWalkView view, int newProgress) {
                // The spinner is visible only while progress is between 2 and 50. Its animation
                // starts only on the switch from GONE, so it is not restarted on every tick in
                // that range. Any other value hides it.
                if (1 < newProgress && newProgress <= 50) {
                    if (mLoadingProgressBar.getVisibility() == View.GONE) {
                        mLoadingProgressBar.setVisibility(View.VISIBLE);
                        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingProgressBar.getBackground();
                        animationDrawable.start();
                    }
                } else {
                    mLoadingProgressBar.setVisibility(View.GONE);
                }

                // At 100, the error page is cleared unless the title counts as an error title. A
                // page that reports an error title stays hidden behind the error page.
                if (newProgress > 99) {
                    String title = view.getTitle();
                    if (!isErrorTitle(title)) {
                        dismissErrorPage();
                    }
                }
                Log.i(TAG, "newProgress=" + newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    // 返回正则第一个分组的匹配内容，无匹配时返回空串
    private String getSubUtilSimple(String data, String patternStr) {
        // patternStr must contain at least one capturing group, or group(1) throws once a match is
        // found.
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(data);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    @NonNull
    private String getHomeUrl() {
        // 根据环境配置返回生产环境或测试环境地址
        return getApiPath();
    }

    private String getApiPath() {
        String url = "";
        // When the environment string is anything other than "dev", website is used. Only
        // "dev" selects website_test.
        if (!getString(R.string.environment).equals("dev")) {
            url = getString(R.string.website);
        } else {
            url = getString(R.string.website_test);
        }
        return url;
    }

    private void loadMainWebPage(String url) {
        xWalkView.loadUrl(url);

        Log.i(TAG, url);
    }

    private boolean isErrorTitle(String title) {
        // A null or empty title counts as an error, as does one containing "error" in any case,
        // starting with "4" or "5", or containing either browser failure phrase. For example, "404
        // Not Found" returns true.
        return (TextUtils.isEmpty(title) || title.toLowerCase().contains("error")
                || title.startsWith("4") || title.contains("网页无法打开")
                || title.contains("Webpage not available") || title.startsWith("5"));

    }

    private void dismissErrorPage() {
        Log.i(TAG, "dismissErrorPage");
        mErrorPage.setVisibility(View.GONE);
        // This is the only place, apart from startup, that shows the XWalkView again after
        // showErrorPage hid it.
        xWalkView.setVisibility(View.VISIBLE);
    }

    private void showErrorPage() {
        Log.i(TAG, "showErrorPage");
        // Hides the XWalkView, launcher image, spinner and guide so the error page is the only
        // thing visible.
        mErrorPage.setVisibility(View.VISIBLE);
        xWalkView.setVisibility(View.GONE);
        launcherImageView.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.GONE);
        mGuideLayout.setVisibility(View.GONE);
    }

    private void callServiceTel(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        // An empty number shows a toast instead.
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        } else {
            ToastUtils.showToast(R.string.no_phone);
        }

    }


    ///*********************************网页操作处理**********************************/////////////////////////////////

    // 供网页调用的Javascript接口
    public class CallAndroid {
        @JavascriptInterface
        public void setBarStatusFontColor(String barStatusFontColor) {
            // "0" sets fullscreen-stable layout without LIGHT_STATUS_BAR, which gives light status
            // icons. "1" adds LIGHT_STATUS_BAR for dark icons. Any other value is ignored.
            switch (barStatusFontColor) {
                case "0"://变白色
                    Log.i("setBarTitle-----", "white");
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    break;
                case "1"://变黑色
                    Log.i("setBarTitle-----", "black");
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    break;
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    private void uploadImage(int requestCode, Intent data) {

        switch (requestCode) {
            case ImageTools.CAMERA_REQUEST_CODE:
                // The camera photo is read from ImageTools.mCurrentPhotoFile. It is either sent
                // for cropping or encoded and uploaded directly.
                if (isCutImage) {
                    ImageTools.startPhotoZoom(Uri.fromFile(ImageTools.mCurrentPhotoFile), this);
                } else {
                    setUploadImage(ImageTools.mCurrentPhotoFile.getAbsolutePath());
                }

                break;
            case ImageTools.SELECT_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                // The "result" extra is the list of picked paths. A single path is encoded on a
                // worker thread by setUploadImage. With several paths, each is encoded here on the
                // calling thread and posted as its own SEND_IMAGE message, in list order.
                ArrayList<String> imagePaths = data.getStringArrayListExtra("result");

                MyDebug.error("result:" + imagePaths.toString());
                if(imagePaths.size() == 1){

                    setUploadImage(imagePaths.get(0));

                }else if(imagePaths.size()>1){

                    for(int i=0;i<imagePaths.size();i++){
                        String imageBase64 = imageToString(imagePaths.get(i));

                        Message msg = new Message();
                        msg.obj = imageBase64;
                        msg.what = SEND_IMAGE;
                        mMessageHandler.sendMessage(msg);
                    }

                }
                break;

            case XWalkJSHelper.QR_SCAN_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                String resultString = data.getStringExtra("result");
                // The scanned text goes straight to the page through XWalkJSHelper.
                XWalkJSHelper.qrScanResult(xWalkView,resultString);
                break;
        }
    }

    @Nullable
    private String imageToString(String imagePath) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(imagePath);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buf = new byte[1024 * 64]; // 64k
            int numBytesRead = 0;
            while ((numBytesRead = in.read(buf)) >= 0) {
                output.write(buf, 0, numBytesRead);
            }
            output.flush();
            final String imgstr = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
            // 如果图片编码后大于两百万就需要对原图进行压缩
            if (imgstr.length() > 2000000) {
                Log.i(TAG, "imagetoString uploadBuffer.length(): " + imgstr.length());
                File fileDst = new File(imagePath + "xx");
                //压缩图片
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                fileDst.createNewFile();
                FileOutputStream out2 = new FileOutputStream(fileDst);
                // JPEG quality is 200000000 divided by the encoded length, so a bigger image gets
                // lower quality. For example, 4,000,000 characters gives 50, and just over
                // 2,000,000 gives 99. Each further pass adds another "xx" to the file name.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 200000000 / imgstr.length(), out2);
                out2.flush();
                out2.close();
                // 递归进行判断处理
                return imageToString(fileDst.getAbsolutePath());
            }
            return imgstr;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void setUploadImage(final String path) {
        // Encoding runs on a new thread. The result goes to mMessageHandler, which is bound to the
        // thread that built the activity, so the page is updated on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "path==>" + path);
                    String stringMsg = path;
                    // Only paths starting with "/storage" are read and Base64-encoded; any other
                    // string is posted unchanged.
                    if (path.startsWith("/storage")) {
                        stringMsg = imageToString(path);
                    }

                    // 发消息通知前台刷新
                    Log.i(TAG, "照片输出流文件 setUploadImage：" + stringMsg);
                    Message msg = new Message();
                    msg.obj = stringMsg;
                    msg.what = SEND_IMAGE;
                    mMessageHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "照片输出流文件 setUploadImage Exception：" + e.toString());
                }

            }
        }).start();

    }

    /**
     * The Handler is created with no Looper argument, so it uses the looper of the thread that
     * runs the field initializer.
     */
    final Handler mMessageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_IMAGE:
                    // A null obj, which imageToString returns on failure, is skipped, so the page
                    // gets no result for that image.
                    if (msg.obj != null) {
                        XWalkJSHelper.pickPictureResult(xWalkView, msg.obj.toString());
                        Log.d("Liun", "SEND_IMAGE==" + msg.obj.toString());
                    }
                    break;
                case GET_HTTP_STATUS:
                    String httpstatus = msg.obj.toString();
                    // A status string starting with "4" or "5" shows the error page.
                    if (httpstatus.startsWith("4") || httpstatus.startsWith("5")) {
                        showErrorPage();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private boolean isClearCache(String activityName) {
        // TextUtils.equals treats null safely, so a null command simply does not match.
        return TextUtils.equals(activityName, "clearCache");
    }

    public String[] getRequest(String str, String part) {
        String[] strings = new String[0];
        try {
            // Returns an empty array, never null, when the marker is missing or decoding throws.
            str = URLDecoder.decode(str.substring(str.indexOf(part)));
            strings = str.split("\\|");
        } catch (Exception e) {
        }
        return strings;
    }


    ///*********************************第一次启动时，设置引导页面**********************************/////////////////////////////////
    private int[] qidongtu =
            { R.drawable.qidongtu1,
                    R.drawable.qidongtu2,
                    R.drawable.qidongtu3,
                    R.drawable.qidongtu4};

    /**
     * One full-size ImageView per drawable in qidongtu, so the pager has four pages.
     */
    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return qidongtu.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            MyImageLoader.displayFromDrawable(qidongtu[position], imageView);
            // The view itself is returned as the page key, which matches the identity check in
            // isViewFromObject and the cast in destroyItem.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Only the last page (position 3 of 4) shows the enter button and hides the dot
            // indicator. Every other page does the reverse.
            if (position == adapter.getCount() - 1) {
                guideButton.setVisibility(View.VISIBLE);
                circleIndicator.setVisibility(View.GONE);
            } else {
                guideButton.setVisibility(View.GONE);
                circleIndicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
