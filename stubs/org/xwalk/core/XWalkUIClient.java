// Stand-in for Crosswalk's org.xwalk.core.XWalkUIClient (a renderer, not served): page load and
// dialog callbacks, doing nothing by default.
package org.xwalk.core;

public class XWalkUIClient {
    public enum LoadStatus {
        FINISHED,
        FAILED,
        CANCELLED
    }

    public enum ConsoleMessageType {
        DEBUG,
        ERROR,
        LOG,
        INFO,
        WARNING
    }

    /**
     * The view argument is dropped in this stub, where Crosswalk's client keeps it to reach the
     * view and its context.
     */
    public XWalkUIClient(XWalkView view) {
    }

    public void onPageLoadStarted(XWalkView view, String url) {
    }

    public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
    }

    public void onReceivedTitle(XWalkView view, String title) {
    }

    public boolean onJsAlert(XWalkView view, String url, String message, XWalkJavascriptResult result) {
        return false;
    }

    public boolean onJsConfirm(XWalkView view, String url, String message, XWalkJavascriptResult result) {
        return false;
    }

    public boolean onJsPrompt(XWalkView view, String url, String message, String defaultValue,
                              XWalkJavascriptResult result) {
        return false;
    }

    public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId,
                                    ConsoleMessageType messageType) {
        return false;
    }
}
