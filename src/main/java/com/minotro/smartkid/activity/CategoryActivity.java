/*
 * Shows one vocabulary category in landscape: a panel with the current word's picture and name, a
 * paged strip of word thumbnails along the bottom, a right-hand column of buttons and a home
 * button at the top left. getTextFile picks the raw resources that list the word names.
 * getListBitmap reads those names, loads each word's .img and .snd files under
 * MainActivity.folder, decrypts the sounds with AES or a repeating XOR, and stores the Word list
 * in the category. setListWord then cuts that list into pager pages. Thumbnail taps, swipes and
 * taps on the picture move currentWord, refresh the panel and play the sound of the language on
 * screen. Every touch restarts an 8 s MalibuCountDownTimer whose finish plays an animated help
 * hand; many flags are static and shared with MainActivity, DialogActivity and TestActivity, and
 * onResume or onPause rebuild or free the content.
 */
package com.minotro.smartkid.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.minotro.smartkid.Interface.setOnWordClickListener;
import com.minotro.smartkid.data.Category;
import com.minotro.smartkid.data.Constants;
import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.Word;
import com.minotro.smartkid.utils.AnimationManager;
import com.minotro.smartkid.utils.DisplayUtils;
import com.minotro.smartkid.utils.FragmentAdapter;
import com.minotro.smartkid.utils.Log;
import com.minotro.smartkid.utils.Utils;
import com.minotro.smartkid.view.AboutView;
import com.minotro.smartkid.view.fragment.ItemFragment;
import com.minotro.vietkids.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * Implements setOnWordClickListener, whose onWordClickListener makes a given word current;
 * setListWord also hands this activity to the FragmentAdapter among its params.
 */
public class CategoryActivity extends FragmentActivity implements setOnWordClickListener, MediaPlayer.OnCompletionListener{
	
	/**
	 * View ids for the menu buttons. onBtnClicked switches on v.getId() against these, so they
	 * must stay distinct from each other and from the small local ids (1 to 21) that addView gives
	 * to other views in the same layout.
	 */
	public static final int ID_CATEGORIES = 1007;
	public static final int ID_GAME = 1002;
	public static final int ID_HOME = 1003;
	public static final int ID_MENU = 1004;
	public static final int ID_MORE = 1001;
	public static final int ID_SOUND = 1006;
	public static final class raw {
		public static final int alphabets_one = 990;
	}
	/**
	 * Read together with clickChooseCategory in onResume. When both are 1, the screen is rebuilt
	 * for a new category; onResume resets it to 0.
	 */
	public static int changeCategory = 0;
	/**
	 * Set to 1 just before DialogActivity opens from the categories button. While it is 1,
	 * onBackPressed does nothing; onResume clears it and reloads the content.
	 */
	public static int clickChooseCategory = 0;
	/**
	 * Static word lists. listBitmap holds the list last built by getListBitmap. For the alphabet
	 * with one of the listed second languages, listBitmapLan1 and listBitmapLan2 hold the two
	 * per-language lists that the language toggle swaps between.
	 */
	static ArrayList<Word> listBitmap = null;
	static ArrayList<Word> listBitmapLan1 = null;
	static ArrayList<Word> listBitmapLan2 = null;
	/**
	 * When 1 at onResume, the test-count dialog is opened again; onResume puts it back to 0.
	 */
	public  static int  mnewTest = 0;
	/**
	 * With checkTestView 1 and mnewTest 0, a value of 1 makes onResume dismiss the test dialog and
	 * reset this to 0.
	 */
	public  static int  testActivity = 0;
	static int checkMenuView = 0;
	/**
	 * Becomes 1 on any user touch. The help sequence's final runnable and onTick use it together
	 * with convert to decide whether the idle timer restarts.
	 */
	public  static int clickStop = 0;
	/**
	 * 1 once the categories button is pressed. It blocks the home and test buttons until onPause,
	 * on a back press, resets it.
	 */
	static int cateCAClicked = 0;
	/**
	 * 1 from a test button press until the test dialog is dismissed; while it is 1 the categories
	 * button does nothing.
	 */
	static int testClicked = 0;
	static int stopDialogActivity = 0;
	static Drawable d1;
	private AboutView aboutview;
	/**
	 * anim1, anim2, anim3 and anim6 drive the help overlay in MalibuCountDownTimer.onFinish. The
	 * named button animations get a new AnimationListener on each press, which replaces the
	 * listener from the previous press.
	 */
	Animation anim1, anim2, anim3, anim4, anim5, anim6,anim7, anim8, anim9, anim10;
	Animation animBackTest, animSound, animTest, animMultiLanguage, animInfo, animMore, animCategories, animNextTest, animCancel, animHome, animOk;
	Animation animDialogTest;
	/**
	 * The category on screen. getTextFile copies Global.currentCategory into it, getListBitmap
	 * stores the built word list in it, and free() sets it back to null.
	 */
	Category category;

	RelativeLayout rlCategory, rlDetail, rlTable, rlMenu, bgrTest;
	/**
	 * Size of the central detail panel, computed in addView from the screen size.
	 */
	int height_layer;
	int width_layer;
	/**
	 * Lowercased share value of the category, used as the folder name under MainActivity.folder
	 * when image and sound paths are built.
	 */
	String nameCategory;

	/**
	 * Page being filled while onResume regroups words. setListWord uses a local variable of its
	 * own instead.
	 */
	ArrayList<Word> words;
	/**
	 * currentWord is the word shown in the panel. Swipes, taps and the language toggle read it,
	 * and the getNext/getPreviousWord methods move it.
	 */
	Word currentWord = null, nextWord = null, previousWord = null;
	/**
	 * Words split into pages of column entries. Page p is pager page p, so the word at flat index
	 * i of the category list sits on page i / column.
	 */
	ArrayList<ArrayList<Word>> listWord = null;
	/**
	 * Word names read one per line from the first- and second-language raw files; in two-language
	 * mode, line i of both files describes the same word.
	 */
	ArrayList<String> nameWordLan1 = null;
	ArrayList<String> nameWordLan2 = null;

	/**
	 * Words per pager page, set in setListWord to Device.height / height_category + 1.
	 */
	int column = 0;
	/**
	 * Page holding currentWord before a swipe moves it, as found by getIndexColumn; it is -1 until
	 * first computed.
	 */
	int indexColumn = -1;
	/**
	 * Page holding currentWord after a move; the pager is scrolled to it whenever it differs from
	 * the page shown.
	 */
	int indexColumnCurrent = 0;
	/**
	 * Raw resource ids of the first- and second-language name lists. getTextFile sets them only
	 * for language 1 with version_smartkid 2; otherwise they keep their earlier values, which are
	 * 0 on a fresh activity.
	 */
	public int idCategory, idCategoryLan2;
	private List<ResolveInfo> mApps;

	ViewFlipper viewFlipperMenu;
	static RelativeLayout allCategoryMenu, bgrMenu;
	RelativeLayout helpViewTop, helpViewBottom;
	static ImageView ivHelpLeft, ivHelpRight, ivHelpHand;
	ImageView topPattern;
	static RelativeLayout helpView;
	RelativeLayout ivViewSetting;

	Resources resources = null;
	/**
	 * Set to 1 when onFling removes the picture's click listener; the next touch the gesture
	 * detector handles puts the listener back and resets this to 0.
	 */
	int flying = 0;
	int enableStop = 0;
	Bitmap bitmap = null;
	ImageView ivWord = null;
	int height_category = 0;

	TextView tvName;
	Dialog dialog = null;
	/**
	 * Set to 1 once testView has built the test dialog; onResume checks it before dismissing the
	 * dialog after a test.
	 */
	int checkTestView = 0;
	/**
	 * Static so that other code can reach the page indicator. Setting its current item also
	 * scrolls the pager it is bound to.
	 */
	public static CirclePageIndicator indicator;
	ViewPager pager;
	FragmentAdapter fragmentAdapter, fragmentAdapterMenu;

	/**
	 * Holds the newest posted runnable. Each post overwrites the field, so
	 * removeCallbacks(Enabler) only targets the latest one, while earlier posted runnables stay
	 * queued.
	 */
	Runnable Enabler = null, Enabler1 = null, Enabler2 = null, Enabler3 = null;
	/**
	 * mHandler runs the 2 s re-arm runnables, the item and help animations and most steps of the
	 * help sequence; mHandler1 runs the step that hides the help overlay at the end.
	 */
	Handler mHandler = new Handler(), mHandler1 = new Handler(), mHandler2 = new Handler(), mHandler3 = new Handler();
	static LayoutInflater mInflater;
	private RelativeLayout main;
	private MenuDrawer mMenuDrawer;

	/**
	 * Number of pager pages. getNextWord moves to the next page only while index < maxIndex - 1.
	 */
	int maxIndex;
	/**
	 * Set to 1 only by onBackPressed; onPause does its full cleanup only when it is 1.
	 */
	private int backPress = 0;

	/**
	 * The idle timer runs for 8000 ms and ticks every 1000 ms, so help starts about 9 s after the
	 * last touch, since onFinish adds another 1 s.
	 */
	private final long startTime = 8000;
	private final long interval = 1000;
	/**
	 * Static because the touch handlers and the timer's own runnables restart it. It is created at
	 * the end of addView, so any touch before that point would find it null.
	 */
	public static MalibuCountDownTimer countDownTimer;
	
	ImageView ivMenu, ivMultiLanguage, ivSound, ivGame, ivHome, ivCategories;
	Button ivthu;
	StateListDrawable state;
	
	/**
	 * Keeps the test's OK button from starting TestActivity twice. onResume and onStop reset it.
	 */
	int checkTest = 0;
	int muteSound = 0;
	/**
	 * 1 while the user counts as idle. Each touch sets it to 0 and posts a runnable that sets it
	 * back to 1 after 2 s; the timer's onFinish only shows help when it is still 1.
	 */
	int countDown = 1;
	/**
	 * Works with clickStop to decide whether the help sequence restarts the timer; onTick clears
	 * both on the next tick after convert became 1.
	 */
	int convert = 0;	
	boolean isPlaying = false;
	int isAboutView = 0;
	int clickMore = 0;
	// 1 while the menu buttons may run their actions
	int isActiveButton = 0;
	/**
	 * 1 after the home or categories button is pressed; while it is 1, the categories button is
	 * ignored. resetActiveButton clears it 2 s later.
	 */
	int homeClicked = 0;

	int clickItemMenu = 0;
	/**
	 * Image views keyed weakly by their key objects. It is public and static so other classes can
	 * add to it; clearWeakReference logs its size and empties it.
	 */
	public static WeakHashMap<Object, ImageView> whmImageView = new WeakHashMap<Object, ImageView>();

	int enableClickMore = 1;
	Typeface type = null;
	
	/**
	 * Holds the first-language names of the words on the current pager page, at most 5. The
	 * thumbnail views are looked up with these names as tags.
	 */
	String[] temp;

	/**
	 * Weak references to the views built here; clearWeakReference clears and nulls all of them,
	 * and the test dialog's references are renewed each time testView runs.
	 */
	WeakReference<ImageView> mBitmapReferenceMainImage, mBitmapReferenceHelpHand, mBitmapReferenceHelpLeft, mBitmapReferenceHelpRight, mBitmapReferenceNext, mBitmapReferenceBack, mBitmapReferenceOk, mBitmapReferenceCancel;
	WeakReference<ImageView> mBitmapReferenceIVTest, mBitmapReferenceIVCategory, mBitmapReferenceIVSound, mBitmapReferenceIVHome, mBitmapReferenceIVLanguage;
	static WeakReference<RelativeLayout> mBitmapReferenceMain, mBitmapReferenceTest, mBitmapReferencerlDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Landscape is requested first; every size in addView is then derived from Device.width
		// and Device.height.
		DisplayUtils.setOrientation(this, Constants.ORIENTATION_LAND);
		
		// All menu buttons share the zoom_out_button press animation, loaded once per button so
		// that each can have its own listener. The test arrows use zoom_out_buttontest instead.
		animHome = AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animMore = AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animSound = AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animTest = AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animMultiLanguage = AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animInfo = AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animCategories = AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animNextTest = AnimationUtils.loadAnimation(this, R.anim.zoom_out_buttontest);
		animBackTest= AnimationUtils.loadAnimation(this, R.anim.zoom_out_buttontest);
		animCancel = AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animOk = AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animDialogTest = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		
		anim1 = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		anim2 = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		anim3 = AnimationUtils.loadAnimation(this, R.anim.falling);
		anim4 = AnimationUtils.loadAnimation(this, R.anim.falling_xy);
		anim6 = AnimationUtils.loadAnimation(this, R.anim.falling_200);
		anim7 = AnimationUtils.loadAnimation(this, R.anim.falling_300);
		anim8 = AnimationUtils.loadAnimation(this, R.anim.falling_up);
		anim9 = AnimationUtils.loadAnimation(this, R.anim.shakeportrait_up);
		anim10 = AnimationUtils.loadAnimation(this, R.anim.shakeportrait_down);

		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mApps = getPackageManager().queryIntentActivities(mainIntent, 0);
		// The animations and launcher query above run before super.onCreate; only View and Window
		// work below depends on the activity being created.
		super.onCreate(savedInstanceState);
			
		Device.currentActivity = this;
		
