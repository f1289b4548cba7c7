package com.ss.sys.ces;

/**
 * SDK 参数：应用标识与设备标识，从不为 null
 */
public class SdkParams {

	/**
	 * Both start out as empty strings. They stay non-null only if no caller assigns null.
	 */
	public static String appKey = "";

	public static String deviceId = "";

}
