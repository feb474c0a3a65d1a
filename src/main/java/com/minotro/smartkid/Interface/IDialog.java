/*
 * Callback contract for Dialog buttons, with one handler each for the positive, WiFi, negative,
 * neutral and 3G buttons, each receiving the Dialog and untyped data.
 */
package com.minotro.smartkid.Interface;

import com.minotro.smartkid.view.Dialog;

public interface IDialog {
	public interface setOnButtonClickListener{
		public void onClickPositiveBtn(final Dialog dialog , final Object data);
		public void onClickWiFiBtn(final Dialog dialog , final Object data);
		public void onClickNegativeBtn(final Dialog dialog , final Object data);
		public void onClickNeutralBtn(final Dialog dialog , final Object data);
		public void onClick3GBtn(final Dialog dialog , final Object data);
	}
}
