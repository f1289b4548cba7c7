package com.lorrivia.app.avlightnovel.utils;

import android.content.Context;

import com.lorrivia.app.avlightnovel.music.ToastUtil;

/**
 * Thin wrapper so callers depend on this package rather than on ToastUtil directly.
 */
public class Toasts {

    public static void toast(Context context, String msg) {
        ToastUtil.showTextToast(context, msg);
    }
}
