/*
 * Flow layout. onMeasure and onLayout walk the visible children in the same order with the same
 * wrap rule, so the rows measured are the rows laid out. A child wraps when it would pass the
 * content width and is not first in its row, and GONE children take no space.
 */
package com.tx.txscbz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout: children are placed left to right and wrap into a new row when the width runs out,
 * with 10dp between children and between rows.
 */
public class MyViewGroup extends ViewGroup {

    /**
     * 10dp converted to pixels and rounded to the nearest pixel: at density 2.75 this gives 27.5 +
     * 0.5, truncated to 28px.
     */
    private int spacing;

    public MyViewGroup(Context context) {
        this(context, null);
    }

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width means no limit, so every child stays in one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild gives each child the parent's specs minus the parent's padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The x > 0 test keeps a child wider than the row on a row of its own instead of
            // wrapping endlessly. With maxWidth 100, spacing 10 and widths 60 then 50, the second
            // child would start at x=70; 70+50 > 100, so it wraps.
            if (x > 0 && x + childWidth > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // usedWidth uses x + childWidth, so the trailing spacing after a row's last child is
            // not counted.
            usedWidth = Math.max(usedWidth, x + childWidth);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            x += childWidth + spacing;
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content size under AT_MOST up to the limit, and takes the given
        // size under EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > 0 && x + childWidth > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + childWidth, top + childHeight);
            rowHeight = Math.max(rowHeight, childHeight);
            x += childWidth + spacing;
        }
    }
}
