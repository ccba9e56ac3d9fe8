/*
 * Shrinks the activity's first content view to the visible window height while the soft keyboard
 * is up, and restores full height afterwards. getInstance keeps one instance and replaces it when
 * a different activity asks. init must run once the layout is set, because it attaches a
 * global-layout listener whose every pass calls resizeContent.
 */
package com.eltevio.domain;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时把页面内容缩到可见区域的高度，收起后恢复
 */
public class KeyBoardListener {
    private static KeyBoardListener keyBoardListener;
    private final Activity activity;
    private View content;
    private int usableHeightPrevious;

    private KeyBoardListener(Activity activity) {
        this.activity = activity;
    }

    public static KeyBoardListener getInstance(Activity activity) {
        // A different activity gets a new instance, so a listener never resizes another activity's
        // view.
        if (keyBoardListener == null || keyBoardListener.activity != activity) {
            keyBoardListener = new KeyBoardListener(activity);
        }
        return keyBoardListener;
    }

    public void init() {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeContent();
            }
        });
    }

    private void resizeContent() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        // Passes where the visible height is unchanged are skipped, so the layout pass that a
        // resize triggers doesn't resize again.
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // 可见高度少于整屏的四分之三，认为软键盘已弹出
        if (fullHeight - usableHeight > fullHeight / 4) {
            // With a root height of 1920, a visible height of 1200 hides 720, which is more than
            // 480, so the view is set to 1200. A visible height of 1800 hides only 120, so the
            // view goes back to MATCH_PARENT.
            params.height = usableHeight;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
