// Stand-in for the image selector library's picker screen (com.yuyh.library.imgsel, not served). It
// lists the images in the device's pictures, shows each through the caller's ImageSelector, lets the
// user tick up to the maximum (one in single mode) and returns the ticked paths under "result"; in
// single mode with crop asked it returns a centre-square crop of the chosen image, saved as a new file.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageSelectorActivity extends Activity {
    private static final String EXTRA_MULTI = "multi";
    private static final String EXTRA_MAX = "max";
    private static final String EXTRA_CROP = "crop";
    private static ImageSelector loader;

    private final ArrayList<String> ticked = new ArrayList<>();

    public static void start(Activity activity, ImageSelector selector, boolean multi, int max, boolean crop,
                             int requestCode) {
        loader = selector;
        Intent intent = new Intent(activity, ImageSelectorActivity.class)
                .putExtra(EXTRA_MULTI, multi).putExtra(EXTRA_MAX, max).putExtra(EXTRA_CROP, crop);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean multi = getIntent().getBooleanExtra(EXTRA_MULTI, false);
        final int max = multi ? getIntent().getIntExtra(EXTRA_MAX, 1) : 1;
        final boolean crop = getIntent().getBooleanExtra(EXTRA_CROP, false);

        final List<String> images = new ArrayList<>();
        // Only the files directly inside the public Pictures folder are listed here, sorted by
        // name and matched by file extension, where the library asks the device's media store for
        // its images.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                    images.add(file.getAbsolutePath());
                }
            }
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                ImageView image = new ImageView(getContext());
                row.addView(image, new LinearLayout.LayoutParams(160, 160));
                CheckBox box = new CheckBox(getContext());
                box.setText(new File(getItem(position)).getName());
                box.setChecked(ticked.contains(getItem(position)));
                box.setClickable(false);
                box.setFocusable(false);
                row.addView(box);
                if (loader != null) {
                    loader.displayImage(getContext(), getItem(position), image);
                }
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (!multi) {
                    ticked.add(crop ? cropCentre(path) : path);
                    finishWithTicked();
                } else if (ticked.contains(path)) {
                    ticked.remove(path);
                } else if (ticked.size() < max) {
                    ticked.add(path);
                }
                ((ArrayAdapter<?>) parent.getAdapter()).notifyDataSetChanged();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (multi) {
            Button done = new Button(this);
            done.setText("确定");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithTicked();
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }

    private void finishWithTicked() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", ticked));
        finish();
    }

    private String cropCentre(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        File out = new File(getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
