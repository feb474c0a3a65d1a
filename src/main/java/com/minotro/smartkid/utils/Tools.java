/*
 * Reads the debuggable flag that the build puts in the app's ApplicationInfo.
 */
package com.minotro.smartkid.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Tools {
	/**
	 * True for a debuggable build.
	 */
	public static boolean isDebugger(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
