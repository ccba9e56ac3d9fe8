// Stand-in for MobSDK's com.mob.MobSDK (a sign-in and sharing service, not served).
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
