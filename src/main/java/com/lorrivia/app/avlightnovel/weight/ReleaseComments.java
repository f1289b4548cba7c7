/*
 * Bottom sheet for writing a comment. The caller's listener handles the send button and reads the
 * public et_comment field, while the cancel button and any touch released above the linaer_comment
 * block dismiss the popup.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;

public class ReleaseComments extends PopupWindow {
	View view;
	public EditText et_comment;
	TextView tv_send;
	TextView tv_cancel;
	LinearLayout linaer_comment;
	/**
	 * itemsOnClick receives the send view only; it must read et_comment and dismiss the popup
	 * itself if it wants to.
	 */
	public ReleaseComments(Context context, View.OnClickListener itemsOnClick) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.release_comments, null);
		this.setContentView(view);
		et_comment=(EditText)view.findViewById(R.id.et_comment);
		tv_send=(TextView)view.findViewById(R.id.tv_send);
		tv_cancel=(TextView)view.findViewById(R.id.tv_cancel);
		linaer_comment=(LinearLayout)view.findViewById(R.id.linaer_comment);
		tv_send.setOnClickListener(itemsOnClick);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ReleaseComments.this.dismiss();
			}
		});
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setAnimationStyle(R.style.AnimBottom_frombottom);
		this.setContentView(view);
		this.setFocusable(true);
		// This later call replaces the AnimBottom_frombottom style set above, so AnimBottom is the
		// one used.
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Closes on ACTION_UP only when y is above the top of linaer_comment. Returning true
		// consumes every touch that reaches the root view.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.linaer_comment)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
}
