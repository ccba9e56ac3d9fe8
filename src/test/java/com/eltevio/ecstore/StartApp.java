/*
 * Starts one screen against a fresh PageServer and prints its application class, loaded URL, page
 * title and which of four views show, asserting nothing; the server closes after printing.
 */
package com.eltevio.ecstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xwalk.core.XWalkView;

/** The README's start command: opens a launcher screen (-Dscreen, default XWalkMainActivity1) in Robolectric against the local page server. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        try (PageServer server = new PageServer()) {
            // An unknown name makes Class.forName throw, and a class that is not an Activity makes
            // asSubclass throw.
            Class<? extends Activity> screen = Class.forName("com.eltevio.ecstore."
                    + System.getProperty("screen", "XWalkMainActivity1")).asSubclass(Activity.class);
            Activity activity = Robolectric.setupActivity(screen);
            // Runs queued main-thread work so the first load has finished before its URL and title
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            XWalkView web = activity.findViewById(R.id.webView);
            System.out.println("application:   " + activity.getApplication().getClass().getName());
            System.out.println("loaded URL:    " + web.getUrl());
            System.out.println("page title:    " + web.getTitle());
            System.out.println("launch image:  " + shown(activity, R.id.launcherImageView));
            System.out.println("guide:         " + shown(activity, R.id.guideLayout));
            System.out.println("error page:    " + shown(activity, R.id.error_page));
            System.out.println("web view:      " + shown(activity, R.id.webView));
        }
    }

    /**
     * INVISIBLE and GONE both print as hidden.
     */
    private static String shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE ? "visible" : "hidden";
    }
}
