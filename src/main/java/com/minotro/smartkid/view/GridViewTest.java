/*
 * A grid cell: a layout Device.width/3 wide by Device.width*4/22 tall, with an image centred
 * inside it.
 */
package com.minotro.smartkid.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minotro.smartkid.data.Device;

public class GridViewTest extends RelativeLayout {

	public static final int imageWord = 910;
	public static final int txtWord = 911;
	public static final int bgr = 912;
	
	public GridViewTest(Context context) {
		super(context);
		
		RelativeLayout rl = new RelativeLayout(context);
		rl.setId(bgr);
		LayoutParams lp_rl = new LayoutParams(Device.width/3, Device.width*4/22);
		
		ImageView imgWord = new ImageView(context);
		imgWord.setId(imageWord);
	
		// On a 1280-wide screen the cell is 426 by 232, and the image is 284 by 232 - 55 = 177 px.
		LayoutParams lp = new LayoutParams(Device.width*2/9, Device.width*4/22 - Device.width/23);
		lp.addRule(CENTER_IN_PARENT);
		rl.addView(imgWord, lp);
		addView(rl, lp_rl);
	}
}
