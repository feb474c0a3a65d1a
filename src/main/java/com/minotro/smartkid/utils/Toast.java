/*
 * Thin wrappers over the platform toast: two overloads show a message given as text or as a string
 * resource id for a chosen duration, and a debug variant always shows a long toast, but only while
 * Device.bDebug is set.
 */
package com.minotro.smartkid.utils;

import android.content.Context;

import com.minotro.smartkid.data.Device;

public class Toast {
	/**
	 * SHORT and LONG mirror the platform constants, so callers pass a duration without importing
	 * the widget class.
	 */
	public static final int SHORT = android.widget.Toast.LENGTH_SHORT;
	public static final int LONG = android.widget.Toast.LENGTH_LONG;
	
	public static void showToast(Context context, String message, final int duration) {
		android.widget.Toast.makeText(context, message, duration).show();
	}
	
	public static void showToast(Context context, int idMessage, final int duration) {
		android.widget.Toast.makeText(context, idMessage, duration).show();
	}
	
	public static void showToastDebug(Context context, String message) {
		if(Device.bDebug)
			android.widget.Toast.makeText(context, message, LONG).show();
	}
}
