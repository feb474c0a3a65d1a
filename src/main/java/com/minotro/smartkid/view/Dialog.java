/*
 * Wraps an AlertDialog whose content is chosen by type: an exit prompt with a rating link, an info
 * message, a network choice, or a confirmation. The constructor prepares the builder at once, and
 * showDialog() creates the dialog lazily and shows it. Button clicks go to an optional IDialog
 * listener, which is read at click time, so it can be set after construction. The static helpers
 * track only the most recently shown wrapper.
 */
package com.minotro.smartkid.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotro.smartkid.Interface.IDialog;
import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.utils.DisplayUtils;
import com.minotro.vietkids.R;

public class Dialog {
	/**
	 * Passed as the theme argument of AlertDialog.Builder on API 11 and above.
	 */
	public static final int THEME_DIALOG = 3;
	/**
	 * DIALOG_CONFIRMATION has the same value as THEME_DIALOG, but the two are used in different
	 * places.
	 */
	public static final int DIALOG_EXIT = 0;
	public static final int DIALOG_INFO_INTERNET = 1;
	public static final int DIALOG_INFO = 2;
	public static final int DIALOG_CONFIRMATION = 3;
	
	Context context;
	int type;
	/**
	 * Cast to String and used as the message for every type except DIALOG_EXIT.
	 */
	Object param;
	Object option;

	AlertDialog.Builder builder;
	AlertDialog dialog;
	
	/**
	 * Checked for null in each click handler, so leaving it unset simply skips the callbacks.
	 */
	IDialog.setOnButtonClickListener onClickBtn;
	
	public Dialog(Context context, int type, Object param){
		this.context = context;
		this.type = type;
		this.param = param;
		initDialog();
	}
	
	public void setOption(Object option) {
		this.option = option;
	}
	
	public void setOnButtonClickListener(IDialog.setOnButtonClickListener onClick) {
		onClickBtn = onClick;
	}

	public void initDialog(){
		// The Builder constructor that takes a theme exists only from HONEYCOMB (API 11) on.
		if (Device.apiLevel >= Build.VERSION_CODES.HONEYCOMB){
			builder = new AlertDialog.Builder(context, THEME_DIALOG);
		}else{
			builder = new AlertDialog.Builder(context);
		}

		// The icon is set only for the English version when productType is 1.
		if(Global.version.equals("English") && Global.productType == 1)
			builder.setIcon(R.drawable.ic_launcher);
		 
		if(type == DIALOG_EXIT){
			builder.setTitle("Thoát ứng dụng");
			RelativeLayout layout = new RelativeLayout(context);
			TextView textView = new TextView(context);
			int padding  = DisplayUtils.dpToPixels(10);
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
			// The market link prefix plus the package name becomes the href of an HTML anchor.
			// LinkMovementMethod makes that anchor clickable inside the TextView.
			String link = context.getString(R.string.link_market)+Device.packageName;
			String content = "Bạn muốn thoát ứng dụng?";
			String content1 = "Thích ứng dụng? ";
			String content2 = "Nhấn vào đây để đánh giá!";
			textView.setText(Html.fromHtml(content + "<br/>" + content1 + "<i><a href=\"" + link + "\">"+content2+"</a></i>")); 
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			
			// Black text is used with the themed builder and white text otherwise, so the text
			// contrasts with each builder's background.
			if (Device.apiLevel >= Build.VERSION_CODES.HONEYCOMB){
				textView.setTextColor(0xff000000);
			}else{
				textView.setTextColor(0xffffffff);
			}
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(textView, lp);
			builder.setView(layout);
				        
			builder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// With a listener, closing the dialog is left to it, and it receives this
					// wrapper so it can call dismiss(). Without a listener the dialog is dismissed
					// here.
					if (onClickBtn != null)
						onClickBtn.onClickPositiveBtn(Dialog.this, null);
					else
						dialog.dismiss();
				}
			});
			builder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		
		else if(type == DIALOG_INFO){
			builder.setTitle(context.getString(R.string.infor));
			builder.setMessage((String)param);
			builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}else if(type == DIALOG_INFO_INTERNET){
			builder.setTitle("Kết nối mạng");
			builder.setMessage((String)param);
			// This type builds and shows its own dialog at once, and keeps it: showDialog() and
			// dismiss() act on this one.
			final AlertDialog alertDialog = dialog = builder.create();
			// setButton, setButton3 and setButton2 fill the positive, neutral and negative button
			// slots. Each handler dismisses the dialog before calling the listener.
			alertDialog.setButton("Wi-fi",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					if(onClickBtn != null)
						onClickBtn.onClickWiFiBtn(Dialog.this, null);
				}
			});
			alertDialog.setButton3("3G",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					if(onClickBtn != null)
						onClickBtn.onClick3GBtn(Dialog.this, null);
				}
			});
			alertDialog.setButton2("Hủy",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
				}
			});
			alertDialog.show();
		}else if (type == DIALOG_CONFIRMATION) {
			builder.setTitle(context.getString(R.string.confirmation));
			builder.setMessage((String)param);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// Unlike the exit prompt, the confirmation calls the listener first and then
					// always dismisses.
					if(onClickBtn != null)
						onClickBtn.onClickPositiveBtn(Dialog.this, null);
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					if(onClickBtn != null)
						onClickBtn.onClickNegativeBtn(Dialog.this, null);
					dialog.dismiss();
				}
			});
		}
	}
	
	public void showDialog(){
		// An existing dialog is reused, so repeated calls show the same instance.
		if(builder != null){
			if(dialog == null)
				dialog = builder.create();
			// An empty dismiss listener replaces any earlier one on the dialog.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				public void onDismiss(DialogInterface dialog) {
				}
			});
			dialog.show();
		}
	}
	
	public void dismiss  (){
		if(dialog != null){
			dialog.dismiss();
		}
	}

	public static Dialog customDialog;
	/**
	 * The static field is overwritten on each call, so dismissDialog() reaches only the latest
	 * dialog and not earlier ones.
	 */
	public static Dialog showDialog(Context context, int type, Object param) {
		customDialog = new Dialog(context, type, param);
		customDialog.showDialog();
		return customDialog;
	}
	
	public static void dismissDialog() {
		if (customDialog != null)
			customDialog.dismiss();
	}
}
