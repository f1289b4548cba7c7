package com.lorrivia.app.avlightnovel.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：状态栏透明，标题栏下移状态栏的高度
 */
public class ImmersedStatusbarUtils {

    public static void initAfterSetContentView(Activity activity, View titleView) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Replaces titleView's padding: top becomes the status bar height, while left, right and
        // bottom become 0.
        titleView.setPadding(0, ScreenUtils.getStatusHeight(activity), 0, 0);
    }
}
