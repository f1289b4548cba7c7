package com.lorrivia.app.avlightnovel.readbook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 覆盖式翻页：三页叠放，显示中间一页；左滑翻到下一页，右滑翻到上一页，翻过后由 TouchListener 生成新的一页
 */
public class FlipperLayout extends FrameLayout {
    /**
     * In raw pixels, not dp.
     */
    private static final int MIN_DISTANCE = 50;
    private TouchListener touchListener;
    private View viewone;//下一页
    private View viewtwo;//当前页
    private View viewthree;//上一页
    private float downX;

    public FlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initFlipperViews(TouchListener touchListener, View bottom, View show, View top) {
        this.touchListener = touchListener;
        viewone = bottom;
        viewtwo = show;
        viewthree = top;
        // Order matters: the current page is added last and brought to front so it draws on top.
        removeAllViews();
        addView(viewone);
        addView(viewthree);
        addView(viewtwo);
        showCurrent();
    }

    private void showCurrent() {
        viewone.setVisibility(INVISIBLE);
        viewthree.setVisibility(INVISIBLE);
        viewtwo.setVisibility(VISIBLE);
        viewtwo.bringToFront();
    }

    public View getViewone() {
        return viewone;
    }

    public View getViewtwo() {
        return viewtwo;
    }

    public View getViewthree() {
        return viewthree;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken here, so child views never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener == null) {
            // Returning false means the rest of the gesture is not delivered here.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // A leftward swipe past MIN_DISTANCE drops the previous page. Current becomes
                // previous, next becomes current, and a new next page is made.
                if (dx < -MIN_DISTANCE && touchListener.whetherHasNextPage()) {
                    removeView(viewthree);
                    viewthree = viewtwo;
                    viewtwo = viewone;
                    viewone = touchListener.createView(0);
                    addView(viewone);
                    showCurrent();
                } else if (dx > MIN_DISTANCE && touchListener.whetherHasPreviousPage()) {
                    // A rightward swipe does the mirror rotation: it drops the next page and makes
                    // a new previous page.
                    removeView(viewone);
                    viewone = viewtwo;
                    viewtwo = viewthree;
                    viewthree = touchListener.createView(1);
                    addView(viewthree);
                    showCurrent();
                }
                break;
            default:
                break;
        }
        // Consumes every event, so ACTION_UP follows the ACTION_DOWN here.
        return true;
    }

    public interface TouchListener {
        /** 0 下一页，1 上一页 */
        View createView(int direction);

        boolean whetherHasPreviousPage();

        boolean whetherHasNextPage();

        boolean currentIsFirstPage();

        boolean currentIsLastPage();
    }
}
