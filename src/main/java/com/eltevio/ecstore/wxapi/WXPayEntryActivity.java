/*
 * Receives the WeChat SDK's pay callback intent and lets the SDK turn it into a response. It posts
 * that response's error code as a WXPayEvent on the default EventBus for the main screen, then
 * closes at once.
 */
package com.eltevio.ecstore.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.eltevio.ecstore.XWalkMainActivity1;
import com.eltevio.event.WXPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页面，把支付结果以WXPayEvent发给主界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the intent's response to onResp on this activity. The app id comes
        // from the static field shared with the main screen.
        WXAPIFactory.createWXAPI(this, XWalkMainActivity1.sWeiXinAppId).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WXPayEvent(resp.errCode));
        finish();
    }
}
