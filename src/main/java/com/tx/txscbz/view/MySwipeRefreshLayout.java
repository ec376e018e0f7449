/*
 * SwipeRefreshLayout subclass that adds no behaviour; its two constructors let it be built in code
 * or inflated from XML.
 */
package com.tx.txscbz.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The 测算 tab's pull-to-refresh layout.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
