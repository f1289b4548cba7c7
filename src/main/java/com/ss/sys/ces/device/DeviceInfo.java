package com.ss.sys.ces.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ss.sys.ces.CollectConfig;
import com.ss.sys.ces.net.ServerConfig;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DeviceInfo {

	private static String cachedAndroidId = "";
	private static String cachedMarker = "";
	private static String cachedIdentifier = "";

	public static String getModel() {
		String model = DeviceInfo.readBuildProp("ro.product.model");
		if (TextUtils.isEmpty(model)) {
			model = getSystemProperty("ro.product.model");
			if (TextUtils.isEmpty(model)) {
				model = Build.MODEL;
			}
		}
		return model == null ? "" : model;
	}

	@SuppressLint("MissingPermission")
	public static String getImei(Context context) {
		String imei = "";
		if (ServerConfig.environment == 0) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = telephonyManager.getDeviceId();
			} catch (Throwable e) {
			}
			if (imei == null) {
				imei = "";
			}
		}
		return imei;
	}

	public static String getSystemProperty(String pProp) {
		final String mOpenBracket = "[";
		final String mCloseBracket = "]";
		final String GET_PROP = "getprop";

		String mValue = "";
		Process mProcess = null;
		BufferedReader mReader = null;
		try {
			ProcessBuilder mBuilder = new ProcessBuilder(GET_PROP);
			mBuilder.redirectErrorStream(true);
			mProcess = mBuilder.start();
			mReader = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
			String mLine = "";
			while ((mLine = mReader.readLine()) != null) {
				if (mLine.startsWith(mOpenBracket + pProp + mCloseBracket)) {
					int mStart = mLine.lastIndexOf(mOpenBracket) + 1;
					int mEnd = mLine.lastIndexOf(mCloseBracket);
					if (mStart <= mEnd && 0 != mStart && -1 != mEnd) {
						mValue = mLine.substring(mStart, mEnd);
						break;
					}
				}
			}
			if (!TextUtils.isEmpty(mValue)) {
				mValue = mValue.trim();
			}
			if (null != mProcess) {
				try {
					mProcess.exitValue();
				} catch (IllegalThreadStateException e) {
					mProcess.destroy();
					mProcess = null;
				}
			}
		} catch (Throwable mException) {
			mException.printStackTrace();
		} finally {
			if (null != mReader) {
				try {
					mReader.close();
				} catch (IOException e) {
				}
			}
		}
		return mValue == null ? "" : mValue;
	}

	public static String getBrand() {
		String brand = DeviceInfo.readBuildProp("ro.product.brand");
		if (TextUtils.isEmpty(brand)) {
			brand = getSystemProperty("ro.product.brand");
			if (TextUtils.isEmpty(brand)) {
				brand = Build.BRAND;
			}
		}
		return brand == null ? "" : brand;
	}

	@SuppressLint("MissingPermission")
	public static String getImsi(Context context) {
		String imsi = "";
		if (ServerConfig.environment == 0) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = telephonyManager.getSubscriberId();
			} catch (Throwable e) {
			}
			if (imsi == null) {
				imsi = "";
			}
		}
		return imsi;
	}

	private static String readBuildProp(String pProp) {
		String mLine = "";
		String mProp = pProp.trim() + "=";
		String mValue = "";
		FileInputStream mFin = null;
		InputStreamReader mInread = null;
		BufferedReader mReadbuf = null;
		try {
			mFin = new FileInputStream("/system/build.prop");
			mInread = new InputStreamReader(mFin);
			mReadbuf = new BufferedReader(mInread);
			while ((mLine = mReadbuf.readLine()) != null) {
				if (mLine.startsWith(mProp)) {
					mValue = mLine.substring(mProp.length());
					break;
				}
			}
			if (mValue != null) {
				mValue = mValue.trim();
			}
		} catch (Throwable mException) {
		} finally {
			if (null != mReadbuf) {
				try {
					mReadbuf.close();
				} catch (IOException e) {
				}
			}
			if (null != mInread) {
				try {
					mInread.close();
				} catch (IOException e) {
				}
			}
			if (null != mFin) {
				try {
					mFin.close();
				} catch (IOException e) {
				}
			}
		}
		return mValue == null ? "" : mValue;
	}

	public static String getBoardPlatform() {
		String mValue = DeviceInfo.readBuildProp("ro.board.platform");
		if (TextUtils.isEmpty(mValue)) {
			mValue = getSystemProperty("ro.board.platform");
			if (TextUtils.isEmpty(mValue)) {
				mValue = Build.BOARD;
			}
		}
		return mValue == null ? "" : mValue;
	}

	public static String getAndroidId(Context context) {
		try {
			if (TextUtils.isEmpty(cachedAndroidId)) {
				cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				if (cachedAndroidId == null || "9774d56d682e549c".equals(cachedAndroidId)) {
					cachedAndroidId = "";
				}
			}
		} catch (Exception e) {
			cachedAndroidId = "";
		}
		cachedAndroidId = cachedAndroidId == null ? "" : cachedAndroidId.trim();
		return cachedAndroidId;
	}

	public static String getBuildFingerprint() {
		String fingerprint = "";
		try {
			fingerprint = DeviceInfo.readBuildProp("ro.build.fingerprint");
			if (TextUtils.isEmpty(fingerprint)) {
				fingerprint = getSystemProperty("ro.build.fingerprint");
			}
		} catch (Throwable mThrowable) {
			mThrowable.printStackTrace();
		}
		return fingerprint == null ? "" : fingerprint;
	}

	public static String getMacAddress(Context context) {
		try {
			if (TextUtils.isEmpty(cachedMarker) && TextUtils.isEmpty(cachedIdentifier)) {
				WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
						.getConnectionInfo();
				String mac = wifiInfo.getMacAddress();
				return mac == null ? "" : mac.toLowerCase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static JSONObject getDeviceInfoJson(Context context) {
		JSONObject object = new JSONObject();
		try {
			object.put("brand", getBrand());
			object.put("model", getModel());
			object.put("board", getBoardPlatform());
			object.put("device", Build.DEVICE);
			object.put("product", Build.PRODUCT);
			object.put("bt", Build.BOOTLOADER);
			DisplayInfo.update(context);
			object.put("display", DisplayInfo.width + "*" + DisplayInfo.height);
			object.put("dpi", DisplayInfo.dpi);
			object.put("bat", getBatteryCapacity(context).intValue());
			object.put("cpu", CpuInfo.getCpuInfo(context));
			object.put("mem", MemoryInfo.getMemoryInfo(context));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return object;
	}

	public static JSONObject getDeviceIdsJson(Context context) {
		JSONObject object = new JSONObject();
		try {
			object.put("imei", CollectConfig.imeiEnabled != 0 ? getImei(context) : "");
			object.put("imsi", CollectConfig.imsiEnabled != 0 ? getImsi(context) : "");
			object.put("adid", CollectConfig.androidIdEnabled != 0 ? getAndroidId(context) : "");
			object.put("mac", CollectConfig.macEnabled != 0 ? getMacAddress(context) : "");
			object.put("serial", CollectConfig.serialEnabled != 0 ? Build.SERIAL : "");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return object;
	}

	public static String getBssid(Context context) {
		String bssid = "";
		try {
			bssid = ((WifiManager) context
					.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bssid;
	}

	public static boolean hasTunInterface(Context context) {
		List<String> interfaces = new ArrayList<String>();
		try {
			Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();
			for (NetworkInterface netIf : Collections.list(networks)) {
				if (netIf.isUp()) {
					interfaces.add(netIf.getName());
				}
			}
		} catch (Exception e) {
		}
		return interfaces.contains("tun0");
	}

	public static String getLastLocation(Context context) {
		String location = "";
		try {
			String provider = "";
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			List<String> providers = locationManager.getProviders(true);
			if (providers.contains(LocationManager.GPS_PROVIDER)) {
				provider = LocationManager.GPS_PROVIDER;
			} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
				provider = LocationManager.NETWORK_PROVIDER;
			}
			Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
			if (lastKnownLocation != null) {
				location = lastKnownLocation.getLongitude() + "," + lastKnownLocation.getLatitude();
			}
		} catch (Exception e) {
		}
		return location;
	}

	public static ArrayList<String> getRunningPackages(Context context) {
		String topActivity = "";
		ArrayList<String> packages = new ArrayList<String>();
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				ActivityManager.RunningTaskInfo runningTaskInfo;
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
				if (runningTasks.size() > 0) {
					String name = context.getPackageName();
					Iterator<ActivityManager.RunningTaskInfo> iterator = runningTasks.iterator();
					while (iterator.hasNext()) {
						runningTaskInfo = iterator.next();
						topActivity = runningTaskInfo.topActivity.getPackageName();
						if (!name.equals(topActivity)) {
							packages.add(topActivity);
						}
					}
				}
			}
		} catch (Throwable e) {
		}
		return packages;
	}

	private static Double getBatteryCapacity(Context context) {
		Object mPowerProfile = null;
		double batteryCapacity = 0;
		final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
		try {
			Class<?> mClass = Class.forName(POWER_PROFILE_CLASS);
			mPowerProfile = mClass.getConstructor(Context.class).newInstance(context);
			Method mMethod = mClass.getDeclaredMethod("getAveragePower", String.class);
			mMethod.setAccessible(true);
			batteryCapacity = (Double) mMethod.invoke(mPowerProfile, "battery.capacity");
		} catch (Throwable mException) {
			mException.printStackTrace();
		}
		return batteryCapacity;
	}
}
