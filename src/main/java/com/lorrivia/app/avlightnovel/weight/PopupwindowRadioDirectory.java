/*
 * Shows a full-screen directory of audio entries and marks the entries whose id matches the
 * current item. A tapped entry is reported to the subclass through getClickRadioInfo.
 * loadShowAdapter must be called to fill the list: it sets the select flag on each AudioInfo, then
 * binds a CommonAdapter that shows a marker frame on flagged rows. A tap on a row's fast_main view
 * moves the flag to that row, calls update() and then the callback. Touching the top view or the
 * close text dismisses the window.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.music.AudioInfo;

import java.util.List;

/**
 * 电台目录
 */
public abstract class PopupwindowRadioDirectory extends PopupWindow implements
        View.OnClickListener {
    Context mContext;
    View view;
    View view_topview;

    ListView list_directory_show;
    TextView close_textview;

    public PopupwindowRadioDirectory(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        view = inflater.inflate(R.layout.popupwindow_video_directory, null);
        setContentView(view);
        list_directory_show = (ListView) view
                .findViewById(R.id.list_directory_show);
        close_textview = (TextView) view.findViewById(R.id.close_textview);

        view_topview = view.findViewById(R.id.view_topview);

        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);
        // The popup is not focusable, so it does not take key input from the window beneath.
        setFocusable(false);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimBottom_frombottom);
        setOutsideTouchable(true);

        view_topview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dismiss();
                return false;
            }
        });

        // This is a touch listener rather than a click listener, so the first touch event,
        // normally ACTION_DOWN, already dismisses the window. Returning false leaves the event
        // unconsumed.
        close_textview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    /**
     * Changes the caller's list in place by rewriting every entry's select flag: true where the id
     * equals curaudioInfo's, false otherwise. An empty list binds an empty adapter. A null
     * curaudioInfo with a non-empty list throws NullPointerException.
     */
    public void loadShowAdapter(final List<AudioInfo> list_data,
                                AudioInfo curaudioInfo) {

        for (int i = 0; list_data.size() > i; i++) {

            // For example, with a current id of 5 and a list holding ids 3, 5 and 7, only the
            // second entry is flagged.
            if (curaudioInfo.getId() == list_data.get(i).getId()) {
                list_data.get(i).setSelect(true);
            }
            else {
                list_data.get(i).setSelect(false);
            }

        }

        CommonAdapter<AudioInfo> commonAdapter = new CommonAdapter<AudioInfo>(
                mContext, R.layout.listitem_dir, list_data) {
            @Override
            protected void fillItemData(CommonViewHolder viewHolder,
                                        final int position, AudioInfo item) {

                viewHolder.setTextForTextView(R.id.title_textView, item.getTitle());

                final FrameLayout paly_click = (FrameLayout) viewHolder
                        .getContentView().findViewById(
                                R.id.line_select_layout);

                // The flag is read from list_data by position, and that is the same list the
                // adapter shows. So the marker follows whatever the click handler last set.
                if(list_data.get(position).isSelect()){
                    paly_click.setVisibility(View.VISIBLE);
                }
                else{
                    paly_click.setVisibility(View.INVISIBLE);
                }


                viewHolder.setOnClickListener(R.id.fast_main,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                // Only the tapped position stays flagged, so exactly one row is
                                // marked afterwards. update() runs before getClickRadioInfo.
                                for(int i=0;list_data.size()>i;i++){
                                    if(i==position){
                                        list_data.get(i).setSelect(true);
                                    }
                                    else{
                                        list_data.get(i).setSelect(false);
                                    }
                                }

                                update();

                                getClickRadioInfo(list_data.get(position), position);
                            }
                        });

            }
        };
        list_directory_show.setAdapter(commonAdapter);
        list_directory_show.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.list_directory_show:

                break;
        }
    }

    private int dip2px(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Receives the tapped AudioInfo and its position after the select flags have been rewritten.
     */
    public abstract void getClickRadioInfo(AudioInfo data, int position);
}
