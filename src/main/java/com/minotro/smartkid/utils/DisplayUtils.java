/*
 * Display helpers built on Device.density and the app's resources: asset fonts, dp and pixel
 * conversions, fixed-pixel text sizes, orientation locks and slide animations measured against the
 * parent.
 */
package com.minotro.smartkid.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.minotro.smartkid.data.Constants;
import com.minotro.smartkid.data.Device;

public class DisplayUtils {
	/**
	 * name is a file under the assets' fonts folder.
	 */
	public static Typeface createFont(Context context, String name) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
	}

	public static int dpToPixels(int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
		// 0.5, which gives 5 px.
		return (int) (dp * Device.density + 0.5f);
	}

	public static int pixelsToDp(int px) {
		// Truncates: 5 px at density 1.5 is 3.33, so 3 dp; a round trip need not return the
		// starting value.
		return (int) (px / Device.density);
	}

	public static void setTextSizeForView(TextView view, int px) {
		// In pixel units, so the user's font scale does not change the size.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}

	/**
	 * orientation is Constants.ORIENTATION_PORT or Constants.ORIENTATION_LAND.
	 */
	public static void setOrientation(Activity activity, int orientation) {
		// Any value other than ORIENTATION_PORT locks landscape.
		if (orientation == Constants.ORIENTATION_PORT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	public static Animation inFromLeftAnimation(long duration) {
		return slide(-1.0f, 0.0f, duration);
	}

	public static Animation inFromRightAnimation(long duration) {
		return slide(1.0f, 0.0f, duration);
	}

	public static Animation outToLeftAnimation(long duration) {
		return slide(0.0f, -1.0f, duration);
	}

	public static Animation outToRightAnimation(long duration) {
		return slide(0.0f, 1.0f, duration);
	}

	// moves a view across its parent's width, from fromX to toX
	private static Animation slide(float fromX, float toX, long duration) {
		// Offsets are fractions of the parent's width, so -1 starts one full width to the left; y
		// stays 0.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(duration);
		return animation;
	}
}
