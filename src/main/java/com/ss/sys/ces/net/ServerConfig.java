package com.ss.sys.ces.net;

public class ServerConfig {

	public static int environment = 0;

	public static String getBaseUrl() {
		String url = "";
		switch (environment) {
		case 0:
			url = "https://api.sdk.example";
			break;
		case 1:
			url = "http://10.8.121.119:8888";
			break;
		default:
			url = "https://api.sdk.example";
			break;
		}
		return url;
	}

	public synchronized static void setEnvironment(int env) {
		environment = env;
	}

}
