/*
 * Keeps app-wide state in static fields that any class can read or change: sound choices, device
 * identity, ad timing values and the current puzzle, level, dialog and category selections.
 * initGlobalVariables fills the device, sound and ad fields from MainActivity.preferences and the
 * platform. MainActivity.preferences must already be set when it runs, and code that reads these
 * fields should call it first. Fields it leaves alone keep their initializers or Java defaults
 * until other code assigns them.
 */
package com.minotro.smartkid.data;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.minotro.smartkid.activity.MainActivity;
import com.minotro.smartkid.notification.Config;
import com.minotro.smartkid.notification.Notification;
import com.minotro.smartkid.utils.Utils;

import java.util.ArrayList;

public class Global {
	public static int keyState, idCenterGame;
	public static boolean isTablet;
	public static int deviceType;
	public static int productType;
	public static int version_smartkid = 0;
	public static String version = null;
	public static String Language1 = null;
	public static String Language2 = null;
	public static int index = 0;
	/**
	 * initGlobalVariables sets deviceName and imeiDevice, while device_model keeps its null
	 * initializer.
	 */
	public static String deviceName, imeiDevice, device_model = null;
	public static String udid, keyProduct, publicKey;
	public static int key_state = 0;

	public static int currentLevel;
	public static PuzzleFunImage currentImagePuzzle;
	public static int currentMask;
	public static int currentDialog;
	public static int currentSoundButton;
	public static int currentSoundBgr;
	public static Config config;
	public static ArrayList<Notification> arrNotifications;
	public static boolean isShowAds;
	public static int freeAdsRate;
	public static int bannerAdFreeTimeIntervalBonus;
	public static int bannerAdFreeTimeInterval;
	public static int bannerAdShowTimeInterval;
	public static int numberOpenApp;
	public static int fullScreenAdFreeTimeIntervalBonus;
	public static int fullScreenAdFreeWhenOpenAppTimeInterval;
	public static int fullScreenAdFreeBetweenAdShowMinTimeInterval;
	public static int idcurrentCategory = -1;
	public static Category currentCategoryClicked = null;
	public static Category currentCategory;
	public static Category currentCategoryMM;

	public static void initGlobalVariables(Context context) {
		// Sound keys carry Device.appversion as a suffix, so each app version reads its own stored
		// choice; a missing key, or a stored -1, ends up as 0.
		currentSoundButton = MainActivity.preferences.getInt("sound" + Device.appversion, -1);
		if (currentSoundButton == -1)
			currentSoundButton = 0;
		currentSoundBgr = MainActivity.preferences.getInt("soundbgr" + Device.appversion, -1);
		if (currentSoundBgr == -1)
			currentSoundBgr = 0;
		// Both flags are reset to false on every call. isTablet is not taken from Utils.isTablet;
		// only deviceType is.
		isShowAds = false;
		isTablet = false;
		udid = MainActivity.preferences.getString("udid", "");
		if (Utils.isTablet(context))
			deviceType = Constants.DEVICE_TABLET;
		else
			deviceType = Constants.DEVICE_PHONE;
		productType = Constants.PRODUCT_TYPE_FREE;
		// Each ad interval and the open count default to 0 when its key has never been written.
		freeAdsRate = MainActivity.preferences.getInt("FreeAdsRate", 0);
		bannerAdFreeTimeIntervalBonus = MainActivity.preferences.getInt("bannerAdFreeTimeIntervalBonus", 0);
		bannerAdFreeTimeInterval = MainActivity.preferences.getInt("bannerAdFreeTimeInterval", 0);
		bannerAdShowTimeInterval = MainActivity.preferences.getInt("bannerAdShowTimeInterval", 0);
		numberOpenApp = MainActivity.preferences.getInt("number_open_app", 0);
		fullScreenAdFreeTimeIntervalBonus = MainActivity.preferences.getInt("fullScreenAdFreeTimeIntervalBonus", 0);
		fullScreenAdFreeWhenOpenAppTimeInterval = MainActivity.preferences.getInt(
				"fullScreenAdFreeWhenOpenAppTimeInterval", 0);
		fullScreenAdFreeBetweenAdShowMinTimeInterval = MainActivity.preferences.getInt(
				"fullScreenAdFreeBetweenAdShowMinTimeInterval", 0);
		// The device id from the telephony service is used first. If it is null, ANDROID_ID is
		// used, and "Unknown" only when both are null.
		TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService("phone"));
		String imei = telephonyManager.getDeviceId();
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (imei != null) {
			imeiDevice = imei;
		} else if (androidId != null) {
			imeiDevice = androidId;
		} else {
			imeiDevice = "Unknown";
		}

		String model = Build.MODEL;
		// Build.MODEL becomes the device name, with "Unknown" as the fallback for null.
		if (model != null) {
			deviceName = model;
		} else {
			deviceName = "Unknown";
		}

	}
}
