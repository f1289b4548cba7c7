/*
 * Factory singleton that builds unshown AlertDialogs around the dialog_item layout, which holds a
 * message TextView and OK and cancel TextViews; callers must call show themselves. The three
 * Create overloads differ in the buttons shown, the gravity and the window animation.
 */
package com.lorrivia.app.avlightnovel.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;

public class DialogUtil
{
	private static DialogUtil instence;

	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static DialogUtil getInstence() {
		if (instence == null) {
			instence = new DialogUtil();
		}

		return instence;
	}

	/**
	 * The title and LayoutId arguments are not read. The listeners replace the button clicks, so
	 * they must dismiss the dialog themselves if needed.
	 */
	public Dialog Create(Context context,String title, String msg, int LayoutId,
			View.OnClickListener listener1, View.OnClickListener listener2)
	{
		View view = View.inflate(context, R.layout.dialog_item, null);
		TextView Btn_ok = (TextView) view.findViewById(R.id.ok);
		TextView Btn_cancel = (TextView) view.findViewById(R.id.cancel);
		Btn_ok.setOnClickListener(listener1);
		Btn_cancel.setOnClickListener(listener2);
		// msg must be non-null, since equals and trim are called on it; only the exact string
		// "请登录" relabels the OK button to "登录".
		if(msg.equals("请登录"))
		{
			Btn_ok.setText("登录");

		}
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText(msg.trim());
		final Dialog dialog = new AlertDialog.Builder(context)
				.setView(view).create();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// The window is centered and uses the mystyle animation.
		window.setWindowAnimations(R.style.mystyle);
		return dialog;
	}

	/**
	 * Message-only variant: OK and the spacer are hidden, and cancel simply dismisses the dialog.
	 */
	public  Dialog Create(Context context, String msg)
	{
		View view = View.inflate(context, R.layout.dialog_item, null);
		TextView Btn_ok = (TextView) view.findViewById(R.id.ok);
		TextView Btn_cancel = (TextView) view.findViewById(R.id.cancel);
		TextView content = (TextView) view.findViewById(R.id.content);
		View v = view.findViewById(R.id.space);
		content.setText(msg.trim());
		Btn_ok.setVisibility(View.GONE);
		v.setVisibility(View.GONE);

		final Dialog dialog = new AlertDialog.Builder(context)
				.setView(view).create();
		Btn_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		return dialog;
	}

	// 对外公布此方法，上下文。文本信息，按钮文字，按钮1监听，按钮2监听和dialog的gravity值
	public  Dialog Create(Context context,String msg, String Button1,
			View.OnClickListener listener1, View.OnClickListener listener2,int Gravity)
	{
		// The int parameter named Gravity shadows the android.view.Gravity class, so setGravity
		// receives the caller's value, and the window uses the bottom-panel animation style.
		View view = View.inflate(context, R.layout.dialog_item, null);
		TextView Btn_ok = (TextView) view.findViewById(R.id.ok);
		TextView Btn_cancel = (TextView) view.findViewById(R.id.cancel);
		Btn_ok.setOnClickListener(listener1);
		Btn_cancel.setOnClickListener(listener2);
		Btn_ok.setText(Button1);
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText(msg.trim());
		final Dialog dialog = new AlertDialog.Builder(context)
				.setView(view).create();
		Window window = dialog.getWindow();
		window.setGravity(Gravity);
		window.setWindowAnimations(R.style.AnimBottom_presentplaylist);
		return dialog;
	}

}
