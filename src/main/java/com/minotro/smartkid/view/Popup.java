/*
 * Holds a PopupWindow together with its size, type, parameter, focus and animation settings, plus
 * listeners for later use. The static factories construct a Popup, show its window where needed,
 * store it as customPopup and append it to allPopup. The registry lets callers dismiss one popup
 * by type or dismiss them all. The constructor stores its arguments and then calls addView(),
 * which is empty in this class.
 */
package com.minotro.smartkid.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.minotro.smartkid.Interface.IPopup;

import java.util.ArrayList;
import java.util.Iterator;

public class Popup {
	public PopupWindow popupWindow;
	RelativeLayout layout;
	Context context;
	int width, height;
	int type;
	Object param;
	Object delegate;
	Object objReturn;
	IPopup.setOnDismissListener onDismissListener;
	IPopup.setOnButtonClickListener onBtnClick;
	boolean focusable;
	int animationStyle;
	
	public Popup(Context context, int type, int width, int height, Object param, boolean focusable, int animationStyle){
		this.width = width;
		this.height = height;
		this.context = context;
		this.type = type;
		this.param = param;
		this.focusable = focusable;
		this.animationStyle = animationStyle;
		
		addView();
	}

	public void setOnDismissListener(IPopup.setOnDismissListener handler){
		onDismissListener = handler;
	}
	
	public void setOnButtonClickListener(IPopup.setOnButtonClickListener onClick) {
		onBtnClick = onClick;
	}
	
	public void setDelegate(Object delegate) {
		this.delegate = delegate;
	}
	
	public void addView(){
	}
	
	public void dismissPopup(){
		// Nulling the window after dismissing makes a second call a no-op. A popup that is not
		// showing is left untouched.
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public static Popup customPopup;
	public static ArrayList<Popup> allPopup;

	public static Popup createPopup(Context context, int type, int width, int height, Object param, boolean focusable, int animationStyle) {
		customPopup = new Popup(context, type, width, height, param, focusable, animationStyle);
		addCurrentPopup();
		return customPopup;
	}
	
	// params: type, width, height, gravity, x, y, focusable (1 = true)
	public static Popup showAtLocation(Context context, View parent, Object param, int animationStyle, int[] params) {
		// params is read in the order type, width, height, gravity, x, y, focusable. For example,
		// {2, 300, 200, Gravity.CENTER, 0, 0, 1} gives a focusable popup. Any value other than 1
		// in the last slot gives a non-focusable one.
		boolean focusable = (params[6] == 1);
		customPopup = new Popup(context, params[0], params[1], params[2], param, focusable, animationStyle);
		customPopup.popupWindow.showAtLocation(parent, params[3], params[4], params[5]);
		addCurrentPopup();
		return customPopup;
	}
	
	public static Popup showAsDropDown(Context context, View anchor, Object param, int type, int width, int height, boolean focusable, int animationStyle){
		customPopup = new Popup(context, type, width, height, param, focusable, animationStyle);
		customPopup.popupWindow.showAsDropDown(anchor);
		addCurrentPopup();
		return customPopup;
	}
	
	public static Popup showAsDropDown(Context context, View anchor, Object param, int type, int width, int height, int xoff, int yoff, boolean focusable, int animationStyle){
		customPopup = new Popup(context, type, width, height, param, focusable, animationStyle);
		customPopup.popupWindow.showAsDropDown(anchor, xoff, yoff);
		addCurrentPopup();
		return customPopup;
	}
	
	/**
	 * The list is created on first use. Every popup built by the factories is appended, and
	 * entries are removed only by dismissAllPopup().
	 */
	private static void addCurrentPopup() {
		if (allPopup == null) {
			allPopup = new ArrayList<Popup>();
		}
		
		if (customPopup != null)
			allPopup.add(customPopup);
	}
	
	/**
	 * Only the first popup in creation order with a matching type is dismissed, and it stays in
	 * the list.
	 */
	public static void dismissPopup(int type) {
		if (allPopup != null) {
			for (Popup customPopup : allPopup) {
				if (type == customPopup.type) {
					customPopup.dismissPopup();
					break;
				}
			}
		}
	}
	
	public static void dismissAllPopup() {
		if (allPopup != null) {
			// Removing through the iterator empties the list while looping without a
			// ConcurrentModificationException. Each entry is removed before it is dismissed.
			for (Iterator<Popup> i = allPopup.iterator(); i.hasNext();) {
				Popup customPopup = i.next();
				i.remove();
				customPopup.dismissPopup();
			}
		}
	}
}
