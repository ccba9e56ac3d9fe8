/*
 * Keeps the Context given to its constructor and declares no other members.
 */
package com.eltevio.JavaScriptInterface;

import android.content.Context;

public class LocationJavaScriptInterface {
    private Context mContext;

    public LocationJavaScriptInterface(Context mContext) {
        this.mContext = mContext;
    }

}
