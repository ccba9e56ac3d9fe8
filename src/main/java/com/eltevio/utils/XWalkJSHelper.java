/*
 * Sends native results into the XWalkView page by loading "javascript:" URLs that call named page
 * functions, escaping each string argument with escapeJs so it stays inside its quoted literal. It
 * also starts the QR scan activity for a result and configures and shows the image upload dialog.
 */
package com.eltevio.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.eltevio.ecstore.XWalkMainActivity1;
import com.eltevio.scan.CaptureActivity;

import org.xwalk.core.XWalkView;

/**
 * 调用JS方法 辅助类
 * 实现原理:利用了WebView的loadUrl方法可以执行JS方法
 */
public class XWalkJSHelper {

    /**
     * Passed to startActivityForResult so the scan result comes back tagged with 1004.
     */
    public static final int QR_SCAN_REQUEST_CODE = 1004;

    /**
     * 扫码后给web页面返回的结果
     */
    public static void qrScanResult(XWalkView webview, String result) {
        // Escaping keeps a quote in the result from ending the literal: it's becomes it\'s.
        String js = "javascript:qrScanResult('" + escapeJs(result) + "');";
        webview.loadUrl(js);
    }

    /** 转义字符串，使其可放入JS单引号或双引号字符串中 */
    public static String escapeJs(String value) {
        // A null input returns null, so the concatenated call receives the text 'null'.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; if this step ran later, a'b would become a\\'b instead of
        // a\'b. U+2028 and U+2029 are escaped because older JavaScript treats them as line breaks
        // inside literals.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }


    private static final int REQUEST_CODE = 0;

    /**
     * 获取图片
     */
    public static void openImageSelector(final XWalkMainActivity1 ac, boolean flag,int num,boolean iscrop) {
        // A true flag selects one picture with optional cropping; false allows multi-select up to
        // num.
        UploadImageFragmentDialog dialog = new UploadImageFragmentDialog();
        dialog.setFlag(flag);
        dialog.setMaxPic(num);
        dialog.setIscrop(iscrop);
        dialog.show(ac.getFragmentManager(), "UploadImageFragmentDialog");
    }

    /**
     * 向web页面返回选取的图片
     */
    public static void pickPictureResult(XWalkView webview, String result) {
        // result must be non-null, because length() is called before escaping.
        MyDebug.print("pickPictureResult: " + result.length());
        String js = "javascript:pickPictureResult('" + escapeJs(result) + "');";
        webview.loadUrl(js);

    }

    /**
     * 打开扫码页面
     */
    public static void qrScan(Activity context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivityForResult(intent, QR_SCAN_REQUEST_CODE);
    }


    /** 获取用户注册ID 回调web方法*/
    public static void getRegistrationIDResult(XWalkView pwebView, String rid) {
        // Calls the page function getRegistrationIdResult, whose casing differs from this method's
        // name.
        String js = "javascript:getRegistrationIdResult('" + escapeJs(rid) + "');";
        pwebView.loadUrl(js);
    }

    public static void pushMsgTypeToWeb(XWalkView pwebView, String msgType) {
        String js = "javascript:pushMsgType('" + escapeJs(msgType) + "');";
        pwebView.loadUrl(js);
    }

    public static void showSelectAddressDialog(XWalkView pwebView) {
        String js = "javascript:showSelectAddressDialog();";
        pwebView.loadUrl(js);
    }

    public static void getVersionName(XWalkView pwebView, String data) {
        // Uses a double-quoted literal, which escapeJs also covers: data 1.2 gives
        // systemVersionInfo("Android,1.2").
        String js = "javascript:systemVersionInfo(\"Android," + escapeJs(data) + "\");";
        pwebView.loadUrl(js);
    }

    public static void clearCache(XWalkView pwebView) {
        // The result is a fixed constant, so it is not escaped and the page is always told
        // success.
        String result = "success";
        Log.i("clear_cache---", result);
        // Passing true also clears cached files on disk.
        pwebView.clearCache(true);
        String js = "javascript:clearCacheResult('" + result + "');";
        pwebView.loadUrl(js);
    }

    public static void isAppOnForeground(XWalkView pwebView, String result) {
        String js = "javascript:isAppOnForeground('" + escapeJs(result) + "');";
        pwebView.loadUrl(js);
    }

    /**
     * 读取某个值后回调web页面
     */
    public static void readStrResult(XWalkView pwebView, String result) {
        String js = "javascript:readStrResutlt('" + escapeJs(result) + "');";
        pwebView.loadUrl(js);
    }


}
