// Stand-in for Alipay's com.alipay.sdk.app.PayTask (a billing service, not served). It takes Alipay's
// H5 pay URLs and always answers unpaid ("6001", no return URL) from a worker thread; only a test's own
// call to setNextResult makes the next answer another one.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    private static final String NOT_PAID = "6001";
    private static String nextResultCode = NOT_PAID;
    private static String nextReturnUrl;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer to the next intercepted payment. */
    public static synchronized void setNextResult(String resultCode, String returnUrl) {
        nextResultCode = resultCode;
        nextReturnUrl = returnUrl;
    }

    /**
     * showLoading is ignored here. Alipay's PayTask shows a loading view when it is true.
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        String host = Uri.parse(url).getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) {
            return false;
        }
        final H5PayResultModel result;
        synchronized (PayTask.class) {
            result = new H5PayResultModel(nextResultCode, nextReturnUrl);
            nextResultCode = NOT_PAID;
            nextReturnUrl = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(result);
            }
        }).start();
        return true;
    }
}
