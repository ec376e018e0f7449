/* Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served by any registry): a
 * FrameLayout wrapping one scrolling child. A drag down of 60dp while the child cannot scroll up starts a
 * refresh (the header is shown and onRefresh is called); a drag up of 60dp while the child cannot scroll down
 * starts a load-more (onLoadMore). No animations. */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private View headerView;
    private RefreshListenerAdapter listener;
    private float downY;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private final float threshold;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setHeaderView(View header) {
        headerView = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Ends a refresh: hides the header. */
    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    /** Ends a load-more. */
    public void finishLoadmore() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if ((dy > touchSlop && !content().canScrollVertically(-1))
                    || (dy < -touchSlop && !content().canScrollVertically(1))) {
                checkPull(ev);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                checkPull(ev);
                break;
        }
        return true;
    }

    private void checkPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (dy > threshold && !refreshing && !loading && !content().canScrollVertically(-1)) {
            refreshing = true;
            if (headerView != null) {
                headerView.setVisibility(VISIBLE);
            }
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (dy < -threshold && !refreshing && !loading && !content().canScrollVertically(1)) {
            loading = true;
            if (listener != null) {
                listener.onLoadMore(this);
            }
        }
    }

    /** The wrapped child: the first child that is not the header. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return headerView;
    }
}
