// Stand-in for Crosswalk's org.xwalk.core.XWalkNavigationHistory (a renderer, not served): the
// view's list of visited pages and the current position in it.
package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

public class XWalkNavigationHistory {
    public enum Direction {
        BACKWARD,
        FORWARD
    }

    private final XWalkView view;
    private final List<XWalkNavigationItem> items = new ArrayList<>();
    private int current = -1;

    XWalkNavigationHistory(XWalkView view) {
        this.view = view;
    }

    public boolean canGoBack() {
        return current > 0;
    }

    public XWalkNavigationItem getCurrentItem() {
        return current < 0 ? null : items.get(current);
    }

    public void navigate(Direction direction, int steps) {
        int target = direction == Direction.BACKWARD ? current - steps : current + steps;
        if (target >= 0 && target < items.size()) {
            current = target;
            view.startLoad(items.get(current).getUrl());
        }
    }

    /** Drops every entry but the current one. */
    public void clear() {
        if (current >= 0) {
            XWalkNavigationItem item = items.get(current);
            items.clear();
            items.add(item);
            current = 0;
        }
    }

    void push(String url) {
        items.subList(current + 1, items.size()).clear();
        items.add(new XWalkNavigationItem(url));
        current = items.size() - 1;
    }
}
