package com.lorrivia.app.avlightnovel.readbook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 阅读页的文字列表（只显示，不滚动）
 */
public class SelfListView extends ListView {

    /**
     * Adds nothing to ListView's behaviour here.
     */
    public SelfListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
