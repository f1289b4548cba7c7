/*
 * Full-screen directory popup that lists AudioInfo entries and reports the one the user taps.
 * loadShowAdapter must run before the list shows anything. It flags the current entry, binds each
 * row's title and marker, and wires each row's fast_main area to move the selection and call the
 * abstract getClickAudioInfo. Any touch on the top area or the close text dismisses the popup.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.music.AudioInfo;

import java.util.List;

public abstract class PopupwindowVideoDirectory extends PopupWindow implements
		View.OnClickListener {
	View view;
	/**
	 * Subclass hook that receives the entry tapped in the list, called after the selection flags
	 * have been reset.
	 */
	public abstract  void getClickAudioInfo(AudioInfo info);
	ListView list_directory_show;
	Context mContext;
	TextView close_textview;  //关闭按钮
	View view_topview;
	public PopupwindowVideoDirectory(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext=context;
		view = inflater.inflate(R.layout.popupwindow_video_directory, null);
		this.setContentView(view);
		list_directory_show=(ListView)view.findViewById(R.id.list_directory_show);
		close_textview=(TextView)view.findViewById(R.id.close_textview);
		view_topview=view.findViewById(R.id.view_topview);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(false);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.AnimBottom_frombottom);
		this.setOutsideTouchable(true);
		// Any touch event on the top area, not just a completed tap, dismisses the popup.
		// Returning false leaves the event unconsumed.
		view_topview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				 dismiss();
				return false;
			}
		});
		close_textview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				dismiss();
				return false;
			}
		});
	}
	/**
	 * 加载适配器
	 */
	public  void loadShowAdapter(final List<AudioInfo> list_data,AudioInfo curaudioInfo){
		// Sets the select flag on the caller's own AudioInfo objects: every entry whose id equals
		// the current one is marked, and all others are cleared.
		for(int i=0;i<list_data.size();i++){
			if(curaudioInfo.getId()==list_data.get(i).getId()){
				list_data.get(i).setSelect(true);
			}else{
				list_data.get(i).setSelect(false);
			}
		}
		CommonAdapter<AudioInfo> commonAdapter = new CommonAdapter<AudioInfo>(mContext,R.layout.listitem_dir, list_data){
			@Override
			protected void fillItemData(final CommonViewHolder viewHolder,final int position, final AudioInfo  itemData) {
				viewHolder.setTextForTextView(R.id.title_textView, itemData.getTitle());
				// The marker uses INVISIBLE rather than GONE, so rows keep the same height whether
				// or not they are selected.
				final FrameLayout paly_click = (FrameLayout)viewHolder.getContentView().findViewById(R.id.line_select_layout);
				if(list_data.get(position).isSelect()){
					paly_click.setVisibility(View.VISIBLE);
				}else{
					paly_click.setVisibility(View.INVISIBLE);
				}
				// A tap on a row clears all flags and sets only this position, so exactly one row
				// is marked afterwards. update() runs before the subclass receives the entry.
				viewHolder.setOnClickListener(R.id.fast_main, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						 for(int i=0;i<list_data.size();i++){
						 	if(i==position){
								list_data.get(i).setSelect(true);
							}else{
								list_data.get(i).setSelect(false);
							}

						 }
						update();
						getClickAudioInfo(list_data.get(position));
					}
				});
			}
		};
		list_directory_show.setAdapter(commonAdapter);
		list_directory_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
    
		}
	}
	/* dip转像素 */
	private int dip2px(Context context, float dipValue) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, dm);
	}
}
