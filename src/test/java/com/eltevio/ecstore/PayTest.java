/*
 * Drives the main screens through pay flows by navigating their web views to command URLs. Each
 * test checks what reaches the WeChat request, the WeChat callback activity, the toasts and the
 * page. The WeChat cases put the order JSON into a biguiyuan|wxpay command or a wxpay/ path, check
 * the PayReq fields, and play an answer back through WXPayEntryActivity. The Alipay case steps
 * through two continue pages, the first unpaid and the second paid.
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.eltevio.ecstore.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends ScreenTest {
    /**
     * Every field has its own value, so assertSent would catch two swapped fields.
     */
    private static final String ORDER = "{\"appid\":\"wx1\",\"partnerid\":\"p2\",\"prepayid\":\"pp3\","
            + "\"noncestr\":\"n4\",\"timestamp\":\"5\",\"sign\":\"s6\"}";

    private static void assertSent(PayReq req) {
        assertEquals("wx1", req.appId);
        assertEquals("p2", req.partnerId);
        assertEquals("pp3", req.prepayId);
        // Not taken from the order JSON: the request must carry this fixed package value.
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals("n4", req.nonceStr);
        assertEquals("5", req.timeStamp);
        assertEquals("s6", req.sign);
    }

    /** WeChat's answer arrives through the manifest's WXPayEntryActivity. */
    private static void wechatAnswers(Activity activity) {
        // The started intent must name WXPayEntryActivity. Building that activity from the intent
        // runs the answer through onResp, which finishes it, and then idle runs before the page is
        // checked.
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        idle();
    }

    @Test
    public void wechatPayUnpaidAnswerReachesPage() throws Exception {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        navigate(activity, HOME + "?biguiyuan|wxpay|" + URLEncoder.encode(ORDER, "UTF-8"));
        // With no WeChat client installed, the toast still appears and the request is still built.
        // The answer's code -2 then reaches the page as weixinResult('-2').
        assertEquals("微信客户端未安装，请安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertSent(activity.req);
        wechatAnswers(activity);
        assertEquals("javascript:weixinResult('-2');", lastScript(activity));
    }

    @Test
    public void wechatPayWithoutSignSendsNothing() throws Exception {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        // Without the sign field, nothing is started and the last script stays the foreground
        // notice.
        navigate(activity, HOME + "?biguiyuan|wxpay|" + URLEncoder.encode(ORDER.replace(",\"sign\":\"s6\"", ""), "UTF-8"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("javascript:isAppOnForeground('true');", lastScript(activity));
    }

    @Test
    public void biGuiYuanPayAnswerLoadsFinishPageOfLastPaymentId() throws Exception {
        XWalkMainActivity activity = Robolectric.setupActivity(XWalkMainActivity.class);
        // The payment page is reloaded with from=android added, and its payment_id of 77 is
        // remembered for the finish page.
        navigate(activity, HOME + "payment.html?payment_id=77&t=1");
        assertEquals("reloaded for the app", HOME + "payment.html?payment_id=77&t=1&from=android", web(activity).getUrl());
        navigate(activity, HOME + "wxpay/" + URLEncoder.encode(ORDER, "UTF-8"));
        assertSent(activity.req);
        wechatAnswers(activity);
        // The finish page carries the id from the last payment page, not anything from the order.
        assertEquals(HOME + "finish.html?payment_id=77", web(activity).getUrl());
    }

    @Test
    public void alipayUnpaidStepsBackAndPaidLoadsReturnUrl() throws Exception {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        String home = web(activity).getUrl();
        navigate(activity, HOME + "order.html");
        // The first continue page ends unpaid, with a 支付取消 toast and one step back to the start
        // page.
        navigate(activity, "https://mclient.alipay.com/h5Continue.htm?token=1");
        assertTrue(await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("one step back", home, web(activity).getUrl());

        // With "9000" and a return URL given to PayTask.setNextResult, the second continue page
        // ends with the web view on that URL.
        PayTask.setNextResult("9000", HOME + "paid.html");
        navigate(activity, "https://mclient.alipay.com/h5Continue.htm?token=2");
        assertTrue(await(() -> (HOME + "paid.html").equals(web(activity).getUrl())));

        // A payment page also gets from=android when it has no other parameter after payment_id.
        navigate(activity, HOME + "payment.html?payment_id=9");
        assertEquals(HOME + "payment.html?payment_id=9&from=android", web(activity).getUrl());
    }
}
