/*
 * Configures the Universal Image Loader singleton and offers static helpers to display, fetch and
 * purge images. initImageLoader must run before any other helper, since the library rejects use
 * before init; MyApplication calls it at startup. Displays made with getDefaultImageDisplayOptions
 * fall back to one drawable while loading, for an empty URI and on failure.
 */
package com.eltevio.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.suyan.R;

/**
 * 图片 (UniversalImageLoader包)展示
 */
public class MyImageLoader {
    public static final int DEFAULT_DISPLAY_IMAGE = R.drawable.qidongtu;

    /**
     * 加载图片的配置
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                //加载线程优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // 同一图像不在内存中缓存多种尺寸
                .denyCacheImageMultipleSizesInMemory()
                //以图片url的MD5作为缓存文件名
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                // 磁盘缓存大小
                .diskCacheSize(50 * 1024 * 1024)
                // 后进先出处理加载任务
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 系统默认的图片展示
     * @return
     */
    public static DisplayImageOptions getDefaultImageDisplayOptions() {
        // A new options object is built on every call.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                //加载中显示的图片
                .showImageOnLoading(DEFAULT_DISPLAY_IMAGE) //resource or drawable
                .showImageForEmptyUri(DEFAULT_DISPLAY_IMAGE) //resource or drawable
                //解码过程中发生错误
                .showImageOnFail(DEFAULT_DISPLAY_IMAGE) //resource or drawable
                .considerExifParams(false) //忽略EXIF[Exchangeable Image File(可交换图像文件)]JPEG图像信息可以包括相机制造商，型号，方向，位置，时间戳，以及各种设置描述。
                .resetViewBeforeLoading(false) //设置图片在下载前是否重置，复位
                .delayBeforeLoading(10) //下载前的延迟时间
                .cacheInMemory(true)  //内存缓存
                .cacheOnDisk(true) // 在磁盘缓存
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)  //设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .displayer(new SimpleBitmapDisplayer()) //图片显示方式
                .build();
        return options;
    }

    /**
     * 图片加载 系统默认展示
     *
     * @param imageUrl
     * @param imageView
     */
    public static void displayDefaultImage(String imageUrl, ImageView imageView) {
        // Uses the default options above, so each call gets the placeholder and both caches.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, getDefaultImageDisplayOptions());
    }


    /**
     * 下载图片
     *
     * @param imageUrl
     * @param imageLoadingListener
     */
    public static void downloadImage(String imageUrl, ImageLoadingListener imageLoadingListener) {
        // Loads without a target view; the result arrives only through the listener.
        ImageLoader.getInstance().loadImage(imageUrl, imageLoadingListener);
    }


    /**
     * 加载图片
     *
     * @param id
     * @param imageView
     */
    public static void displayFromDrawable(int id, ImageView imageView) {
        ImageLoader.getInstance()
                .displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(id)), imageView);
    }

    /**
     * 清空缓存
     */
    public static void clearImageCache() {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
    }
}
