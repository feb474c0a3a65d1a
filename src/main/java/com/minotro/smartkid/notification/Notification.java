/*
 * Adds a type to the shared ad item. The constructor passes the server fields to AdsItem in order,
 * with null and 0 in the two slots this kind leaves empty.
 */
package com.minotro.smartkid.notification;

import com.minotro.smartkid.data.AdsItem;

/**
 * A notification ad as the notification server lists it. type 2 (Constants.NOTIFICATION_TYPE_CLEVERNET)
 * is shown through the CleverNET ad info instead of its own dialog.
 */
public class Notification extends AdsItem {
	private int type;

	public Notification(String id, String description, String title, String tryNowText,
			String cancelText, String maxClick, String maxImpression, String url, String appId,
			int type) {
		super(id, description, title, tryNowText, cancelText, maxClick, maxImpression, url, null,
				appId, 0);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
