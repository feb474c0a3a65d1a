/*
 * Writes info-level messages under one tag, only while Device.bDebug is true and never for null
 * text.
 */
package com.minotro.smartkid.utils;

import com.minotro.smartkid.data.Device;

public class Log {
	public static final String tag = "SMARTKID";
	public static void i(String string) {
		if(Device.bDebug && string != null) 
			android.util.Log.i(tag, string);
	}
}
