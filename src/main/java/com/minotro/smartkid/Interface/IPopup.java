/*
 * Popup callbacks: one handler each for the positive, negative and neutral buttons, plus a dismiss
 * handler that also gets an int status.
 */
package com.minotro.smartkid.Interface;

import com.minotro.smartkid.view.Popup;

public interface IPopup {
	public interface setOnButtonClickListener{
		public void onClickPositiveBtn(final Popup popup , final Object data);
		public void onClickNegativeBtn(final Popup popup , final Object data);
		public void onClickNeutralBtn(final Popup popup , final Object data);
	}
	
	
	public interface setOnDismissListener{
		public void onDismiss(final Popup popup , int status , final Object data);
	}
	
}
