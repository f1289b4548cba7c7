package com.lorrivia.app.avlightnovel.db;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的图片列表，点击一项时回调
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private final LinearLayout container;
    private CurrentImageChangeListener currentImageChangeListener;
    private OnItemClickListener onItemClickListener;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        // HorizontalScrollView takes one direct child, so all items go into this LinearLayout.
        addView(container);
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener currentImageChangeListener) {
        this.currentImageChangeListener = currentImageChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebuilds every item at once with no recycling. Each item gets a listener bound to its own
     * position.
     */
    public void initDatas(HorizontalScrollViewAdapter adapter) {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are read at click time, so they may be set after initDatas. The
                    // image-change listener runs before the click listener.
                    if (currentImageChangeListener != null) {
                        currentImageChangeListener.onCurrentImgChanged(position, v);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            });
            container.addView(item);
        }
    }

    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View viewIndicator);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
