/*
 * Declares static slots for a context, resources and a MainActivity delegate, of which only the
 * delegate is public for other classes to set.
 */
package com.minotro.smartkid.utils;

import android.content.Context;
import android.content.res.Resources;

import com.minotro.smartkid.activity.MainActivity;

public class DataHelper {
	private static Context context = null;
	private static Resources resources = null;
	public static MainActivity delegate = null;
	public DataHelper(Context context, Resources resources) {
	}
	
	
	
}
