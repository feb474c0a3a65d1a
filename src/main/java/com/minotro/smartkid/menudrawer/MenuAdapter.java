/*
 * Feeds the drawer grid from a list of Objects. Item entries are view type 0 and enabled; any
 * other object is type 1 and disabled, and because areAllItemsEnabled returns false the list
 * checks each position. getView reuses cells through a ViewHolder kept in the view tag. It paints
 * each cell's ImageView background with the item's icon, decoded at Device.width/6 by
 * Device.width/5.
 */
package com.minotro.smartkid.menudrawer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.utils.Utils;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

	private List<Object> mItems;
	public static final int COLOR_BACKGROUND_ITEM = 0xffffffff;

	StateListDrawable state;
	int width, height;

	Resources resources = null;

	Activity activity;

	public MenuAdapter(Activity activ, List<Object> items, int width, int height) {

		this.activity = activ;

		mItems = items;
		this.width = width;
		this.height = height;

		resources = activ.getResources();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return (getItem(position) instanceof Item) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		return (getItem(position) instanceof Item);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = new GridViewMenu(activity);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(GridViewMenu.imageWord);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every position is cast to Item here, so only Item entries can be drawn. A fresh bitmap
		// is decoded on each bind, whether the cell is new or reused.
		Bitmap bitmap = Utils.decodeSampledBitmapFromResource(resources, ((Item) mItems.get(position)).getImage(),
				Device.width / 6, Device.width / 5);
		Drawable d = new BitmapDrawable(resources, bitmap);
		holder.img.setBackgroundDrawable(d);

		return convertView;
	}

	/**
	 * A square cell Device.width/5 on each side, with the icon centered inside it. With
	 * Device.width 1000 the cell is 200 by 200, the icon is 166 by 200, and each side margin is
	 * (200 - 166) / 2 = 17.
	 */
	public class GridViewMenu extends RelativeLayout {
		/**
		 * imageWord is the id that getView and MenuDrawerView look up to reach the icon.
		 */
		public static final int imageWord = 920;
		public static final int bgr = 922;

		public GridViewMenu(Context context) {
			super(context);

			RelativeLayout rl;
			ImageView imgWord;
			rl = new RelativeLayout(context);
			rl.setId(bgr);
			LayoutParams lp_rl = new LayoutParams(Device.width / 5, Device.width / 5);

			imgWord = new ImageView(context);
			imgWord.setId(imageWord);
			LayoutParams lp = new LayoutParams(Device.width / 6, Device.width / 5);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			lp.leftMargin = (Device.width / 5 - Device.width / 6) / 2;
			lp.rightMargin = (Device.width / 5 - Device.width / 6) / 2;
			rl.addView(imgWord, lp);

			this.addView(rl, lp_rl);
		}
	}

	public class ViewHolder {
		ImageView img;
		RelativeLayout areaClick;
	}
}
