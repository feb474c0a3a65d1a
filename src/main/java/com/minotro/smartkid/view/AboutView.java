/*
 * Builds an about screen as a RelativeLayout: a background bitmap, a back button in the top-left
 * corner, and a band lower down whose centred block stacks the app icon above four lines of text.
 * All sizes come from the static screen size in Device, except the first text line's top margin,
 * which uses the width argument. The view IDs are public constants so the views can be found by ID
 * from outside.
 */
package com.minotro.smartkid.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.utils.Utils;
import com.minotro.vietkids.R;

public class AboutView extends RelativeLayout {

	/**
	 * RelativeLayout rules such as BELOW refer to siblings by ID, so any child that another child
	 * is placed against needs an ID from this set.
	 */
	public static final int btnHomeAbout = 141;
	public static final int headerAbout = 140;
	public static final int footerAbout = 143;
	public static final int nameApp = 144;
	public static final int nameApp1 = 147;
	public static final int nameApp2 = 148;
	public static final int about = 142;
	public static final int imgSK = 145;
	public static final int iconSK = 146;
	/**
	 * Field initializers run after super(context) returns and before the rest of the constructor
	 * body, so resources is ready for the first decode below.
	 */
	Resources resources = getResources();

	
	@SuppressLint("ResourceAsColor")
	public AboutView(Context context, int width, int height) {
	super(context);
	
	// Asks for a bitmap sized for 2/5 of the screen width by the full height, for example 512 by
	// 720 on a 1280 by 720 screen.
	Bitmap bitmap = Utils.decodeSampledBitmapFromResource(resources, R.drawable.bgr_about_us,Device.width*2/5, Device.height);
	Drawable d = new BitmapDrawable(resources,bitmap);
	setBackgroundDrawable(d);
	
	ImageView btnhome = new ImageView(context);
	// The button is a square of Device.width/13. On a 1280-wide screen that is 98 px, and integer
	// division gives margins of 1280/55 = 23 and 1280/50 = 25.
	RelativeLayout.LayoutParams lp_home = new RelativeLayout.LayoutParams(Device.width/13, Device.width/13);
	btnhome.setId(btnHomeAbout);
	// Built from the normal and active back images, so the button's drawable depends on its state.
	StateListDrawable state = Utils.createStateList(resources, R.drawable.back_btn_about, R.drawable.back_btn_about_active);
	btnhome.setImageDrawable(state);
	lp_home.addRule(ALIGN_PARENT_LEFT);
	lp_home.topMargin = Device.width/55;
	lp_home.leftMargin =Device.width/50;
	lp_home.addRule(ALIGN_PARENT_TOP);
	addView(btnhome, lp_home);
	
	RelativeLayout ll1 = new RelativeLayout(context);
	ll1.setId(footerAbout);
	// The band is 81/192 of the screen height with a top margin of 5/24. On a 720-high screen that
	// gives 303 px (from 303.75) and 150 px.
	RelativeLayout.LayoutParams lp_header1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Device.height*81/192);
	lp_header1.addRule(ALIGN_PARENT_TOP);
	lp_header1.topMargin = Device.height*5/24;
	lp_header1.addRule(BELOW,btnhome.getId());
	
	// This inner layout wraps its content and is centred in the band, so the icon and the text
	// lines stay centred as one block.
	RelativeLayout ll = new RelativeLayout(context);
	RelativeLayout.LayoutParams lp_header = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	lp_header.addRule(CENTER_IN_PARENT);
	ll1.addView(ll,lp_header);
	
	ImageView img1 = new ImageView(context);
	img1.setId(iconSK);
	RelativeLayout.LayoutParams lp_img1 = new RelativeLayout.LayoutParams(Device.width/12, Device.width/12);
	// The launcher icon is picked by comparing the Global.version string. The bitmap variable is
	// reused from the background decode.
	if(Global.version.equals("English"))
		bitmap = Utils.decodeSampledBitmapFromResource(resources, R.drawable.ic_launcher, Device.width/12, Device.width/12);
	else if (Global.version.equals("English-Vietnamese"))
		bitmap = Utils.decodeSampledBitmapFromResource(resources, R.drawable.ic_launcher_ev, Device.width/12, Device.width/12);

	d = new BitmapDrawable(resources,bitmap);
	img1.setBackgroundDrawable(d);
	lp_img1.addRule(CENTER_HORIZONTAL);
	
	ll.addView(img1,lp_img1);
	
	TextView name_app = new TextView(context);
	name_app.setId(nameApp);
	// setTextSize(float) takes sp, so width/45 pixels is converted first. On a 1280-wide screen
	// that is 28 px.
	name_app.setTextSize(Utils.pixelsToSp(context, Device.width/45));
	name_app.setTextColor(Color.rgb(255,255,204));
	name_app.setText(R.string.txtabout1);
	
	RelativeLayout.LayoutParams lp_name_app = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	lp_name_app.addRule(BELOW,img1.getId());
	lp_name_app.addRule(CENTER_HORIZONTAL);
	// This margin uses the constructor's width argument, not Device.width like the other sizes.
	lp_name_app.topMargin = width/30;
	ll.addView(name_app, lp_name_app);
	
	TextView name_app1 = new TextView(context);
	name_app1.setId(nameApp1);
	name_app1.setTextSize(Utils.pixelsToSp(context, Device.width/45));
	name_app1.setText(R.string.txtabout2);
	name_app1.setTextColor(Color.rgb(255,255,204));
	
	RelativeLayout.LayoutParams lp_name_app1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	// Each line is placed BELOW the previous one by ID, which keeps the lines in order. The last
	// line needs no ID because nothing is placed against it.
	lp_name_app1.addRule(BELOW,name_app.getId());
	lp_name_app1.addRule(CENTER_HORIZONTAL);
	ll.addView(name_app1, lp_name_app1);
	
	TextView name_app2 = new TextView(context);
	name_app2.setId(nameApp2);
	name_app2.setTextSize(Utils.pixelsToSp(context, Device.width/45));
	name_app2.setTextColor(Color.rgb(255,255,204));
	name_app2.setText(R.string.txtabout3);
	
	
	RelativeLayout.LayoutParams lp_name_app2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	lp_name_app2.addRule(BELOW,name_app1.getId());
	lp_name_app2.addRule(CENTER_HORIZONTAL);
	ll.addView(name_app2, lp_name_app2);
	
	TextView name_app3 = new TextView(context);
	name_app3.setTextSize(Utils.pixelsToSp(context, Device.width/45));
	name_app3.setTextColor(Color.rgb(255,255,204));
	name_app3.setText(R.string.txtabout4);
	
	RelativeLayout.LayoutParams lp_name_app3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	lp_name_app3.addRule(BELOW,name_app2.getId());
	lp_name_app3.addRule(CENTER_HORIZONTAL);
	ll.addView(name_app3, lp_name_app3);
	
	// The band is attached only after its whole subtree is built.
	addView(ll1,lp_header1);

}
	}
