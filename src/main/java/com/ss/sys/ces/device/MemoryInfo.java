package com.ss.sys.ces.device;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryInfo {

	/** 总内存与可用内存（字节） */
	public static String getMemoryInfo(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		try {
			((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		} catch (Throwable e) {
		}
		// When the query fails, both fields keep their defaults and the result is "0,0".
		return info.totalMem + "," + info.availMem;
	}

}
