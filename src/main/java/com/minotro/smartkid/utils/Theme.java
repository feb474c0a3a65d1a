/*
 * Only holds the dialog style; nothing in this class sets it.
 */
package com.minotro.smartkid.utils;

public class Theme {
	// 0 is dark, 1 is light
	private int dialogStyle;

	public int getDialogStyle() {
		return dialogStyle;
	}
}
