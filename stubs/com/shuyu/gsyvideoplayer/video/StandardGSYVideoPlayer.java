/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer. The app only injects this view and hands it to
 * MyApplication; a plain FrameLayout is enough for that.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StandardGSYVideoPlayer extends FrameLayout {

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
