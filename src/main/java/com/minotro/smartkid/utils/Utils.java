/*
 * Unrelated static helpers for network state, drawables, bitmap sampling, random numbers, screen
 * size, mail and view teardown; none keeps state between calls.
 */
package com.minotro.smartkid.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.Random;

public class Utils {
	/**
	 * True when the active network is connected.
	 */
	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, info is null and the result is false.
		return info != null && info.isConnected();
	}

	/**
	 * A drawable that shows pressedId while pressed and normalId otherwise.
	 */
	public static StateListDrawable createStateList(Resources resources, int normalId, int pressedId) {
		StateListDrawable state = new StateListDrawable();
		// The first matching state wins and the empty set matches every state, so pressed must be
		// added first.
		state.addState(new int[] { android.R.attr.state_pressed }, resources.getDrawable(pressedId));
		state.addState(new int[] {}, resources.getDrawable(normalId));
		return state;
	}

	/**
	 * Decodes the resource at the largest power-of-two sample size that keeps it at least
	 * reqWidth x reqHeight.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int inSampleSize = 1;
		// The bounds-only pass decodes no pixels. For 2000x1200 and a request of 400x300, 2 gives
		// 1000x600 and 4 gives 500x300. 8 would give 250 wide, so 4 is kept.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * A number from min to max, both included.
	 */
	public static int getRandomNumber(int min, int max, Random random) {
		// nextInt's bound is exclusive, hence the + 1: min 3 and max 5 give nextInt(3), so 3 to 5.
		// A max below min makes the bound 0 or less, and nextInt throws.
		return min + random.nextInt(max - min + 1);
	}

	public static boolean isTablet(Context context) {
		// The large and extra-large size buckets count as tablets.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static float pixelsToSp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Opens the user's mail app with the message filled in.
	 */
	public static void sendEmail(String[] to, String subject, String body, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// This type narrows the chooser to mail apps; the chooser's title is the subject.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(Intent.createChooser(intent, subject));
	}

	/**
	 * Drops the callbacks and backgrounds of view and everything under it, so their bitmaps can
	 * be freed.
	 */
	public static void unbindDrawables(View view) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			// Clearing the callback drops the drawable's link back to its view.
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbindDrawables(group.getChildAt(i));
			}
			// AdapterView does not support removeAllViews, so its children only lose their
			// callbacks.
			if (!(view instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
	}
}
