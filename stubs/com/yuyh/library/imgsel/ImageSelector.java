// Stand-in for the image selector library com.yuyh.library.imgsel (not served): the caller's way of
// showing an image of the picker.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageSelector {
    public abstract void displayImage(Context context, String path, ImageView imageView);
}
