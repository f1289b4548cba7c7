package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带描边的 TextView
 */
public class BorderTextView extends TextView {
    /**
     * Border drawn over the text with its own paint; the default is a 2px gray stroke.
     */
    private final Paint paint = new Paint();

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.GRAY);
    }

    public void setStrokeColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 2px stroke is centred on a rectangle inset by 1, so it covers pixels 0 to 2 and sits
        // flush with the view's edges.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
