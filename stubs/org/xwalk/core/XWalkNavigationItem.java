// Stand-in for Crosswalk's org.xwalk.core.XWalkNavigationItem (a renderer, not served): one history entry.
package org.xwalk.core;

public class XWalkNavigationItem {
    private final String url;

    XWalkNavigationItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
