package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载：列表在顶部时下拉触发头部刷新，在底部时上拉触发底部加载
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * Minimum vertical travel in raw pixels, not dp, between press and release.
     */
    private static final int PULL_DISTANCE = 100;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;
    private float downY;
    /**
     * Stays true from one trigger until the matching ...Complete call. Gestures in between are
     * ignored.
     */
    private boolean refreshing;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
        this.onHeaderRefreshListener = onHeaderRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
        this.onFooterRefreshListener = onFooterRefreshListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View list = getChildAt(0);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Measured in this view's coordinates. A release is compared against the press that
            // started the gesture.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && list != null) {
            float dy = ev.getY() - downY;
            // Pulling down triggers only when the first child cannot scroll any further up,
            // meaning it shows its top.
            if (dy > PULL_DISTANCE && !list.canScrollVertically(-1) && onHeaderRefreshListener != null) {
                refreshing = true;
                onHeaderRefreshListener.onHeaderRefresh(this);
            } else if (dy < -PULL_DISTANCE && !list.canScrollVertically(1) && onFooterRefreshListener != null) {
                refreshing = true;
                onFooterRefreshListener.onFooterRefresh(this);
            }
        }
        // Always passes the event on, so the list still scrolls normally during the gesture.
        return super.dispatchTouchEvent(ev);
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
