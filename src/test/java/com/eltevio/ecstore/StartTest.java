/*
 * Checks what each screen shows straight after start: the URL, the title the page server gives,
 * the user agent the server logged, and which of the start views are hidden. It also checks that
 * the load timer ends with the screen and that only a later start shows the launch image. Most
 * tests idle the looper after setup so the first load has finished before they check.
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ScreenTest {

    @Test
    public void shopScreenLoadsHomePage() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        idle();
        assertEquals(HOME + "?version_code=1.0&os=android", web(activity).getUrl());
        assertEquals("page /wap/", web(activity).getTitle());
        // The first request the page server logged must carry the app's user agent suffix.
        assertTrue(server.userAgents.get(0).endsWith("; android_app"));
        assertEquals(View.GONE, visibility(activity, R.id.progressBar));
        assertEquals(View.GONE, visibility(activity, R.id.error_page));
        assertEquals(View.GONE, visibility(activity, R.id.launcherImageView));
        // The screen drops its load timer once the page has loaded.
        assertNull("the 15 s timer is stopped", ReflectionHelpers.getField(activity, "timer"));
    }

    @Test
    public void closingTheScreenStopsTheLoadTimer() {
        ActivityController<XWalkMainActivity1> controller = Robolectric.buildActivity(XWalkMainActivity1.class).setup();
        // A refresh starts a new load timeout before the screen is closed.
        controller.get().findViewById(R.id.click_to_refresh).performClick();
        TimerTask timeout = ReflectionHelpers.getField(controller.get(), "task");
        controller.pause().stop().destroy();
        // cancel returns false because destroying the screen has already cancelled the task.
        assertFalse("closed within 15 s", timeout.cancel());
    }

    @Test
    public void laterStartShowsLaunchImageUntilFirstLoad() {
        // A screen is started and idled first so the one built next counts as a later start.
        Robolectric.setupActivity(XWalkMainActivity1.class);
        idle();
        // Built with create() only, so the launch image is checked before any load runs; it hides
        // once the screen is resumed and idled.
        ActivityController<XWalkMainActivity1> controller = Robolectric.buildActivity(XWalkMainActivity1.class).create();
        XWalkMainActivity1 second = controller.get();
        assertEquals(View.GONE, visibility(second, R.id.guideLayout));
        assertEquals(View.VISIBLE, visibility(second, R.id.launcherImageView));
        controller.start().resume().visible();
        idle();
        assertEquals(View.GONE, visibility(second, R.id.launcherImageView));
    }

    @Test
    public void biGuiYuanScreenLoadsProductionSite() {
        XWalkMainActivity activity = Robolectric.setupActivity(XWalkMainActivity.class);
        idle();
        // This screen loads HOME with no query added.
        assertEquals(HOME, web(activity).getUrl());
        assertEquals("page /wap/", web(activity).getTitle());
        assertEquals(View.GONE, visibility(activity, R.id.launcherImageView));
        assertEquals(View.GONE, visibility(activity, R.id.error_page));
    }
}
