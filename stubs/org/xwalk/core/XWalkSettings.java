// Stand-in for Crosswalk's org.xwalk.core.XWalkSettings (a renderer, not served): the view's settings.
// The user agent is sent with each page request.
package org.xwalk.core;

public class XWalkSettings {
    public static final int LOAD_DEFAULT = -1;

    private String userAgent = "Mozilla/5.0 (Linux; Android) Crosswalk";
    private int cacheMode = LOAD_DEFAULT;
    /**
     * These fields only keep what the setters are given, and nothing reads them, whereas Crosswalk
     * applies each setting to how the view loads pages.
     */
    private boolean useWideViewPort;
    private boolean allowFileAccess;
    private boolean javaScriptEnabled;
    private boolean domStorageEnabled;
    private boolean supportSpatialNavigation;

    public String getUserAgentString() {
        return userAgent;
    }

    public void setUserAgentString(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setUseWideViewPort(boolean use) {
        useWideViewPort = use;
    }

    public void setAllowFileAccess(boolean allow) {
        allowFileAccess = allow;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        javaScriptEnabled = enabled;
    }

    public void setDomStorageEnabled(boolean enabled) {
        domStorageEnabled = enabled;
    }

    public void setSupportSpatialNavigation(boolean enable) {
        supportSpatialNavigation = enable;
    }
}
