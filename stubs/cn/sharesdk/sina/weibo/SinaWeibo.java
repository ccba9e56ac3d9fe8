// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo platform (a sign-in and sharing service, not served).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
