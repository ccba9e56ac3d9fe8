package com.eltevio.ecstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xwalk.core.XWalkView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private PageServer server;

    @Before
    public void setUp() throws Exception {
        server = new PageServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void shopScreenLoadsHomePage() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        shadowOf(Looper.getMainLooper()).idle();
        XWalkView web = activity.findViewById(R.id.webView);
        assertEquals("http://localhost:38095/wap/?version_code=1.0&os=android", web.getUrl());
        assertEquals("page /wap/", web.getTitle());
        assertTrue(server.userAgents.get(0).endsWith("; android_app"));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error_page).getVisibility());
    }
}
