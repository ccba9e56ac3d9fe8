// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat platform (a sign-in and sharing service, not served).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
