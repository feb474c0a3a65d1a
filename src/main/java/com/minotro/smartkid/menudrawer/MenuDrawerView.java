/*
 * Builds a side menu as a RelativeLayout hosting a ViewFlipper. The flipper's first page is a
 * two-column grid of four Items: rate, tell friend, feedback and about. A touch released inside an
 * item's icon area swaps the icon for its active drawable, posts a restore 200 ms later and passes
 * the Item to the registered listener. showNextView chooses slide animations and switches pages,
 * adding the help page the first time it is asked for and saving each page's flipper index in an
 * INDEX_ field.
 */
package com.minotro.smartkid.menudrawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.utils.DisplayUtils;
import com.minotro.smartkid.utils.Utils;
import com.minotro.vietkids.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MenuDrawerView extends RelativeLayout {
	public static final int ITEM_SETTING = 0;
	public static final int ITEM_FUNCTION = 1;

	public static final int ITEM_TELL_FRIEND = 2;
	public static final int ITEM_FEEDBACK = 3;

	public static final int ITEM_RATE_US = 4;
	public static final int ITEM_UPGRADE_PRO = 5;
	public static final int ITEM_ABOUT = 6;

	/**
	 * These ids share values with the ITEM_ constants. ID_MENU_DRAWER equals ITEM_SETTING and so
	 * returns to the grid with a left slide. ID_SETTING equals ITEM_FUNCTION, and ID_HELP equals
	 * ITEM_TELL_FRIEND, so passing either of those last two names opens help.
	 */
	public static final int ID_SETTING = 1;
	public static final int ID_HELP = 2;
	public static final int ID_MENU_DRAWER = 0;

	public static final int BACKGROUND = 0xFF292930;

	/**
	 * -1 marks a page that has not been added yet; otherwise the value is that page's child index
	 * in flipper.
	 */
	public int INDEX_SETTING = -1;
	public int INDEX_HELP = -1;
	public int INDEX_MENU_DRAWER = -1;
	IMenuDrawer.setOnItemClickListener onItemClick;
	Object callbackSetting;
	ViewFlipper flipper;
	Context context;

	Handler mHandler = new Handler();

	int width, height;
	/**
	 * Shared by the touch handler and the delayed restore. Each decode overwrites them, so they
	 * hold only the most recently decoded icon.
	 */
	Bitmap bitmap;
	Drawable d;
	Object param;

	/**
	 * context must be an Activity, since addView casts it for MenuAdapter. The whole view tree is
	 * built here.
	 */
	public MenuDrawerView(Context context, int width, int height) {
		super(context);
		this.context = context;
		this.width = width;
		this.height = height;
		addView();
	}

	public void setOnItemClickListener(IMenuDrawer.setOnItemClickListener onClick) {
		this.onItemClick = onClick;
	}

	public void setCallbackSetting(Object callback) {
		callbackSetting = callback;
	}

	private void addView() {
		flipper = new ViewFlipper(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(flipper, lp);

		final List<Object> items = new ArrayList<Object>();

		items.add(new Item(ITEM_RATE_US, R.drawable.rate_btn_text, R.drawable.rate_btn_active));

		items.add(new Item(ITEM_TELL_FRIEND, R.drawable.tell_friend_btn, R.drawable.tell_friends_btn_active));

		items.add(new Item(ITEM_FEEDBACK, R.drawable.feedback_btn_text, R.drawable.feedback_btn_active));

		items.add(new Item(ITEM_ABOUT, R.drawable.about_btn_text, R.drawable.about_btn_active));

		final GridView gridView = new GridView(context);

		final int width_ppclink = width / 2;
		final int height_ppclink = width_ppclink * 51 / 218;

		final int i = height_ppclink * 3 / 2;

		gridView.setNumColumns(2);
		// A transparent selector hides the grid's own highlight; the icon swap below gives the tap
		// feedback instead.
		gridView.setSelector(new ColorDrawable(0));

		MenuAdapter mAdapter = new MenuAdapter((Activity) context, items, width, height);

		gridView.setAdapter(mAdapter);
		// A touch listener is used rather than an item click listener, so a tap can be limited to
		// the icon area inside each cell.
		gridView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_UP:
						int currentXPosition = (int) event.getX();
						int currentYPosition = (int) event.getY();
						int pos = gridView.pointToPosition(currentXPosition, currentYPosition);
						if (pos != gridView.INVALID_POSITION) {
							int x = 0, y = 0;
							// Cell origins assume two columns of square cells w/5 wide, where w is
							// Device.width: position 0 is at (0,0), 1 at (w/5,0), 2 at (0,w/5) and
							// 3 at (w/5,w/5). Any higher position goes to a third row.
							switch (pos) {
								case 0:
									x = 0;
									y = 0;
									break;
								case 1:
									x = Device.width / 5;
									y = 0;
									break;
								case 2:
									x = 0;
									y = Device.width / 5;
									break;
								case 3:
									x = Device.width / 5;
									y = Device.width / 5;
									break;
								default:
									x = 0;
									y = 2 * Device.width / 5;
									break;
							}
							// Only react when the touch lands inside the icon area of the cell
							if (x + Device.width / 5 / 4 < currentXPosition && currentXPosition < x + Device.width * 3 / 5 / 4
									&& y + Device.width / 5 / 4 < currentYPosition && currentYPosition < y + Device.width * 3 / 5 / 4) {
								// The accepted box runs from w/20 to 3w/20 past the cell origin on
								// each axis. With Device.width 1000, a release in cell 1 counts
								// only for 250 < x < 350 and 50 < y < 150.
								final Item item = (Item) items.get(pos);

								bitmap = Utils.decodeSampledBitmapFromResource(getResources(), item.getImageAct(), Device.width / 6,
										Device.width / 5);
								d = new BitmapDrawable(getResources(), bitmap);

								// getChildAt counts visible children, so it matches the adapter
								// position only while the first visible position is 0.
								final ImageView img = ((ImageView) gridView.getChildAt(pos).findViewById(MenuAdapter.GridViewMenu.imageWord));
								recycleView(img);

								img.setBackgroundDrawable(d);

								// Restore the normal icon after a short highlight
								Runnable Enabler = new Runnable() {

									@Override
									public void run() {
										recycleView(img);
										bitmap = Utils.decodeSampledBitmapFromResource(getResources(), item.getImage(),
												Device.width / 6, Device.width / 5);
										d = new BitmapDrawable(getResources(), bitmap);
										img.setBackgroundDrawable(d);
									}
								};
								// After 200 ms the normal icon is decoded again and put back. The
								// listener below runs at once, before that restore.
								mHandler.postDelayed(Enabler, 200);

								if (onItemClick != null) {
									onItemClick.onItemMenuClick(MenuDrawerView.this, item);
								}
							}
						}
						break;

					default:
						break;
				}

				return false;
			}
		});

		flipper.addView(gridView);

		INDEX_MENU_DRAWER = this.flipper.getChildCount() - 1;

	}

	/**
	 * Recycles the bitmap of the ImageView's foreground drawable, not its background, and then
	 * clears that drawable. If anything throws, such as a drawable that is not a BitmapDrawable,
	 * both background and foreground are cleared instead. Garbage collection is requested for any
	 * non-null view.
	 */
	private static void recycleView(View v) {
		if (v != null) {
			if (v instanceof ImageView) {
				ImageView imageView = (ImageView) v;
				try {
					BitmapDrawable imageBitmapDrawable = (BitmapDrawable) imageView.getDrawable();
					if (imageBitmapDrawable != null) {
						Bitmap imageBitmap = imageBitmapDrawable.getBitmap();
						if (imageBitmap != null) {
							imageBitmap.recycle();
						}

						imageView.setImageBitmap(null);
					}

				} catch (Exception e) {
					imageView.setBackgroundDrawable(null);
					imageView.setImageDrawable(null);
				}
			}
			System.gc();
		}
	}

	/**
	 * ITEM_SETTING slides the new page in from the left, and every other id slides it in from the
	 * right, each over 300 ms. ITEM_FUNCTION only sets the animations, and any unmatched id leaves
	 * the current page as it is.
	 */
	public void showNextView(int id) {
		if (id == ITEM_SETTING) {
			flipper.setInAnimation(DisplayUtils.inFromLeftAnimation(300));
			flipper.setOutAnimation(DisplayUtils.outToRightAnimation(300));
		} else {
			flipper.setInAnimation(DisplayUtils.inFromRightAnimation(300));
			flipper.setOutAnimation(DisplayUtils.outToLeftAnimation(300));
		}

		if (id == ITEM_SETTING) {
			flipper.setDisplayedChild(INDEX_MENU_DRAWER);
		} else if (id == ITEM_FUNCTION) {

		} else if (id == ID_HELP) {
			// The help page is built and added once; later calls reuse its saved index.
			if (INDEX_HELP == -1) {
				HelpLayout helpLayout = new HelpLayout(context);
				flipper.addView(helpLayout);

				INDEX_HELP = flipper.getChildCount() - 1;
			}
			flipper.setDisplayedChild(INDEX_HELP);
		}
	}

	class HelpLayout extends RelativeLayout {
		public HelpLayout(Context context) {
			super(context);
			int ID_TITLE = 1;

			// Add title
			RelativeLayout title = new RelativeLayout(context);
			title.setId(ID_TITLE);
			final int height_title;
			// The bar is width/7 tall when Device.deviceType is 8, and width/6 otherwise. With
			// width 840 that gives 120 or 140, so the text size is 48 or 56 and the back control
			// is 90 or 105.
			if (Device.deviceType == 8) {
				height_title = width / 7;
			} else {
				height_title = width / 6;
			}
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height_title);
			this.addView(title, lp);

			TextView text = new TextView(context);
			text.setTypeface(Typeface.DEFAULT_BOLD);
			DisplayUtils.setTextSizeForView(text, (int) (height_title / 2.5f));
			LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
			title.addView(text, lp1);

			View vBack = new View(context);
			final int height_back = height_title * 3 / 4;
			LayoutParams lp2 = new LayoutParams(height_back, height_back);
			lp2.leftMargin = height_title / 5;
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			title.addView(vBack, lp2);

			vBack.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showNextView(ID_MENU_DRAWER);
				}
			});

			WebView web = new WebView(context);
			web.setBackgroundColor(Color.WHITE);

			web.getSettings().setDefaultTextEncodingName("utf-8");
			web.loadUrl("file:///android_asset/Help.html");

			LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp3.addRule(RelativeLayout.BELOW, ID_TITLE);
			addView(web, lp3);
		}
	}

	/**
	 * Uses the same title bar and back control as the help page, but with a left margin of
	 * height_title/3 instead of /5. The given settingView fills the space under the bar.
	 */
	class SettingLayout extends RelativeLayout {
		public SettingLayout(Context context, ViewGroup settingView, int height) {
			super(context);
			int ID_TITLE = 1;

			// Add title
			RelativeLayout title = new RelativeLayout(context);
			title.setId(ID_TITLE);
			final int height_title;
			if (Device.deviceType == 8) {
				height_title = width / 7;
			} else {
				height_title = width / 6;
			}
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height_title);
			this.addView(title, lp);

			TextView text = new TextView(context);
			text.setTypeface(Typeface.DEFAULT_BOLD);
			DisplayUtils.setTextSizeForView(text, (int) (height_title / 2.5f));
			LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
			title.addView(text, lp1);

			View vBack = new View(context);
			final int height_back = height_title * 3 / 4;
			LayoutParams lp2 = new LayoutParams(height_back, height_back);
			lp2.leftMargin = height_title / 3;
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			title.addView(vBack, lp2);

			vBack.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showNextView(ID_MENU_DRAWER);
				}
			});

			LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			lp3.addRule(RelativeLayout.BELOW, ID_TITLE);
			// settingView must not already have a parent, since addView throws
			// IllegalStateException for a child that has one.
			addView(settingView, lp3);
		}
	}
}
