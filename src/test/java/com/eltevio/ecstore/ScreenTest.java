package com.eltevio.ecstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.xwalk.core.XWalkView;

import java.util.List;
import java.util.function.BooleanSupplier;

/** A screen started as the app joins it, with the shop's site on the local page server. */
public abstract class ScreenTest {
    /**
     * Every test page URL is built from this base, which the local page server answers at /wap/.
     */
    static final String HOME = "http://localhost:38095/wap/";
    PageServer server;

    @Before
    public void startServer() throws Exception {
        server = new PageServer();
        // The field is static, so it is reset before each test to keep one test's toast from
        // suppressing the same text in the next.
        MyApplication.lastToast = "";
    }

    @After
    public void stopServer() {
        server.close();
    }

    static void idle() {
        // Work posted to the main looper only runs when the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work handed over by another thread), 5 s at most. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 50 rounds of 100 ms, so 5 s in all. The condition is checked before each sleep,
        // so a condition that already holds returns at once.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        return condition.getAsBoolean();
    }

    static XWalkView web(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** The page navigates (or the app loads) the URL; the load runs. */
    static void navigate(Activity activity, String url) {
        web(activity).loadUrl(url);
        idle();
    }

    static String lastScript(Activity activity) {
        List<String> scripts = web(activity).getScripts();
        // Null when the view has run no script yet.
        return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }
}
