/*
 * Caches facts about the running app and screen in static fields. init takes the activity and
 * records the package and API level, classifies the device as phone or tablet, requests landscape,
 * reads density and size, and loads version info. onConfigurationChanged refreshes the metrics
 * later. getStatusBarHeight and onConfigurationChanged go through currentActivity, so init must
 * run before either of them.
 */
package com.minotro.smartkid.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.minotro.smartkid.utils.DisplayUtils;
import com.minotro.smartkid.utils.Log;
import com.minotro.smartkid.utils.Tools;

public class Device {
	public static Activity currentActivity = null;
	public static float density = 0;
	public static int dpi = 0;
	public static int width = 0;
	public static int height = 0;
	public static int orientation = 0;
	public static String packageName = null;
	public static int apiLevel = 0;
	public static int deviceType = 0;
	public static boolean bDebug = false;
	public static String appversion;
	public static int versionCode;
	public static String appName;
	public static int statusBarHeight = 0;

	public static boolean init(Activity activity) {

		Device.currentActivity = activity;
		Device.packageName = Device.currentActivity.getPackageName();
		Device.apiLevel = Build.VERSION.SDK_INT;
		Device.bDebug = Tools.isDebugger(Device.currentActivity);

		TelephonyManager telManager = (TelephonyManager) Device.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);

		// A device without a phone radio counts as a tablet, so a phone-sized device without
		// telephony is still classed as a tablet.
		if (telManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
			Device.deviceType = Constants.DEVICE_TABLET;
		else
			Device.deviceType = Constants.DEVICE_PHONE;

		// Landscape is requested before the size is read. The stored orientation is set to
		// landscape whatever the display reports.
		DisplayUtils.setOrientation(Device.currentActivity, Constants.ORIENTATION_LAND);

		Display display = Device.currentActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		Device.density = metrics.density;
		Device.dpi = metrics.densityDpi;
		display = Device.currentActivity.getWindowManager().getDefaultDisplay();
		Device.width = display.getWidth();
		Device.height = display.getHeight();
		Device.orientation = Constants.ORIENTATION_LAND;
		int height_bar = getStatusBarHeight();
		// The status bar is subtracted only on tablets below API 13. For example, an 800 px tall
		// tablet with a 48 px bar records a height of 752.
		if (Build.VERSION.SDK_INT < 13 && Device.deviceType == Constants.DEVICE_TABLET) {
			Device.height -= height_bar;
		}
		
		PackageInfo pInfo = null;
		try {
			pInfo = Device.currentActivity.getPackageManager().getPackageInfo(Device.packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup failed, the version falls back to "1.0" and the code to 1, so both
		// fields are always set after init.
		if (pInfo != null) {
			Device.appversion = pInfo.versionName;
			Device.versionCode = pInfo.versionCode;
		} else {
			Device.appversion = "1.0";
			Device.versionCode = 1;
		}
		Log.i("appversion: " + Device.appversion);
		Log.i("packageName: " + Device.packageName);
		Log.i("versionCode: " + versionCode);
		return true;
	}

	/**
	 * Looks up the platform dimension status_bar_height by name. getIdentifier returns 0 when
	 * there is no match, so the method then returns 0.
	 */
	public static int getStatusBarHeight() {
		int result = 0;
		int resourceId = Device.currentActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = Device.currentActivity.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Unlike init, this reads widthPixels and heightPixels and swaps them so that width is the
	 * larger value. For example, 720×1280 is stored as 1280×720, keeping the landscape assumption
	 * even while the display is portrait.
	 */
	public static void onConfigurationChanged() {
		Display display = Device.currentActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		Device.density = metrics.density;
		Device.dpi = metrics.densityDpi;
		Device.width = metrics.widthPixels;
		Device.height = metrics.heightPixels;
		Device.orientation = Constants.ORIENTATION_LAND;
		if (Device.width < Device.height) {
			int tmp = Device.width;
			Device.width = Device.height;
			Device.height = tmp;
		}
		Log.i("Configuration change");
	}

	/**
	 * Logs only the cached values, so before init it prints the defaults such as 0 and null.
	 */
	public static void dump() {
		Log.i("density = " + Device.density);
		Log.i("dpi = " + Device.dpi);
		Log.i("width = " + Device.width);
		Log.i("height = " + Device.height);
		Log.i("orientation = " + Device.orientation);
		Log.i("package name = " + Device.packageName);
		Log.i("device = " + Device.deviceType);
		Log.i("apiLevel = " + Device.apiLevel);
	}
}
