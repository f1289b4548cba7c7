package com.ss.sys.ces.net;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ss.sys.ces.SdkParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Locale;

public abstract class HttpRequest {

	public Context appContext;
	private String path;
	private HttpURLConnection connection = null;
	public String url = "";
	public int responseCode = -1;
	public byte[] responseBody = null;
	public int timeoutMillis = 5000;
	public Handler handler;
	public HandlerThread handlerThread;
	public int maxRetries = 3;
	private int retryCount = 3;
	public volatile boolean running = false;
	private int methodType;
	private int contentTypeIndex;
	private byte[] body;

	public HttpRequest(Context context, String path) {
		this.appContext = context;
		this.path = path;
	}

	private String applyRequestMethod(int methodType) throws ProtocolException {
		String method;
		switch (methodType) {
		case 1:
			method = "POST";
			break;
		case 2:
			method = "GET";
			break;
		case 3:
			method = "PUT";
			break;
		case 4:
			method = "DELETE";
			break;
		case 5:
			method = "HEAD";
			break;
		case 6:
			method = "TRACE";
			break;
		default:
			method = "GET";
			break;
		}
		connection.setRequestMethod(method);
		return method;
	}

	private void applyContentType(int contentTypeIndex) {
		String contentType;
		switch (contentTypeIndex) {
		case 1:
			contentType = "application/json; charset=utf-8";
			break;
		case 2:
			contentType = "application/octet-stream";
			break;
		default:
			contentType = "";
			break;
		}
		if (contentType.length() > 0) {
			connection.addRequestProperty("Content-Type", contentType);
		}

		connection.addRequestProperty("Connection", "Keep-Alive");
		try {
			final String lang = Locale.getDefault().getLanguage();
			if (lang.equalsIgnoreCase("zh")) {
				connection.addRequestProperty("Accept-Language", Locale.getDefault().toString() + "," + lang + ";q=0.9");
			} else {
				connection.addRequestProperty("Accept-Language", Locale.getDefault().toString() + "," + lang + ";q=0.9,en-US;q=0.6,en;q=0.4");
			}
		} catch (Throwable e) {
		}
	}

	private void storeParams(int methodType, int contentTypeIndex, byte[] body) {
		this.methodType = methodType;
		this.contentTypeIndex = contentTypeIndex;
		this.body = body;
	}

	private boolean execute() {
		boolean success = false;
		try {
			URL request = new URL(this.url);
			this.connection = (HttpURLConnection) request.openConnection();
			this.connection.setConnectTimeout(this.timeoutMillis);
			this.connection.setReadTimeout(this.timeoutMillis);
			this.applyRequestMethod(this.methodType);
			this.applyContentType(this.contentTypeIndex);

			if (this.body != null && this.body.length > 0) {
				this.connection.setDoOutput(true);
				OutputStream os = this.connection.getOutputStream();
				os.write(this.body);
				os.flush();
				os.close();
			}
			this.connection.connect();
			InputStream inputStream = null;
			try {
				this.responseCode = this.connection.getResponseCode();
				inputStream = this.connection.getInputStream();
				this.responseBody = readStream(inputStream);
				inputStream.close();
			} catch (Throwable e) {
				if (inputStream != null) {
					inputStream.close();
				}
			}
			// Once connected, a failed read still counts as a completed request
			success = true;

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (this.connection != null) {
				this.connection.disconnect();
				this.connection = null;
			}
		}
		if (success) {
			onResponse(this.responseCode, this.responseBody);
		}
		return success;
	}

	public byte[] readStream(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int i = -1;
		int BUF_SIZE = 256;
		byte[] buf = new byte[BUF_SIZE];
		while ((i = is.read(buf, 0, BUF_SIZE)) > 0) {
			baos.write(buf, 0, i);
		}
		return baos.toByteArray();
	}

	public String buildUrl() {
		String query = "";
		query = query + "?os=" + 0;
		query = query + "&ver=" + "0.5.8.10";
		query = query + "&m=" + "0";
		try {
			query = query + "&app_ver=" + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		query = query + "&region=" + this.appContext.getResources().getConfiguration().locale.getCountry();
		query = query + "&appkey=" + SdkParams.appKey;
		if (SdkParams.deviceId.length() > 0) {
			query = query + "&did=" + SdkParams.deviceId;
		}
		return query;
	}

	public synchronized void start(final int methodType, final int contentTypeIndex, final byte[] body) {
		if (!this.running) {
			this.storeParams(methodType, contentTypeIndex, body);
			this.running = true;
			this.retryCount = 0;
			this.handlerThread = new HandlerThread("request");
			this.handlerThread.start();
			this.handler = new Handler(this.handlerThread.getLooper(), new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					final boolean isRequestSuccess;
					if (retryCount >= maxRetries) {
						running = false;
						retryCount = 0;
						handlerThread.quit();
						isRequestSuccess = false;
					} else if (execute()) {
						running = false;
						retryCount = 0;
						handlerThread.quit();
						isRequestSuccess = true;
					} else {
						isRequestSuccess = false;
						handler.sendEmptyMessageDelayed(1, 5000);
						retryCount++;
					}
					return isRequestSuccess;
				}
			});
			this.handler.sendEmptyMessage(1);
		}
	}

	public abstract boolean onResponse(final int responseCode, final byte[] responseBody);

}
