package com.ss.sys.ces.device;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayInfo {

	/**
	 * All values stay 0 until update() is called.
	 */
	public static int width = 0;

	public static int height = 0;

	public static int dpi = 0;

	public static void update(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		dpi = metrics.densityDpi;
	}

}
