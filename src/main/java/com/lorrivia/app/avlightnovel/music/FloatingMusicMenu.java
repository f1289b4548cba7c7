package com.lorrivia.app.avlightnovel.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

/**
 * 悬浮的迷你播放器：旋转的封面（带进度圈）与布局中的播放按钮。点击封面即为点击本控件
 */
public class FloatingMusicMenu extends LinearLayout {
    private final FloatingMusicButton cover;
    private final ObjectAnimator rotation;

    public FloatingMusicMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 56 dp in pixels; at density 3 the cover is 168 px square.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        cover = new FloatingMusicButton(context);
        addView(cover, new LayoutParams(size, size));
        // One full turn every 10 s, linear and endless, so the spin speed is constant.
        rotation = ObjectAnimator.ofFloat(cover, "rotation", 0f, 360f);
        rotation.setDuration(10000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
    }

    public void setMusicCover(Bitmap bitmap) {
        cover.setCoverDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setProgress(float progress) {
        cover.setProgress(progress);
    }

    public void start() {
        // Keeps repeated start calls from restarting the spin at 0 degrees.
        if (!rotation.isStarted()) {
            rotation.start();
        }
    }

    public void stop() {
        // cancel leaves the cover at its current angle instead of resetting it.
        rotation.cancel();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        // The cover is a clickable child that takes its own touches, so it gets the same listener.
        cover.setOnClickListener(listener);
    }
}
