package com.lantano.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * The phone and screen facts that logons carry.
 */
public final class DeviceInfo {
	public static int sdkVersion = Build.VERSION.SDK_INT;
	public static int screenWidth;
	public static int screenHeight;
	static String deviceId = "";
	/** The phone's own id (its IMEI), which stays when the phone is flashed anew and ANDROID_ID changes. */
	static String imei = "";
	/** SHA-1 hex of this package's signing certificate. */
	static String signature = "";

	public static void collect(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		deviceId = id == null ? "" : id;
		SessionPrefs.sessionKey = deviceId;
		try {
			String phone = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			imei = phone == null ? "" : phone;
		} catch (SecurityException e) {
			imei = "";
		}
	}

	/** collect, plus the signature of this package, so the server can tell its own builds. */
	public static void verifyPackage(Context context) {
		collect(context);
		try {
			signature = AppUtils.getSignatureString(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures);
		} catch (Exception e) {
			signature = "";
		}
	}

	/**
	 * Adds the device fields to a logon form and returns them in one line, which goes out as the
	 * Referer.
	 */
	public static String collectDeviceParams(HashMap<String, String> form, Context context) {
		if (screenWidth == 0 && context != null) {
			collect(context);
		}
		form.put("uuid", deviceId);
		form.put("imei", imei);
		form.put("model", Build.MODEL);
		form.put("os", Build.VERSION.RELEASE);
		form.put("sdk", Integer.toString(sdkVersion));
		form.put("screen", screenWidth + "x" + screenHeight);
		form.put("version", SessionPrefs.VERSION_NAME);
		form.put("sign", signature);
		return Build.MODEL + "; Android " + Build.VERSION.RELEASE + "; " + screenWidth + "x" + screenHeight;
	}
}
