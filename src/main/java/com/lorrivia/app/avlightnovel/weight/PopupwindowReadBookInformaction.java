/*
 * Shows a full-screen transparent overlay with a panel holding a download entry and an information
 * entry. Each entry calls its own abstract method in the subclass. The buttons do not close the
 * window themselves; a touch on the root view closes it only when released outside the panel's
 * bounds.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;

/**
 * 阅读器,书籍信息和下载
 */
public abstract class PopupwindowReadBookInformaction extends PopupWindow
        implements View.OnClickListener {

    LinearLayout lin_book_informaction;
    TextView txt_book_download;
    TextView txt_book_informaction;

    View view;

    public PopupwindowReadBookInformaction(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater
                .inflate(R.layout.popupwindow_book_informaction_download, null);
        setContentView(view);

        lin_book_informaction = (LinearLayout) view
                .findViewById(R.id.lin_book_informaction);
        txt_book_download = (TextView) view
                .findViewById(R.id.txt_book_download);
        txt_book_informaction = (TextView) view
                .findViewById(R.id.txt_book_informaction);

        txt_book_download.setOnClickListener(this);
        txt_book_informaction.setOnClickListener(this);

        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The panel's edges are read on every touch, from its getTop, getBottom, getLeft and
        // getRight values, which are relative to its parent. With the panel spanning 400 to 800, a
        // release at y 300 dismisses, while a release at y 500 inside left and right keeps the
        // window open. Returning true consumes every touch that reaches the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.lin_book_informaction)
                        .getTop();
                int bottom = view.findViewById(R.id.lin_book_informaction)
                        .getBottom();
                int left = view.findViewById(R.id.lin_book_informaction)
                        .getLeft();
                int right = view.findViewById(R.id.lin_book_informaction)
                        .getRight();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Neither case dismisses, so the window stays open until the subclass or an outside
        // release closes it.
        switch (v.getId()) {
            case R.id.txt_book_download:
                download();
                break;
            case R.id.txt_book_informaction:
                informaction();
                break;
            default:
                break;
        }
    }

    /**
     * Called from the download entry while the window is still showing.
     */
    public abstract void download();

    /**
     * Called from the information entry while the window is still showing.
     */
    public abstract void informaction();
}