		// Content is loaded only when the starting intent carries extras. The category itself is
		// taken from Global.currentCategory in getTextFile, not from the intent_category value.
		Bundle bundle = getIntent().getExtras();		
		if (bundle != null) {
			bundle.getInt("intent_category");
			getTextFile();
			getListBitmap();
		}
		// isActiveButton turns 1 only after the whole layout exists, so button animations that end
		// before then do nothing.
		addView();
		isActiveButton = 1;
	}

	private void addView() {	
		
		resources = getResources();
		// Local ids used by RelativeLayout BELOW rules. They only need to be unique among siblings
		// and different from the ID_ constants.
		int ID_CATEGORY = 1;
		int ID_WORD_IMAGE = 2;
		int ID_TABLE = 3;
		int ID_MULTILANGUAGE = 9;
		int ID_HELPVIEW = 14;
		int ID_HELPVIEWTOP = 15;
		int ID_HELPVIEWBOTTOM = 16;
		int ID_HELPLEFT = 17;
		int ID_HELPRIGHT = 18;
		int ID_HELPHAND = 19;	
		int ID_TEMPVIEW = 21;
		// Position of the current category in Category.listCategory, used to pick the background
		// and the panel layer. indexOf gives -1 when the category is not in the list, and get(-1)
		// then throws.
		int index = Category.listCategory.indexOf(Global.currentCategory);		
		main = new RelativeLayout(this);
		mBitmapReferenceMain = new WeakReference<RelativeLayout>(main);
		main.setBackgroundResource(Category.listCategory.get(index).getIdBackLand());
		setContentView(main);
		mInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
		rlCategory = (RelativeLayout) mInflater.inflate(R.layout.items_category, null, false);
		rlCategory.setId(ID_CATEGORY);		
		
		// Height of the bottom strip, scaled from a 768-pixel reference. On a 720-pixel-tall
		// screen it is 720 * 170 / 768 = 159.
		height_category = Device.height * 170 / 768;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height_category);
		
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		main.addView(rlCategory, lp);
		
		// These views live in the inflated items_category layout, so findViewById finds them only
		// after rlCategory has been added to the content view.
		indicator = (CirclePageIndicator) findViewById(R.id.item_category_indicator);
		pager = (ViewPager) findViewById(R.id.item_category_pager);
		// A touch on the pager restarts the idle timer, hides the help and re-arms countDown after
		// 2 s. Returning false lets the pager still handle the scroll.
		pager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				countDownTimer.cancel();
				countDown = 0;	
				clickStop = 1;
				invisibleHelp();
				countDownTimer.start();
				Enabler = new Runnable() {

					public void run() {
						countDown = 1;
					}
				} ;
				
				// Each touch posts another 2 s runnable. All posted runnables still run, but the
				// Enabler field keeps only the newest one.
				mHandler.postDelayed(Enabler, 2000);
				return false;
			}
		});
		// The adapter gets the screen height and the strip height; setListWord later gives it its
		// params, sizes and pages.
		fragmentAdapter = new FragmentAdapter(
				getSupportFragmentManager(), Device.height, height_category, FragmentAdapter.TYPE_ITEM_OF_CATEGORY);

		// setListWord appends pages to listWord, so the list has to exist before that call.
		listWord = new ArrayList<ArrayList<Word>>();
		
		// setListWord reads category.getListImage(), which getListBitmap must already have filled.
		setListWord();		
				
		// Panel size from a 960 x 768 reference. On a 1280 x 720 screen it is 1280 * 750 / 960 =
		// 1000 wide and 720 * 598 / 768 = 560 high, with integer division.
		width_layer = Device.width * 750 / 960;
		height_layer = Device.height * 598 / 768;
	
		// rl detail
		rlDetail = new RelativeLayout(this);
		
		mBitmapReferencerlDetail = new WeakReference<RelativeLayout>(rlDetail);
		rlDetail.setBackgroundResource(Category.listCategory.get(index).getIdLayer());		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				width_layer, height_layer);
		
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);

		main.addView(rlDetail, lp1);
		// Same idle-timer handling as the pager: stop the timer, hide the help, restart the timer
		// and re-arm countDown after 2 s.
		rlDetail.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				countDownTimer.cancel();
				countDown = 0;	
				clickStop = 1;
				invisibleHelp();
				
				countDownTimer.start();
				Enabler = new Runnable() {

					public void run() {
						countDown = 1;
					}
				} ;
				
				mHandler.postDelayed(Enabler, 2000);
				return false;
			}
		});
		// Touches on the background also hide the settings view when one is open; see onTouch.
		main.setOnTouchListener(onTouch);			
		
		// Word table on a 1280 x 720 screen with a 159-pixel strip: width 1280 * 13 / 31 = 536,
		// height 720 - 159 - 720 * 10 / 48 = 720 - 159 - 150 = 411.
		int width_word_table = Device.width * 13 / 31;
		int height_word_table =  Device.height - height_category
				- Device.height * 10 / 48;
		
		// The picture area leaves room for the name line: 411 - 720 * 77 / 768 = 411 - 72 = 339 in
		// the same example.
		int width_word_image = width_word_table;
		int height_word_image =  height_word_table	
				- Device.height * 77 / 768;
		
		// rltable
		rlTable = new RelativeLayout(this);
		rlTable.setId(ID_TABLE);	
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				width_word_image, height_word_table);
		

		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlDetail.addView(rlTable, lp2);

		// image word
		ivWord = new ImageView(this);

		mBitmapReferenceMainImage = new WeakReference<ImageView>(ivWord);
		ivWord.setId(ID_WORD_IMAGE);
		// The first word of the first page is shown at start; with an empty category the picture
		// stays blank.
		if (listWord != null && listWord.size() != 0) {		
			ivWord.setImageBitmap(listWord.get(0).get(0).getImage());
		}

		ivWord.setOnClickListener(clickWord);		

		// Detects horizontal swipes on the picture through GestureListener, which moves to the
		// next or previous word.
		final GestureDetector gestureDetector = new GestureDetector(
				new GestureListener());
		// Every touch on the picture goes to the gesture detector. onFling removes the click
		// listener so that a swipe is not also taken as a tap; once a fling has happened, the next
		// event the detector handles puts the listener back. The timer is only stopped here, and
		// clickWord or the swipe handlers start it again.
		ivWord.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				countDownTimer.cancel();
				countDown = 0;	
				clickStop = 1;
				
				invisibleHelp();
				
				if (gestureDetector.onTouchEvent(arg1)) {
					if (flying == 1) {
						flying = 0;
						ivWord.setOnClickListener(clickWord);
					}
				}
				return false;
			}
		});
		
		// The picture takes 29/30 of its area. A spacer with the remaining 1/30 goes below it, and
		// the name text goes below the spacer.
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				width_word_image, ((height_word_image) * 29 / 30));
		
		lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlTable.addView(ivWord, lp3);
		
		// spacer below the image
		View temp = new View(this);
		temp.setId(ID_TEMPVIEW);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				width_word_image, ((height_word_image) / 30));
		
		lp4.addRule(RelativeLayout.BELOW, ID_WORD_IMAGE);
		rlTable.addView(temp, lp4);		
		
		
		// Add View Hand Animation.....................
		// add help view
		helpView = new RelativeLayout(this);
		
		// Idle-help overlay: a square whose side is 8/32 of the screen width, centred at the top
		// of the table, with the hand image at the top and the left and right arrows lower down.
		// It stays GONE until MalibuCountDownTimer.onFinish shows it.
		helpView.setId(ID_HELPVIEW);
		helpView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
				Device.width * 8 / 32, Device.width * 8 / 32);
		lp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The overlay starts 1/28 of the screen width below the table top; on a 1280-pixel-wide
		// screen that is 45 pixels.
		lp5.topMargin = Device.width / 28;
		rlTable.addView(helpView, lp5);
		
		// add help view top
		helpViewTop = new RelativeLayout(this);
		helpViewTop.setId(ID_HELPVIEWTOP);
		
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
				Device.width * 2 / 32, Device.width * 8 / 64);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp6.addRule(RelativeLayout.CENTER_HORIZONTAL);
		helpView.addView(helpViewTop, lp6);

		// add help hand
		ivHelpHand = new ImageView(this);
		ivHelpHand.setId(ID_HELPHAND);
		ivHelpHand.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(
				Device.width * 2 / 32, Device.width * 4 / 64);
		
		lp7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		helpViewTop.addView(ivHelpHand, lp7);
		
		// add help view bottom
		helpViewBottom = new RelativeLayout(this);
		helpViewBottom.setId(ID_HELPVIEWBOTTOM);
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(
				Device.width * 8 / 32, Device.width * 6 / 64);
		
		lp8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		helpView.addView(helpViewBottom, lp8);
		
			// add help view left
		RelativeLayout helpViewLeft = new RelativeLayout(this);
		
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(
				Device.width * 6 / 32, Device.width * 4 / 64);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp9.topMargin = Device.width * 8 / 64;
		helpView.addView(helpViewLeft, lp9);

		// add help left
		ivHelpLeft = new ImageView(this);
		ivHelpLeft.setId(ID_HELPLEFT);
		ivHelpLeft.setBackgroundDrawable(null);
		
		RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(
				Device.width * 2 / 32, Device.width * 4 / 70);
		lp10.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		helpViewLeft.addView(ivHelpLeft, lp10);
	
		// add help view right
		RelativeLayout helpViewRight = new RelativeLayout(this);
		
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(
				Device.width * 6 / 32, Device.width * 4 / 64);
		lp11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp11.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp11.topMargin = Device.width * 8 / 64;
		helpView.addView(helpViewRight, lp11);
		
		// add help right....................
		ivHelpRight = new ImageView(this);
		ivHelpRight.setId(ID_HELPRIGHT);
		ivHelpRight.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(
				Device.width * 2 / 32, Device.width * 4 / 70);
		lp12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		helpViewRight.addView(ivHelpRight, lp12);
		
		// text name			
		tvName = new TextView(this);
		tvName.setSingleLine();
		
		// Name shown for the first word. It is the first-language name in single-language mode or
		// when the first language is selected. Otherwise it is the second-language name, except
		// for the alphabet (id 0) on versions 2, 4, 5, 6 and 7, which keep the first-language
		// name.
		if (listWord != null && listWord.size() != 0) {
			if (Constants.language == 0) {
				tvName.setText(listWord.get(0).get(0).getNameLan1());
			}else if (Constants.multiLanguage1 == 1) {
				tvName.setText(listWord.get(0).get(0).getNameLan1());
			}else {
				if (Global.currentCategory.getId() == 0) {
					Log.i("alphabet....................");
				} else {
					Log.i("no alphabets.......................");
				}
				if (Global.currentCategory.getId() == 0 && (Global.version_smartkid == 2 || Global.version_smartkid == 4 || Global.version_smartkid == 5 ||Global.version_smartkid == 6 || Global.version_smartkid == 7)) {
					tvName.setText(listWord.get(0).get(0).getNameLan1());
				}
				else {		
					tvName.setText(listWord.get(0).get(0).getNameLan2());
				}
			}
		}
		// The text colour depends on the category id; see setTextColorItem.
		setTextColorItem();
		
		//VN font
		String strFont1 = "fonts/vni-disney-normal.ttf";

		int text_name_size = 0;
		// && binds tighter than ||, so this means (language 0 and version English) or (language 1
		// with the first language selected). That case uses the display font at width/24, which is
		// 53 px on a 1280-wide screen; every other case uses DejaVuSans at width/31, which is 41
		// px.
		if (Constants.language == 0 && Global.version.equals("English") || Constants.language == 1 && Constants.multiLanguage1 == 1) {
			type = Typeface.createFromAsset(getAssets(), strFont1);
			text_name_size = Device.width / 24;
		}else {
			type = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSans.ttf");
			text_name_size = Device.width / 31;
		}
		
		tvName.setTypeface(type, Typeface.BOLD);
		tvName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		// setTextSize takes scaled pixels by default, so the pixel size is converted first.
		tvName.setTextSize(DisplayUtils.pixelsToDp(text_name_size));
		tvName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));

		RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams(
				width_word_table,
				(Device.height) * 77 / 768);
		lp13.addRule(RelativeLayout.BELOW, ID_TEMPVIEW);
		rlTable.addView(tvName, lp13);
		
		// currentWord starts at the first word, which the picture and name above already show.
		if (listWord != null && listWord.size() != 0) {			
			currentWord = listWord.get(0).get(0);
		}

		// rl menu
		int sizeButtonMenu = (Device.height - height_category ) / 5;
		// Menu buttons are 1/5 of the height above the strip. With a 720-pixel height and a
		// 159-pixel strip they are 561 / 5 = 112; the margin is 1280 / 80 = 16, so the column is
		// 112 + 24 = 136 wide.
		int rightMargin = Device.width / 80;
		int width_menu = 0;
		width_menu = (sizeButtonMenu + rightMargin * 3 / 2);

		// rlmenu media
		rlMenu = new RelativeLayout(this);
		
		rlMenu.setId(ID_MENU);
		RelativeLayout.LayoutParams lp14;
		// The column is four button heights tall, or five when the language button exists, plus
		// half of the extra width: (136 - 112) / 2 = 12 in the example above.
		if (Constants.language == 0)
			lp14 = new RelativeLayout.LayoutParams(width_menu, (sizeButtonMenu * 4)	+ (width_menu - sizeButtonMenu) / 2);
		else
			lp14 = new RelativeLayout.LayoutParams(width_menu, (sizeButtonMenu * 5)	+ (width_menu - sizeButtonMenu) / 2);
		
		lp14.rightMargin = rightMargin;
		lp14.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		main.addView(rlMenu, lp14);
		
		// Categories
		ivCategories = new ImageView(this);
		ivCategories.setId(ID_CATEGORIES);
		
		mBitmapReferenceIVCategory = new WeakReference<ImageView>(ivCategories);
		ivCategories.setBackgroundResource(R.drawable.btn_categories);
		ivCategories.setOnClickListener(onBtnClicked);	
		
		RelativeLayout.LayoutParams lp15 = new RelativeLayout.LayoutParams(
				sizeButtonMenu, sizeButtonMenu);
		
		lp15.addRule(RelativeLayout.CENTER_HORIZONTAL);		
		rlMenu.addView(ivCategories, lp15);
				
		
		// The language toggle exists only in two-language mode (Constants.language 1), and the
		// sound button is then placed below it.
		if (Constants.language == 1) {
			ivMultiLanguage = new ImageView(this);
			
			mBitmapReferenceIVLanguage = new WeakReference<ImageView>(ivMultiLanguage);
			ivMultiLanguage.setId(ID_MULTILANGUAGE);

			RelativeLayout.LayoutParams lp16 = new RelativeLayout.LayoutParams(
					sizeButtonMenu, sizeButtonMenu);

			lp16.addRule(RelativeLayout.BELOW, ivCategories.getId());
			lp16.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlMenu.addView(ivMultiLanguage, lp16);

			// Starting icon: btn_vn_on when the first language is selected and the second is
			// Vietnamese, btn_eng_on when the second language is selected; in any other case no
			// background is set.
			if (Constants.multiLanguage1 == 1) {
				if (Global.Language2.toString().equals("Vietnamese")) {					
				ivMultiLanguage.setBackgroundResource(R.drawable.btn_vn_on);
				}
			} else {
				ivMultiLanguage.setBackgroundResource(R.drawable.btn_eng_on);
			}

			// Switches between the two languages. The choice is saved in the preferences under
			// version + language name, with 1 for the active language and -1 for the other.
			// multiLanguage1 and multiLanguage2 are always set opposite to each other.
			ivMultiLanguage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					countDownTimer.cancel();	
					countDown = 0;
					clickStop = 1;
					invisibleHelp();
								
					// multiLanguage2 0 means the first language is on screen, so this branch moves
					// to the second language.
					if (Constants.multiLanguage2 == 0) {					
						ivMultiLanguage.setBackgroundResource(R.drawable.btn_eng_on);
						Constants.multiLanguage2 = 1;
						MainActivity.editor.putInt(Global.version.toString() + Global.Language2.toString(), 1);
						MainActivity.editor.commit();

						Constants.multiLanguage1 = 0;
						MainActivity.editor.putInt(Global.version.toString() + Global.Language1.toString(), -1);
						MainActivity.editor.commit();
						
						// For the alphabet with one of the listed second languages, each language
						// has its own list, so the whole list is swapped. For other categories,
						// each Word carries both names and sounds, and only the current word's
						// text and sound change.
						if (Global.currentCategory.getId() == 0 && Constants.language == 1 && (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian") || Global.Language2.equals("Korean") || Global.Language2.equals("Chinese") || Global.Language2.equals("Spanish"))) {
							if (listBitmapLan2 != null) {
								changeEnglishAndVietnamese(listBitmapLan2);
							}
						}else {											
							if (currentWord.getSoundLan2() !=null) {
								if (Global.currentSoundButton == 0) {
									MainActivity.playSoundWord(currentWord.getSoundLan2());
								}											
							}
							
							if (tvName != null) {
								tvName.setText(currentWord.getNameLan2());						
							}
						}
						
						// Second-language text always uses DejaVuSans at width/31.
						type = Typeface.createFromAsset(
								getAssets(), "fonts/DejaVuSans.ttf");
						tvName.setTypeface(type, Typeface.BOLD);
						tvName.setTextSize(DisplayUtils.pixelsToDp(Device.width / 31));
						
					} else {				
						if (Global.Language2.toString().equals("Vietnamese")) {
							ivMultiLanguage.setBackgroundResource(R.drawable.btn_vn_on);						
						}
						// Back to the first language, with the display font at width/24 set below.
						Constants.multiLanguage2 = 0;
						MainActivity.editor.putInt(Global.version.toString()+ Global.Language2.toString(), -1);
						MainActivity.editor.commit();

						Constants.multiLanguage1 = 1;
						MainActivity.editor.putInt(Global.version.toString()+ Global.Language1.toString(), 1);
						MainActivity.editor.commit();
						
						// Same alphabet case as above, swapping in the first-language list.
						if (Global.currentCategory.getId() == 0 && Constants.language == 1 && (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian") || Global.Language2.equals("Korean") || Global.Language2.equals("Chinese") || Global.Language2.equals("Spanish"))) {
							changeEnglishAndVietnamese(listBitmapLan1);
						}else {
							if (currentWord.getSoundLan1() !=null) {
								if (Global.currentSoundButton == 0) {
									MainActivity.playSoundWord(currentWord.getSoundLan1());
								}
							}
							
							if (tvName != null) {
								tvName.setText(currentWord.getNameLan1());						
							}
						}	
						
						type = Typeface.createFromAsset(getAssets(), strFont1);
						tvName.setTextSize(DisplayUtils.pixelsToDp(Device.width / 24));
						tvName.setTypeface(type, Typeface.BOLD);
					}
					
					countDownTimer.start();
					Enabler = new Runnable() {

						public void run() {
							countDown = 1;
						}
					} ;
					
					mHandler.postDelayed(Enabler, 2000);					
				}

			});
		}
		
		// Sound
		ivSound = new ImageView(this);
		
		mBitmapReferenceIVSound = new WeakReference<ImageView>(ivSound);
		ivSound.setId(ID_SOUND);
		
		// Global.currentSoundButton 0 means sound on, and the icon matches it.
		if (Global.currentSoundButton == 0) {
			ivSound.setBackgroundResource(R.drawable.btn_sound_on);
		}else {
			ivSound.setBackgroundResource(R.drawable.btn_sound_off);
		}
		ivSound.setOnClickListener(onBtnClicked);
		
		// lp14 is reused for the sound button. The button goes below the language toggle when that
		// exists, and below the categories button otherwise.
		lp14 = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		lp14.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		if (Constants.language == 1) {
			lp14.addRule(RelativeLayout.BELOW, ivMultiLanguage.getId());
		} else {
			lp14.addRule(RelativeLayout.BELOW, ivCategories.getId());
		}
		
		rlMenu.addView(ivSound, lp14);
	
		// Game
		 ivGame = new ImageView(this);	
		 
		// The test button sits below the sound button; its press opens testView through
		// onBtnClicked.
		mBitmapReferenceIVTest = new WeakReference<ImageView>(ivGame);
		 ivGame.setId(ID_GAME);
		 ivGame.setBackgroundResource(R.drawable.btn_check);
		 RelativeLayout.LayoutParams lp16 = new RelativeLayout.LayoutParams(
				 sizeButtonMenu, sizeButtonMenu);
		 lp16.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 lp16.addRule(RelativeLayout.BELOW, ivSound.getId());
		 rlMenu.addView(ivGame, lp16);		
		 ivGame.setOnClickListener(onBtnClicked);
		 
		// Home button
		 ivHome = new ImageView(this);
		 
		 // The home button sits on main at the top left; its press ends in onBackPressed.
		 mBitmapReferenceIVHome = new WeakReference<ImageView>(ivHome);
		 ivHome.setId(ID_HOME);
		 ivHome.setBackgroundResource(R.drawable.btn_home);

		 RelativeLayout.LayoutParams lp17 = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		 lp17.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 lp17.leftMargin = rightMargin;
		 lp17.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		 main.addView(ivHome, lp17);
		 ivHome.setOnClickListener(onBtnClicked);
		
		 // An empty layout of one button height, as wide as the menu column, aligned to the top
		 // right of main.
		 RelativeLayout bgrMore = new RelativeLayout(this);
		 		 
		 RelativeLayout.LayoutParams lp18 = new RelativeLayout.LayoutParams(
				 width_menu, sizeButtonMenu);
		 lp18.rightMargin = rightMargin;
		 lp18.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		 main.addView(bgrMore, lp18);			
		 
		 // The idle timer is created last. Every touch listener above calls it, so a touch must
		 // not be handled before this point.
		 countDownTimer = new MalibuCountDownTimer(startTime, interval);	
		 animationForItems();
	}

	
	public void setTextColorItem() {
		
		// Name colour by Global.idcurrentCategory: yellow for 0, 1 and 15; brown for 2, 3, 5, 8,
		// 10, 13 and 14; a darker brown for 7, 12 and any other id.
		switch (Global.idcurrentCategory) {
		case 0:		
			tvName.setTextColor(Color.rgb(250, 198, 28));
			break;
		case 1:		
			tvName.setTextColor(Color.rgb(250, 198, 28));
			break;
		case 2:	
			tvName.setTextColor(Color.rgb(81, 39, 19));
			break;
		case 3:		
			tvName.setTextColor(Color.rgb(81, 39, 19));
			break;
		case 5:		
			tvName.setTextColor(Color.rgb(81, 39, 19));
			break;
		case 7:		
			tvName.setTextColor(Color.rgb(57, 34, 26));
			break;
		case 8:		
			tvName.setTextColor(Color.rgb(81, 39, 19));
			break;
		case 10:	
			tvName.setTextColor(Color.rgb(81, 39, 19));
			break;
		case 12:	
			tvName.setTextColor(Color.rgb(57, 34, 26));
			break;
		case 13:	
			tvName.setTextColor(Color.rgb(81, 39, 19));
			break;
		case 14:	
			tvName.setTextColor(Color.rgb(81, 39, 19));
			break;
		case 15:
			tvName.setTextColor(Color.rgb(250, 198, 28));
			break;
		default:	
			tvName.setTextColor(Color.rgb(57, 34, 26));
			break;
		}
	}
	
	/**
	 * Reloads the resource ids and rebuilds the word list; the pager pages are not regrouped here.
	 */
	public void resetContent() {
		getTextFile();
		getListBitmap();
	}
	
	/**
	 * Returns "raw-es" for version_smartkid 7 and null for any other version.
	 */
	public String getNameCountry() {
		
		String namecountry = null;
		switch (Global.version_smartkid) {
		case 7:
			namecountry = "raw-es";
			break;
		default:
			break;
		}
		return namecountry;
	}

	public  void getTextFile() {
				
		// Falls back to the saved CurrentCategory value, used as an index into
		// Category.listCategory. onStop saves the category's getId(), so the two agree only when
		// ids match list positions.
		if (Global.currentCategory == null) {
			int categoryIndex = MainActivity.preferences.getInt("CurrentCategory", 0);
			Global.currentCategory = Category.listCategory.get(categoryIndex);
		}
		
		category = Global.currentCategory;
		nameCategory = Global.currentCategory.getShare().toString().toLowerCase();
		// Chooses the raw name lists, one name per line, for both languages, and only for language
		// 1 with version 2. Ids 5 and those above 17 take the vegetables lists. When nothing is
		// set, the ids stay 0, openRawResource fails in readFileText, and the list comes back
		// empty.
		switch (Global.idcurrentCategory) {
		
		case 0:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.alphabets;	
				this.idCategoryLan2 = R.raw.alphabets_vietnamese;
			}	
			break;
		case 1:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.numbers;
				this.idCategoryLan2 = R.raw.numbers_vietnamese;
			}
			break;
		case 2:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.colors;
				this.idCategoryLan2 = R.raw.colors_vietnamese;
			}
			break;
		case 3:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.fruits;
				this.idCategoryLan2 = R.raw.fruits_vietnamese;
			}
			break;
		case 4:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.animals;
				this.idCategoryLan2 = R.raw.animals_vietnamese;
			}
			break;
		case 6:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.shapes;	
				this.idCategoryLan2 = R.raw.shapes_vietnamese;
			}	
			break;
		case 7:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.appliances;
				this.idCategoryLan2 = R.raw.appliances_vietnamese;
			}
			break;
		case 8:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.transportation;
				this.idCategoryLan2 = R.raw.transportation_vietnamese;
			}
			break;
		case 9:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.garden;
				this.idCategoryLan2 = R.raw.garden_vietnamese;
			}
			break;
		case 10:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.clothing;
				this.idCategoryLan2 = R.raw.clothing_vietnamese;
			}
			break;
		case 11:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.school;
				this.idCategoryLan2 = R.raw.school_vietnamese;
			}
			break;
		case 12:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.kitchen;
				this.idCategoryLan2 = R.raw.kitchen_vietnamese;
			}
			break;
		case 13:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.sports;
				this.idCategoryLan2 = R.raw.sports_vietnamese;
			}
			break;
		case 14:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.tools;
				this.idCategoryLan2 = R.raw.tools_vietnamese;
			}
			break;
		case 15:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.musical;	
				this.idCategoryLan2 = R.raw.musical_vietnamese;
			}	
			break;
		case 16:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.body_parts;	
				this.idCategoryLan2 = R.raw.body_parts_vietnamese;
			}	
			break;
		case 17:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.job;
				this.idCategoryLan2 = R.raw.job_vietnamese;
			}			
			break;		
		default:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				this.idCategory = R.raw.vegetables;
				this.idCategoryLan2 = R.raw.vegetables_vietnamese;
			}
			break;
		}		
	}
	
	public void getListBitmap(){
		
		listBitmap = new ArrayList<Word>();
				
		String nameLan1, nameLan2 = null;
		String namefile1;
		String namefile2 = null;
		byte[] decryptedSoundLan1 = null;
		byte[] decryptedSoundLan2 = null;
		
		nameWordLan1 = new ArrayList<String>();
		// The names come from the raw text files. readFileText returns an empty list when a
		// resource cannot be opened, and the category then ends up with no words.
		nameWordLan1 = readFileText(0); // read text file first
		
		if (Constants.language == 1) {
			nameWordLan2 = new ArrayList<String>();
			nameWordLan2 = readFileText(1);			
		}
		
		byte [] soundWord = null;		
		int count = nameWordLan1.size();	
		int countLan2 = 0;
	
		String fileImage = null; 
		byte[] imageWord;
	
		if (Constants.language == 1) {
			countLan2 = nameWordLan2.size();
		}
		
		//English-data
		if (Global.currentCategory.getId() == 0 && Constants.language == 1 && (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian") || Global.Language2.equals("Korean") || Global.Language2.equals("Chinese") || Global.Language2.equals("Spanish"))) {
		
			// Alphabet with a listed second language: two separate lists are built, one per
			// language, because the letter sets differ. The language toggle later swaps them with
			// changeEnglishAndVietnamese.
			for (int i = 0; i < count; i++) {
				
				nameLan1 = nameWordLan1.get(i).toString();
				// File name for sounds: the lowercased name with every run of characters outside a
				// to z removed, so "Ice Cream" becomes "icecream".
				namefile1 = nameLan1.toLowerCase().replaceAll("[^a-z]+", "");
				
				//image
					fileImage = MainActivity.folder + nameCategory + "/image/" + nameLan1 + ".img";
					// In this branch, the image file is named by the unchanged first-language
					// name. A missing file leaves bitmap null, and the Word gets no image.
					File f = new File(fileImage);
					if (f.exists()) {
						imageWord = readFile(fileImage);
						bitmap = BitmapFactory.decodeByteArray(imageWord, 0, imageWord.length);
					}
				
				// English alphabet sounds are AES-decrypted through decryptData; a missing file
				// leaves the sound null.
				String fileSoundLan1 = MainActivity.folder + nameCategory + "/English/"+  namefile1 +".snd";
				File f1 = new File(fileSoundLan1);
				if (f1.exists()) {
					soundWord = readFile(fileSoundLan1);	
					if (soundWord != null) {
						decryptedSoundLan1 = decryptData(soundWord);
					}
				}
											
				//Create category
				listBitmap.add(new Word(nameLan1, bitmap, decryptedSoundLan1));			
				// Reset for each word so that a missing file for the next word does not reuse this
				// word's data.
				bitmap = null;
				soundWord = null;
				decryptedSoundLan1 = null;
			}
			// The same list object becomes listBitmapLan1, and a new list is started for the
			// second language.
			listBitmapLan1 = listBitmap;
			
			//Vietnamese- data	
			listBitmap = null;
			listBitmap = new ArrayList<Word>();
			for (int i = 0; i < countLan2; i++) {
				
				nameLan2 = nameWordLan2.get(i).toString();
				// Second-language file names only lowercase the name and drop spaces; other
				// characters are kept.
				namefile2 = nameLan2.toLowerCase().replace(" ", "");

					// Image path by second language: Vietnamese uses the space-free name, Spanish
					// the raw name in the shared image folder, and the other languages the raw
					// name in a subfolder named after the language.
					if (Global.Language2.equals("Vietnamese")) {
						fileImage = MainActivity.folder + nameCategory + "/image/" + namefile2 + ".img";
					}else if (Global.Language2.equals("Spanish")) {
						fileImage = MainActivity.folder + nameCategory + "/image/" + nameLan2 + ".img";
					}else {
						fileImage = MainActivity.folder + nameCategory + "/image/" + Global.Language2.toString() + "/" + nameLan2 + ".img";
					}
					
					File f = new File(fileImage);
					if (f.exists()) {
						imageWord = readFile(fileImage);
						bitmap = BitmapFactory.decodeByteArray(imageWord, 0, imageWord.length);
					}
					
				// sound	
					String fileSoundLan1 = null;
					// Second-language alphabet sounds go into the Word as read, with no decryption
					// step.
					if (Global.Language2.equals("Vietnamese")) {
						fileSoundLan1 = MainActivity.folder  + nameCategory + "/" + Global.Language2.toString() + "/" + namefile2 + ".snd";
					}else {
						fileSoundLan1 = MainActivity.folder  + nameCategory + "/" + Global.Language2.toString() + "/" +  nameLan2 + ".snd";
					}
					
					File f1 = new File(fileSoundLan1);
					if (f1.exists()) {
						soundWord = readFile(fileSoundLan1);
					}
					
				//Create category
					listBitmap.add(new Word(nameLan2, bitmap, soundWord));			
				bitmap = null;
				soundWord = null;
			}
			listBitmapLan2 = listBitmap;
			
			// Chooses which of the two lists the category shows. With || precedence, this means
			// language 0, or language 1 with the first language selected.
			if (Constants.language == 0 || Constants.language == 1 && Constants.multiLanguage1 == 1) {
				category.setListImage(listBitmapLan1);
			}else if (Constants.language == 1 && Constants.multiLanguage1 == 0){
				category.setListImage(listBitmapLan2);
			}
			
		}else {
			// One list with one Word per line. In two-language mode, line i of both files is
			// paired, so the second file needs at least as many lines as the first; otherwise
			// nameWordLan2.get(i) throws.
			for (int i = 0; i < count; i++) {
				
				nameLan1 = nameWordLan1.get(i).toString();	
				namefile2 = null;
				
				if (Constants.language == 1) {
					nameLan2 = nameWordLan2.get(i).toString();
					namefile2 = nameLan2.toLowerCase().replace(" ", "");
				}			
								
				namefile1 = nameLan1.toLowerCase().replaceAll("[^a-z]+", "");
				
				//image
				fileImage = MainActivity.folder + nameCategory + "/image/" + namefile1 + ".img";
				File f = new File(fileImage);
				if (f.exists()) {
					imageWord = readFile(fileImage);
					bitmap = BitmapFactory.decodeByteArray(imageWord, 0, imageWord.length);
				}
				
				String fileSoundLan1 = MainActivity.folder + nameCategory + "/"+ Global.Language1.toString() +"/"+  namefile1 +".snd";
				File f1 = new File(fileSoundLan1);
				if (f1.exists()) {
					soundWord = readFile(fileSoundLan1);	
					if (soundWord != null) {
						try {
							// Sounds of the alphabet (id 0) use AES, and every other category uses
							// XOR. An exception is printed and leaves that sound null.
							if (Global.currentCategory.getId() == 0) {
								decryptedSoundLan1 = decryptData(soundWord);
							}else {
								decryptedSoundLan1 = decryptXOR(soundWord);								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
							
				if (Constants.language == 1) {		
					String fileSoundLan2 = null;
					// For the listed languages, the second-language sound file uses the raw name;
					// for the others it uses the space-free name.
					if (Global.Language2.equals("Russian") || Global.Language2.equals("Chinese") || Global.Language2.equals("Korean") || Global.Language2.equals("Spanish")) {
						 fileSoundLan2 =  MainActivity.folder  + nameCategory + "/" + Global.Language2.toString() + "/" + nameLan2 + ".snd";
					}else {
						 fileSoundLan2 = MainActivity.folder  + nameCategory + "/" + Global.Language2.toString() + "/" + namefile2 + ".snd";
					}
					
					File f2 = new File(fileSoundLan2);
					if (f2.exists()) {
						soundWord = readFile(fileSoundLan2);
						if (soundWord != null) {
							try {								
								decryptedSoundLan2 = decryptXOR(soundWord);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					
					listBitmap.add(new Word(nameLan1, nameLan2,Global.idcurrentCategory, bitmap, decryptedSoundLan1, decryptedSoundLan2));			
				}
				else {
					listBitmap.add(new Word(nameLan1, bitmap, decryptedSoundLan1));
				}	
				// The decrypted sounds are cleared for each word so that a missing file gives null
				// rather than the previous word's sound.
				decryptedSoundLan1 = null;	
				decryptedSoundLan2 = null;	
			}
			
			category.setListImage(listBitmap);			
		}	
		// Each content load resets the test question count to its default of 5.
		numQues = 5;
	}
	
	/**
	 * Re-enables the buttons and clears homeClicked 2 s after the categories button opened the
	 * chooser.
	 */
	public void resetActiveButton() {
		
	Enabler = new Runnable() {

		public void run() {	
			homeClicked = 0;
			isActiveButton = 1;
			}
		} ;
		
		mHandler.postDelayed(Enabler, 2000);	
	}
	
	/**
	 * Number of questions chosen in the test dialog. It is static so it is still set when
	 * TestActivity starts; the back and next buttons keep it between 1 and the word count.
	 */
	public static int numQues = 5;
	public void testView(){	
	
		checkTestView = 1;
		
	if (Global.currentSoundButton == 0) {			
		MainActivity.playSoundButton(R.raw.test_start);	
	}
		// Local ids for the test dialog's views, unique only within that dialog.
		final int mainTest = 0, bgrtest = 1, cancle = 2, next = 3, back = 4, ok = 5, numQ = 6;	
	
		final RelativeLayout test = new RelativeLayout(this);
		test.setId(mainTest);
		
		// The views and dialog from any earlier opening are released before new ones are built, so
		// opening the test again never stacks two dialogs.
		if (mBitmapReferenceTest != null) {
			mBitmapReferenceTest.clear();
			mBitmapReferenceTest = null;
		}
		if (bgrTest != null) {
			Utils.unbindDrawables(bgrTest);
			bgrTest = null;
		}
		
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		
		bgrTest = new RelativeLayout(this);
		bgrTest.setId(bgrtest);			
		mBitmapReferenceTest = new WeakReference<RelativeLayout>(bgrTest);		
		bgrTest.setBackgroundResource(R.drawable.test_input_bgr);
		// The panel is 3/4 of the screen wide and 6/7 of it high; the dialog window gets the same
		// size below.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				Device.width * 3 / 4, Device.height * 6 / 7);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);	
		
		final Animation animDialog =  AnimationUtils.loadAnimation(this, R.anim.scale_up);
		bgrTest.startAnimation(animDialog);	
		test.addView(bgrTest, lp);
		
		// back
		if (mBitmapReferenceBack != null) {
			mBitmapReferenceBack.clear();
			mBitmapReferenceBack = null;	
		}
		
		final ImageView btn_back = new ImageView(this);
		btn_back.setId(back);
		btn_back.setBackgroundResource(R.drawable.test_input_back);

		mBitmapReferenceBack = new WeakReference<ImageView>(btn_back);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				Device.width / 12, Device.width / 12);
		
		// Back and next arrows are 1/12 of the screen width, placed 1/10 in from each side and
		// centred vertically.
		lp1.leftMargin = Device.width / 10;
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		bgrTest.addView(btn_back, lp1);
		
		// next
		if (mBitmapReferenceNext != null) {
			mBitmapReferenceNext.clear();
			mBitmapReferenceNext = null;	
		}
		final ImageView btn_next = new ImageView(this);
		btn_next.setId(next);
		btn_next.setBackgroundResource(R.drawable.test_input_next);

		mBitmapReferenceNext = new WeakReference<ImageView>(btn_next);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(Device.width / 12, Device.width / 12);

		lp2.rightMargin = Device.width / 10;
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		bgrTest.addView(btn_next, lp2);
		
		// cancel
		if (mBitmapReferenceCancel != null) {
			mBitmapReferenceCancel.clear();
			mBitmapReferenceCancel = null;		
		}
		final ImageView btn_cancle = new ImageView(this);
		btn_cancle.setId(cancle);
		btn_cancle.setBackgroundResource(R.drawable.test_input_cancel);

		mBitmapReferenceCancel = new WeakReference<ImageView>(btn_cancle);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				Device.width / 12, 	Device.width / 12);
		
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3.leftMargin = Device.width / 4;
		// Cancel and OK sit 4/6 of the way down the panel. For a 720 height that is 720 * 6 / 7 =
		// 617, times 4 / 6 = 411.
		lp3.topMargin = (((Device.height * 6 / 7) * 4 / 6));
		bgrTest.addView(btn_cancle, lp3);		
		
		// ok
		if (mBitmapReferenceOk != null) {
			mBitmapReferenceOk.clear();
			mBitmapReferenceOk = null;			
		}
		final ImageView btn_ok = new ImageView(this);
		btn_ok.setId(ok);
		btn_ok.setBackgroundResource(R.drawable.test_input_ok);

		mBitmapReferenceOk = new WeakReference<ImageView>(btn_ok);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(Device.width / 12, Device.width / 12);
				
		lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp4.rightMargin = Device.width / 4;
		lp4.topMargin = (((Device.height * 6 / 7) * 4 / 6));

		bgrTest.addView(btn_ok, lp4);
		
		final TextView numQuestion = new TextView(this);
		numQuestion.setId(numQ);
		numQuestion.setTextSize(DisplayUtils.pixelsToDp(Device.width / 22));
		numQuestion.setTextColor(Color.WHITE);
		numQuestion.setText(numQues + "");
		numQuestion.setTypeface(DisplayUtils.createFont(this, "Roboto-Bold.ttf"));
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp5.addRule(RelativeLayout.CENTER_IN_PARENT);
		bgrTest.addView(numQuestion, lp5);
		
		// A dialog with no title and a transparent background, so only the drawn panel shows.
		// Width and height are written into its window attributes before show().
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		dialog.setContentView(test);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp11 = dialog.getWindow().getAttributes();
		lp11.height = (Device.height * 6 / 7);
		lp11.width = (Device.width * 3 / 4);
		dialog.show();
		
		// Dismissing the dialog, for any reason, frees the categories button again.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				testClicked = 0;
			}
		});
		// Cancel plays the press animation, then a shrink animation on the panel. The idle timer
		// restarts at the end of the shrink, and 200 ms later the dialog is dismissed and its
		// views are released.
		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Global.currentSoundButton == 0) {				
					MainActivity.playSoundButton(R.raw.category_click);
				}
				// This local handler shadows the field, so onPause's removeCallbacksAndMessages
				// does not reach the runnable posted here.
				final Handler mHandler = new Handler();
				animCancel.setAnimationListener(new AnimationListener() {			
					@Override
					public void onAnimationStart(Animation animation) {	
					}	
					@Override
					public void onAnimationRepeat(Animation animation) {
					}				
					@Override
					public void onAnimationEnd(Animation animation) {						
						animDialogTest.setAnimationListener(new AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {}
							
							@Override
							public void onAnimationRepeat(Animation animation) {}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								Runnable BeginCheck = new Runnable() {
									
									public void run() {
										dialog.dismiss();
												
										if (dialog != null) {
											dialog.cancel();
											dialog = null;
										}
										
										if (mBitmapReferenceTest != null) {
											mBitmapReferenceTest.clear();
											mBitmapReferenceTest = null;
										}
										
										if (bgrTest != null) {
											Utils.unbindDrawables(bgrTest);
											bgrTest = null;
										}		
									}
								} ;
								
								mHandler.postDelayed(BeginCheck, 200);
								countDownTimer.start();
								countDown = 1;
							}
						});	
						bgrTest.startAnimation(animDialogTest);	
					}
				});						
				btn_cancle.startAnimation(animCancel);
			}
		});		
		
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animNextTest.setAnimationListener(new AnimationListener() {			
					@Override
					public void onAnimationStart(Animation animation) {	
					}	
					@Override
					public void onAnimationRepeat(Animation animation) {
					}				
					@Override
					public void onAnimationEnd(Animation animation) {
						// size is the number of words on screen: the list of the selected language
						// for the Vietnamese alphabet, and listBitmap otherwise. numQues only
						// grows while below size, so with 12 words it stops at 12.
						int size = 0;
						if (Global.currentCategory.getId() == 0 && Constants.language == 1 && Global.Language2.equals("Vietnamese")) {
							if (Constants.multiLanguage1 == 1) {
								size = listBitmapLan1.size();
							}else {
								size = listBitmapLan2.size();
							}
						}else {
							size = listBitmap.size();
						}
						
						if (numQues < size) {
							numQues++;
							numQuestion.setText(numQues + "");	
							if (Global.currentSoundButton == 0) {				
								MainActivity.playSoundButton(R.raw.category_click);
							}
						}					
					}
				});	
				btn_next.startAnimation(animNextTest);
			}
		});	
		
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				animBackTest.setAnimationListener(new AnimationListener() {			
					@Override
					public void onAnimationStart(Animation animation) {	
					}	
					@Override
					public void onAnimationRepeat(Animation animation) {
					}				
					@Override
					public void onAnimationEnd(Animation animation) {
						// The count never goes below 1.
						if (numQues > 1) {
							numQues--;
							numQuestion.setText(numQues + "");
							if (Global.currentSoundButton == 0) {				
								MainActivity.playSoundButton(R.raw.category_click);
							}
						}
					}
				});
				btn_back.startAnimation(animBackTest);			
			}
		});		
		
		btn_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				animOk.setAnimationListener(new AnimationListener() {			
					@Override
					public void onAnimationStart(Animation animation) {	
					}	
					@Override
					public void onAnimationRepeat(Animation animation) {
					}				
					@Override
					public void onAnimationEnd(Animation animation) {
						
						// checkTest lets only the first OK press start TestActivity; the dialog is
						// dismissed at once, and the intent follows 200 ms later with the
						// category's list position.
						if (checkTest == 0) {
							dialog.dismiss();
							checkTest = 1;
							if (Global.currentSoundButton == 0) {				
								MainActivity.playSoundButton(R.raw.category_click);
							}
							
							final Handler mHandler = new Handler();
							Runnable BeginCheck = new Runnable() {
								
								public void run() {
								
									if (mBitmapReferenceTest != null) {
										mBitmapReferenceTest.clear();
										mBitmapReferenceTest = null;
									}
									
									if (bgrTest != null) {
										Utils.unbindDrawables(bgrTest);
										bgrTest = null;
									}
										
									Intent intent = new Intent(	CategoryActivity.this, TestActivity.class);
									int index = Category.listCategory.indexOf(Global.currentCategory);
									intent.putExtra("intent_category", index);
									startActivity(intent);
								}
							} ;
							mHandler.postDelayed(BeginCheck, 200);
						}
					}
				});
				btn_ok.startAnimation(animOk);		
			}
		});	
		// Buttons are enabled again once the dialog is built; the test button's press had set
		// isActiveButton to 0.
		isActiveButton = 1;
	}
	
	
	public void animationForItems() {

		// Item views are found by tag, so each item view must be tagged with its word's Lan1 name.
		// The tags come from the list on screen, which the language switch may have changed.
		ArrayList<Word> listBitmap = category.getListImage();
		// Page p covers flat indices 5p to 5p + 4, limited by the list size. For any screen taller
		// than 46 px, column works out to 5 (for example 720 / 159 + 1), which matches this fixed
		// page size.
		int index = pager.getCurrentItem();
		int i = 0;

		// The old name array is cleared before a new one is made; unused slots stay null.
		if (temp != null) {
			for (i = 0; i < 5; i++) {
				temp[i] = null;
			}
			temp = null;
		}

		temp = new String[5];
		int count = 0;
		int j = 0;
		
		// With 12 words on page 2, count is limited to 12, so indices 10 and 11 fill temp[0] and
		// temp[1], and temp[2] to temp[4] stay null.
		if (((index) * 5	+ 5) > listBitmap.size()) {
			count = listBitmap.size();
		} else {
			count = (index) * 5 + 5;
		}

		for (i = (index) * 5; i < count; i++) {
			temp[j] = listBitmap.get(i).getNameLan1().toString();
			j++;
		}

		// The first thumbnail slides in at once and the rest follow 100 ms apart. Each runnable
		// looks its view up again by tag when it runs.
		if (pager.findViewWithTag(temp[0]) != null) {
			pager.findViewWithTag(temp[0]).setAnimation(
						AnimationUtils.loadAnimation(this, R.anim.push_right_in));
		}

		if (pager.findViewWithTag(temp[1]) != null) {
			Enabler = new Runnable() {
				public void run() {
					animationitem(pager.findViewWithTag(temp[1]));
				}
			};
			mHandler.postDelayed(Enabler, 100);
		}

		if (pager.findViewWithTag(temp[2]) != null) {
			Enabler = new Runnable() {
				public void run() {
					animationitem(pager.findViewWithTag(temp[2]));
				}
			};
			mHandler.postDelayed(Enabler, 200);
		}

		if (pager.findViewWithTag(temp[3]) != null) {
			Enabler = new Runnable() {
				public void run() {
					animationitem(pager.findViewWithTag(temp[3]));
				}
			};
			mHandler.postDelayed(Enabler, 300);
		}

		if (pager.findViewWithTag(temp[4]) != null) {
			Enabler = new Runnable() {
				public void run() {
					animationitem(pager.findViewWithTag(temp[4]));
				}
			};
			mHandler.postDelayed(Enabler, 400);
		}
	}

	public void animationitem(View v) {
		v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
	}
	
	/**
	 * Required by MediaPlayer.OnCompletionListener; nothing happens when playback ends.
	 */
	public void onCompletion(MediaPlayer arg0) {
	}
	
	/**
	 * Splits category.getListImage() into pages of column words; with 12 words and column 5 the
	 * pages hold 5, 5 and 2. A new page starts at each multiple of column, and the page being
	 * filled is added when the next one starts or at the last word. An empty category gives no
	 * pages.
	 */
	public void setListWord() {
		ArrayList<Word> words = null; 		
		// Words per page: Device.height / height_category is 4 for normal heights, since the strip
		// is 170/768 of the height, so column is 5.
		column = Device.height / height_category + 1;

		Object[] params = new Object[2];
		params[0] = column;
		params[1] = this;
		// The adapter receives the page size and this activity as its params.
		fragmentAdapter.setParams(params);

		fragmentAdapter.setWidthAndHeight(Device.width, height_category);

		int size = category.getListImage().size();

		for (int i = 0; i < size; i++) {

			if (i % column == 0) {
				if (words != null) {
					listWord.add(words);
				}
				words = new ArrayList<Word>();
			}

			words.add(category.getListImage().get(i));

			if ((i == size - 1)) {
				if (words != null && !words.isEmpty()) {
					listWord.add(words);
				}
			}
		}

		maxIndex = listWord.size();
		fragmentAdapter.setContents(listWord);
		// The pager gets the adapter again on each call, so it shows the new pages; the indicator
		// is bound to the pager afterwards.
		pager.setAdapter(fragmentAdapter);
				indicator.setViewPager(pager);

	}
	
	/**
	 * Replaces the displayed list with another language's list. listWord is emptied from the end,
	 * so removals never shift the remaining entries. The pages are then rebuilt from the new list,
	 * and the first word is shown with its first-language sound. The new list must not be empty,
	 * because listWord.get(0) is read.
	 */
	void changeEnglishAndVietnamese(ArrayList<Word> listBitmap) {
		 if (listWord != null) {
			 for (int i = listWord.size(); i > 0; i--) {
				 for (int j = listWord.get(i - 1).size(); j > 0; j--) {
					 listWord.get(i - 1).set(j - 1, null);
					 listWord.get(i - 1).remove((j - 1));
				}
				listWord.set(i - 1, null);
				listWord.remove(i - 1);
			}
			listWord = null;
			listWord = new ArrayList<ArrayList<Word>>();
		}
		 
		category.setListImage(listBitmap);
		setListWord();		
		currentWord = listWord.get(0).get(0);		
			
		if (currentWord.getSoundLan1() !=null) {
			if (Global.currentSoundButton == 0) {
				MainActivity.playSoundWord(currentWord.getSoundLan1());
			}
		}
		if (tvName!=null) {
			tvName.setText(currentWord.getNameLan1());
		}
		if (ivWord!=null) {
			ivWord.setImageBitmap(currentWord.getImage());

		}			
	}
	
	/**
	 * Shakes the picture when it is tapped.
	 */
	void animation() {
		ivWord.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
	}	
	
	/**
	 * Reads idCategory for lan 0 and idCategoryLan2 for any other value, one name per line, blank
	 * lines included. Errors are logged and whatever was read so far is returned, so the result is
	 * never null.
	 */
	private ArrayList<String> readFileText(int lan) {	
		int resId = 0;	
			if (lan == 0) {
				resId = idCategory;
			}else {
				resId = idCategoryLan2;
			}	
				ArrayList<String> nameWord = new ArrayList<String>();
				try
				{
					InputStream is = this.getResources().openRawResource(resId);			
					if (is != null) 
					{

						InputStreamReader inputreader = new InputStreamReader(is);
						try
						{
							BufferedReader buffreader = new BufferedReader(inputreader);
							String line;
							
							if (lan == 0) 
							{		
								while (( line = buffreader.readLine()) != null) {
									nameWord.add(line);
								}
							}else 
							{
								while (( line = buffreader.readLine()) != null) {
									nameWord.add(line);
								}
							}
							buffreader.close();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				catch (Exception e) 
				{
					Log.i(e.getMessage());
				}		
				return nameWord;
			}

	/**
	 * Shakes the thumbnails of the current page, found the same way as in animationForItems. The
	 * shakes come 100, 200, 50 and 150 ms after the first one, and each runnable checks again that
	 * the help hand still has a background, so hiding the help stops any shakes still to come.
	 */
	public synchronized void animationHelp() {
		enableStop = 1;
		ArrayList<Word> listBitmap = category.getListImage();
		int index = pager.getCurrentItem();

		int i = 0;

		if (temp != null) {
			for (i = 0; i < 5; i++) {
				temp[i] = null;
			}
			temp = null;
		}

		temp = new String[5];
		int count = 0;
		int j = 0;

		if (((index) * 5	+ 5) > listBitmap.size()) {
			count = listBitmap.size();
		} else {
			count = (index) * 5 + 5;
		}

		for (i = (index) * 5; i < count; i++) {
			temp[j] = listBitmap.get(i).getNameLan1().toString();
			j++;
		}
				
		if (ivHelpHand.getBackground() != null && temp[0] != null) {
			  AnimationManager.getInstance().shakeAnimationPortrait(pager.findViewWithTag(temp[0]),
					  getApplicationContext());
		}

			if (temp[1] != null) {
				Enabler = new Runnable() {
					public void run() {
						if (ivHelpHand.getBackground() != null) {
							AnimationManager.getInstance().shakeAnimationPortrait(pager.findViewWithTag(temp[1]),
									getApplicationContext());
						}
					}
				};
				mHandler.postDelayed(Enabler, 100);
			}

			if (temp[2] != null) {

				Enabler = new Runnable() {
					public void run() {
						if (ivHelpHand.getBackground() != null) {
							AnimationManager.getInstance().shakeAnimationPortrait(pager.findViewWithTag(temp[2]),
									getApplicationContext());
						}
					}
				};
				mHandler.postDelayed(Enabler, 200);
			}

			if (temp[3] != null) {

				Enabler = new Runnable() {
					public void run() {
						if (ivHelpHand.getBackground() != null) {
							AnimationManager.getInstance().shakeAnimationPortrait(pager.findViewWithTag(temp[3]),
									getApplicationContext());
						}
					}
				};
				mHandler.postDelayed(Enabler, 50);
			}

			if (temp[4] != null) {

				Enabler = new Runnable() {
					public void run() {
						if (ivHelpHand.getBackground() != null) {
							AnimationManager.getInstance().shakeAnimationPortrait(pager.findViewWithTag(temp[4]),
									getApplicationContext());
						}
					}
				};
				mHandler.postDelayed(Enabler, 150);
			}

		enableStop = 0;
	}	

	/**
	 * Shows a tapped word with a scale animation. The font rule matches addView. The name is in
	 * the first language for the alphabet (id 0) or when the first language is selected, and in
	 * the second language otherwise.
	 */
	public void updateWordDetail(Word word) {
		
		if (ivWord != null) {
			ivWord.setImageBitmap(word.getImage());
			ivWord.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_300));
		}
		
		if(tvName != null) {
			if (Constants.language == 0 && Global.version.equals("English") || Constants.language == 1 && Constants.multiLanguage1 == 1) {
				 type = Typeface.createFromAsset(getAssets(), "fonts/vni-disney-normal.ttf");
					tvName.setTextSize(DisplayUtils.pixelsToDp(Device.width / 24));
			}else {
				type = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSans.ttf");
				tvName.setTextSize(DisplayUtils.pixelsToDp(Device.width / 31));
			}
			
			tvName.setTypeface(type, Typeface.BOLD);
			if (Global.currentCategory.getId() == 0) {
				tvName.setText(word.getNameLan1());
			}else if (Constants.multiLanguage1 == 1) {
				tvName.setText(word.getNameLan1());
			}else {
				tvName.setText(word.getNameLan2());
			}
			
			tvName.startAnimation(AnimationUtils.loadAnimation(this,R.anim.fade_in));		
		}
	}	

	/**
	 * Moves currentWord forward. The loop skips the page's last entry, since that word has no
	 * successor on the same page. If no match is found, j ends at count - 1, and when a later page
	 * exists its first word becomes current. Names are compared in the language on screen.
	 * Example: with a page of A to E, C matches at j = 2, so D follows; E is not matched, so page
	 * 1's first word follows.
	 */
	public void getNextWord(ArrayList<ArrayList<Word>> listWord, int index) {

		int count = listWord.get(index).size();
		String wordName, currentName;
		int j = 0;
		boolean check = false;
		for (j = 0; j < (count - 1); j++) {
			if (Global.currentCategory.getId() == 0 && Constants.language == 1 && (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian") || Global.Language2.equals("Korean") || Global.Language2.equals("Chinese") || Global.Language2.equals("Spanish"))) {
				wordName = listWord.get(index).get(j).getNameLan1().toString();
				currentName  = currentWord.getNameLan1().toString();
			}else if (Constants.multiLanguage1 == 1) {
				wordName = listWord.get(index).get(j).getNameLan1().toString();
				currentName  = currentWord.getNameLan1().toString();
			}else {
				wordName = listWord.get(index).get(j).getNameLan2();
				currentName  = currentWord.getNameLan2();
			}
			
			if (wordName.equals(currentName)) {
				nextWord = listWord.get(index).get(j + 1);
				currentWord = nextWord;
				check = true;
				break;
			}
		}

		// At the last word of the last page nothing changes.
		if (index < maxIndex - 1 && j == count - 1 && !check) {
			nextWord = listWord.get(index + 1).get(0);
			currentWord = nextWord;
			indicator.setCurrentItem(index+1);
		}
	
		// After the move, the pager scrolls to the page that now holds currentWord.
		getIndexColumnCurrent();
		if (pager.getCurrentItem() != indexColumnCurrent) {
			indicator.setCurrentItem(indexColumnCurrent);
		}
	}

	/**
	 * Searches the whole page. A match at j > 0 steps to j - 1. A match at j = 0 breaks with j
	 * still 0, and entry column - 1 of the previous page becomes current; that is its last word,
	 * since only the last page can be short. At the first word of page 0 nothing changes.
	 */
	public void getPreviousWord(ArrayList<ArrayList<Word>> listWord, int index) {
		int count = listWord.get(index).size();
		String wordName, currentName;
		int j = 0;
		boolean check = false;
		for (j = 0; j < count; j++) {
			
			if (Global.currentCategory.getId() == 0 && Constants.language == 1 && (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian") || Global.Language2.equals("Korean") || Global.Language2.equals("Chinese") || Global.Language2.equals("Spanish"))) {
				wordName = listWord.get(index).get(j).getNameLan1().toString();
				currentName  = currentWord.getNameLan1().toString();
			}else if (Constants.multiLanguage1 == 1) {
				wordName = listWord.get(index).get(j).getNameLan1().toString();
				currentName  = currentWord.getNameLan1().toString();
			}else {
				wordName = listWord.get(index).get(j).getNameLan2();
				currentName  = currentWord.getNameLan2();
			}
			if (wordName.equals(currentName)) {
				if(j != 0){				
					previousWord = listWord.get(index).get(j - 1);
					currentWord = previousWord;
					check = true;
				}
				
				break;
			}
		}

		if (index > 0 && j == 0 && !check) {
			
			previousWord = listWord.get(index - 1).get(column - 1);
			currentWord = previousWord;
			indicator.setCurrentItem(index-1);
		}
		getIndexColumnCurrent();
		if (pager.getCurrentItem() != indexColumnCurrent) {
			indicator.setCurrentItem(indexColumnCurrent);
		}
	}
	
	protected void setOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	/**
	 * Device recomputes its sizes. The test dialog is dismissed because it was sized from the
	 * previous values.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);	
		Device.onConfigurationChanged();
		if (dialog != null) {
			dialog.dismiss();		
		}
	}

	/**
	 * Makes the given word current, shows it, and plays the sound of the language on screen when
	 * sound is on. Then the idle timer restarts and countDown is re-armed after 2 s. Unlike the
	 * other touch handlers, it neither sets clickStop nor hides the help.
	 */
	@Override
	public void onWordClickListener(Word word, Object param) {	
		countDownTimer.cancel();
		countDown = 0;
		currentWord = word;
		updateWordDetail(word);

		if (Global.currentCategory.getId() == 0 && Constants.language == 1 && (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian") || Global.Language2.equals("Korean") || Global.Language2.equals("Chinese") || Global.Language2.equals("Spanish"))) {
			if (word.getSoundLan1() != null) {
				if (Global.currentSoundButton == 0) {
					MainActivity.playSoundWord(word.getSoundLan1());
				}
			}
		}else if (Constants.multiLanguage1 == 1) {
			if (word.getSoundLan1() != null) {
				if (Global.currentSoundButton == 0) {
					MainActivity.playSoundWord(word.getSoundLan1());
				}
			}
		}else {
			if (word.getSoundLan2() != null) {
				if (Global.currentSoundButton == 0) {
					MainActivity.playSoundWord(word.getSoundLan2());
				}
			}
		}
		
		countDownTimer.start();
		Enabler = new Runnable() {

			public void run() {
				countDown = 1;
			}
		} ;
		
		mHandler.postDelayed(Enabler, 2000);	
	}
			
	/**
	 * A right swipe goes back one word. The page of currentWord is found first, because
	 * getPreviousWord only searches that page.
	 */
	public void onSwipeRight() {
		getIndexColumn();
		getPreviousWord(listWord, indexColumn);
		updateWordDetailPrevious(currentWord);
	}

	/**
	 * A left swipe goes forward one word, again starting from the page of currentWord.
	 */
	public void onSwipeLeft() {
		getIndexColumn();
		getNextWord(listWord, indexColumn);
		updateWordDetailNext(currentWord);
	}
	
	/**
	 * Finds currentWord's flat position by comparing first-language names and stores its page, i /
	 * column; position 7 with column 5 gives page 1. With duplicate names the first match wins,
	 * and with no match indexColumn keeps its old value.
	 */
	public void getIndexColumn() {
		int size = category.getListImage().size();
		for (int i = 0; i < size; i++) {
			if (currentWord.getNameLan1().toString().equals(category.getListImage().get(i).getNameLan1().toString())) {
				indexColumn = i / column;
				break;
			}
		}
	}
	
	/**
	 * Same search as getIndexColumn, but run after a move to find the page the pager should show.
	 */
	public void getIndexColumnCurrent() {
		int size = category.getListImage().size();
		for (int i = 0; i < size; i++) {
			if (currentWord.getNameLan1().toString().equals(category.getListImage().get(i).getNameLan1().toString())) {
				indexColumnCurrent = i / column;
				break;
			}
		}
	}

	/**
	 * Slides the next word in with right_image, then sets its name and plays its sound as in
	 * updateWordDetail. When word is null nothing changes, and the timer stopped by the picture's
	 * touch listener stays stopped.
	 */
	public void updateWordDetailNext(Word word) {
		if (word != null) {
			ivWord.setImageBitmap(word.getImage());
			ivWord.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_image));
			
			if (tvName != null) {
				if (Global.currentCategory.getId() == 0 && Constants.language == 1 && (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian") || Global.Language2.equals("Korean") || Global.Language2.equals("Chinese") || Global.Language2.equals("Spanish"))) {
					tvName.setText(word.getNameLan1());
				}else if (Constants.multiLanguage1 == 1) {
					tvName.setText(word.getNameLan1());
				}else {
					tvName.setText(word.getNameLan2());
				}
				tvName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
			}	
			
			if (Global.currentCategory.getId() == 0 && Constants.language == 1 && (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian") || Global.Language2.equals("Korean") || Global.Language2.equals("Chinese") || Global.Language2.equals("Spanish"))) {
				if (word.getSoundLan1() != null) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundWord(word.getSoundLan1());
					}
				}
			}else if (Constants.multiLanguage1 == 1) {
				if (word.getSoundLan1() != null) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundWord(word.getSoundLan1());
					}
				}
			}else {
				if (word.getSoundLan2() != null) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundWord(word.getSoundLan2());
					}
				}
			}
			
			countDownTimer.start();
			Enabler = new Runnable() {
	
				public void run() {
					countDown = 1;
				}
			} ;
			
			mHandler.postDelayed(Enabler, 2000);	
		}		
	}

	/**
	 * Same as updateWordDetailNext but with the left_image animation, for a backward move.
	 */
	public void updateWordDetailPrevious(Word word) {
		if (word != null) {
			ivWord.setImageBitmap(word.getImage());
			ivWord.startAnimation(AnimationUtils.loadAnimation(this, R.anim.left_image));
			
			if (Global.currentCategory.getId() == 0 && Constants.language == 1 && (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian") || Global.Language2.equals("Korean") || Global.Language2.equals("Chinese") || Global.Language2.equals("Spanish"))) {
				tvName.setText(word.getNameLan1());
			}else if (Constants.multiLanguage1 == 1) {
				tvName.setText(word.getNameLan1());
			}else {
				tvName.setText(word.getNameLan2());
			}
			tvName.startAnimation(AnimationUtils.loadAnimation(this,R.anim.fade_in));
			
			if (Global.currentCategory.getId() == 0 && Constants.language == 1 && (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian") || Global.Language2.equals("Korean") || Global.Language2.equals("Chinese") || Global.Language2.equals("Spanish"))) {
				if (word.getSoundLan1() != null) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundWord(word.getSoundLan1());
					}
				}
			}else if (Constants.multiLanguage1 == 1) {
				if (word.getSoundLan1() != null) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundWord(word.getSoundLan1());
					}
				}
			}else {
				if (word.getSoundLan2() != null) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundWord(word.getSoundLan2());
					}
				}
			}		
			
			countDownTimer.start();
			Enabler = new Runnable() {
	
				public void run() {
					countDown = 1;
				}
			} ;
			
			mHandler.postDelayed(Enabler, 2000);	
		}
	}	

	/**
	 * Reads a whole file into an array sized from File.length(), filled by a single read call.
	 * Errors are printed and the array is returned as it is, so a missing file gives a zero-length
	 * array.
	 */
	private byte[] readFile(String filename) {
		File file = new File(filename);
				byte[] bFile = new byte[(int) file.length()];
				try 
				{
					FileInputStream fileInputStream = new FileInputStream(file);
					fileInputStream.read(bFile);
					fileInputStream.close();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}		
					return bFile;
			}
	
	/**
	 * AES-decrypts a sound with key bytes read from a file on external storage. A missing key
	 * file, a wrong key or bad data is printed, and the result is then null.
	 */
	private byte[] decryptData(byte[] encrypt) {
		byte[] decryptedData = null;
		String fileKey = Environment.getExternalStorageDirectory()+ "/data/com.minotro.vietkids/key/key.txt"; // key file on external storage
		byte[] key = readFile(fileKey);
		try {
			decryptedData = decrypt(key, encrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptedData;
	}

	/**
	 * Cipher.getInstance("AES") uses the provider's default mode and padding for AES. doFinal
	 * throws on data that does not fit that padding, and decryptData catches it.
	 */
	private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");	
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}
	
	/**
	 * Detects horizontal flings on the word picture. The horizontal travel must be larger than the
	 * vertical, and both the distance and the speed must exceed 100, in pixels and pixels per
	 * second. A fling to the right (diffX > 0) steps back and a fling to the left steps forward.
	 */
	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		private static final int SWIPE_THRESHOLD = 100;
		private static final int SWIPE_VELOCITY_THRESHOLD = 100;

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on the down event keeps the detector following the gesture, so it can
			// report the fling.
			return true;
		}

		// Swipe left or right
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// The click listener is removed so the lifted finger is not also taken as a tap. The
			// picture's touch listener puts it back on the next event the detector handles.
			ivWord.setOnClickListener(null);
			flying = 1;
			boolean result = false;

			// Any exception, for example from a null start event, is printed, and the fling is
			// ignored.
			try {
				float diffY = e2.getY() - e1.getY();
				float diffX = e2.getX() - e1.getX();
				if (Math.abs(diffX) > Math.abs(diffY)) {
					if (Math.abs(diffX) > SWIPE_THRESHOLD
							&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
						if (diffX > 0) {
							onSwipeRight();
						} else {
							onSwipeLeft();
						}					
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			
			return result;
		}
	}
	
	/**
	 * Clears and nulls every stored weak reference and empties the shared image map. Clearing a
	 * WeakReference only drops the reference; the views stay in the layout.
	 */
	private void clearWeakReference() {
		
		if (mBitmapReferenceMain != null) {
			
			mBitmapReferenceMain.clear();
			mBitmapReferenceMain = null;

		}
		
		if (mBitmapReferencerlDetail != null) {
			mBitmapReferencerlDetail.clear();
			mBitmapReferencerlDetail = null;

		}
		
		if (mBitmapReferenceTest != null) {
			mBitmapReferenceTest.clear();
			mBitmapReferenceTest = null;

		}
		
		if (mBitmapReferenceNext != null) {
			mBitmapReferenceNext.clear();
			mBitmapReferenceNext = null;

		}
		
		if (mBitmapReferenceBack != null) {
			mBitmapReferenceBack.clear();
			mBitmapReferenceBack = null;

		}
		
		if (mBitmapReferenceOk != null) {
			mBitmapReferenceOk.clear();
			mBitmapReferenceOk = null;

		}
		
		if (mBitmapReferenceCancel != null) {
			mBitmapReferenceCancel.clear();
			mBitmapReferenceCancel = null;

		}
		
		if (mBitmapReferenceMainImage != null) {
			mBitmapReferenceMainImage.clear();
			mBitmapReferenceMainImage = null;

		}
		
		if (mBitmapReferenceHelpHand != null) {
			mBitmapReferenceHelpHand.clear();
			mBitmapReferenceHelpHand = null;

		}
		
		if (mBitmapReferenceHelpLeft != null) {
			mBitmapReferenceHelpLeft.clear();
			mBitmapReferenceHelpLeft = null;

		}
		
		if (mBitmapReferenceHelpRight != null) {
			mBitmapReferenceHelpRight.clear();
			mBitmapReferenceHelpRight = null;

		}
		
		if (mBitmapReferenceIVCategory != null) {
			mBitmapReferenceIVCategory.clear();
			mBitmapReferenceIVCategory = null;

		}
		
		if (mBitmapReferenceIVLanguage != null) {
			mBitmapReferenceIVLanguage.clear();
			mBitmapReferenceIVLanguage = null;

		}
		if (mBitmapReferenceIVSound != null) {
			mBitmapReferenceIVSound.clear();
			mBitmapReferenceIVSound = null;

		}
		
		if (mBitmapReferenceIVTest != null) {
			mBitmapReferenceIVTest.clear();
			mBitmapReferenceIVTest = null;

		}
		
		if (mBitmapReferenceIVHome != null) {
			mBitmapReferenceIVHome.clear();
			mBitmapReferenceIVHome = null;

		}

		if (whmImageView != null) {
			Log.i("list image in fragment: " +  whmImageView.size());
            whmImageView.clear();
        	
		}
	}
	
	@Override
	protected void onPause() {
		Log.i("on onPause CategoryActivity");
		super.onPause();
		// Weak references are cleared on every pause. Everything below runs only when the activity
		// is left through onBackPressed.
		clearWeakReference();
		if (backPress == 1) {
			Log.i("begin free...");
			// The shared media player is released only while sound is on.
			if (Global.currentSoundButton == 0) {
				if (MainActivity.mediaPlayer != null) {
					MainActivity.mediaPlayer.release();
				}
			}
			clearWeakReference();
			if (bgrTest != null) {
				Utils.unbindDrawables(bgrTest);
				bgrTest = null;
			}
			
			if (dialog != null) {
				dialog.cancel();
				dialog = null;
			}
			
			Global.index = 0;
			int count;
			int i;
			if (nameWordLan1 != null) {
				count = nameWordLan1.size();
				i = 0;
				// Each pass removes index 0, because i-- followed by i++ leaves i at 0, and runs
				// once per element, so the list empties from the front.
				while(count > 0) {
					nameWordLan1.set(i, null);
					nameWordLan1.remove(i);
					count--;
					i--;
					i++;
				}
				
				nameWordLan1 = null;
			}
			
			if (nameWordLan2 != null) {
				count = nameWordLan2.size();
				i = 0;
				
				while(count > 0) {
					nameWordLan2.set(i, null);
					nameWordLan2.remove(i);
					count--;
					i--;
					i++;
				}
				
				nameWordLan2 = null;
			}
			
			// The static lists are passed to MainActivity.destroyArrayList before they are set to
			// null.
			if (listBitmap != null) {
				MainActivity.destroyArrayList(listBitmap);
				listBitmap = null;
			}
			if (listBitmapLan1 != null) {
				MainActivity.destroyArrayList(listBitmapLan1);
				listBitmapLan1 = null;
			}
			if (listBitmapLan2 != null) {
				MainActivity.destroyArrayList(listBitmapLan2);
				listBitmapLan2 = null;
			}
			
			
			// Empties each page the same way, one element at a time from index 0, and then removes
			// the page itself.
			if (listWord != null) {
				int count1;
				int count2 = listWord.size();
				i = 0;
				int j;
				while(count2 > 0) {
					count1 = listWord.get(i).size();
					j = 0;
					while(count1 > 0) {
						listWord.get(i).set(j, null);
						listWord.get(i).remove(j);
						count1--;
						j--;
						j++;
					}
					listWord.set(i, null);
					listWord.remove(i);
					count2--;
					i--;
					i++;
				}
				
				listWord = null;
			}		
					
			if (Constants.viewSetting == 1) {
				Constants.viewSetting = 0;
			}
			// Stops the idle timer and marks the user as not idle, so no help starts after
			// leaving.
			countDownTimer.cancel();
			countDown = 0;
			Utils.unbindDrawables(main);
			System.gc();
			
			if (mHandler != null) {
				if (Enabler != null) {
					mHandler.removeCallbacks(Enabler);
				}
				// the earlier runnables and the idle help's are dropped too
				mHandler.removeCallbacksAndMessages(null);
				mHandler1.removeCallbacksAndMessages(null);
			}
			
			if (homeClicked == 1) {
				homeClicked = 0;
			}
			
			if (cateCAClicked == 1) {
				cateCAClicked = 0;
			}
		}
		
	}

	

	@Override
	protected void onDestroy() {	
		
		// The pager's ItemFragments are removed with commitAllowingStateLoss. By this point the
		// state may already be saved, and a plain commit would then throw.
		clearWeakReference();
		
		Utils.unbindDrawables(main);
		System.gc();
		
		FragmentManager manager = getSupportFragmentManager();

	    FragmentTransaction transaction = manager.beginTransaction();

	    List<Fragment> fragments = manager.getFragments();
	    if (fragments != null) {
	        for (Fragment frag : fragments) {
	            if (frag instanceof ItemFragment) {
	                transaction.remove(frag);
	            }
	        }
	        transaction.commitAllowingStateLoss();
	    }
        super.onDestroy();
	}
	
	  /**
	   * XORs each byte with a repeating key. The key position starts at vlen % klen rather than 0:
	   * for a 30-byte input and an 8-byte key it starts at 6, byte 1 uses key byte 7, and byte 2
	   * wraps to key byte 0. Running it again on the output gives the input back.
	   */
	  public byte[] decryptXOR(byte[] encrypt) throws Exception {
	        String key = "XOR_KEY_PLACEHOLDER";
	        byte[] output = new byte[encrypt.length];		
	        byte[] byteKey = key.getBytes();
	        
	        int vlen = encrypt.length;
	        int klen = key.getBytes().length;
	        
	        int k = vlen % klen;
	        int c;    
	        for(int i = 0 ; i < vlen ; i++)
	        {
	            c = encrypt[i] ^ byteKey[k];    
	            output[i] = (byte) c;    
	            k++;
	            if( k >= klen)
	            {k = 0;}
	        }
	        return output;
	    }
		
		/**
		 * Decodes an image scaled down by a power of two. The bounds are read first, and the scale
		 * doubles while both halved sides stay at least 70. For a 600 x 400 image, the sides halve
		 * to 300 x 200 and then 150 x 100; the next halving gives 75 x 50, which fails, so the
		 * scale is 4. A missing file gives null.
		 */
		private Bitmap decodeFile(File f){
			try {
				//decode image size
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				FileInputStream stream1 = new FileInputStream(f);
				BitmapFactory.decodeStream(stream1,null,o);
				stream1.close();			
				
				//find scale to use
				final int REQUIRED_SIZE = 70;
				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				int scale = 1;
				while (true) {
					if (width_tmp/2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}
				
				//decode with scale size
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				FileInputStream stream2 = new FileInputStream(f);
				Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
				stream2.close();			
				return bitmap;
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

	@Override
	protected void onResume() {
		super.onResume();
		int size = 0;
		// Runs when returning from the category chooser. If the category changed, the old data is
		// freed, the new data loaded and the pages regrouped in the existing adapter. If it did
		// not change, the content is reloaded but the pages are not regrouped.
		if (clickChooseCategory == 1) {
			clickChooseCategory = 0;	
			
			if (changeCategory == 1) {				
				changeCategory = 0;
				
				DialogActivity.clickOneCategory = 0;
				clearWeakReference();
				// free() sets category to null, and resetContent's getTextFile sets it again from
				// Global.currentCategory, so the two calls must run in this order.
				free();	
				
				resetContent();
				
				mBitmapReferenceMain = new WeakReference<RelativeLayout>(main);
				main.setBackgroundResource(category.getIdBackLand());
				mBitmapReferencerlDetail = new WeakReference<RelativeLayout>(rlDetail);
				rlDetail.setBackgroundResource(category.getIdLayer());					
				size = category.getListImage().size();
				// The field words still refers to the last page of the earlier grouping, which
				// free() emptied, so it is added only when it is not empty.
				for (int i = 0; i < size; i++) {
					if (i % column == 0) {
						if (words != null) {
							if (!words.isEmpty()){
								listWord.add(words);
							}							
						}
						words = new ArrayList<Word>();
					}
					
					words.add(category.getListImage().get(i));
					
					if ((i == size - 1)) {
						if (words != null && !words.isEmpty()) {
							listWord.add(words);
						}
					}
				}
				
				maxIndex = listWord.size();
				fragmentAdapter.setContents(listWord);
				fragmentAdapter.notifyDataSetChanged();
				
				if (listWord != null && listWord.size() != 0) {		
					ivWord.setImageBitmap(listWord.get(0).get(0).getImage());
				}
				if (listWord != null && listWord.size() != 0) {
					if (Constants.language == 0) {
						tvName.setText(listWord.get(0).get(0).getNameLan1());
					}else if (Constants.multiLanguage1 == 1) {
						tvName.setText(listWord.get(0).get(0).getNameLan1());
					}else {
						// Falls back to the first-language name when a word has no second-language
						// name.
						if (listWord.get(0).get(0).getNameLan2() == null) {
							tvName.setText(listWord.get(0).get(0).getNameLan1());
						}else tvName.setText(listWord.get(0).get(0).getNameLan2());
						
					}
				}
				setTextColorItem();
				currentWord = listWord.get(0).get(0);
				indicator.setCurrentItem(0);
			}else {
				resetContent();
			}
		}
		
		// Re-enables the test's OK button after coming back from TestActivity.
		if (checkTest == 1) {
			checkTest = 0;
		}
				
		// Closes the test-count dialog after a test, unless a new test was requested, which is
		// handled below.
		if (checkTestView == 1 && testActivity == 1 && dialog!= null && mnewTest == 0) {
			dialog.dismiss();	
			testActivity = 0;
		}
		
		// The idle timer restarts on every resume, with countDown ready at once.
		countDownTimer.start();
		countDown = 1;		
		
		// New test on the summary: the count chooser opens again, the idle timer stopped as the
		// check button leaves it.
		if (mnewTest == 1) {
			mnewTest = 0;
			countDownTimer.cancel();
			testView();
		}
		
		if (clickItemMenu == 1) {
			clickItemMenu = 0;
		}
		
	}
	
	/**
	 * Releases the category's word list through MainActivity.destroyArrayList and sets category to
	 * null. It then empties the name lists, the per-language alphabet lists (alphabet only),
	 * listBitmap and every page, and leaves listWord as a new empty list for onResume to fill.
	 * Global.currentCategory must be set.
	 */
	public void free() {
		if (category != null && category.getListImage() != null) {
			MainActivity.destroyArrayList(category.getListImage());
			category = null;
		}
		int count = 0;
		int i = 0;
		if (nameWordLan1 != null) {
			count = nameWordLan1.size();
			i = 0;
			while(count > 0) {
				nameWordLan1.set(i, null);
				nameWordLan1.remove(i);
				count--;
				i--;
				i++;
			}
			
			nameWordLan1 = null;
		}
		
		if (nameWordLan2 != null) {
			count = nameWordLan2.size();
			i = 0;

			while(count > 0) {
				nameWordLan2.set(i, null);
				nameWordLan2.remove(i);
				count--;
				i--;
				i++;
			}
			
			nameWordLan2 = null;
		}
		
		if (Global.currentCategory.getId() == 0) {
			if (listBitmapLan1 != null) {
				MainActivity.destroyArrayList(listBitmapLan1);	
				listBitmapLan1 = null;
			}
			if (listBitmapLan2 != null) {
				MainActivity.destroyArrayList(listBitmapLan2);
				listBitmapLan2 = null;
			}		
		}
		
		if (listBitmap != null) {
			MainActivity.destroyArrayList(listBitmap);		
			listBitmap = null;
		}
				
		if (listWord != null) {
			int count1;
			int count2 = listWord.size();
			i = 0;
			int j;
			while(count2 > 0) {
				count1 = listWord.get(i).size();
				j = 0;
				while(count1 > 0) {
					listWord.get(i).set(j, null);
					listWord.get(i).remove(j);
					count1--;
					j--;
					j++;
				}
				listWord.set(i, null);
				listWord.remove(i);
				count2--;
				i--;
				i++;
			}
			listWord = null;
			listWord = new ArrayList<ArrayList<Word>>();
		}		
	}
	
	@Override
	protected void onStart() {		 
		super.onStart();			
}	
	/**
	 * Hides the help overlay and clears its images. It is static and uses the static views that
	 * addView creates, so it must not run before addView.
	 */
	public static void invisibleHelp() {
		ivHelpHand.setBackgroundDrawable(null);
		ivHelpLeft.setBackgroundDrawable(null);
		ivHelpRight.setBackgroundDrawable(null);
		helpView.setVisibility(View.GONE);
	}
	@Override
	protected void onStop() {
		// Saves the category id as CurrentCategory and marks the active language with 1 under
		// version + language name. Then the idle timer stops and the help is hidden.
		MainActivity.editor.putInt("CurrentCategory", Global.currentCategory.getId());
		MainActivity.editor.commit();
		if (checkTest == 1) {
			checkTest = 0;
		}
		if (Constants.language == 1) {
			if (Constants.multiLanguage1 == 1) {
				MainActivity.editor.putInt(Global.version.toString()+ Global.Language1.toString(), 1);
				MainActivity.editor.commit();
			} else {
				MainActivity.editor.putInt(Global.version.toString()+ Global.Language2.toString(), 1);
				MainActivity.editor.commit();
			}
		}
		countDownTimer.cancel();
		countDown = 0;
		invisibleHelp();
		super.onStop();
	}

	@Override
	protected void onRestart() {	
		super.onRestart();		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    super.onPrepareOptionsMenu(menu);
	    if (mMenuDrawer != null) {
	    	mMenuDrawer.toggleMenu();
		}
	    return true;
	}	
	
	/**
	 * Ignored while the category chooser is open. Otherwise backPress is set so that onPause
	 * releases everything, and the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		if (clickChooseCategory == 0) {
			backPress = 1;
			finish();
		}
	}
	
	/**
	 * Idle timer: 8 s with 1 s ticks, and every touch cancels and restarts it.
	 */
	public  class MalibuCountDownTimer extends CountDownTimer {

		public MalibuCountDownTimer(long startTime, long interval) {
			super(startTime, interval);			
		}

		@Override
		public void onFinish() {		

			// onFinish waits 1 s more. If countDown is still 1, meaning no touch in the last 2 s,
			// the help plays: the hand at +1 s with a second animation 1.3 s later, the right
			// arrow at +4.2 s, the left arrow at +5.4 s, and the overlay is hidden at +6.4 s, all
			// counted from that check.
			Enabler = new Runnable() {

				public void run() {
					if (countDown == 1) {
						Enabler = new Runnable() {

							public void run() {
								helpView.setVisibility(View.VISIBLE);		
								mBitmapReferenceHelpHand = new WeakReference<ImageView>(ivHelpHand);
								ivHelpHand.setBackgroundResource(R.drawable.help_hand);
								ivHelpHand.startAnimation(anim3);	

								Enabler = new Runnable() {
									public void run() {
										ivHelpHand.startAnimation(anim6);		
									}
								};
								mHandler.postDelayed(Enabler, 1300);
							}
						} ;
						
						mHandler.postDelayed(Enabler, 1000);	
						
						Enabler = new Runnable() {

							public void run() {
								mBitmapReferenceHelpRight = new WeakReference<ImageView>(ivHelpRight);
								ivHelpRight.setBackgroundResource(R.drawable.help_next);	
								ivHelpRight.startAnimation(anim1);	
							}
						};
						mHandler.postDelayed(Enabler, 4200);
						
						Enabler = new Runnable() {

							public void run() {		
								ivHelpRight.setBackgroundDrawable(null);
								mBitmapReferenceHelpLeft = new WeakReference<ImageView>(ivHelpRight);
								ivHelpLeft.setBackgroundResource(R.drawable.help_back);	
								ivHelpLeft.startAnimation(anim2);	
							}
						};
						mHandler.postDelayed(Enabler, 5400);
						// countDown is 0 while the sequence plays; a touch in between hides the
						// overlay through invisibleHelp.
						countDownTimer.cancel();
						countDown = 0;
						Enabler1 = new Runnable() {

							public void run() {
								ivHelpHand.setBackgroundDrawable(null);
								ivHelpLeft.setBackgroundDrawable(null);
								helpView.setVisibility(View.GONE);
								
								// When convert is 0, the timer restarts whether or not the user
								// touched (clickStop 0 or 1). After a touch, convert becomes 1 and
								// clickStop 0, so the next hide does not restart the timer until
								// onTick clears convert.
								if (clickStop == 0 && convert == 0) {		
									countDownTimer.start();
									countDown = 1;
								}
								
									if (clickStop == 1 && convert == 0) {
										countDownTimer.start();
										countDown = 1;
									}
									
									if (clickStop == 1) {
										clickStop = 0;
										convert = 1;
									}		
							}						
						};	
						
						mHandler1.postDelayed(Enabler1, 6400);	
					}
				}
			} ;
			
			mHandler.postDelayed(Enabler, 1000);				
			
		}	
		
		@Override
		public void onTick(long millisUntilFinished) {		
			// The first tick after convert became 1 clears both flags.
			if (convert == 1) {
				convert = 0;
				clickStop = 0;
			}
		}
	}
	
	/**
	 * Shared handler for the sound, home, test and categories buttons. Every press stops the idle
	 * timer and hides the help, and the action runs when the button's press animation ends. Home
	 * and test do not restart the timer here.
	 */
	View.OnClickListener onBtnClicked = new OnClickListener() {
		public void onClick(View v) {	
			
			countDownTimer.cancel();
    		countDown = 0;	
    		clickStop = 1;
			invisibleHelp();
			switch (v.getId()) {
			// The click sound plays before the toggle, so it is heard when sound is being turned
			// off. The toggle runs only while isActiveButton is 1, switches
			// Global.currentSoundButton between 0 (on) and 1 (off) and saves it under "sound" +
			// Device.appversion.
			case ID_SOUND:
				if (Global.currentSoundButton == 0) {				
					MainActivity.playSoundButton(R.raw.push);			
				}
				
				animSound.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						if (isActiveButton == 1) {
							isActiveButton = 0;
							countDownTimer.cancel();
				    		countDown = 0;
				    		clickStop = 1;
						invisibleHelp();
						if (Global.currentSoundButton == 0) {					
							Global.currentSoundButton = 1;
							MainActivity.editor.putInt("sound" + Device.appversion , Global.currentSoundButton);
							MainActivity.editor.commit();					
								
							ivSound.setBackgroundResource(R.drawable.btn_sound_off);
						}else {
							Global.currentSoundButton = 0;
							MainActivity.editor.putInt("sound" + Device.appversion , Global.currentSoundButton);
							MainActivity.editor.commit();					
								
							ivSound.setBackgroundResource(R.drawable.btn_sound_on);
						}
						
						countDownTimer.start();
						Enabler = new Runnable() {
				
							public void run() {
								countDown = 1;
							}
						} ;
						
						mHandler.postDelayed(Enabler, 2000);
			
						isActiveButton = 1;
						}						
					}
				});			
				ivSound.startAnimation(animSound);		
				break;				
			// Ignored once the categories button was pressed. homeClicked blocks the categories
			// button, and the press ends by leaving through onBackPressed.
			case ID_HOME:
				if (cateCAClicked == 0) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.push);	
					}
			
					homeClicked = 1;					
					animHome.setAnimationListener(new AnimationListener() {					
						@Override
						public void onAnimationStart(Animation animation) {}					
						@Override
						public void onAnimationRepeat(Animation animation) {}					
						@Override
						public void onAnimationEnd(Animation animation) {						
							onBackPressed();	
							MainActivity.isActiveBtnHome = 1;
						}
					});
					ivHome.startAnimation(animHome);	
				}
				
				break;						
			// Ignored once the categories button was pressed. testView is only opened while
			// isActiveButton is 1, and it sets isActiveButton back to 1 when it finishes.
			case ID_GAME:	
				if (cateCAClicked == 0) {					
					testClicked = 1;					
					animTest.setAnimationListener(new AnimationListener() {					
						@Override
						public void onAnimationStart(Animation animation) {}					
						@Override
						public void onAnimationRepeat(Animation animation) {}					
						@Override
						public void onAnimationEnd(Animation animation) {
							if (isActiveButton == 1) {
								isActiveButton = 0;
								testView();
							}
						}
					});
					
					ivGame.startAnimation(animTest);		
				}
				
				break;	
			// Blocked while home or the test dialog is active. It sets homeClicked and
			// cateCAClicked at once, so the other buttons stay off. At the end of the animation it
			// marks the chooser as open, lets resetActiveButton re-enable buttons after 2 s, and
			// starts DialogActivity.
			case ID_CATEGORIES:	
				if (homeClicked == 0 && testClicked == 0) {
					
					homeClicked = 1;					
					if (Global.currentSoundButton == 0) {				
						MainActivity.playSoundButton(R.raw.push);		
					}				
					
					cateCAClicked = 1;
					animCategories.setAnimationListener(new AnimationListener() {					
						@Override
						public void onAnimationStart(Animation animation) {}					
						@Override
						public void onAnimationRepeat(Animation animation) {}					
						@Override
						public void onAnimationEnd(Animation animation) {
							if (isActiveButton == 1) {
								isActiveButton = 0;
								clickChooseCategory = 1;
								resetActiveButton();
								Global.currentDialog = Constants.DIALOG_CATEGORY;
								Intent intent = new Intent(CategoryActivity.this, DialogActivity.class);
								startActivity(intent);
							}
						}
					});
					
					ivCategories.startAnimation(animCategories);
				}				
				break;
			}
		}
	};
	
	/**
	 * A tap on the picture shakes it and plays the current word's sound in the language on screen.
	 * Then the idle timer restarts, and the pager scrolls to the page holding currentWord when it
	 * shows another page.
	 */
	View.OnClickListener clickWord = new OnClickListener() {
        @Override
        public void onClick(View v) {   
        	countDownTimer.cancel();
			countDown = 0;	
			clickStop = 1;
			invisibleHelp();
			animation();

			if (Global.currentCategory.getId() == 0 && Constants.language == 1 && (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian") || Global.Language2.equals("Korean") || Global.Language2.equals("Chinese") || Global.Language2.equals("Spanish"))) {
				if (currentWord.getSoundLan1() != null) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundWord(currentWord.getSoundLan1());
					}
				}
			}else if (Constants.multiLanguage1 == 1) {
				if (currentWord.getSoundLan1() != null) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundWord(currentWord.getSoundLan1());
					}
				}
			}else {
				if (currentWord.getSoundLan2() != null) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundWord(currentWord.getSoundLan2());
					}
				}
			}			
			countDownTimer.start();
			Enabler = new Runnable() {

				public void run() {
					countDown = 1;
				}
			} ;
			
			mHandler.postDelayed(Enabler, 2000);	
			
			getIndexColumn();
			getIndexColumnCurrent();
			if (pager.getCurrentItem() != indexColumnCurrent) {
				indicator.setCurrentItem(indexColumnCurrent);
			}
        }
    };  
    
    /**
     * Touch handler for the background layout. It does the same idle-timer reset as the other
     * views and also hides the settings view when Constants.viewSetting is 1. Returning false
     * leaves the event to the view.
     */
    View.OnTouchListener onTouch = new OnTouchListener() {

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			 new Handler();
			 countDownTimer.cancel();
			 countDown = 0;
			 clickStop = 1;
			 invisibleHelp();
				
			if (Constants.viewSetting == 1) {
				ivViewSetting.setVisibility(View.INVISIBLE);
				Constants.viewSetting = 0;			
			}		
			countDownTimer.start();
			Enabler = new Runnable() {

				public void run() {
					countDown = 1;
				}
			} ;
			
			mHandler.postDelayed(Enabler, 2000);	
					
			return false;
		}
	};
}
