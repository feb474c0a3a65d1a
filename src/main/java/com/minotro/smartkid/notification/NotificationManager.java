/*
 * Sends GET requests to the notification server, each with a 10 s timeout, and turns the replies
 * into app objects. Query values go through encode, so nulls become empty text and special
 * characters are escaped. The reading methods give null on any failure rather than throwing.
 * createDialog counts a click locally, opens the store page and reports the click in the
 * background.
 */
package com.minotro.smartkid.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.minotro.smartkid.activity.MainActivity;
import com.minotro.smartkid.data.Constants;
import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.utils.ConnectionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Talks to the notification server: the version report, the device id and the notification ads.
 */
public class NotificationManager {
	/**
	 * Read timeout in milliseconds passed to every request here.
	 */
	public static final int TIMEOUT = 10000;

	/**
	 * Reports the installed version; update is 1 when an older version ran before, else 0.
	 */
	public static String checkUpdateVersion(String appId, String version, String update) {
		return ConnectionManager.readHttpPages(Constants.PATH_CHECK_UPDATE + "?app_id=" + encode(appId)
				+ "&version=" + encode(version) + "&update=" + encode(update), TIMEOUT);
	}

	/**
	 * The id the server gives this device, or null when it cannot be had.
	 */
	public static String getUDID() {
		// A null page, bad JSON or a missing UDID key all land in the catch and give null.
		String page = ConnectionManager.readHttpPages(Constants.URL_GET_UDID + "?imei="
				+ encode(Global.imeiDevice) + "&device_name=" + encode(Global.deviceName), TIMEOUT);
		try {
			return new JSONObject(page).getString(Constants.kGetUDIDData_UDID);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The notifications the server lists for this app and device, or null when it cannot be had.
	 */
	public static ArrayList<Notification> getListNotifications() {
		String page = ConnectionManager.readHttpPages(Constants.URL_GET_NOTIFICATION + "?udid="
				+ encode(Global.udid) + "&app_id=" + encode(Device.packageName), TIMEOUT);
		try {
			// One bad entry or missing field voids the whole list; an empty array gives an empty
			// list.
			JSONArray jsonArray = new JSONObject(page).getJSONArray(Constants.kNotifications);
			ArrayList<Notification> list = new ArrayList<Notification>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				list.add(new Notification(obj.getString(Constants.kNotification_ID),
						obj.getString(Constants.kNotification_Description),
						obj.getString(Constants.kNotification_Title),
						obj.getString(Constants.kNotification_TryNowText),
						obj.getString(Constants.kNotification_CancelText),
						obj.getString(Constants.kNotification_MaxClick),
						obj.getString(Constants.kNotifcation_MaxImpression),
						obj.getString(Constants.kNotification_URL),
						obj.getString(Constants.kNotification_AppId),
						obj.getInt(Constants.kNotification_Type)));
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The CleverNET ad cached in the preferences (link, title, content), or null when none is
	 * ready.
	 */
	public static JSONObject getCleverNETAdInfo(Context context) {
		// Only the ready flag is checked; any missing string then comes back as empty text.
		if (!MainActivity.preferences.getBoolean(Constants.kCleverNetAdInfo_Ready, false)) {
			return null;
		}
		try {
			JSONObject info = new JSONObject();
			info.put(Constants.kCleverNetAdCachedInfo_Link,
					MainActivity.preferences.getString(Constants.kCleverNetAdCachedInfo_Link, ""));
			info.put(Constants.kCleverNetAdCachedInfo_Title,
					MainActivity.preferences.getString(Constants.kCleverNetAdCachedInfo_Title, ""));
			info.put(Constants.kCleverNetAdCachedInfo_Content,
					MainActivity.preferences.getString(Constants.kCleverNetAdCachedInfo_Content, ""));
			return info;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Try now opens the advertised app's store page and counts the click.
	 */
	public static AlertDialog createDialog(final Activity activity, final Notification notification) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(notification.getkNotification_Title());
		builder.setMessage(notification.getkNotification_Description());
		builder.setPositiveButton(notification.getkNotification_TryNowText(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String key = notification.getkNotification_ID();
				// A click count for each notification, kept under its id, so a stored 2 becomes 3.
				MainActivity.editor.putInt(key, MainActivity.preferences.getInt(key, 0) + 1);
				MainActivity.editor.commit();
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(Constants.URL_GOOGLE_PLAY_PATH + notification.getkNotification_AppId())));
				// The server report runs off the main thread, and its reply is ignored.
				new handleUserClickTask().execute(key);
			}
		});
		builder.setNegativeButton(notification.getkNotification_CancelText(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		// Returned without being shown; the caller shows it.
		return builder.create();
	}

	/**
	 * Tells the server that the notification with the given id was clicked.
	 */
	public static class handleUserClickTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			ConnectionManager.readHttpPages(Constants.URL_HANDLE_CLICK + "?udid=" + encode(Global.udid)
					+ "&notification_id=" + encode(params[0]), TIMEOUT);
			return null;
		}
	}

	private static String encode(String value) {
		try {
			// Null becomes empty text before encoding. Spaces turn to + and & to %26, so a value
			// cannot break the query.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
