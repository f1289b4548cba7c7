/*
 * Shows a full-screen transparent menu of three choices: keywords, author name and book name. A
 * tap on a choice goes to the matching abstract method that a subclass supplies. Every click
 * handled by onClick runs its callback first and then dismisses the window. A touch that the root
 * view receives itself also dismisses it. The constructor casts the context to
 * ManitbookCityBaseActivity, so any other context throws ClassCastException.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.ManitbookCityBaseActivity;
import com.lorrivia.app.avlightnovel.utils.Tools;

/**
 * 关键词和作者和书名切换
 */
public abstract class PopupwindowKeyWords extends PopupWindow implements
        OnClickListener {

    View view;
    Activity activity;

    LinearLayout lin_popupwindow_keywords_sort;
    TextView txt_popupwindow_keywords_sort_keywords;
    TextView txt_popupwindow_keywords_sort_author_name;
    TextView txt_popupwindow_keywords_sort_book_name;
    Tools tools;

    public PopupwindowKeyWords(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.popupwindow_keywords_sort, null);
        setContentView(view);

        activity = (ManitbookCityBaseActivity) context;

        lin_popupwindow_keywords_sort = (LinearLayout) view
                .findViewById(R.id.lin_popupwindow_keywords_sort);
        txt_popupwindow_keywords_sort_keywords = (TextView) view
                .findViewById(R.id.txt_popupwindow_keywords_sort_keywords);
        txt_popupwindow_keywords_sort_author_name = (TextView) view
                .findViewById(R.id.txt_popupwindow_keywords_sort_author_name);
        txt_popupwindow_keywords_sort_book_name = (TextView) view
                .findViewById(R.id.txt_popupwindow_keywords_sort_book_name);

        txt_popupwindow_keywords_sort_keywords.setOnClickListener(this);
        txt_popupwindow_keywords_sort_author_name.setOnClickListener(this);
        txt_popupwindow_keywords_sort_book_name.setOnClickListener(this);

        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);
        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Dismisses on any touch the root view itself receives, and returning false leaves the
        // event unconsumed.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

    }

    /**
     * Only delegates to PopupWindow.dismiss(). Both the touch listener and onClick close the
     * window through this method.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss(), so the subclass acts while the window is still
        // showing. An unmatched id still reaches dismiss().
        switch (v.getId()) {
            case R.id.txt_popupwindow_keywords_sort_keywords:
                keywords();
                break;
            case R.id.txt_popupwindow_keywords_sort_author_name:
                authorname();
                break;
            case R.id.txt_popupwindow_keywords_sort_book_name:
                bookname();
                break;
            default:
                break;
        }
        dismiss();
    }

    public abstract void keywords();

    public abstract void authorname();

    public abstract void bookname();
}
