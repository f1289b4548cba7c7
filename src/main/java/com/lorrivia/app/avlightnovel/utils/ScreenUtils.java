package com.lorrivia.app.avlightnovel.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Screen size helpers that read the current resources, so the values follow rotation and
 * configuration changes.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusHeight(Activity activity) {
        // getIdentifier returns 0 when the platform has no such dimen, which the next line turns
        // into a height of 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
