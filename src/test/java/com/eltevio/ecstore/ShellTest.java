/*
 * Drives the two web shell screens, XWalkMainActivity1 and XWalkMainActivity, under Robolectric
 * against the page server that ScreenTest opens fresh for each test. Most tests start a screen,
 * act on it with key events, touches, clicks or navigate(), then run the main looper with idle()
 * before checking the results. The results checked are which views are visible, the latest toast,
 * intents the screen started and the scripts it sent to the page. Private members such as the load
 * timer task, isErrorTitle and getRequest are reached through ReflectionHelpers. The two screens
 * are compared where their rules differ, such as the home URL they return to and how the back key
 * behaves.
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.eltevio.utils.ToastUtils;
import com.eltevio.utils.XWalkJSHelper;
import com.eltevio.widget.CircleIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ShellTest extends ScreenTest {
    /**
     * Home URL the XWalkMainActivity1 screen loads and returns to; XWalkMainActivity uses HOME
     * with no query, as biGuiYuanBackKeyRules and clearCacheCommandAnswersThePage check.
     */
    private static final String SHOP_HOME = HOME + "?version_code=1.0&os=android";

    /**
     * Sends a whole press, down then up, because screens may act on either event
     * (XWalkMainActivity starts its relaunch intent on the down event); idle() then runs any load
     * the key queued.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Fakes a leftward drag from x=400 to x=100 over 100 ms at a fixed y;
     * firstStartGuideFollowsPagesUntilItsButton relies on this moving the pager from item 0 to
     * item 1.
     */
    private static void swipeLeft(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 250, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /**
     * Reads the solid fill of the dot at index; the cast assumes every indicator child has a
     * GradientDrawable background and throws otherwise.
     */
    private static int dotColor(CircleIndicator indicator, int index) {
        return ((GradientDrawable) indicator.getChildAt(index).getBackground()).getColor().getDefaultColor();
    }

    /**
     * First start shows the two-page guide with its dot indicator; the guide's button appears only
     * on the last page, where the indicator hides, and tapping the button closes the guide.
     */
    @Test
    public void firstStartGuideFollowsPagesUntilItsButton() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        ViewPager pager = activity.findViewById(R.id.guideViewPager);
        CircleIndicator indicator = activity.findViewById(R.id.circleIndicator);
        // The selected dot must have exactly this colour, and any unselected dot a different one.
        int selected = activity.getResources().getColor(R.color.indicator_selected);
        assertEquals(View.VISIBLE, visibility(activity, R.id.guideLayout));
        assertEquals(2, indicator.getChildCount());
        assertEquals(selected, dotColor(indicator, 0));
        assertNotEquals(selected, dotColor(indicator, 1));
        assertEquals(View.GONE, visibility(activity, R.id.guideButton));

        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(selected, dotColor(indicator, 1));
        assertEquals(View.VISIBLE, visibility(activity, R.id.guideButton));
        assertEquals(View.GONE, indicator.getVisibility());

        // Going back to page 0 swaps the button and indicator again, so the switch follows the
        // current page in both directions, not just on reaching the end.
        pager.setCurrentItem(0);
        assertEquals(View.GONE, visibility(activity, R.id.guideButton));
        assertEquals(View.VISIBLE, indicator.getVisibility());

        pager.setCurrentItem(1);
        activity.findViewById(R.id.guideButton).performClick();
        assertEquals(View.GONE, visibility(activity, R.id.guideLayout));
    }

    /**
     * With no active network the screen opens on the error page without loading any URL, and back
     * gives only the exit prompt; once the network returns, a refresh tap loads the shop home.
     */
    @Test
    public void noNetworkShowsErrorPageAndRefreshLoadsHome() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so it can be restored later; the null set next stays in force for the rest of this
        // test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        assertEquals(View.VISIBLE, visibility(activity, R.id.error_page));
        assertEquals(View.GONE, visibility(activity, R.id.webView));
        assertEquals(activity.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
        assertNull(web(activity).getUrl());
        back(activity);
        assertEquals("back with no page loaded", "再按一次退出应用", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        View refresh = activity.findViewById(R.id.click_to_refresh);
        refresh.performClick();
        // The screen's load timeout task, started by the first refresh tap.
        TimerTask first = ReflectionHelpers.getField(activity, "task");
        refresh.performClick();
        // TimerTask.cancel returns false once the task has been cancelled or has run, so false
        // here shows the second tap did not leave the first timeout pending beside a new one.
        assertFalse("tapped again while loading: one timer", first.cancel());
        // The load runs only when the looper is idled; after it, the error page has given way to
        // the web view.
        idle();
        assertEquals(SHOP_HOME, web(activity).getUrl());
        assertEquals(View.GONE, visibility(activity, R.id.error_page));
        assertEquals(View.VISIBLE, visibility(activity, R.id.webView));
    }

    /**
     * The same text is shown once within two seconds, while a different text is shown at once.
     */
    @Test
    public void sameToastIsNotRepeatedWithinTwoSeconds() {
        ToastUtils.showToast(R.string.check_network);
        ToastUtils.showToast(R.string.check_network);
        assertEquals(1, ShadowToast.shownToastCount());
        ToastUtils.showToast(R.string.bad_network);
        assertEquals(2, ShadowToast.shownToastCount());
        // Moves the stored time back 2001 ms, just past the two-second window, so the repeat is
        // allowed without sleeping.
        MyApplication.lastToastTime -= 2001;
        ToastUtils.showToast(R.string.bad_network);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    /**
     * A load that fails shows the error page; refresh retries the same failing URL and the page
     * stays up, and only a good load hides it.
     */
    @Test
    public void unreadablePageShowsErrorPageUntilGoodLoad() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        // One port above the page server's, a URL this test expects to fail to load.
        String down = "http://localhost:" + (PageServer.PORT + 1) + "/down.html";
        navigate(activity, down);
        assertEquals(View.VISIBLE, visibility(activity, R.id.error_page));
        assertEquals(activity.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.click_to_refresh).performClick();
        idle();
        // Refresh reloads the failed URL rather than the home page.
        assertEquals(down, web(activity).getUrl());
        assertEquals(View.VISIBLE, visibility(activity, R.id.error_page));

        navigate(activity, HOME + "goods.html");
        assertEquals(View.GONE, visibility(activity, R.id.error_page));
    }

    /**
     * XWalkMainActivity with no network shows the error page; after the network returns, refresh
     * loads HOME and stops the spinner, and a page served with a 404 error title brings the error
     * page back.
     */
    @Test
    public void biGuiYuanErrorTitleNoNetworkAndRefresh() {
        // Served with status 404 and the title "404 Not Found", one of the titles isErrorTitle
        // accepts.
        server.put("/wap/missing.html", 404, "<html><title>404 Not Found</title></html>".getBytes());
        // Created only, so this screen's ConnectivityManager can be reached and its network
        // removed before start and resume run.
        ActivityController<XWalkMainActivity> controller = Robolectric.buildActivity(XWalkMainActivity.class).create();
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        XWalkMainActivity activity = controller.start().resume().visible().get();
        assertEquals(View.VISIBLE, visibility(activity, R.id.error_page));
        back(activity);
        assertEquals("back with no page loaded", "再按一次退出应用", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        activity.findViewById(R.id.click_to_refresh).performClick();
        idle();
        assertEquals(HOME, web(activity).getUrl());
        assertEquals(View.GONE, visibility(activity, R.id.error_page));
        View spinner = activity.findViewById(R.id.loading_progress_bar);
        // After the load, the spinner's animation reports it is running while the spinner view
        // itself is gone.
        assertTrue("started at 10 %", ((AnimationDrawable) spinner.getBackground()).isRunning());
        assertEquals("hidden at 100 %", View.GONE, spinner.getVisibility());

        navigate(activity, HOME + "missing.html");
        assertEquals(View.VISIBLE, visibility(activity, R.id.error_page));
        activity.findViewById(R.id.click_to_refresh).performClick();
        idle();
        // Refresh on the error page reloads the URL that failed, and the same error title shows
        // again.
        assertEquals(HOME + "missing.html", web(activity).getUrl());
        assertEquals(View.VISIBLE, visibility(activity, R.id.error_page));
    }

    /**
     * On the shop screen the cart page steps back one page, other pages step back through history,
     * and the index page with historypage=index returns home with history cleared; at home, a
     * first back gives the exit prompt and a second finishes.
     */
    @Test
    public void shopBackKeyRules() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        navigate(activity, HOME + "goods.html");
        navigate(activity, HOME + "app/myshoppingmcart.htm");
        back(activity);
        assertEquals("the cart steps back one page", HOME + "goods.html", web(activity).getUrl());
        back(activity);
        // The page before goods.html is the shop home the screen loaded at start.
        assertEquals("the view steps back", SHOP_HOME, web(activity).getUrl());

        navigate(activity, HOME + "index.html?historypage=index");
        back(activity);
        assertEquals("home again", SHOP_HOME, web(activity).getUrl());
        // With no history left, the next back press goes to the exit prompt instead of a page.
        assertFalse("history cleared", web(activity).getNavigationHistory().canGoBack());

        back(activity);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * touchFinishCheck finishes the screen only when called within three seconds of the previous
     * call; a call after a longer gap starts a new window instead.
     */
    @Test
    public void secondBackPressExitsOnlyWithinThreeSeconds() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        activity.touchFinishCheck();
        // 3500 ms ago is outside the three-second window, so the next call only re-arms; the call
        // after it falls inside and finishes.
        ReflectionHelpers.setField(activity, "mLastBackDownTime", System.currentTimeMillis() - 3500);
        activity.touchFinishCheck();
        assertFalse(activity.isFinishing());
        activity.touchFinishCheck();
        assertTrue(activity.isFinishing());
    }

    /**
     * XWalkMainActivity steps from goods.html back to HOME; on a category page the down event
     * alone starts a new XWalkMainActivity, and the view is at HOME once the up event is handled.
     */
    @Test
    public void biGuiYuanBackKeyRules() {
        XWalkMainActivity activity = Robolectric.setupActivity(XWalkMainActivity.class);
        navigate(activity, HOME + "goods.html");
        back(activity);
        assertEquals(HOME, web(activity).getUrl());

        navigate(activity, HOME + "categroy.html?cat_id=3");
        // Only the down event is sent here, to show the relaunch intent is started before the key
        // is released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(XWalkMainActivity.class.getName(), relaunch.getComponent().getClassName());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(HOME, web(activity).getUrl());
        back(activity);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Records which answer a page dialog gave, so tests can check what the page received; got
     * stays null until any answer, and confirmWithResult prefixes the typed text with "confirm:".
     */
    static class Answer implements XWalkJavascriptResult {
        String got;

        public void confirm() {
            got = "confirm";
        }

        public void confirmWithResult(String result) {
            got = "confirm:" + result;
        }

        public void cancel() {
            got = "cancel";
        }
    }

    /**
     * Presses a button of the newest alert dialog, then idles so the dialog's handler has run
     * before the answer is checked.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Page alert, confirm and prompt calls open native dialogs, and each button gives the page the
     * matching answer.
     */
    @Test
    public void pageDialogsAnswerThePage() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        XWalkView view = web(activity);
        XWalkUIClient ui = view.getUIClient();

        Answer alert = new Answer();
        ui.onJsAlert(view, view.getUrl(), "hello", alert);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("hello", shadowOf(dialog).getMessage());
        // The alert is answered as confirmed while its dialog is still showing, without any button
        // press.
        assertEquals("confirm", alert.got);

        Answer confirm = new Answer();
        ui.onJsConfirm(view, view.getUrl(), "sure?", confirm);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", confirm.got);
        // The same Answer is reused; each answer overwrites got, so the second check sees only the
        // newest one.
        ui.onJsConfirm(view, view.getUrl(), "sure?", confirm);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("confirm", confirm.got);

        Answer prompt = new Answer();
        ui.onJsPrompt(view, view.getUrl(), "name?", "Tom", prompt);
        // The prompt dialog's view is an EditText filled with the page's default; the positive
        // button returns its current text.
        EditText input = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("Tom", input.getText().toString());
        input.setText("Ann");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("confirm:Ann", prompt.got);
        ui.onJsPrompt(view, view.getUrl(), "name?", "Tom", prompt);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", prompt.got);
    }

    /**
     * Both screens answer the clearCache command with clearCacheResult('success') and show their
     * own home URL afterwards, not the command URL.
     */
    @Test
    public void clearCacheCommandAnswersThePage() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        navigate(activity, HOME + "?biguiyuan|clearCache");
        assertEquals("javascript:clearCacheResult('success');", lastScript(activity));
        assertEquals(SHOP_HOME, web(activity).getUrl());

        XWalkMainActivity other = Robolectric.setupActivity(XWalkMainActivity.class);
        navigate(other, HOME + "?biguiyuan|clearCache");
        assertEquals("javascript:clearCacheResult('success');", lastScript(other));
        assertEquals(HOME, web(other).getUrl());
    }

    /**
     * A link to an outside host is opened in a browser and the view stays on the shop home,
     * "javascirpt:;" is dropped without navigating or starting anything, and a file URL loads in
     * the view.
     */
    @Test
    public void linksOpenBrowserOrAreSwallowedAndFilesStay() throws Exception {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        navigate(activity, "http://m.kuaidi100.com/result.jsp?nu=1");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://m.kuaidi100.com/result.jsp?nu=1", browser.getDataString());
        assertEquals(SHOP_HOME, web(activity).getUrl());

        navigate(activity, "javascirpt:;");
        assertEquals(SHOP_HOME, web(activity).getUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Written to the app cache dir so the file URL has a real page whose title can be read
        // back.
        File page = new File(activity.getCacheDir(), "local.html");
        try (FileWriter writer = new FileWriter(page)) {
            writer.write("<title>local page</title>");
        }
        navigate(activity, "file://" + page.getAbsolutePath());
        assertEquals("local page", web(activity).getTitle());
    }

    /**
     * The page's CallAndroid bridge sets the status bar text style: "1" adds the light status bar
     * flag and "0" clears it for stable layout, and pages on the shop screen set the status bar
     * colour.
     */
    @Test
    public void pageSetsStatusBar() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        View decor = activity.getWindow().getDecorView();
        XWalkMainActivity1.CallAndroid bridge = (XWalkMainActivity1.CallAndroid) web(activity).getJavascriptInterface("CallAndroid");
        bridge.setBarStatusFontColor("1");
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility());
        bridge.setBarStatusFontColor("0");
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, decor.getSystemUiVisibility());

        navigate(activity, HOME + "customercenter.html");
        // customercenter.html gives this colour and goods.html gives white, so the colour follows
        // the page that was loaded.
        assertEquals(Color.parseColor("#C6A975"), activity.getWindow().getStatusBarColor());
        navigate(activity, HOME + "goods.html");
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());

        // XWalkMainActivity's bridge sets the same flags for "1".
        XWalkMainActivity other = Robolectric.setupActivity(XWalkMainActivity.class);
        ((XWalkMainActivity.CallAndroid) web(other).getJavascriptInterface("CallAndroid")).setBarStatusFontColor("1");
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                other.getWindow().getDecorView().getSystemUiVisibility());
    }

    /**
     * The screen tells the page it is in the foreground when resumed and not when paused.
     */
    @Test
    public void pageHearsWhetherAppIsInForeground() {
        ActivityController<XWalkMainActivity1> controller = Robolectric.buildActivity(XWalkMainActivity1.class).setup();
        assertEquals("javascript:isAppOnForeground('true');", lastScript(controller.get()));
        controller.pause();
        assertEquals("javascript:isAppOnForeground('false');", lastScript(controller.get()));
        controller.resume();
        assertEquals("javascript:isAppOnForeground('true');", lastScript(controller.get()));
    }

    /**
     * Each XWalkJSHelper call sends one script holding its value escaped for a JavaScript string,
     * in call order; getVersionName puts the value in double quotes after "Android,".
     */
    @Test
    public void pageCallsEscapeTheirValues() {
        // A bare view with no screen, since these helpers only hand scripts to the view.
        XWalkView view = new XWalkView(RuntimeEnvironment.getApplication());
        String value = "a'b\"c\\d\ne";
        // Traced: the value a'b"c\d, newline, e becomes a\'b\"c\\d\ne, each quote, backslash and
        // newline taking a backslash.
        String escaped = "a\\'b\\\"c\\\\d\\ne";
        XWalkJSHelper.getRegistrationIDResult(view, value);
        XWalkJSHelper.pushMsgTypeToWeb(view, value);
        XWalkJSHelper.showSelectAddressDialog(view);
        XWalkJSHelper.getVersionName(view, value);
        XWalkJSHelper.readStrResult(view, value);
        XWalkJSHelper.qrScanResult(view, value);
        XWalkJSHelper.pickPictureResult(view, value);
        assertEquals(Arrays.asList(
                "javascript:getRegistrationIdResult('" + escaped + "');",
                "javascript:pushMsgType('" + escaped + "');",
                "javascript:showSelectAddressDialog();",
                "javascript:systemVersionInfo(\"Android," + escaped + "\");",
                "javascript:readStrResutlt('" + escaped + "');",
                "javascript:qrScanResult('" + escaped + "');",
                "javascript:pickPictureResult('" + escaped + "');"), view.getScripts());
    }

    /**
     * Both screens share the same error-title list and the same command parsing.
     */
    @Test
    public void errorTitlesAndRequestMarkerOnBothScreens() {
        for (Activity activity : new Activity[]{Robolectric.setupActivity(XWalkMainActivity1.class),
                Robolectric.setupActivity(XWalkMainActivity.class)}) {
            // null, empty, server error, 404, 502 and the Chinese and English no-page titles all
            // count as errors; an ordinary title does not.
            for (String title : new String[]{null, "", "Server Error", "404 Not Found", "502", "网页无法打开", "Webpage not available"}) {
                assertTrue(title, (Boolean) ReflectionHelpers.callInstanceMethod(activity, "isErrorTitle", ClassParameter.from(String.class, title)));
            }
            assertFalse((Boolean) ReflectionHelpers.callInstanceMethod(activity, "isErrorTitle", ClassParameter.from(String.class, "商城首页")));

            // Traced: %7C is decoded to |, the text from the marker on reads
            // biguiyuan|shareGood|t|u, and splitting on | gives four parts; the x=1 query before
            // the marker is left out.
            String[] withMarker = ReflectionHelpers.callInstanceMethod(activity, "getRequest",
                    ClassParameter.from(String.class, "http://h/a?x=1&biguiyuan%7CshareGood%7Ct|u"), ClassParameter.from(String.class, "biguiyuan"));
            assertArrayEquals(new String[]{"biguiyuan", "shareGood", "t", "u"}, withMarker);
            String[] without = ReflectionHelpers.callInstanceMethod(activity, "getRequest",
                    ClassParameter.from(String.class, "http://h/a?x=1"), ClassParameter.from(String.class, "biguiyuan"));
            // With no marker in the URL, the result is an empty array, not null.
            assertEquals(0, without.length);
        }
    }
}
