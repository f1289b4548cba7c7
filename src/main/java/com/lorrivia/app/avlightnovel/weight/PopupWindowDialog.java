package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 顶部提示条：keepOk 为成功样式，shareCancel 为失败或取消样式
 */
public class PopupWindowDialog extends PopupWindow {

    /**
     * state must not be null.
     */
    public PopupWindowDialog(Context context, String text, String state) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(30, 30, 30, 30);
        textView.setTextColor(Color.WHITE);
        // Only "keepOk" gets the green style. Any other value, including unknown ones, gets the
        // red one.
        textView.setBackgroundColor(state.equals("keepOk") ? Color.rgb(76, 175, 80) : Color.rgb(218, 68, 83));
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
