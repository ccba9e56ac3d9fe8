// Stand-in for MobSDK's com.mob.MobSDK (a sign-in and sharing service, not served): nothing to set up here.
package com.mob;

import android.content.Context;

public class MobSDK {
    /**
     * Does nothing here, unlike MobSDK, which initialises its SDK.
     */
    public static void init(Context context) {
    }
}
