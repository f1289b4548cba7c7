package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中 / 加载失败（点击重试）
 */
public class LoaddingView extends FrameLayout {
    /**
     * Shows either the spinner or the retry text, centred, never both.
     */
    private final ProgressBar progressBar;
    private final TextView failedText;
    private onRefreshOnclick refreshOnclick;

    public LoaddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failedText = new TextView(context);
        failedText.setText("加载失败，点击重试");
        failedText.setVisibility(GONE);
        addView(failedText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failedText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the retry text does nothing until setloadding has supplied a callback.
                if (refreshOnclick != null) {
                    // Switches back to the spinner before calling back, so the callback can call
                    // setloadfailed again.
                    progressBar.setVisibility(VISIBLE);
                    failedText.setVisibility(GONE);
                    refreshOnclick.refreshclick();
                }
            }
        });
    }

    /**
     * Does not change this view's own visibility, unlike setloadfailed.
     */
    public void setloadding(Context context, onRefreshOnclick refreshOnclick) {
        this.refreshOnclick = refreshOnclick;
        progressBar.setVisibility(VISIBLE);
        failedText.setVisibility(GONE);
    }

    public void setloadfailed(Context context) {
        // Makes the whole view visible as well, in case the caller hid it after an earlier
        // successful load.
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        failedText.setVisibility(VISIBLE);
    }

    public interface onRefreshOnclick {
        void refreshclick();
    }
}
