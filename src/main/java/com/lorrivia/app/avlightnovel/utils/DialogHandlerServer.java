/*
 * Keeps one static ProgressDialog shared by all callers: showing a new one first closes the old
 * one, and it is shown only while the activity is not finishing.
 */
package com.lorrivia.app.avlightnovel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class DialogHandlerServer
{
	static ProgressDialog dialog = null;
	static Dialog alertDialog = null;

	public static void showProgressDialog(Activity context, String message)
	{
		if (dialog != null)
			closeProgressDialog();

		if(context != null){
			dialog = new ProgressDialog(context);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage(message);
			if(!context.isFinishing()){
				dialog.show();
			}
		}

	}

	public static void closeProgressDialog()
	{
		// The static field is cleared only when the dialog was showing; one that is not showing
		// stays referenced.
		if (dialog != null)
		{
			if (dialog.isShowing())
			{
				dialog.dismiss();
				dialog = null;
			}
		}
	}
}
