/*
 * Starts the activities that supply a picture: the camera with a file to write into, the image
 * selector in single or multiple mode, and the system crop screen. Each one answers through
 * onActivityResult under its own request code.
 */
package com.eltevio.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.yuyh.library.imgsel.ImageSelector;
import com.yuyh.library.imgsel.ImageSelectorActivity;

import java.io.File;

/**
 * 拍照、相册选图及裁剪
 */
public class ImageTools {
    public static final int CAMERA_REQUEST_CODE = 1002;
    public static final int SELECT_REQUEST_CODE = 1003;
    private static final int ZOOM_REQUEST_CODE = 1005;

    /** 最近一次拍照保存的文件 */
    public static File mCurrentPhotoFile;

    /** 拍照，照片保存到外部存储，结果以1002返回 */
    public static void getPictureFromCamera(Activity activity) {
        // mkdirs creates DCIM if it is missing and has no effect if it already exists.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // Kept in a static field so the caller can find the file the camera wrote when request
        // 1002 returns. Each call replaces the previous file.
        mCurrentPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
        activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /** 单选图片，按需裁剪，结果以1003返回 */
    public static void Single(ImageSelector loader, Activity activity, boolean crop) {
        ImageSelectorActivity.start(activity, loader, false, 1, crop, SELECT_REQUEST_CODE);
    }

    /** 多选图片，最多max张，结果以1003返回 */
    public static void Multiselect(ImageSelector loader, Activity activity, int max) {
        ImageSelectorActivity.start(activity, loader, true, max, false, SELECT_REQUEST_CODE);
    }

    /** 调用系统裁剪 */
    public static void startPhotoZoom(Uri uri, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The output goes back to the input URI, so the cropped image replaces the source. aspectX
        // and aspectY of 1 fix a square frame.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, ZOOM_REQUEST_CODE);
    }
}
