package com.ss.sys.ces.device;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuInfo {

	/** 处理器名称与核数，取自 /proc/cpuinfo */
	public static String getCpuInfo(Context context) {
		String name = "";
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				// The last matching line wins. Text after the first ':' is kept, trimmed.
				if (line.startsWith("model name") || line.startsWith("Hardware") || line.startsWith("Processor")) {
					name = line.substring(line.indexOf(':') + 1).trim();
				}
			}
			reader.close();
		} catch (Throwable e) {
		}
		// On a read failure the name stays "", giving a result like ",8".
		return name + "," + Runtime.getRuntime().availableProcessors();
	}

}
