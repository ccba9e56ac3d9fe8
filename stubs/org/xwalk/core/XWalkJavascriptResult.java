// Stand-in for Crosswalk's org.xwalk.core.XWalkJavascriptResult (a renderer, not served): the page's
// answer slot for alert, confirm and prompt.
package org.xwalk.core;

public interface XWalkJavascriptResult {
    void confirm();

    void confirmWithResult(String result);

    void cancel();
}
