/*
 * Checks the QR path end to end. A scan command starts CaptureActivity, synthetic preview frames
 * drive its decoder, and the decoded text comes back to the page as an escaped qrScanResult call.
 * frame builds the luminance bytes the camera callback delivers, either blank or carrying a code.
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.eltevio.scan.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends ScreenTest {

    /** A preview frame's luminance bytes: white, with the QR code of text in its left square. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // One byte per pixel, all set to 255, matching the luminance plane that CaptureActivity
        // reads. A 640x480 preview would give 307,200 bytes.
        byte[] data = new byte[size.width * size.height];
        Arrays.fill(data, (byte) 255);
        if (text != null) {
            // The code is drawn height by height in the left square, which needs the preview to be
            // at least as wide as it is tall. Each dark module becomes 0.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.height; x++) {
                    if (code.get(x, y)) data[y * size.width + x] = 0;
                }
            }
        }
        return data;
    }

    @Test
    public void qrScanCommandBringsDecodedTextToPage() throws Exception {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        navigate(activity, HOME + "?biguiyuan|qrScan");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<CaptureActivity> scan = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup();
        // Read from the private field so that frames go to the same camera the activity opened.
        Camera camera = ReflectionHelpers.getField(scan.get(), "camera");
        ShadowCamera shadowCamera = Shadow.extract(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowCamera.invokePreviewCallback(frame(size, null));
        // A blank frame decodes to nothing, so the activity keeps waiting.
        assertFalse("no code, no result", scan.get().isFinishing());

        // The text holds an apostrophe, double quotes and a #. The expected script has both kinds
        // of quote backslash-escaped and leaves the # as it is.
        shadowCamera.invokePreviewCallback(frame(size, "it's \"goods\" #42"));
        assertTrue(scan.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
        // Pausing must release the camera even though the activity has already finished.
        scan.pause();
        assertTrue("released on pause", shadowCamera.isReleased());

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scan.get()).getResultIntent());
        assertEquals("javascript:qrScanResult('it\\'s \\\"goods\\\" #42');", lastScript(activity));
    }

    @Test
    public void biGuiYuanHandsScanResultToPage() {
        XWalkMainActivity activity = Robolectric.setupActivity(XWalkMainActivity.class);
        Intent scan = new Intent(activity, CaptureActivity.class);
        // XWalkMainActivity reads only the "result" extra of a result for request code 1004 and
        // hands it to the page.
        activity.startActivityForResult(scan, 1004);
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "A-1"));
        assertEquals("javascript:qrScanResult('A-1');", lastScript(activity));
    }
}
