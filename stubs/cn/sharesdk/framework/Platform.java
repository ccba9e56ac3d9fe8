// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (a sign-in and sharing service, not served).
// Without a signed-in account showUser and share report onError; with one (signed in by a test through
// getDb) they report onComplete.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What is shared: title, titleUrl, text, imageUrl and url. */
    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String title) {
            put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            put("url", url);
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;
    private ShareParams lastShare;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * The flag is kept, but showUser and share never read it. ShareSDK turns client sign-in off
     * with it.
     */
    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (!db.isValid()) {
            fail(ACTION_USER_INFOR);
            return;
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        res.put("gender", db.getUserGender());
        if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        if (!db.isValid()) {
            fail(ACTION_SHARE);
            return;
        }
        lastShare = params;
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params));
    }

    /** For tests only: what the signed-in account shared last. */
    public ShareParams getLastShare() {
        return lastShare;
    }

    private void fail(int action) {
        if (listener != null) listener.onError(this, action, new IllegalStateException(name + ": no account signed in"));
    }
}
