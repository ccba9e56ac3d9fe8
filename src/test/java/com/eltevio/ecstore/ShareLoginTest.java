package com.eltevio.ecstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import jalvador.cn.sharelibrary.SharedView;

@RunWith(RobolectricTestRunner.class)
public class ShareLoginTest extends ScreenTest {
    private static final String GOODS = HOME + "tea.html";
    private static final String SHARE = HOME + "?biguiyuan|shareGood|Tea|Green%20tea|" + HOME + "tea.png|" + GOODS;
    private final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

    @After
    public void signOut() {
        wechat.getDb().signIn(null, null, null, null, null);
    }

    /** Shows the popup for the page's shareGood command and taps WeChat; returns the share state codes. */
    private static List<Integer> shareOnWechat(XWalkMainActivity1 activity) {
        navigate(activity, SHARE);
        List<Integer> codes = new ArrayList<>();
        SharedView view = ReflectionHelpers.getField(activity, "mSharedView");
        view.setSharedStateListen(codes::add);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.account_shared_wechat).performClick();
        assertFalse(popup.isShowing());
        return codes;
    }

    @Test
    public void shareGoodSharesItsValuesAndReportsOutcome() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        List<Integer> failed = shareOnWechat(activity);
        assertEquals(activity.getString(R.string.ssdk_oks_share_failed), ShadowToast.getTextOfLatestToast());

        wechat.getDb().signIn("token", "u1", "Ann", "f", "http://img/ann.png");
        List<Integer> completed = shareOnWechat(activity);
        assertEquals(activity.getString(R.string.ssdk_oks_share_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, failed.size());
        assertEquals(1, completed.size());
        assertFalse(failed.equals(completed));

        Platform.ShareParams shared = wechat.getLastShare();
        assertEquals("Tea", shared.get("title"));
        assertEquals(GOODS, shared.get("titleUrl"));
        assertEquals("Green tea", shared.get("text"));
        assertEquals(HOME + "tea.png", shared.get("imageUrl"));
        assertEquals(GOODS, shared.get("url"));
    }

    @Test
    public void wechatLoginSendsSignedInAccountToPage() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        navigate(activity, HOME + "login.html?via=wechat");
        assertEquals("no account, nothing sent", "javascript:isAppOnForeground('true');", lastScript(activity));

        wechat.getDb().signIn("token", "u1", "Ann \"Tea\" \\ O'Neil", "f", "http://img/ann.png");
        navigate(activity, HOME + "login.html?via=wechat");
        assertEquals("javascript:thirdPartyLoginResult('1','wechat',"
                + "'{\\\"icon\\\":\\\"http://img/ann.png\\\",\\\"nickname\\\":\\\"Ann \\\\\\\"Tea\\\\\\\" \\\\\\\\ O\\\\u0027Neil\\\","
                + "\\\"uid\\\":\\\"u1\\\"}');", lastScript(activity));
    }
}
