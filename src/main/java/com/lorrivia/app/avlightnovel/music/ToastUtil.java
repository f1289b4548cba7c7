package com.lorrivia.app.avlightnovel.music;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows msg for Toast.LENGTH_SHORT; each call makes a new toast.
     */
    public static void showTextToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
