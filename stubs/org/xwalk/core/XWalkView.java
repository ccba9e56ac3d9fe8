// Stand-in for Crosswalk's org.xwalk.core.XWalkView (a renderer, not served). It renders nothing and
// runs no script: a page is fetched with java.net on the main looper and the clients hear of the load
// as the engine would tell them. A "javascript:" URL is kept in order (getScripts), and the objects
// added with addJavascriptInterface are kept by name (getJavascriptInterface), so that whoever plays
// the page can read what it was told and call the app as a page does.
package org.xwalk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XWalkView extends FrameLayout {
    public static final int RELOAD_NORMAL = 0;

    private static final Pattern TITLE = Pattern.compile("(?is)<title>(.*?)</title>");

    private final XWalkSettings settings = new XWalkSettings();
    private final XWalkNavigationHistory history = new XWalkNavigationHistory(this);
    private final Map<String, Object> javascriptInterfaces = new HashMap<>();
    private final List<String> scripts = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private XWalkUIClient uiClient = new XWalkUIClient(this);
    private XWalkResourceClient resourceClient = new XWalkResourceClient(this);
    private String url;
    private String title;
    private int loadId;
    private XWalkNavigationItem backDownItem;

    public XWalkView(Context context) {
        this(context, null);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public XWalkSettings getSettings() {
        return settings;
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    /** The page's side: the client its alert, confirm and prompt go to. */
    public XWalkUIClient getUIClient() {
        return uiClient;
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    /** The page's side: the object the page reaches under this name. */
    public Object getJavascriptInterface(String name) {
        return javascriptInterfaces.get(name);
    }

    /** The page's side: every "javascript:" URL given to loadUrl, in order. */
    public List<String> getScripts() {
        return scripts;
    }

    public void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            scripts.add(url);
            return;
        }
        if (resourceClient.shouldOverrideUrlLoading(this, url)) {
            return;
        }
        history.push(url);
        startLoad(url);
    }

    /**
     * The mode is ignored in this stub; in Crosswalk it chooses whether the cache is bypassed.
     */
    public void reload(int mode) {
        if (url != null) {
            startLoad(url);
        }
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Does nothing in this stub; Crosswalk clears its resource cache here.
     */
    public void clearCache(boolean includeDiskFiles) {
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return history;
    }

    /**
     * Back steps back one entry, as the engine does: key-down notes the current entry, and key-up
     * steps back only while the view can go back and that entry is still current, i.e. when the
     * screen left the press to the view rather than stepping back itself.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backDownItem = history.getCurrentItem();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && history.canGoBack() && history.getCurrentItem() == backDownItem) {
            history.navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Starts a load as a later message; a load started meanwhile replaces it. */
    void startLoad(final String target) {
        url = target;
        final int id = ++loadId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                runLoad(target, id);
            }
        });
    }

    private void runLoad(String target, int id) {
        uiClient.onPageLoadStarted(this, target);
        if (id != loadId) return;
        // Progress comes only as 10 and 100 in this stub; Crosswalk reports values as the engine
        // loads.
        resourceClient.onProgressChanged(this, 10);
        if (id != loadId) return;
        String page = read(target);
        if (page == null) {
            // The code and description are fixed in this stub; Crosswalk passes the error the
            // network stack gave.
            resourceClient.onReceivedLoadError(this, -1, "net::ERR_FAILED", target);
            if (id != loadId) return;
            title = "Webpage not available";
        } else {
            Matcher m = TITLE.matcher(page);
            title = m.find() ? m.group(1).trim() : target;
        }
        uiClient.onReceivedTitle(this, title);
        if (id != loadId) return;
        resourceClient.onProgressChanged(this, 100);
        if (id != loadId) return;
        if (page != null) {
            resourceClient.onLoadFinished(this, target);
            if (id != loadId) return;
        }
        uiClient.onPageLoadStopped(this, target,
                page != null ? XWalkUIClient.LoadStatus.FINISHED : XWalkUIClient.LoadStatus.FAILED);
    }

    /** The page's text (an HTTP error's page too), or null when it can't be read. */
    private String read(String target) {
        try {
            URLConnection connection = new URL(target).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("User-Agent", settings.getUserAgentString());
            InputStream in = connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() >= 400
                    ? ((HttpURLConnection) connection).getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            return out.toString("UTF-8");
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
