/*
 * Stand-in for the zlm MusicSeekBar, which no registry serves: a SeekBar (progress in ms) with the colours and the
 * listener the player screen uses. The time popup of the original is not drawn.
 */
package com.zlm.libs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MusicSeekBar extends SeekBar {
    private OnMusicListener onMusicListener;

    public MusicSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && onMusicListener != null) {
                    onMusicListener.onProgressChanged(MusicSeekBar.this);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onMusicListener != null) {
                    onMusicListener.onTrackingTouchStart(MusicSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onMusicListener != null) {
                    onMusicListener.onTrackingTouchFinish(MusicSeekBar.this);
                }
            }
        });
    }

    public void setOnMusicListener(OnMusicListener onMusicListener) {
        this.onMusicListener = onMusicListener;
    }

    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setSecondProgressColor(int color) {
        setSecondaryProgressTintList(ColorStateList.valueOf(color));
    }

    public void setThumbColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    /** The time popup is not drawn here. */
    public void setTimePopupWindowViewColor(int color) {
    }

    /** Progress updates from the player are not held back after a drag here. */
    public void setTrackingTouchSleepTime(int trackingTouchSleepTime) {
    }

    /**
     * This stub never calls getTimeText or getLrcText, as it draws no time popup.
     */
    public interface OnMusicListener {
        String getTimeText();

        String getLrcText();

        void onProgressChanged(MusicSeekBar musicSeekBar);

        void onTrackingTouchStart(MusicSeekBar musicSeekBar);

        void onTrackingTouchFinish(MusicSeekBar musicSeekBar);
    }
}
