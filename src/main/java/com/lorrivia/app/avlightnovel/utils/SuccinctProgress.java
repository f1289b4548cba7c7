package com.lorrivia.app.avlightnovel.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 简洁的进度框，同一时间只有一个
 */
public class SuccinctProgress {
    private static ProgressDialog progressDialog;

    public static void showSuccinctProgress(Context context, String message, boolean isCanceledOnTouchOutside,
                                            boolean isCancelable) {
        // Closes any dialog already showing first, so a second call replaces the first dialog
        // instead of stacking on top of it.
        dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        progressDialog.setCancelable(isCancelable);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so no context stays referenced after
        // dismiss.
        progressDialog = null;
    }
}
