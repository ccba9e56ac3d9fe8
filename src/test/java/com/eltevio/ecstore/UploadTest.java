/*
 * Drives the page-triggered image picker under Robolectric. Navigating to a HOME URL with a
 * biguiyuan command makes the activity show a three-row dialog under TAG. A tap on a row starts
 * the camera, starts the album selector, or only closes the dialog. The test then feeds an
 * activity result back through the ShadowActivity and reads the JavaScript call the web view
 * received. navigate, web, lastScript, await and idle come from ScreenTest. The camera tests
 * register MediaStoreProvider first, and each test writes its fake image files before delivering
 * the result that points at them.
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eltevio.utils.ImageTools;
import com.yuyh.library.imgsel.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadTest extends ScreenTest {
    /**
     * Must match the tag under which the app adds its picker dialog, because every lookup and
     * every null check on the dialog goes through this string.
     */
    private static final String TAG = "UploadImageFragmentDialog";

    /**
     * Call only while the dialog is shown: with no fragment under TAG, dialog is null and the next
     * line throws NullPointerException.
     */
    private static ListView pickerRows(Activity activity) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(TAG);
        return (ListView) dialog.getDialog().findViewById(R.id.view_image_listview);
    }

    private static void tap(ListView list, int position) {
        // getView with a null convertView builds a fresh row for the position, and the position
        // doubles as the item id, so the click listener sees the same number twice; idle,
        // inherited from ScreenTest, follows so assertions come after the click's work.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static File write(File file, String content) throws Exception {
        // The parent may be the pictures folder or the cache dir; mkdirs returns false when it
        // already exists, so its result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    private static String base64Escaped(String content) {
        // Base64.DEFAULT ends the output with a newline, and the page receives it written as
        // backslash-n inside the JavaScript string; for example, "image-a" encodes to
        // "aW1hZ2UtYQ==\n", which becomes aW1hZ2UtYQ== followed by the two characters \ and n.
        return Base64.encodeToString(content.getBytes(), Base64.DEFAULT).replace("\n", "\\n");
    }

    /** The device's media store: the platform has it scan a file:// camera output (targetSdk below 30); it answers with the file. */
    public static class MediaStoreProvider extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers any method the same way: arg is taken as a file path and returned as a file Uri
         * under EXTRA_STREAM; method and extras are ignored.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The remaining operations give empty answers (null or 0).
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void cameraPhotoReachesPage() throws Exception {
        // Registered under the real media store authority before the activity starts, so the app's
        // media store calls reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        navigate(activity, HOME + "?biguiyuan|pickPicture");
        ListView rows = pickerRows(activity);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("拍照", rows.getAdapter().getItem(0));
        tap(rows, 0);
        // A tap on a row removes the dialog fragment.
        assertNull(activity.getFragmentManager().findFragmentByTag(TAG));

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is told to save into ImageTools.mCurrentPhotoFile; writing "photo" there
        // afterwards stands for the camera having saved its picture.
        assertEquals(Uri.fromFile(ImageTools.mCurrentPhotoFile), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        String path = write(ImageTools.mCurrentPhotoFile, "photo").getAbsolutePath();
        // Scripts are cleared so that lastScript can only return what the camera result produces;
        // await then polls, since the page call can arrive after receiveResult returns.
        web(activity).getScripts().clear();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        await(() -> lastScript(activity) != null);
        // A camera result reaches the page as the file's absolute path, not as Base64.
        assertEquals("javascript:pickPictureResult('" + path + "');", lastScript(activity));
    }

    @Test
    public void albumImagesReachPageAsBase64Array() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File a = write(new File(pictures, "a.png"), "image-a");
        File b = write(new File(pictures, "b.png"), "image-b");
        // notes.txt sits beside the two PNGs, and the selector below lists only 2 entries, so a
        // non-image file must not appear.
        write(new File(pictures, "notes.txt"), "not an image");
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        navigate(activity, HOME + "?biguiyuan|morePicture|2");
        tap(pickerRows(activity), 1);

        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric only records a started activity, so the selector is built by hand from the
        // intent the app sent.
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, album.intent).setup().get();
        // Child 0 of the selector's layout root is the image list and child 1 is the view whose
        // click ends the selection and sets the result read in the next step.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView images = (ListView) root.getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());
        tap(images, 0);
        tap(images, 1);
        root.getChildAt(1).performClick();

        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        // Both images go out in one call as an array of Base64 strings, with each double quote
        // escaped as \" inside the single-quoted argument, e.g. [\"aW1hZ2UtYQ==\n\",\"…\"].
        assertEquals("javascript:pickPictureResult('[\\\"" + base64Escaped("image-a") + "\\\",\\\""
                + base64Escaped("image-b") + "\\\"]');", lastScript(activity));
    }

    @Test
    public void cancelOnlyCloses() {
        XWalkMainActivity1 activity = Robolectric.setupActivity(XWalkMainActivity1.class);
        navigate(activity, HOME + "?biguiyuan|avatarPickPicture");
        // The reference is taken before the tap so the same instance can be shown again after the
        // cancel row dismisses it.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(TAG);
        tap(pickerRows(activity), 2);
        assertNull(activity.getFragmentManager().findFragmentByTag(TAG));
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.show(activity.getFragmentManager(), TAG);
        // show only queues a transaction; executing it now lets pickerRows find the dialog
        // immediately.
        activity.getFragmentManager().executePendingTransactions();
        assertEquals("shown again", 3, pickerRows(activity).getAdapter().getCount());
    }

    @Test
    public void biGuiYuanPickerAndImagesOneMessageEach() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        XWalkMainActivity activity = Robolectric.setupActivity(XWalkMainActivity.class);
        navigate(activity, HOME + "?biguiyuan|pickPicture");
        assertEquals(3, pickerRows(activity).getAdapter().getCount());
        tap(pickerRows(activity), 0);
        web(activity).getScripts().clear();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The pause and the idle give any background work time to post a script before the test
        // asserts that none arrived.
        Thread.sleep(300);
        idle();
        assertNull("a cancelled photo sends nothing", lastScript(activity));

        File dir = activity.getCacheDir();
        File a = write(new File(dir, "a.jpg"), "jpg-a");
        File b = write(new File(dir, "b.jpg"), "jpg-b");
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(a.getPath(), b.getPath()));
        // Records a pending request with code 1003; receiveResult matches requests by intent, and
        // two empty intents are equal, so this result is delivered with code 1003.
        activity.startActivityForResult(new Intent(), 1003);
        shadowOf(activity).receiveResult(new Intent(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", paths));
        idle();
        List<String> scripts = web(activity).getScripts();
        // The last two scripts must be a's call followed by b's, in the order of the path list.
        assertEquals("javascript:pickPictureResult('" + base64Escaped("jpg-a") + "');", scripts.get(scripts.size() - 2));
        assertEquals("javascript:pickPictureResult('" + base64Escaped("jpg-b") + "');", scripts.get(scripts.size() - 1));
    }
}
