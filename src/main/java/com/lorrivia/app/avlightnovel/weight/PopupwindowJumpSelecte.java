/*
 * Shows a full-screen dimmed chooser that turns each string of the given array into a tappable
 * label inside a ZFlowLayout, with at most one label highlighted at a time. The highlighted label
 * is held in the public field oldtextview, and each label's tag holds its index in array. Cancel
 * dismisses the window, while confirm only calls the abstract setjump(), so reading the choice and
 * closing the window are left to the subclass. Once the labels are added, a worker thread waits 50
 * ms and posts setlayoutparams() back to the constructing thread's handler.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.utils.Tools;

/**
 * 阅读器,JUMP选择
 */
public abstract class PopupwindowJumpSelecte extends PopupWindow implements
        OnClickListener {
    View view;
    ZFlowLayout zflow_popupwindow_jump_selected;
    TextView txt_popupwindow_jump_selected_toptext;
    TextView txt_popupwindow_jump_selected_cancle;
    TextView txt_popupwindow_jump_selected_makesure;
    View view_jump_selected_dimiss;

    /**
     * Holds the constructor's array. A label's tag is its index into this array.
     */
    public String[] array;

    /**
     * Null until the first label tap. After that it is the one label drawn with the red
     * background.
     */
    public TextView oldtextview;

    Context activity;
    Tools tools;

    public PopupwindowJumpSelecte(Context context, String[] array) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.popupwindow_jump_selected, null);
        setContentView(view);

        activity = context;

        txt_popupwindow_jump_selected_cancle = (TextView) view
                .findViewById(R.id.txt_popupwindow_jump_selected_cancle);
        txt_popupwindow_jump_selected_makesure = (TextView) view
                .findViewById(R.id.txt_popupwindow_jump_selected_makesure);
        zflow_popupwindow_jump_selected = (ZFlowLayout) view
                .findViewById(R.id.zflow_popupwindow_jump_selected);

        txt_popupwindow_jump_selected_toptext = (TextView) view
                .findViewById(R.id.txt_popupwindow_jump_selected_toptext);
        view_jump_selected_dimiss = view
                .findViewById(R.id.view_jump_selected_dimiss);

        tools = new Tools();

        txt_popupwindow_jump_selected_cancle.setOnClickListener(this);
        txt_popupwindow_jump_selected_makesure.setOnClickListener(this);

        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);
        this.array = array;
        initLabel(array, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        // 0x90000000 is black with alpha 0x90, which gives a partly transparent dark backdrop.
        ColorDrawable dw = new ColorDrawable(0x90000000);

        setBackgroundDrawable(dw);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Touching the dismiss area closes the window, and returning false leaves the event
        // unconsumed.
        view_jump_selected_dimiss.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    /**
     * Builds one TextView per entry of mLabels, in order, and passes the same MarginLayoutParams
     * object to every addView. It then schedules the delayed layout refresh. With an empty array
     * no label is added, but the refresh still runs.
     */
    private void initLabel(String[] mLabels, int width, int height) {
        MarginLayoutParams layoutParams = new MarginLayoutParams(width, height);

        // 调整它们之间分隔的位置
        layoutParams.setMargins(0, 20, 20, 0);

        for (int i = 0; i < mLabels.length; i++) {
            TextView textView = new TextView(activity);
            // The tag is the label's position in the array, so the third label gets tag 2.
            textView.setTag(i);
            textView.setTextSize(13f);
            textView.setText(mLabels[i]);
            textView.setPadding(20, 10, 20, 10);

            textView.setBackgroundResource(R.color.background_e1e1e1);
            textView.setTextColor(activity.getResources().getColor(
                    R.color.textcolor_black_1a));
            zflow_popupwindow_jump_selected.addView(textView, layoutParams);

            textView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView text = (TextView) v;
                    // The first tap on any label highlights it. Tapping a different label moves
                    // the highlight and turns the old one grey again. Tapping the already
                    // highlighted label changes nothing.
                    if (oldtextview == null) {
                        text.setBackgroundResource(R.color.textcolor_red_da);
                        oldtextview = text;
                    } else if (oldtextview != text) {
                        text.setBackgroundResource(R.color.textcolor_red_da);
                        oldtextview.setBackgroundResource(R.color.background_e1e1e1);
                        oldtextview = text;
                    }
                }
            });

        }
        // Started only after every addView call, so the delayed refresh runs with all labels
        // present.
        new Thread(new UIUpdateThread()).start();
    }

    @Override
    public void onClick(View v) {
        // Neither button reads the selection here. Confirm leaves the window showing.
        switch (v.getId()) {
            case R.id.txt_popupwindow_jump_selected_cancle:
                dismiss();
                break;
            case R.id.txt_popupwindow_jump_selected_makesure:
                setjump();
                break;
            default:
                break;
        }
    }

    /**
     * Called from the confirm button while the window is still showing.
     */
    public abstract void setjump();

    // 延时后刷新标签布局的子线程
    class UIUpdateThread implements Runnable {
        @Override
        public void run() {

            try {
                // The 50 ms wait runs on the worker thread. An interrupt skips the post entirely.
                Thread.sleep(50);
                mHandler.post(mUpdateResults);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * This field is initialised when UIUpdateThread is instantiated inside initLabel, not
         * inside run(). So it binds to the constructing thread's Looper, not to the worker thread,
         * which has none.
         */
        final Handler mHandler = new Handler();

        // 更新任务
        final Runnable mUpdateResults = new Runnable() {
            public void run() {
                zflow_popupwindow_jump_selected.setlayoutparams();
            }
        };
    }


}
