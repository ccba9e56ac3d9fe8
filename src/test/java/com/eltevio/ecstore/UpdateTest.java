/*
 * Checks that a link to an apk file starts a download with a progress dialog, and what happens
 * when it ends. On success the screen starts the package installer on a file holding exactly the
 * served bytes and closes the dialog. On a 404 it closes the dialog, shows a failure toast and
 * starts nothing. The download finishes off the main thread, so the tests poll with await()
 * instead of one idle().
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends ScreenTest {

    @Test
    public void apkLinkDownloadsAndStartsInstaller() throws Exception {
        // 50000 random bytes from a fixed seed give repeatable content, so the byte-for-byte check
        // proves the whole file was saved.
        byte[] apk = new byte[50000];
        new Random(7).nextBytes(apk);
        server.put("/app/shop.apk", 200, apk);
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        navigate(activity, "http://localhost:" + PageServer.PORT + "/app/shop.apk");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);

        // Polls up to 5 s for the installer intent, which appears only after the download thread
        // hands back to the main looper.
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertTrue(!progress.isShowing());
    }

    @Test
    public void missingApkStartsNothing() throws Exception {
        server.put("/app/gone.apk", 404, "not here".getBytes());
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        navigate(activity, "http://localhost:" + PageServer.PORT + "/app/gone.apk");
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog closing is the sign the failed download has been handled; the toast and the
        // missing intent are checked after it.
        assertTrue(await(() -> !progress.isShowing()));
        assertEquals("新版本下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
