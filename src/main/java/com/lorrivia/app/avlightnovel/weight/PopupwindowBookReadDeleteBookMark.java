/*
 * A full-screen popup that slides up from the bottom with two actions, delete a bookmark and clear
 * bookmarks, which it passes to the abstract ondeleteclick and oncleanclick. Touching the top area
 * dismisses it. The context must be a ManitbookCityBaseActivity, or the constructor throws
 * ClassCastException.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.ManitbookCityBaseActivity;
import com.lorrivia.app.avlightnovel.utils.Tools;

public abstract class PopupwindowBookReadDeleteBookMark extends PopupWindow {

	View view;
	Activity activity;
	TextView dlete_bookmark_pop_deletebookmark,clean_bookmark_pop_deletebookmark;
	View view_top;
	Tools tools;

	public PopupwindowBookReadDeleteBookMark(Context context) {
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popupwindow_book_read_delete_bookmark, null);
		setContentView(view);

		activity = (ManitbookCityBaseActivity) context;
		dlete_bookmark_pop_deletebookmark = (TextView) view
				.findViewById(R.id.dlete_bookmark_pop_deletebookmark);
		clean_bookmark_pop_deletebookmark = (TextView) view
				.findViewById(R.id.clean_bookmark_pop_deletebookmark);
		view_top = view.findViewById(R.id.view_bookmark_pop_deletebookmark);
		// Neither button dismisses the popup; subclasses decide whether to close it after the
		// action.
		dlete_bookmark_pop_deletebookmark.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ondeleteclick();
			}
		});
		clean_bookmark_pop_deletebookmark.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							oncleanclick();
						}
					});
		tools = new Tools();
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom_frombottom);
		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// Any touch on the top area closes the popup; returning false lets the touch go on.
		view_top.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// 销毁弹出框
				dismiss();
				return false;
			}
		});
	}

	int lights;
	public abstract void ondeleteclick();
	public abstract void oncleanclick();

}
