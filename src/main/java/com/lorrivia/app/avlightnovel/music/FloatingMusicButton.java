package com.lorrivia.app.avlightnovel.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * 圆形封面，外圈为播放进度
 */
public class FloatingMusicButton extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public FloatingMusicButton(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 px and the arc is inset 3 px, half the stroke, so the ring stays inside
        // the view bounds.
        paint.setStrokeWidth(6);
        paint.setColor(Color.rgb(255, 51, 102));
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    public void setCoverDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /** 0..100 */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // -90 starts the ring at twelve o'clock; progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(3, 3, getWidth() - 3, getHeight() - 3, -90, 360 * progress / 100, false, paint);
    }
}
