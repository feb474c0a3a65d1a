/*
 * Holds app-wide theme state in static fields: init records the context, resources and a screen
 * value, and setTheme stores the current theme and derives the dialog style from it. The ID_ and
 * COLOR_ slots are public and are not assigned in this class, so other code must fill them before
 * reading.
 */
package com.minotro.smartkid.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

public class ThemeManager {
	public static Context context = null;
	public static Resources resources = null;
	public static int screen = 0;
	public static ArrayList<Theme> themes = null;
	
	//THEME
	public static Theme theme = null;
	/**
	 * Stays at the Holo panel style until setTheme sees a dialog style of 0 or 1; any other value
	 * leaves the previous style in place.
	 */
	public static int DIALOG_STYLE = android.R.style.Theme_Holo_Panel;
	
	//BACKGROUND
	public static Object ID_MAIN_BACKGROUND;
	public static Object ID_BACKGROUND_LIST;
	
	//SEEKBAR
	public static Object ID_SEEKBAR_THUMB;
	public static Object ID_SEEKBAR_BACKGROUND;
	public static Object ID_SEEKBAR_BACKGROUND_PROCESS;
	
	//BUTTON
	public static Object ID_SETTING;
	public static Object ID_SETTING_PRESS;
	public static Object ID_FAV_PRESS;
	public static Object ID_FAV;
	public static Object ID_ADD_FAV;
	public static Object ID_REMOVE_FAV;
	public static Object ID_SHOW;
	public static Object ID_SHOW_ACTIVE;
	
	//TITLE FIRST
		//BUTTON
	public static Object ID_PLAY;
	public static Object ID_PLAY_PRESS;
	public static Object ID_PAUSE;
	public static Object ID_PAUSE_PRESS;
	public static Object ID_MORE;
	public static Object ID_MORE_PRESS;
		//BACKGROUND
	public static Object ID_TITLE_BACKGROUND;
	
	//LAYOUT
	public static Object ID_RADIO;
	public static Object ID_TV;
	public static Object iD_RADIO_ACTIVE;
	public static Object ID_TV_ACTIVE;
	public static Object ID_LED;

	public static Object ID_CHANNEL;
	public static Object ID_CHANNEL_PRESS;
	
	//VOLUME
	public static Object ID_VOLUME;
	public static Object ID_NO_VOLUME;
	
	//COLOR
	public static int COLOR_DESCRIPTION;
	public static int COLOR_SYMBOL;
	
	
	public static Object ID_ADD_CHANNEL;
	public static Object ID_ADD_CHANNEL_PRESS;
	
	/**
	 * Must run before anything reads context or resources from this class, since both start as
	 * null.
	 */
	public static void init(Context context, Resources resources, final int screen) {
		ThemeManager.context = context;
		ThemeManager.resources = resources;
		ThemeManager.screen = screen;
	}
	
	/**
	 * The theme must not be null, because updateTheme calls getDialogStyle on it straight away.
	 */
	public static void setTheme(Theme theme) {
		ThemeManager.theme = theme;
		updateTheme();
	}
	
	private static void updateTheme() {
		// Dialog style 0 is dark, 1 is light
		if(theme.getDialogStyle() == 0) {
			DIALOG_STYLE = android.app.AlertDialog.THEME_HOLO_DARK;
		} else if(theme.getDialogStyle() == 1) {
			DIALOG_STYLE = android.app.AlertDialog.THEME_HOLO_LIGHT;
		}
	}
}
