package com.lorrivia.app.avlightnovel.readbook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 淡入显示的一行文字：setAnimatedText 设定文字与时长，run 开始淡入
 */
public class RevealTextView extends TextView implements Runnable {
    private int duration;

    public RevealTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatedText(String text, int duration) {
        // Stored for run(); it is 0 until set.
        this.duration = duration;
        setText(text);
    }

    @Override
    public void run() {
        // Starts fully transparent each time, then fades to opaque over duration ms. As a Runnable
        // it can be posted to run later.
        setAlpha(0f);
        animate().alpha(1f).setDuration(duration).start();
    }
}
