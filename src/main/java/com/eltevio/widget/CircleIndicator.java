/*
 * Draws one dot per page of a ViewPager and recolors the dots on each page change. setViewPager
 * builds the dots from the adapter's count, subscribes to page changes and colors the current page
 * at once. onPageSelected gives the selected dot one color and every other dot the normal color.
 * The pager must already have its adapter.
 */
package com.eltevio.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.suyan.R;

/**
 * 引导页圆点指示器，每页一个圆点，当前页的圆点另用一种颜色
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final int DOT_SIZE = 16;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        // Old dots are removed first, so the number of dots always equals the new adapter's page
        // count.
        removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            // Sizes are raw pixels: each dot is 16 by 16 with a margin of 8 on each side, so the
            // dots sit 32 px apart from center to center.
            LayoutParams params = new LayoutParams(DOT_SIZE, DOT_SIZE);
            params.setMargins(DOT_SIZE / 2, 0, DOT_SIZE / 2, 0);
            // Each dot gets its own drawable, so setColor in onPageSelected changes only that dot.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            addView(dot, params);
        }
        viewPager.addOnPageChangeListener(this);
        // Colors the starting page, because no selection event fires for it.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            int color = getResources().getColor(i == position ? R.color.indicator_selected : R.color.indicator_normal);
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(color);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
