/*
 * Stand-in for longsh's PagerSlidingTabStrip, which no registry serves. The app only injects it; a plain
 * HorizontalScrollView is enough for that.
 */
package com.longsh.longshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
