/*
 * Downloads a new APK behind a modal progress dialog, then hands the file to the package
 * installer. downloadApk shows the dialog, streams the file on a worker thread through download,
 * and posts every dialog change back through mHandler. On success the dialog closes and installApk
 * opens the file. On an IOException the partial file is deleted and a toast is shown.
 */
package com.eltevio.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 版本更新：下载新版本apk，完成后打开安装界面
 */
public class UpdateManager {
    private final Context mContext;
    private final HashMap<String, String> mDataMap;
    /**
     * Bound to the main looper so that the worker thread can update the dialog and show toasts
     * through it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mProgressDialog;

    /**
     * @param dataMap "version"、"desc"、"url"
     */
    public UpdateManager(Context context, HashMap<String, String> dataMap) {
        this.mContext = context;
        this.mDataMap = dataMap;
    }

    public void downloadApk() {
        // Creates and shows a dialog, so this must run on the main thread with a context that can
        // show dialogs.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在下载新版本 " + mDataMap.get("version"));
        mProgressDialog.setMessage(mDataMap.get("desc"));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the dialog closes only through the success or failure posts below.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        // Saved as update_<version>.apk in the app's external files directory. A second download
        // of the same version overwrites the file.
        final File apkFile = new File(mContext.getExternalFilesDir(null), "update_" + mDataMap.get("version") + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(mDataMap.get("url"), apkFile);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            installApk(apkFile);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    apkFile.delete();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            Toast.makeText(mContext, "新版本下载失败，请稍后重试", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void download(String url, File apkFile) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A reply other than 200 becomes an IOException, so it takes the same delete-and-toast
            // path as a network error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length; the progress then stays
            // at 0.
            final int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                int count = 0;
                int shown = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    count += n;
                    // The long multiply avoids int overflow, since 30,000,000 bytes times 100 is
                    // past Integer.MAX_VALUE. With a total of 8,192 and a count of 4,096, the
                    // progress is 50.
                    final int progress = total > 0 ? (int) (count * 100L / total) : 0;
                    // A post is made only when the whole percent changes, so about a hundred
                    // updates at most reach the main thread, however small the reads are.
                    if (progress == shown) {
                        continue;
                    }
                    shown = progress;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.setProgress(progress);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // mContext need not be an activity, and starting an activity from a context that isn't one
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
