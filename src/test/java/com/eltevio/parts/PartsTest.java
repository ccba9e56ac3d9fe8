/*
 * Exercises three app parts directly. LianShengDatabase is tested as a key-value store whose rows
 * are counted through DatabaseHelper. MyImageLoader is tested against a local PageServer that
 * serves a 7×5 PNG, with the width of 7 used to recognise the served picture. MainMenuAdapter is
 * tested through a ListView, checking its icon font, texts and selection colour. Each image test
 * opens its own server in a try-with-resources block, so the server is closed when the test ends.
 */
package com.eltevio.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.adapter.MainMenuAdapter;
import com.eltevio.db.DatabaseHelper;
import com.eltevio.db.LianShengDatabase;
import com.eltevio.ecstore.PageServer;
import com.eltevio.ecstore.R;
import com.eltevio.ecstore.ScreenTest;
import com.eltevio.imageloader.MyImageLoader;
import com.eltevio.model.MenuModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private static final String IMAGE = "http://localhost:" + PageServer.PORT + "/img/seven.png";

    private static PageServer serveImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Built with AWT, which runs on the plain JVM; the odd size 7 by 5 lets a width of 7
        // identify this exact image.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        PageServer server = new PageServer();
        server.put("/img/seven.png", 200, png.toByteArray());
        return server;
    }

    /**
     * Returns -1 for a placeholder or a null drawable (instanceof is false for null), so waits on
     * width 7 keep polling until the download is shown.
     */
    private static int width(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    @Test
    public void databaseSavesUpdatesAndDeletesByKey() {
        Context context = RuntimeEnvironment.getApplication();
        LianShengDatabase db = new LianShengDatabase(context);
        // A key that is not stored reads as an empty string, not null.
        assertEquals("missing key", "", db.query("token"));
        db.save("token", "a");
        assertEquals("a", db.query("token"));
        db.save("token", "b");
        assertEquals("b", db.query("token"));
        DatabaseHelper helper = new DatabaseHelper(context);
        // The second save of "token" must replace the first in place, leaving exactly one row in
        // the table.
        assertEquals("updated in place", 1,
                DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), DatabaseHelper.LIANSHENG_DATA_TABLE_NAME));
        helper.close();
        db.update("token", "c");
        assertEquals("c", db.query("token"));
        db.delete("token");
        assertEquals("", db.query("token"));
        db.destroy();
    }

    @Test
    public void imageLoaderShowsServedImageOrPlaceholder() throws Exception {
        try (PageServer server = serveImage()) {
            ImageView empty = new ImageView(RuntimeEnvironment.getApplication());
            // An empty URL shows the qidongtu placeholder at once; the Robolectric shadow reports
            // which resource id built the drawable.
            MyImageLoader.displayDefaultImage("", empty);
            assertEquals(com.suyan.R.drawable.qidongtu, shadowOf(empty.getDrawable()).getCreatedFromResId());

            ImageView served = new ImageView(RuntimeEnvironment.getApplication());
            MyImageLoader.displayDefaultImage(IMAGE, served);
            // The served image arrives asynchronously, so the test polls until the view holds a
            // bitmap 7 pixels wide.
            assertTrue(ScreenTest.await(() -> width(served.getDrawable()) == 7));
        }
    }

    @Test
    public void imageLoaderDownloadsAndClearsCaches() throws Exception {
        try (PageServer server = serveImage()) {
            // Holds the bitmap across threads, since the listener may be called off the test
            // thread.
            AtomicReference<Bitmap> loaded = new AtomicReference<>();
            MyImageLoader.downloadImage(IMAGE, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                    loaded.set(bitmap);
                }
            });
            assertTrue(ScreenTest.await(() -> loaded.get() != null));
            assertEquals(7, loaded.get().getWidth());
            // After a download the memory cache has at least one key; clearImageCache must empty
            // it and remove the disk copy.
            assertTrue(!ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
            MyImageLoader.clearImageCache();
            assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
            File cached = ImageLoader.getInstance().getDiskCache().get(IMAGE);
            // The disk cache may return null or a file that is already gone; either counts as
            // cleared.
            assertTrue(cached == null || !cached.exists());
        }
    }

    @Test
    public void menuRowsShowIconFontAndSelectedRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<MenuModel> menu = Arrays.asList(new MenuModel("\ue600", "首页"), new MenuModel("\ue601", "购物车"));
        MainMenuAdapter adapter = new MainMenuAdapter(menu, activity);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Colour resources are resolved to ints so they can be compared with the text colours of
        // the rows.
        int selected = activity.getResources().getColor(R.color.select_bg);
        int normal = activity.getResources().getColor(R.color.menu_selector);

        // Row 0 starts in the selected colour before any setSelectItem call, so the adapter starts
        // with position 0 selected.
        assertRow(list, 0, "\ue600", "首页", selected);
        assertRow(list, 1, "\ue601", "购物车", normal);
        adapter.setSelectItem(1);
        assertRow(list, 0, "\ue600", "首页", normal);
        assertRow(list, 1, "\ue601", "购物车", selected);
    }

    private static void assertRow(ListView list, int position, String icon, String name, int color) {
        // A ListView creates row views only during layout, so every check measures and lays out at
        // a fixed 480 by 800 size; getChildAt(position) equals the adapter position only because
        // the list is at its top and both rows fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(position);
        TextView iconView = row.findViewById(R.id.main_menu_icon);
        TextView nameView = row.findViewById(R.id.main_menu_text);
        assertEquals(icon, iconView.getText().toString());
        assertEquals(name, nameView.getText().toString());
        // Robolectric's shadow exposes the font's source; a family name ending in iconfont.ttf
        // shows the icon text uses that font.
        ShadowTypeface font = Shadow.extract(iconView.getTypeface());
        assertTrue(font.getFontDescription().getFamilyName().endsWith("iconfont.ttf"));
        // The icon and the name must both carry the row's state colour.
        assertEquals(color, iconView.getCurrentTextColor());
        assertEquals(color, nameView.getCurrentTextColor());
    }
}
