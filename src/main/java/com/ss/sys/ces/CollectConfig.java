package com.ss.sys.ces;

/**
 * 采集开关：0 关闭，非 0 开启
 */
public class CollectConfig {

	/**
	 * Mutable switches. Any non-zero value counts as on.
	 */
	public static int imeiEnabled = 1;

	public static int imsiEnabled = 1;

	public static int androidIdEnabled = 1;

	public static int macEnabled = 1;

	public static int serialEnabled = 1;

}
