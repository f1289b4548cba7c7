/*
 * Shows a full-screen panel for adjusting the read speed, which SharedPerferenceReadBookSetting
 * stores in milliseconds and the panel shows in whole seconds. The up and down buttons each read
 * the stored value, change it by 2000 ms, and then rewrite both the preference and the label, so
 * the preference stays the one source of the current speed. Touching the top view only dismisses
 * the panel. The exit row also stores a Turn_Page value of 1 and then hands control to the
 * subclass through onexit().
 */
package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.ManitbookCityBaseActivity;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;

/**
 * 书籍阅读,自动滚屏
 */
public abstract class PopupwindowBookReadSpeed extends PopupWindow {

	View view;

    View view_book_read_speed_topview;

	TextView txt_book_read_speed_second;
	LinearLayout lin_book_read_speed_topview_exit;
    BorderTextView broadtext_book_read_speed_topview_uptime;
    BorderTextView broadtext_book_read_speed_topview_cuttime;

    /**
     * Set by casting the constructor's context, so that context must be a
     * ManitbookCityBaseActivity or construction throws ClassCastException.
     */
    ManitbookCityBaseActivity activity;
    SharedPerferenceReadBookSetting sharedPerferenceReadBookSetting;


    public PopupwindowBookReadSpeed(Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popupwindow_book_read_speed, null);
        setContentView(view);

        activity=(ManitbookCityBaseActivity)context;

        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom_frombottom);

        sharedPerferenceReadBookSetting=SharedPerferenceReadBookSetting.getInstance(context);

		view_book_read_speed_topview=view.findViewById(R.id.view_book_read_speed_topview);
		txt_book_read_speed_second=(TextView)view.findViewById(R.id.txt_book_read_speed_second);
        lin_book_read_speed_topview_exit=(LinearLayout)view.findViewById(R.id.lin_book_read_speed_topview_exit);
        broadtext_book_read_speed_topview_uptime=(BorderTextView)view.findViewById(R.id.broadtext_book_read_speed_topview_uptime);
        broadtext_book_read_speed_topview_cuttime=(BorderTextView)view.findViewById(R.id.broadtext_book_read_speed_topview_cuttime);

        // Integer division drops any part below a whole second, so a stored 6500 shows as 6.
        int second=sharedPerferenceReadBookSetting.getRead_Speed()/1000;
        txt_book_read_speed_second.setText(second+"");

        broadtext_book_read_speed_topview_uptime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int second=sharedPerferenceReadBookSetting.getRead_Speed();
                // Only the exact stored value 98000 stops the increase. From 6000, a tap shows 8
                // and stores 8000.
                if(second!=98000){
                    txt_book_read_speed_second.setText((second/1000+2)+"");
                    sharedPerferenceReadBookSetting.setRead_Speed(second+2000);
                }
            }
        });

        broadtext_book_read_speed_topview_cuttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int second=sharedPerferenceReadBookSetting.getRead_Speed();

                // Only the exact stored value 2000 stops the decrease. From 8000, a tap shows 6
                // and stores 6000.
                if(second!=2000){
                    txt_book_read_speed_second.setText((second/1000-2)+"");
                    sharedPerferenceReadBookSetting.setRead_Speed(second-2000);
                }
            }
        });

        lin_book_read_speed_topview_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turn_Page is written before dismiss() and onexit(), so the subclass callback
                // already sees the value 1.
                SharedPerferenceReadBookSetting.getInstance(activity).setTurn_Page(1);
                dismiss();
                onexit();
            }
        });

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

        setBackgroundDrawable(dw);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The panel is dismissed on any touch here, and returning false leaves the event
        // unconsumed.
        view_book_read_speed_topview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
	}


    /**
     * Called after the exit row has stored Turn_Page and dismissed the panel.
     */
    public abstract void onexit();
}
