/*
 * Runs a memory-match card game on one screen built in code. onCreate loads the animations and
 * calls initUI, which lays out the grid for the current level. shuffleArray then calls
 * randommThumbid3; on the first load that calls getListWord to read word images and sounds from
 * files into the current category. It then picks words, puts each one in twice and shuffles the
 * list, and ImageAdapter shows it as Card views. A tap flips up to two cards, myTestRunnable
 * compares them a second later, and a cleared board moves to the next level through
 * configGridView. The public static flags (hintting, clickChooseCate, showDialog,
 * changeCategoryMM, finishLevel5) link the turn logic, the buttons and the category dialog with
 * onResume and onPause.
 */
package com.minotro.smartkid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.minotro.smartkid.data.Category;
import com.minotro.smartkid.data.Constants;
import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.FlipAnimation;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.Word;
import com.minotro.smartkid.utils.AnimationManager;
import com.minotro.smartkid.utils.Log;
import com.minotro.smartkid.utils.Utils;
import com.minotro.vietkids.R;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MemoryMatchActivity extends Activity {

	/**
	 * View id given to the grid; 31 keeps it apart from the button ids below.
	 */
	public static final int ID_GRIDVIEW			= 31;

	/**
	 * Ids given to the main layout and the menu buttons; onBtnClicked switches on them to tell the
	 * buttons apart, and closeMore compares its argument with ID_MORE.
	 */
	private static final int ID_MAIN 			= 0;
	private static final int ID_HOME 			= 1;
	private static final int ID_MENU 			= 2;
	private static final int ID_SOUND 			= 3;
	private static final int ID_MORE 			= 5;
	private static final int ID_MUSIC 			= 6;
	private static final int ID_HINT 			= 7;
	private static final int ID_CATE 			= 8;

	// level khoi tao de load man choi
	private static int level					= 1;

	/**
	 * Static, and replaced by a new GridView each time initUI runs, so it always points to the
	 * grid of the most recent onCreate.
	 */
	public static GridView gridView;
	/**
	 * Set to 1 by configGridView once the player has gone past level 5 and the grid has been
	 * hidden.
	 */
	public static int invisibleGridView			= 0;
	/**
	 * Sound, Music and Hint taps are taken only while this is 1. It is 0 during onCreate until the
	 * layout exists, and resetActiveButton sets it back to 1.
	 */
	static int enableButton;
	/**
	 * Set to 1 by a category tap. The Home button does nothing while it is nonzero.
	 */
	static int cateMMClicked					= 0;
	/**
	 * 1 while a two-card check or a hint is running; the Hint button is refused until it goes back
	 * to 0.
	 */
	public static int hintting					= 0;
	static int margin							= 0;
	/**
	 * One handler shared by every instance. It carries the 2 s button re-enable, the menu close
	 * delay and the staggered cell animation.
	 */
	static Handler mHandler						= new Handler();
	/**
	 * Read by onResume: 1 means the category dialog asked for a new category, so the board
	 * restarts at level 1.
	 */
	public static int changeCategoryMM			= 0;
	/**
	 * Set to 1 when level 5 is cleared; it opens the category dialog at once and onResume sets it
	 * back to 0.
	 */
	public static int finishLevel5				= 0;
	/**
	 * 1 from the moment the category dialog is requested until onResume handles its result; back
	 * presses are ignored meanwhile.
	 */
	public static int clickChooseCate			= 0;
	/**
	 * Guards against opening a second category dialog; it is set to 1 here before each
	 * startActivity.
	 */
	public static int showDialog				= 0;
	/**
	 * 0 forces randommThumbid3 to free the old lists and read the word files again; 1 reuses the
	 * words already loaded.
	 */
	static int firstLoadData;
	
	/**
	 * Separate first- and second-language word lists, filled only in getListWord's category-0
	 * branch and freed only when the current category id is 0.
	 */
	static ArrayList<Word> listBitmapLan1 		= null;
	static ArrayList<Word> listBitmapLan2		= null;

	/**
	 * Cell size in pixels, set by the level tables in initUI, onResume and configGridView and read
	 * by the adapter and the tap handler.
	 */
	public static int widthImage				= 0;
	public static int heightImage				= 0;
	/**
	 * Top band height used to size the menu buttons; see initUI for the numbers.
	 */
	static int height_category;
	int sizeButtonMenu;
	int width_menu;
	//img main
	RelativeLayout rlMain;
	RelativeLayout rlMenu;
	RelativeLayout bgrMore;
	Bitmap bitmapBgrButton;
	// button
	RelativeLayout.LayoutParams lp;
	ImageView img_home;
	RelativeLayout ivViewSetting;
	ImageView ivSound;
	ImageView ivMusic;
	ImageView ivHint;
	ImageView ivCate;
	Bitmap bitmapHome;
	Bitmap bitmapMainPuzzleFun;
	Bitmap bitmapSound;
	Bitmap bitmapDifficult;
	Bitmap bitmapEasy;
	Bitmap bitmapMedium;
	Bitmap bitmapLevel;
	StateListDrawable state;
	Drawable drawable;
	Drawable dr;
	private MediaPlayer mediaPlayer	= null;
	ViewFlipper viewFlipper;
	/**
	 * Turn counter: 0 means no card is open, 1 means one card is open and 2 means two cards are
	 * waiting for myTestRunnable.
	 */
	private int clickCouter				= 0;
	/**
	 * The two cards of the current turn, their face and back views and their cell roots. The tap
	 * handler sets them and myTestRunnable reads them.
	 */
	RelativeLayout rootCard1;
	RelativeLayout rootCard2;
	Card tempFaceCard1;
	Card tempBackCard1;
	Card tempFaceCard2;
	Card tempBackCard2;
	Card tempCardFlip;
	Resources resources					= null;
	int[] tmp = null;
	int[] amp = null;
	AudioManager manager;
	Animation anim1;
	Animation anim2;
	Animation anim3;						// animation xuat hien dan dan
	Animation anim4;
	Animation anim5;
	Animation anim6;						// animation xuat hien dan dan
	Animation anim7;
	Animation anim8;
	Animation anim9;
	Animation anim10;
	Animation animHome;
	Animation animMore;
	Animation animSound;
	Animation animSoundbgr;
	Animation animCate;
	Animation animHint;
	/**
	 * Menu bookkeeping. homeClicked blocks repeat Home and category taps until resetActiveButton
	 * clears it, and isActiveButton keeps a button's end-of-animation action from running twice.
	 */
	int clickMore						= 0;
	int homeClicked						= 0;
	int enableClickMore					= 1;
	int isActiveButton					= 0;
	/**
	 * Holds only the most recently posted runnable; each new post overwrites it, while the earlier
	 * runnables still run.
	 */
	Runnable Enabler = null;
	private int numberCard;
	/**
	 * Set only by onBackPressed. It makes onPause release the players and free the word lists.
	 */
	private int backPress						= 0;
	/**
	 * False until the first onResume has run, so background music is restarted only on later
	 * resumes.
	 */
	private boolean checkResume 				= false;
	/**
	 * Set by the back-press path in onPause so that onStop leaves the background player alone.
	 */
	private boolean checkDestroy 				= false;
	private Category categoryMM;
	ArrayList<String> nameWordLan1 				= null;
	ArrayList<String> nameWordLan2 				= null;
	ArrayList<Word> listBitmap					= null;
	/**
	 * mTempWord holds the distinct words drawn for this board. mThumbRandomDif holds each of them
	 * twice in shuffled order, and its index is the grid position.
	 */
	private ArrayList<Word> mTempWord			= new ArrayList<Word>();
	private ArrayList<Word> mThumbRandomDif		= new ArrayList<Word>();
	private Random rnd							= new Random();

	/**
	 * Raw resource ids chosen by getFileTextForCurrentCategory and passed to
	 * MainActivity.readFileText; they stay 0 unless that method assigns them.
	 */
	private int idCategoryImage					= 0;
	private int idCategorySound					= 0;
	/**
	 * Weak references to views built in initUI. This file only creates and clears them.
	 */
	WeakReference<ImageView> mBitmapReferenceIVCategory;
	WeakReference<ImageView> mBitmapReferenceIVHint;
	WeakReference<ImageView> mBitmapReferenceIVSound;
	WeakReference<ImageView> mBitmapReferenceIVSoundBgr;
	WeakReference<ImageView> mBitmapReferencerlDetail;
	WeakReference<ImageView> mBitmapReferenceIVHome;
	WeakReference<RelativeLayout> mBitmapReferenceMain;
	/**
	 * Flip used for the first card of a turn; a new one replaces it on every first tap.
	 */
	FlipAnimation flipAnimation;
	ImageView img1;
	ImageView img2;
	ImageView imageFrom;
	ImageView imageTo;
	ImageAdapter adapter;
	Runnable beginCheck 				= null;
	Runnable beginCheckTest 			= null; 

	/**
	 * Created together with the activity object, on the same thread; it runs myTestRunnable after
	 * the second card is tapped.
	 */
	final Handler mHandlerTest 			= new Handler();
	/**
	 * Card background drawables. Each Word gets one of the five at random in getListWord.
	 */
	int[] listBgr						= {R.drawable.bgr_btn1, R.drawable.bgr_btn2, R.drawable.bgr_btn3, R.drawable.bgr_btn4, R.drawable.bgr_btn5};
	/**
	 * 1 while a tap is being handled and for the whole two-card check. Home, Category and Hint
	 * refuse to act while it is 1.
	 */
	int openningMemoryMatch				= 0;
	
	Bitmap bitmapMain;
	Bitmap bitmaprlDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("onCreate MM");
		// Recreated first because clearWeakReference sets it to null, and getView writes into it
		// as soon as the grid lays out.
		whmImageViewMM = new WeakHashMap<Object, Card>();
		enableButton	= 0;
		animHome		= AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animMore		= AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animSound		= AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animSoundbgr	= AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animCate		= AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		animHint		= AnimationUtils.loadAnimation(this, R.anim.zoom_out_button);
		anim1			= AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		anim2			= AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		anim3			= AnimationUtils.loadAnimation(this, R.anim.falling);
		anim4			= AnimationUtils.loadAnimation(this, R.anim.falling_xy);
		anim6			= AnimationUtils.loadAnimation(this, R.anim.falling_200);
		anim7			= AnimationUtils.loadAnimation(this, R.anim.falling_300);
		anim8			= AnimationUtils.loadAnimation(this, R.anim.falling_up);
		anim9			= AnimationUtils.loadAnimation(this, R.anim.shakeportrait_up);
		anim10			= AnimationUtils.loadAnimation(this, R.anim.shakeportrait_down);
		// The animations above are loaded before super.onCreate. They need only the Context, not
		// the restored state.
		super.onCreate(savedInstanceState);
		Device.currentActivity = this;
		// Must run before initUI, which sizes everything from Device.width and Device.height.
		Device.init(this);
		// Forces randommThumbid3 to reload the category files for this new activity.
		firstLoadData = 0;
		initUI();
		isActiveButton = 1;
		enableButton = 1;
		// The view tree is built by hand in initUI, so it is set as the content only after initUI
		// has finished.
		setContentView(rlMain);
	}

	/**
	 * Builds the whole screen. That is a full-size background layout with a corner image, the grid
	 * sized for the current level and filled with a new shuffled board, a Home button on the left
	 * and a right-hand column of Category, Sound, Music and Hint buttons.
	 */
	private void initUI() {
		// Example at 800x480: height_category = 480*61/240 = 122, sizeButtonMenu = (480-122)/5 =
		// 71, rightMargin = 800/80 = 10 and width_menu = 71 + 15 = 86.
		height_category 			= (Device.height*61)/240;

		sizeButtonMenu				= (Device.height - height_category)/5;
		int rightMargin				= (Device.width)/80; 
		width_menu 					= sizeButtonMenu + (rightMargin*3/2);
		viewFlipper					= new ViewFlipper(this);
		manager 					= (AudioManager)MemoryMatchActivity.this.getSystemService(Context.AUDIO_SERVICE);

		resources = getResources();

		//*******************************************
		//-------IMG MAIN-----
		rlMain = new RelativeLayout(this);
		rlMain.setId(ID_MAIN);
		mBitmapReferenceMain = new WeakReference<RelativeLayout>(rlMain);
		rlMain.setBackgroundResource(R.drawable.pair_bgr);
		RelativeLayout.LayoutParams lprlMain = new RelativeLayout.LayoutParams(Device.width, Device.height);
		rlMain.setLayoutParams(lprlMain);

		ImageView angle = new ImageView(this);
		mBitmapReferencerlDetail = new WeakReference<ImageView>(angle);
		angle.setBackgroundResource(R.drawable.angle_pair_bgr);
		RelativeLayout.LayoutParams lp_angle = new RelativeLayout.LayoutParams(
				Device.width/7, (Device.width*132/7/130));
		lp_angle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlMain.addView(angle, lp_angle);
		
		gridView = new GridView(this);
		gridView.setId(ID_GRIDVIEW);
		// A transparent selector stops the grid from drawing its default highlight behind a tapped
		// cell.
		gridView.setSelector(new ColorDrawable(0));
		rlMain.addView(gridView);

		//tinh level cho game
		getLevel();
		// This table must stay in step with configGridView. numberCard is always 2 * numberPair.
		// Any level outside 1..5 falls back to the level-1 layout here. At width 800 the cells are
		// 129, 127, 126 and 113 px for levels 1 to 4.
		if(level == 1)
		{
			gridView.setNumColumns(2);
			gridView.setHorizontalSpacing(Device.width/90);
			gridView.setVerticalSpacing(Device.width/90);
			numberCard = 4;
			numberPair = 2;
			// Two columns of square cells. At width 800: (266 - 8)/2 = 129 px, and the grid itself
			// is 258 px wide.
			widthImage = (Device.width/3 - Device.width/90)/2;
			heightImage = widthImage;
			lp = new RelativeLayout.LayoutParams(Device.width/3 - Device.width/90, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			gridView.setLayoutParams(lp);

		}
		else if(level == 2)
		{
			gridView.setNumColumns(3);
			gridView.setVerticalSpacing(Device.width/90);
			gridView.setHorizontalSpacing(Device.width/90);
			numberCard = 6;
			numberPair = 3;
			lp = new RelativeLayout.LayoutParams(Device.width/2, LayoutParams.WRAP_CONTENT);
			// Three columns in half the screen, less two gaps of width/90 (width/45). At 800 that
			// is (400 - 17)/3 = 127.
			widthImage = (Device.width/2 - Device.width/45)/3;
			heightImage = widthImage;
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			gridView.setLayoutParams(lp);
		}
		else if(level == 3)
		{
			numberCard = 8;
			gridView.setNumColumns(4);
			numberPair = 4;
			gridView.setVerticalSpacing(Device.width/90);
			gridView.setHorizontalSpacing(Device.width/90);
			lp = new RelativeLayout.LayoutParams(Device.width*2/3, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Four columns in two thirds of the width, less three gaps (width/30). At 800 that is
			// (533 - 26)/4 = 126.
			widthImage = (Device.width*2/3-Device.width/30)/4;
			heightImage = widthImage;
			gridView.setLayoutParams(lp);
		}
		else if(level ==4) 
		{
			numberCard = 10;
			numberPair = 5;
			gridView.setNumColumns(5);
			gridView.setVerticalSpacing(Device.width/90);
			gridView.setHorizontalSpacing(Device.width/90);
			lp = new RelativeLayout.LayoutParams(Device.width*3/4, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Five columns in three quarters of the width, less four gaps. At 800 that is (600 -
			// 35)/5 = 113.
			widthImage = (Device.width*3/4-Device.width*4/90)/5;
			heightImage = widthImage;
			gridView.setLayoutParams(lp);
		}
		else if(level == 5)
		{
			numberCard = 12;
			numberPair = 6;
			gridView.setNumColumns(4);
			gridView.setVerticalSpacing(Device.width/90);
			gridView.setHorizontalSpacing(Device.width/90);
			// Level 5 is sized from the height: three rows fit in three quarters of it. At
			// 800x480: (360 - 17)/3 = 114 px, and the grid is 114*4 + 26 = 482 px wide.
			heightImage = (Device.height*3/4-Device.width/45)/3;
			widthImage = heightImage;
			lp = new RelativeLayout.LayoutParams(heightImage*4+Device.width*3/90,
					LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			gridView.setLayoutParams(lp);
		}
		else
		{	// khong co level
			gridView.setNumColumns(2);
			gridView.setHorizontalSpacing(Device.width/90);
			gridView.setVerticalSpacing(Device.width/90);
			numberCard = 4;
			numberPair = 2;
			lp = new RelativeLayout.LayoutParams(Device.width/3 - Device.width/90, LayoutParams.WRAP_CONTENT);
			widthImage = (Device.width/3 - Device.width/90)/2;
			heightImage = widthImage;
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			gridView.setLayoutParams(lp);
		}
		//bat dau sinh ra bo ngau nhien
		shuffleArray();

		// The adapter keeps this list object. Code that later gives mThumbRandomDif a new list
		// must also set a new adapter, as onResume and myTestRunnable do.
		adapter = new ImageAdapter(this, widthImage, heightImage, mThumbRandomDif);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(onClickItemGridView);

		img_home	= new ImageView(this);
		mBitmapReferenceIVHome = new WeakReference<ImageView>(img_home);
		img_home.setId(ID_HOME);
		img_home.setBackgroundResource(R.drawable.btn_home);
		// Square Home button, one menu-button size, pinned to the left edge.
		lp = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.leftMargin = rightMargin;
		img_home.setLayoutParams(lp);
		img_home.setOnClickListener(onBtnClicked);
		rlMain.addView(img_home);

		////////////////////////////////////
		rlMenu = new RelativeLayout(this);
		rlMenu.setId(ID_MENU);
		// The column holds five button slots plus a seventh of one as slack, and sits against the
		// right edge.
		lp = new RelativeLayout.LayoutParams(width_menu, 
				sizeButtonMenu*5 + sizeButtonMenu/7);
		lp.rightMargin	= rightMargin;
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlMain.addView(rlMenu, lp);

		// An empty strip the width of the menu column; nothing is added to it in this file.
		bgrMore = new RelativeLayout(this);
		lp = new RelativeLayout.LayoutParams(width_menu, 
				sizeButtonMenu);
		lp.rightMargin	= rightMargin;
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlMain.addView(bgrMore, lp);

		//------ img categories---------
		ivCate = new ImageView(this);
		mBitmapReferenceIVCategory = new WeakReference<ImageView>(ivCate);
		
		ivCate.setId(ID_CATE);
		ivCate.setBackgroundResource(R.drawable.btn_categories);
		lp = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlMenu.addView(ivCate, lp);
		ivCate.setOnClickListener(onBtnClicked);

		//------ img sound------
		ivSound = new ImageView(this);
		mBitmapReferenceIVSound = new WeakReference<ImageView>(ivSound);
		ivSound.setId(ID_SOUND);
		// 0 means button sounds are on, so the "on" picture is decoded at the button's size.
		if(Global.currentSoundButton == 0) {
			bitmapSound = Utils.decodeSampledBitmapFromResource(
					MemoryMatchActivity.this.getResources(), R.drawable.btn_sound_on, sizeButtonMenu, sizeButtonMenu);
		}else {
			bitmapSound = Utils.decodeSampledBitmapFromResource(
					MemoryMatchActivity.this.getResources(), R.drawable.btn_sound_off, sizeButtonMenu, sizeButtonMenu);
		}
		dr= new BitmapDrawable(getResources(), bitmapSound);
		ivSound.setBackgroundDrawable(dr);
		lp = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.rightMargin	= rightMargin;
		
		// The buttons stack through BELOW rules, so each id must be set before the next button
		// refers to it.
		lp.addRule(RelativeLayout.BELOW, ivCate.getId());
		ivSound.setOnClickListener(onBtnClicked);
		rlMenu.addView(ivSound ,lp);

		//-----img musinbgr-------------------
		ivMusic = new ImageView(this);
		mBitmapReferenceIVSoundBgr = new WeakReference<ImageView>(ivMusic);
		
		ivMusic.setId(ID_MUSIC);
		// 0 means background music is on, which matches the toggle in onBtnClicked.
		if(Global.currentSoundBgr == 0) {
			ivMusic.setBackgroundResource(R.drawable.btn_soundbgr);
		}else {
			ivMusic.setBackgroundResource(R.drawable.no_soundbgr);
		}
		lp = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.rightMargin	= rightMargin;
		lp.addRule(RelativeLayout.BELOW, ivSound.getId());
		ivMusic.setOnClickListener(onBtnClicked);
		rlMenu.addView(ivMusic ,lp);

		//---------------img hint--------------
		ivHint = new ImageView(this);
		mBitmapReferenceIVHint = new WeakReference<ImageView>(ivHint);
		ivHint.setId(ID_HINT);
		ivHint.setBackgroundResource(R.drawable.btn_hind);
		lp = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.rightMargin	= rightMargin;
		lp.addRule(RelativeLayout.BELOW, ivMusic.getId());
		ivHint.setOnClickListener(onBtnClicked);
		rlMenu.addView(ivHint ,lp);
	}

	//-------------- lay ra level -----------------
	public static int getLevel() {
		return level;
	}

	// set level
	public static void setLevel(int level) {
		MemoryMatchActivity.level = level;
	}
	private void resetActiveButton() {
		// Re-enables the buttons and clears homeClicked 2 s after the call. Each call posts its
		// own runnable, so overlapping calls all fire.
		Enabler = new Runnable() {
			@Override
			public void run() {
				enableButton = 1;
				isActiveButton = 1;
				homeClicked = 0;
			}
		};
		mHandler.postDelayed(Enabler, 2000);
	}

	/**
	 * Shakes the menu, then 300 ms later plays the exit animation and hides the menu at its end.
	 * An id of ID_MORE also re-allows the More button.
	 */
	public void closeMore(final int id) {

		// The shake (anim9) plays first; the exit animation starts only after the 300 ms delay
		// below.
		rlMenu.startAnimation(anim9);
		Enabler = new Runnable() {
			public void run() {
				rlMenu.startAnimation(anim8);
				// The listener is set again on every call, so only the latest close decides
				// whether the More button is re-allowed.
				anim8.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						rlMenu.setBackgroundDrawable(null);
						rlMenu.setVisibility(View.INVISIBLE);
						clickMore = 0;
						isActiveButton = 0;
						if(id == ID_MORE) {
							enableClickMore = 1;
						}
					}
				});
			}
		};
		mHandler.postDelayed(Enabler, 300);
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}
	//---------------- sau o day la cac phan lien quan den game game

	public void shuffleArray()
	{
		// Builds a fresh ordered board into mThumbRandomDif, then shuffles it in place with
		// Fisher-Yates.
		randommThumbid3();
		// A local Random. The word draws in randommThumbid3 use the field rnd instead.
		Random rnd = new Random();
		if(mThumbRandomDif != null) {
			// Each position i swaps with a random index in 0..i. For 4 cards: i=3 picks from 0..3,
			// i=2 from 0..2 and i=1 from 0..1.
			for (int i = mThumbRandomDif.size() - 1; i > 0; i--)
			{
				int index = rnd.nextInt(i + 1);
				// Simple swap
				Word temp = mThumbRandomDif.get(index);
				mThumbRandomDif.set(index, mThumbRandomDif.get(i));
				mThumbRandomDif.set(i, temp);
			}
		}
	}

	/**
	 * On the first call, or after firstLoadData is reset, it frees every old list and reloads
	 * names and words for Global.currentCategoryMM. It then draws words from categoryMM and writes
	 * them into mThumbRandomDif as pairs.
	 */
	public void randommThumbid3() {
		if (firstLoadData == 0) {
			// xoa bo nho categotry cu
			if (categoryMM != null) {
				// The old category's word list is freed before any new file is read, so bitmaps
				// from both categories are not held at once.
				if (categoryMM.getListImage() != null) {
					MainActivity.destroyArrayList(categoryMM.getListImage());
					categoryMM = null;
				}
			}
			// xoa bo nho thu vien trong bo nho
			if (mThumbRandomDif != null) {
				// Each list is freed through MainActivity.destroyArrayList and then replaced by a
				// new empty list, so later add calls find a list.
				MainActivity.destroyArrayList(mThumbRandomDif);
				mThumbRandomDif = null;
				mThumbRandomDif = new ArrayList<Word>();
			}
			if (mTempWord != null) {
				MainActivity.destroyArrayList(mTempWord);
				mTempWord = null;
				mTempWord = new ArrayList<Word>();
			}
			if (nameWordLan1 != null) {
				int sizeName1 = nameWordLan1.size();
				// i goes up and then back down in each pass, so it always removes index 0. A list
				// of 3 names is emptied in three passes, each one setting index 0 to null and
				// removing it.
				for (int i = 0; sizeName1 > 0; i++, sizeName1--) {
					nameWordLan1.set(i, null);
					nameWordLan1.remove(i--);
				}
				nameWordLan1 = null;
			}
			if (nameWordLan2 != null) {
				int sizeName1 = nameWordLan2.size();
				for (int i = 0; sizeName1 > 0; i++, sizeName1--) {
					nameWordLan2.set(i, null);
					nameWordLan2.remove(i--);
				}
				nameWordLan2 = null;
			}
			// The two per-language lists are freed only for category 0, the only case where
			// getListWord fills them.
			if (Global.currentCategoryMM.getId() == 0) {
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
			// bat dau doc file text
			getFileTextForCurrentCategory();
			// doc name word
			nameWordLan1 = new ArrayList<String>();
			// Index 0 reads the first-language names from the resource ids chosen just above.
			nameWordLan1 = MainActivity.readFileText(0, idCategoryImage, idCategorySound);
			// The second name list exists only in two-language mode. getListWord reads it only in
			// that mode.
			if(Constants.language == 1) {
				nameWordLan2 = new ArrayList<String>();
				nameWordLan2 = MainActivity.readFileText(1, idCategoryImage, idCategorySound);
			}
			// doc du lieu word
			getListWord();
			// Marks the files as loaded so later rounds of this category only draw new words.
			firstLoadData = 1;
		}
		
		// ham tinh toan random
		Vector<Integer> v = new Vector<Integer>();
		// Picks up to numberCard distinct word indices. Each slot makes up to size random draws and
		// stops at the first index not used yet. If every draw repeats, the slot stays empty, so
		// mTempWord can end up shorter than numberCard. Null entries use up their index but add
		// nothing. Only the first numberCard/2 picks are used below, so the category must yield at
		// least numberCard/2 words or get throws.
		for (int i = 0; i < numberCard; i++) {
			boolean check = false;
			// The inner loop is only a limit on retries: it tries at most as many random indices
			// as the category has words.
			for (int j = 0; j < categoryMM.getListImage().size(); j++) {
				int iNew = rnd.nextInt(categoryMM.getListImage().size());
				if (!v.contains(iNew)) {
					v.add(iNew);
					if (mTempWord != null && categoryMM.getListImage().get(iNew) != null) {
						mTempWord.add(categoryMM.getListImage().get(iNew));
					}
					
					check = true;
				}
				if (check == true) {
					break;
				}
			}
		}

		// Each chosen Word goes in twice, so the two cards of a pair share one Word and bitmap,
		// which is what Card.equals compares. The board then holds exactly numberCard cards, for
		// example 6 cards and 3 pairs at level 2.
		if (mThumbRandomDif != null && mTempWord != null) {
			// Other card counts add nothing, and the grid would then be empty.
			if (numberCard == 4) {
				mThumbRandomDif.add(mTempWord.get(0));
				mThumbRandomDif.add(mTempWord.get(0));
				mThumbRandomDif.add(mTempWord.get(1));
				mThumbRandomDif.add(mTempWord.get(1));
			}
			else if (numberCard == 6) {
				mThumbRandomDif.add(mTempWord.get(0));
				mThumbRandomDif.add(mTempWord.get(0));
				mThumbRandomDif.add(mTempWord.get(1));
				mThumbRandomDif.add(mTempWord.get(1));
				mThumbRandomDif.add(mTempWord.get(2));
				mThumbRandomDif.add(mTempWord.get(2));
			}
			else if (numberCard == 8) {
				mThumbRandomDif.add(mTempWord.get(0));
				mThumbRandomDif.add(mTempWord.get(0));
				mThumbRandomDif.add(mTempWord.get(1));
				mThumbRandomDif.add(mTempWord.get(1));
				mThumbRandomDif.add(mTempWord.get(2));
				mThumbRandomDif.add(mTempWord.get(2));
				mThumbRandomDif.add(mTempWord.get(3));
				mThumbRandomDif.add(mTempWord.get(3));
			}
			else if (numberCard == 10) {
				mThumbRandomDif.add(mTempWord.get(0));
				mThumbRandomDif.add(mTempWord.get(0));
				mThumbRandomDif.add(mTempWord.get(1));
				mThumbRandomDif.add(mTempWord.get(1));
				mThumbRandomDif.add(mTempWord.get(2));
				mThumbRandomDif.add(mTempWord.get(2));
				mThumbRandomDif.add(mTempWord.get(3));
				mThumbRandomDif.add(mTempWord.get(3));
				mThumbRandomDif.add(mTempWord.get(4));
				mThumbRandomDif.add(mTempWord.get(4));
			}
			else if (numberCard == 12) {
				mThumbRandomDif.add(mTempWord.get(0));
				mThumbRandomDif.add(mTempWord.get(0));
				mThumbRandomDif.add(mTempWord.get(1));
				mThumbRandomDif.add(mTempWord.get(1));
				mThumbRandomDif.add(mTempWord.get(2));
				mThumbRandomDif.add(mTempWord.get(2));
				mThumbRandomDif.add(mTempWord.get(3));
				mThumbRandomDif.add(mTempWord.get(3));
				mThumbRandomDif.add(mTempWord.get(4));
				mThumbRandomDif.add(mTempWord.get(4));
				mThumbRandomDif.add(mTempWord.get(5));
				mThumbRandomDif.add(mTempWord.get(5));
			}
		}
	}
	
	/**
	 * Fills listBitmap with one Word per name in nameWordLan1, reading the image and sound files
	 * under MainActivity.folder/<category share name>, and installs the result as categoryMM's
	 * word list. nameWordLan1 must be loaded first, and so must nameWordLan2 in two-language mode.
	 */
	public void getListWord() {
		listBitmap = new ArrayList<Word>();
		byte[] soundWord = null;
		String nameLan1 = null;
		String nameLan2 = null;
		Bitmap bitmap = null;
		String fileSoundLan1 = null;  
		String fileSoundLan2 = null;
		String fileImage = null;
		int resBgr		 = 0;
		byte[] decryptedSoundLan1 = null; 
		byte[] decryptedSoundLan2 = null;
		int count = nameWordLan1.size();
		int count1 = 0;
		if(Constants.language == 1) {
			count1 = nameWordLan2.size();
		}
		
		// categoryMM is bound to the current category here. randommThumbid3 draws from it, and
		// onPause and the next reload free its list.
		categoryMM 			= Global.currentCategoryMM;
		String nameCategory = Global.currentCategoryMM.getShare().toString().toLowerCase();
		// Category 0 with a second language from this set is loaded as two separate
		// single-language lists, and the mode flags below pick one of them. Every other case
		// builds one Word that holds both languages.
		if(Global.currentCategoryMM.getId() == 0 && Constants.language == 1
				&& (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian")
					|| Global.Language2.equals("Korean") || Global.Language2.equals("Chinese")
					|| Global.Language2.equals("Spanish"))) {
			for (int i = 0; i < count; i++) {
				nameLan1 = nameWordLan1.get(i).toString();
				// Keeps only a to z after lowercasing, so "Ice Cream" becomes "icecream"; this is
				// the file name used for the sound.
				String namefile1 = nameLan1.toLowerCase().replaceAll("[^a-z]+","");
				
				// In this branch the image file is named by the word exactly as read, not by the
				// reduced name.
				fileImage = MainActivity.folder + nameCategory + "/image/" + nameLan1 + ".img";
				File f = new File(fileImage);
				// A missing file leaves bitmap null, and the Word is still added without an image.
				if(f.exists()) {
					byte[] imageWord = readFile(fileImage);
					bitmap = BitmapFactory.decodeByteArray(imageWord, 0, imageWord.length);
				}
				// doc file ien dich tieng anh
				fileSoundLan1 = MainActivity.folder + nameCategory + "/English/" + namefile1 + ".snd";
				File f1 = new File(fileSoundLan1);
				if (f1.exists()) {
					soundWord = readFile(fileSoundLan1);
					if (soundWord != null) {
						// First-language sounds in this branch are always AES-decrypted with the
						// key file (see decryptData).
						decryptedSoundLan1 = decryptData(soundWord);
					}
				}
				
				// The loop body breaks on its first pass, so it only picks one random background.
				int j = 0;
				for (; j < listBgr.length;) {
					int iNew = rnd.nextInt(listBgr.length);
					resBgr = listBgr[iNew];
					break;
				}
				listBitmap.add(new Word(nameLan1, bitmap, decryptedSoundLan1, resBgr));
				bitmap = null;
				soundWord = null;
				decryptedSoundLan1 = null;
			}
			listBitmapLan1 = listBitmap;
			
			// tao list cho lang 2
			listBitmap = null;
			listBitmap = new ArrayList<Word>();
			for (int i = 0; i < count1; i++) {
				nameLan2 = nameWordLan2.get(i).toString();
				// The second language drops only spaces, so letters outside a to z survive; "Cá
				// Voi" becomes "cávoi".
				String namefile2 = nameLan2.toLowerCase().replace(" ", "");
				// Vietnamese images use the reduced name, Spanish images the name as read, and the
				// other languages a subfolder named after the language.
				if(Global.Language2.equals("Vietnamese")) {
					fileImage = MainActivity.folder + nameCategory + "/image/" + namefile2 + ".img";
				} else if (Global.Language2.equals("Spanish")) {
					fileImage = MainActivity.folder + nameCategory + "/image/" + nameLan2 + ".img";
				}
				else {
					fileImage = MainActivity.folder + nameCategory + "/image/" + Global.Language2.toString() + "/" +  nameLan2 + ".img";
				}
				File f = new File(fileImage);
				if(f.exists()) {
					byte[] imageWord = readFile(fileImage);
					bitmap = BitmapFactory.decodeByteArray(imageWord, 0, imageWord.length);
				}
				if(Global.Language2.equals("Vietnamese")) {
					fileSoundLan1 = MainActivity.folder + nameCategory + "/" + Global.Language2.toString() + "/" + namefile2 + ".snd";
				} else {
					fileSoundLan1 = MainActivity.folder + nameCategory + "/" + Global.Language2.toString() + "/" + nameLan2 + ".snd";
				}
				File f1 = new File(fileSoundLan1);
				if (f1.exists()) {
					// Second-language sounds in this branch are stored exactly as read, without
					// decryption.
					soundWord = readFile(fileSoundLan1);
				}
				int j = 0;
				for (; j < listBgr.length;) {
					int iNew = rnd.nextInt(listBgr.length);
					resBgr = listBgr[iNew];
					break;
				}
				listBitmap.add(new Word(nameLan2, bitmap, soundWord, resBgr));
				bitmap = null;
				soundWord = null;
			}
			listBitmapLan2 = listBitmap;
			// The first-language list is shown in one-language mode or when multiLanguage1 is 1.
			// The second-language list is shown when multiLanguage1 is 0.
			if (Constants.language == 0 || 
					(Constants.language == 1 && Constants.multiLanguage1 == 1)) {
				categoryMM.setListImage(listBitmapLan1);
			} else if (Constants.language == 1 && Constants.multiLanguage1 == 0){
				categoryMM.setListImage(listBitmapLan2);
			}
		} else {
			// One pass per first-language name. In two-language mode nameWordLan2 is read at the
			// same index, so it must be at least as long.
			for (int i = 0; i < count; i++) {
				nameLan1 = nameWordLan1.get(i).toString();
				if(Constants.language == 1) {
					nameLan2 = nameWordLan2.get(i).toString();
				}
				String namefile1 = null;
				String namefile2 = null;
				if(Constants.language == 1) {
					namefile2 = nameLan2.toLowerCase().replace(" ", "");
				}
				namefile1 = nameLan1.toLowerCase().replaceAll("[^a-z]+","");
				
				fileImage = MainActivity.folder + nameCategory + "/image/" + namefile1 + ".img";
				File f = new File(fileImage);
				if(f.exists()) {
					byte[] imageWord = readFile(fileImage);
					bitmap = BitmapFactory.decodeByteArray(imageWord, 0, imageWord.length);
				}
				// The first-language sound comes from a folder named after Global.Language1 and
				// uses the reduced name.
				fileSoundLan1 = MainActivity.folder + nameCategory + "/" + Global.Language1.toString() + "/" + namefile1 + ".snd";
				
				File f1 = new File(fileSoundLan1);
				if (f1.exists()) {
					soundWord = readFile(fileSoundLan1);
					if(soundWord != null) {
						try {
							// lang 1 luon la giai ma
							if(Global.currentCategoryMM.getId() == 0) {
								decryptedSoundLan1 = decryptData(soundWord);
							} else {
								decryptedSoundLan1 = decryptXOR(soundWord);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				int iNew = rnd.nextInt(listBgr.length);
				resBgr = listBgr[iNew];
				if(Constants.language == 1) {
					// These languages name their sound files by the word as read, and the rest by
					// the space-free name.
					if(Global.Language2.equals("Russian")
							|| Global.Language2.equals("Chinese")
							|| Global.Language2.equals("Korean")
							|| Global.Language2.equals("Spanish")) {
						fileSoundLan2 = MainActivity.folder + nameCategory + "/" + Global.Language2.toString() + "/" + nameLan2 + ".snd";
					} else {
						fileSoundLan2 = MainActivity.folder + nameCategory + "/" + Global.Language2.toString() + "/" + namefile2 + ".snd";
					}
					File f2 = new File(fileSoundLan2);
					if (f2.exists()) {
						soundWord = readFile(fileSoundLan2);
						if(soundWord != null) {
							try {
								decryptedSoundLan2 = decryptXOR(soundWord);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// This constructor also records the category id, which setValue copies only
					// when it is not -1.
					listBitmap.add(new Word(nameLan1, nameLan2 , Global.currentCategoryMM.getId(), bitmap, decryptedSoundLan1, decryptedSoundLan2, resBgr));
				} else {
					listBitmap.add(new Word(nameLan1, bitmap, decryptedSoundLan1, resBgr));
				}
				// Cleared so that a word whose sound file is missing gets null and not the
				// previous word's sound.
				decryptedSoundLan1 = null;
				decryptedSoundLan2 = null;
			}
			// Replaces the category's list; randommThumbid3 draws from whatever list is set here.
			categoryMM.setListImage(listBitmap);
		}
	}

	public void setValue(Word word1, Word word2) {
		// Copies the fields of word2 that are set into word1. An id of -1 and null images or
		// sounds count as unset and leave word1's value alone.
		if (word2.getIdCategory() != -1) {
			word1.setIdCategory(word2.getIdCategory());
		}
		if (word2.getImage() != null) {
			word1.setImage(word2.getImage());
		}
		if (word2.getNameLan1().toString() != null) {
			word1.setNameLan1(word2.getNameLan1().toString());
		}
		if (word2.getNameLan2().toString() != null) {
			word1.setNameLan2(word2.getNameLan2().toString());
		}
		if (word2.getSoundLan1() != null) {
			word1.setSoundLan1(word2.getSoundLan1());
		}
		if (word2.getSoundLan2() != null) {
			word1.setSoundLan2(word2.getSoundLan2());
		}
	}
	
	public String getNameCountry() {
		// Only version 7 maps to a folder name; every other version returns null.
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

	public void getFileTextForCurrentCategory() {
		// Maps a category id to its name and sound text resources. It assigns them only in
		// two-language mode with version 2; otherwise both fields keep their earlier values. Ids 5
		// and above 17 fall to the default pair.
		switch (Global.currentCategoryMM.getId()) {
		case 0:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.alphabets;
				idCategorySound = R.raw.alphabets_vietnamese;
			}
			break;
		case 1:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.numbers;
				idCategorySound = R.raw.numbers_vietnamese;
			}
			break;
		case 2:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.colors;
				idCategorySound = R.raw.colors_vietnamese;
			}
			break;
		case 3:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.fruits;
				idCategorySound = R.raw.fruits_vietnamese;
			}
			break;
		case 4:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.animals;
				idCategorySound = R.raw.animals_vietnamese;
			}
			break;
		case 6:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.shapes;
				idCategorySound = R.raw.shapes_vietnamese;
			}
			break;
		case 7:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.appliances;
				idCategorySound = R.raw.appliances_vietnamese;
			}
			break;
		case 8:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.transportation;
				idCategorySound = R.raw.transportation_vietnamese;
			}
			break;
		case 9:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.garden;
				idCategorySound = R.raw.garden_vietnamese;
			}
			break;
		case 10:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.clothing;
				idCategorySound = R.raw.clothing_vietnamese;
			}
			break;
		case 11:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.school;
				idCategorySound = R.raw.school_vietnamese;
			}
			break;
		case 12:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.kitchen;
				idCategorySound = R.raw.kitchen_vietnamese;
			}
			break;
		case 13:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.sports;
				idCategorySound = R.raw.sports_vietnamese;
			}
			break;
		case 14:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.tools;
				idCategorySound = R.raw.tools_vietnamese;
			}
			break;
		case 15:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.musical;
				idCategorySound = R.raw.musical_vietnamese;
			}
			break;
		case 16:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.body_parts;
				idCategorySound = R.raw.body_parts_vietnamese;
			}
			break;
		case 17:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.job;
				idCategorySound = R.raw.job_vietnamese;
			}
			break;
		default:
			if (Constants.language == 1 && Global.version_smartkid == 2) {
				idCategoryImage = R.raw.vegetables;
				idCategorySound = R.raw.vegetables_vietnamese;
			}
			break;
		}
	}

	private byte[] readFile(String filename) {
		File file = new File(filename);
		// The buffer is sized from File.length, which is 0 for a missing file.
		byte[] bFile = new byte[(int) file.length()];
		try {
			final FileInputStream fileInputStream = new FileInputStream(file);
			fileInputStream.read(bFile);
			fileInputStream.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return bFile;
	}

	private byte[] decryptData(final byte[] encrypt) {
		byte[] decryptedData = null;
		// The AES key is read from a fixed file on external storage each time a sound is
		// decrypted.
		String fileKey = Environment.getExternalStorageDirectory() + "/data/com.minotro.vietkids/key/key.txt";
		byte[] key = readFile(fileKey);
		// A wrong key or bad data makes decrypt throw; the stack trace is printed and null is
		// returned, so the Word gets no sound.
		try {
			decryptedData = decrypt(key, encrypt);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return decryptedData;
	}

	private static byte[] decrypt(final byte[] raw, final byte[] encrypted)
			throws Exception {
		// SecretKeySpec takes the key bytes as they are, and AES needs 16, 24 or 32 of them. "AES"
		// alone lets the provider choose the mode and padding.
		final SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		final Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		final byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}
	
	/*
	 * hàm giải mã dữ liệu !
	 */
	public byte[] decryptXOR(byte[] encrypt) throws Exception {
		String key = "XOR_KEY_PLACEHOLDER";
		byte[] output = new byte[encrypt.length];
		byte[] byteKey = key.getBytes();
		int vlen = encrypt.length;
		int klen = key.getBytes().length;
		
		// The key index starts at data length mod key length and wraps. With 10 data bytes and a
		// 4-byte key it starts at 2 and uses key bytes 2, 3, 0, 1, 2 and so on.
		int k = vlen % klen;
		int c;
		for (int i = 0; i < vlen; i++) {
			// XOR is its own inverse, so the same routine would also produce the encoded form.
			c = encrypt[i] ^ byteKey[k];
			output[i] = (byte) c;
			k++;
			if (k >= klen)
				k = 0;
		}
		return output;
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the category dialog is pending; otherwise backPress tells onPause
		// to release resources before the activity finishes.
		if(clickChooseCate == 0 ) {
			backPress = 1;
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The weak references and the card map are dropped on every pause. onResume recreates the
		// map before the grid needs it.
		clearWeakReference();
		// The full cleanup runs only when leaving by Back or Home, not when the category dialog
		// covers the screen.
		if(backPress == 1)
		{
			if(Global.currentSoundButton == 0) {
				if(MainActivity.mediaPlayer != null) {
					MainActivity.mediaPlayer.release();
				}
				if(MainActivity.mpButton != null) {
					MainActivity.mpButton.release();
				}
			}
			
			// categoryMM must be non-null here; it is set by getListWord during the first load.
			if (categoryMM.getListImage() != null) {
				MainActivity.destroyArrayList(categoryMM.getListImage());
				categoryMM = null;
			}
			if (mThumbRandomDif != null) {
				MainActivity.destroyArrayList(mThumbRandomDif);
				mThumbRandomDif = null;
			}
			if (mTempWord != null) {
				MainActivity.destroyArrayList(mTempWord);
				mTempWord = null;
			}
			// The next launch must read the category files again, because the lists above have
			// just been freed.
			if (firstLoadData == 1)
				firstLoadData = 0;
			if (homeClicked == 1)
				homeClicked = 0;

			MainActivity.clickMM = 0;
			// Tells onStop not to stop and release the background player on this exit.
			checkDestroy = true;
			
			Log.i("onPauseMM");
		}
	}
	
	private void clearWeakReference() {
		// Clears each reference and sets the field to null. It also sets whmImageViewMM to null,
		// which getView needs again, so onResume recreates it.
		if(mBitmapReferenceMain != null) {
			mBitmapReferenceMain.clear();
			mBitmapReferenceMain = null;
		}
		
		if(mBitmapReferencerlDetail != null) {
			mBitmapReferencerlDetail.clear();
			mBitmapReferencerlDetail = null;
		}
		
		if(mBitmapReferenceIVCategory != null) {
			mBitmapReferenceIVCategory.clear();
			mBitmapReferenceIVCategory = null;
		}
		
		if(mBitmapReferenceIVSound != null) {
			mBitmapReferenceIVSound.clear();
			mBitmapReferenceIVSound = null;
		}
		
		if(mBitmapReferenceIVSoundBgr != null) {
			mBitmapReferenceIVSoundBgr.clear();
			mBitmapReferenceIVSoundBgr = null;
		}
		
		if(mBitmapReferenceIVHint != null) {
			mBitmapReferenceIVHint.clear();
			mBitmapReferenceIVHint = null;
		}
		
		if(whmImageViewMM != null) {
			whmImageViewMM.clear();
			whmImageViewMM = null;
		}
	}

	@Override
	public void onDestroy() {
		Log.i("onDestroy MM");
		clearWeakReference();
		// Releases the drawables held by the view tree before the activity goes; System.gc is only
		// a hint to the runtime.
		Utils.unbindDrawables(rlMain);
		System.gc(); 
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("on resume MMActivity");

		// Needed after any pause, since clearWeakReference set the map to null.
		if(whmImageViewMM  == null) {
			whmImageViewMM = new WeakHashMap<Object, Card>();
		}
		// reset nhac nen
		
		if(checkResume) {
			if(Global.currentSoundBgr == 0) {
				if(MainActivity.myDigit != -1) {
					if (MainActivity.myDigit == 7) {
						MainActivity.myDigit = new Random().nextInt(8);
					} else {
						MainActivity.myDigit++;
					}
					MainActivity.playSoundBgr(MainActivity.bgrsound[MainActivity.myDigit]);
				}
			}
		}
		checkResume = true;

		if (finishLevel5 == 1) {
			finishLevel5 = 0;
		}
		// Runs once after the category dialog. A changed category rebuilds the level-1 board;
		// otherwise the words of the current category are reloaded into the existing board.
		if (clickChooseCate == 1) {
			// neu click approach chuyen category
			if (changeCategoryMM == 1) {
				level = 1;
				gridView.setNumColumns(2);
				gridView.setHorizontalSpacing(Device.width/90);
				gridView.setVerticalSpacing(Device.width/90);
				numberCard = 4;
				numberPair = 2;
				lp = new RelativeLayout.LayoutParams(Device.width/3 - Device.width/90, LayoutParams.WRAP_CONTENT);
				widthImage = (Device.width/3 - Device.width/90)/2;
				heightImage = widthImage;
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				gridView.setLayoutParams(lp);

				// New lists, because the old adapter still holds the old ones; a new adapter over
				// the new list is set just below.
				if (mThumbRandomDif != null) {
					mThumbRandomDif = null;
					mThumbRandomDif = new ArrayList<Word>();
				}
				if (mTempWord != null) {
					mTempWord = null;
					mTempWord = new ArrayList<Word>();
				}

				shuffleArray();
				gridView.setAdapter(new ImageAdapter(getBaseContext(), widthImage, heightImage, mThumbRandomDif));
				changeCategoryMM = 0;
				// Clears the dialog's own one-category flag so that the next dialog starts fresh.
				DialogActivity.clickOneCategory = 0;
			}
			//neu chi click vao category doi voi man choi cu
			else {
				getListWord();
			}
			clickChooseCate = 0;
		}
	}
	OnItemClickListener onClickItemGridView = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

			// Ids from ImageAdapterView find the cell's root and its two Card views; the root is
			// reset to the cell size on every tap.
			final RelativeLayout root = ((RelativeLayout)v.findViewById(
					ImageAdapterView.root_image));
			root.setLayoutParams(new RelativeLayout.LayoutParams(widthImage, heightImage));
			final Card cardFace = (Card)v.findViewById(ImageAdapterView.face_image);
			final Card cardBack = (Card)v.findViewById(ImageAdapterView.back_image);
			// Only a cell whose two views are both HIDDEN responds. Cards open this turn (MISSING)
			// and matched cards (VISIBLE) ignore taps.
			if(cardFace.getStatus().equals(Status.HIDDEN) && cardBack.getStatus().equals(Status.HIDDEN)) {
				openningMemoryMatch = 1;
				root.clearAnimation();
				// Taps are switched off during the flip. They come back when the first card's flip
				// ends or in myTestRunnable after the second card.
				gridView.setOnItemClickListener(null);
				// The back view gets the word's background and picture from the adapter just
				// before it is shown.
				cardBack.setBackgroundResource(cardBack.getBgrImage());
				cardBack.setImageBitmap(cardBack.getBitmap());

				if (clickCouter == 0) {
					tempBackCard1 = cardBack;
					tempFaceCard1 = cardFace;
					rootCard1 = root;

					if(Global.currentSoundButton == 0) {
						// The second-language sound plays only in two-language mode with
						// multiLanguage1 0, outside the category-0 set of languages whose lists
						// are single-language; every other case plays the first-language sound.
						if(!(Constants.language == 0 ||
								(Constants.language == 1 &&
								Constants.multiLanguage1 == 1) ||
								// truong hop language 2 la Vietnamese  va lang 1 la Eng
								(Constants.language == 1 && Constants.multiLanguage1 == 0
								&& (Global.Language2.equals("Vietnamese")
										|| Global.Language2.equals("Russian")
										|| Global.Language2.equals("Korean")
										|| Global.Language2.equals("Chinese")
										|| Global.Language2.equals("Spanish"))
								&& Global.currentCategoryMM.getId() == 0)
								)) {
							if(mThumbRandomDif.get(position).getSoundLan2() != null) {
								MainActivity.playSoundWord(mThumbRandomDif.get(position).getSoundLan2());
							}
						}
						else {
							if(mThumbRandomDif.get(position).getSoundLan1() != null) {
								MainActivity.playSoundWord(mThumbRandomDif.get(position).getSoundLan1());
							}
						}
					}
					if(flipAnimation != null) {
						root.clearAnimation();
						flipAnimation = null;
					}
					flipAnimation = new FlipAnimation(cardFace, cardBack, 0);

					// Reversed when the face is already gone, so the flip always goes toward the
					// view that is hidden.
					if (cardFace.getVisibility() == View.GONE)
					{
						flipAnimation.reverse();
					}
					flipAnimation.setDuration(500);
					root.startAnimation(flipAnimation);
					// MISSING marks the card as open for this turn, so it cannot be tapped again
					// and Hint can find it.
					tempBackCard1.setStatus(Status.MISSING);
					tempFaceCard1.setStatus(Status.MISSING);

					clickCouter = 1;
					openningMemoryMatch = 0;
					flipAnimation.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
						}
						@Override
						public void onAnimationRepeat(Animation arg0) {
						}
						@Override
						public void onAnimationEnd(Animation arg0) {
							root.clearAnimation();
							gridView.setOnItemClickListener(onClickItemGridView);
						}
					});
				}
				else {
					// Blocks the Hint button until myTestRunnable finishes this check.
					hintting = 1;
					tempBackCard2 = cardBack;
					tempFaceCard2 = cardFace;
					rootCard2 = root;
					if(Global.currentSoundButton == 0) {
						if(!(Constants.language == 0 ||
								(Constants.language == 1 &&
								Constants.multiLanguage1 == 1) ||
								// truong hop language 2 la Vietnamese  va lang 1 la Eng
								(Constants.language == 1 && Constants.multiLanguage1 == 0
								&& (Global.Language2.equals("Vietnamese")
										|| Global.Language2.equals("Russian")
										|| Global.Language2.equals("Korean")
										|| Global.Language2.equals("Chinese")
										|| Global.Language2.equals("Spanish"))
								&& Global.currentCategoryMM.getId() == 0)
								)) {
							if(mThumbRandomDif.get(position).getSoundLan2() != null) {
								MainActivity.playSoundWord(mThumbRandomDif.get(position).getSoundLan2());
							}
						}
						else {
							if(mThumbRandomDif.get(position).getSoundLan1() != null) {
								MainActivity.playSoundWord(mThumbRandomDif.get(position).getSoundLan1());
							}
						}
					}
					// A local flip; the field flipAnimation stays on the first card.
					final FlipAnimation flipAnimation = new FlipAnimation(cardFace, cardBack);

					if (cardFace.getVisibility() == View.GONE)
					{
						flipAnimation.reverse();
					}
					flipAnimation.setDuration(500);
					root.startAnimation(flipAnimation);
					tempBackCard2.setStatus(Status.MISSING);
					tempFaceCard2.setStatus(Status.MISSING);

					//set sau 1s cho lat nguoc lai anh
					clickCouter = 2;

					mHandlerTest.postDelayed(beginCheckTest, 500);
					// 1000 ms lets the 500 ms flip finish before the two cards are compared.
					mHandlerTest.postDelayed(myTestRunnable, 1000);
				}
			}
		}
	};
	
	private Runnable myTestRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Card.equals compares bitmap objects. Different words flip back to HIDDEN, and taps
			// and Hint come back when the second flip ends.
			if (!tempBackCard1.equals(tempBackCard2)) {
				FlipAnimation flipAnimation = new FlipAnimation(tempBackCard1, tempFaceCard1);

				if (tempBackCard1.getVisibility() == View.GONE)
				{
					flipAnimation.reverse();
				}
				flipAnimation.setDuration(500);
				rootCard1.startAnimation(flipAnimation);
				tempFaceCard1.setStatus(Status.HIDDEN);
				tempBackCard1.setStatus(Status.HIDDEN);

				FlipAnimation flipAnimation1 = new FlipAnimation(tempBackCard2, tempFaceCard2);

				if (tempBackCard2.getVisibility() == View.GONE)
				{
					flipAnimation1.reverse();
				}
				flipAnimation1.setDuration(500);
				flipAnimation1.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						gridView.setOnItemClickListener(onClickItemGridView);
						hintting = 0;
					}
				});
				rootCard2.startAnimation(flipAnimation1);
				tempFaceCard2.setStatus(Status.HIDDEN);
				tempBackCard2.setStatus(Status.HIDDEN);
			}
			else if (tempBackCard1.equals(tempBackCard2)) {
				hintting = 0;
				if(Global.currentSoundButton == 0) {
					MainActivity.playSoundButton(R.raw.soundeffect);
				}
				// A match marks all four views VISIBLE, so those cells stay face up and ignore
				// further taps.
				tempBackCard1.setStatus(Status.VISIBLE);
				tempBackCard2.setStatus(Status.VISIBLE);
				tempFaceCard1.setStatus(Status.VISIBLE);
				tempFaceCard2.setStatus(Status.VISIBLE);

				// Counts down the pairs left; at level 2 the third match takes it from 1 to 0 and
				// ends the level.
				numberPair--;
				//neu lat xong tat ca thi chuyen sang o choi moi
				if(numberPair == 0) {
					// neu nhu bat nhac hieu ung
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.comedy_effect_slide);
					}
					// Order matters: configGridView sets numberCard and numberPair for the new level
					// before shuffleArray reads numberCard. Past level 5, configGridView hides the grid,
					// sets level back to 1 and sets finishLevel5, which opens the category dialog
					// below.
					level = level + 1;
					configGridView();
					// tao moi danh sach
					if (mThumbRandomDif != null) {
						mThumbRandomDif = null;
						mThumbRandomDif = new ArrayList<Word>();
					}
					if (mTempWord != null) {
						mTempWord = null;
						mTempWord = new ArrayList<Word>();
					}
					// trung vi tri cua mang
					shuffleArray();
					
					if (mThumbRandomDif != null) {
						gridView.setAdapter(new ImageAdapter(getBaseContext(), widthImage, heightImage, mThumbRandomDif));
					}
					// truong hop o level 5 ma bam hoan thanh
					if (finishLevel5 == 1) {
						// showDialog keeps this path from opening a second dialog; backPress keeps
						// it from opening one while the activity is closing.
						if (showDialog == 0) {
							showDialog = 1;
							clickChooseCate = 1;
							if (backPress == 0) {
								Intent intent;
								Global.currentDialog = Constants.DIALOG_CATEGORY_MEMORYMATCH;
								intent = new Intent(
										MemoryMatchActivity.this,
										DialogActivity.class);
								startActivity(intent);
							}
						}
					}
				}
				// Taps are switched back on at once for a match, since no flip-back animation
				// runs.
				gridView.setOnItemClickListener(onClickItemGridView);
			}
			// The turn is over either way; the next tap starts a new pair.
			clickCouter = 0;
			openningMemoryMatch = 0;
		}
	};

	View.OnClickListener onBtnClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case ID_HOME:
				// Home is refused once a category tap has happened and while a card tap or pair
				// check is running; the button animation must end before it leaves.
				if (cateMMClicked == 0 && openningMemoryMatch == 0) {
					homeClicked = 1;
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.push);
					}
					animHome.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							onBackPressed();
						}
					});
					img_home.startAnimation(animHome);
				}
				break;
			case ID_SOUND:
				// The toggle happens when the button animation ends. isActiveButton stops a repeat
				// tap from toggling twice, and the setting is saved under "sound" plus the app
				// version.
				if (enableButton == 1) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.push);
					}
					animSound.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							if (isActiveButton == 1) {
								isActiveButton = 0;
								// bat / tat am thanh nut bam
								if (Global.currentSoundButton == 0) {
									Global.currentSoundButton = 1;
									MainActivity.editor.putInt("sound" + Device.appversion, Global.currentSoundButton);
									MainActivity.editor.commit();
									ivSound.setBackgroundResource(R.drawable.btn_sound_off);
									// Turning button sounds off also releases the shared button
									// player.
									if (MainActivity.mpButton != null) {
										MainActivity.mpButton.release();
									}
								} else {
									Global.currentSoundButton = 0;
									MainActivity.editor.putInt("sound" + Device.appversion, Global.currentSoundButton);
									MainActivity.editor.commit();
									ivSound.setBackgroundResource(R.drawable.btn_sound_on);
								}
								isActiveButton = 1;
								resetActiveButton();
							}
						}
					});
					ivSound.startAnimation(animSound);
				}
				break;
			case ID_MUSIC:
				if (enableButton == 1) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.push);
					}
					animSoundbgr.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							if (isActiveButton == 1) {
								isActiveButton = 0;
								// bat / tat nhac nen
								if (Global.currentSoundBgr == 0) {
									Global.currentSoundBgr = 1;
									MainActivity.editor.putInt("soundbgr" + Device.appversion, Global.currentSoundBgr);
									MainActivity.editor.commit();
									ivMusic.setBackgroundResource(R.drawable.no_soundbgr);
									if (MainActivity.mp != null) {
										MainActivity.mp.pause();
										MainActivity.mp.seekTo(0);
									}
								} else {
									Global.currentSoundBgr = 0;
									MainActivity.editor.putInt("soundbgr" + Device.appversion, Global.currentSoundBgr);
									MainActivity.editor.commit();
									ivMusic.setBackgroundResource(R.drawable.btn_soundbgr);
									if (MainActivity.myDigit != -1) {
										if (MainActivity.myDigit == 7) {
											MainActivity.myDigit = new Random().nextInt(8);
										} else {
											MainActivity.myDigit++;
										}
										if (Global.currentSoundBgr == 0) {
											MainActivity.playSoundBgr(MainActivity.bgrsound[MainActivity.myDigit]);
										}
									}
								}
								isActiveButton = 1;
								resetActiveButton();
							}
						}
					});
					ivMusic.startAnimation(animSoundbgr);
				}
				break;
			case ID_HINT:
				if (enableButton == 1) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.push);
					}
					animHint.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							if (isActiveButton == 1) {
								isActiveButton = 0;
								// A hint runs only when no pair check or card tap is in progress;
								// hintting stays 1 afterwards until the next pair check resets it.
								if (hintting == 0 && openningMemoryMatch == 0) {
									hintting = 1;
									int check = 0;
									// up lai the dang mo do neu moi lat 1 the
									for (int k = 0; k < gridView.getChildCount(); k++) {
										RelativeLayout root3 = (RelativeLayout) gridView.getChildAt(k)
												.findViewById(ImageAdapterView.root_image);
										Card cardFace3 = (Card) gridView.getChildAt(k)
												.findViewById(ImageAdapterView.face_image);
										Card cardBack3 = (Card) gridView.getChildAt(k)
												.findViewById(ImageAdapterView.back_image);
										if (cardBack3.getStatus().equals(Status.MISSING) && clickCouter == 1) {
											FlipAnimation flipAnimation = new FlipAnimation(cardBack3, cardFace3);
											if (cardBack3.getVisibility() == View.GONE) {
												flipAnimation.reverse();
											}
											flipAnimation.setDuration(500);
											root3.startAnimation(flipAnimation);
											cardFace3.setStatus(Status.HIDDEN);
											cardBack3.setStatus(Status.HIDDEN);
											clickCouter = 0;
											break;
										}
									}
									// tim 1 cap the giong nhau chua lat de goi y
									for (int i = 0; i < gridView.getChildCount(); i++) {
										for (int j = 0; j < gridView.getChildCount(); j++) {
											RelativeLayout layout = (RelativeLayout) gridView.getChildAt(i)
													.findViewById(ImageAdapterView.root_image);
											Card cardFace1 = (Card) gridView.getChildAt(i)
													.findViewById(ImageAdapterView.face_image);
											Card cardBack1 = (Card) gridView.getChildAt(i)
													.findViewById(ImageAdapterView.back_image);
											RelativeLayout layout1 = (RelativeLayout) gridView.getChildAt(j)
													.findViewById(ImageAdapterView.root_image);
											Card cardFace2 = (Card) gridView.getChildAt(j)
													.findViewById(ImageAdapterView.face_image);
											Card cardBack2 = (Card) gridView.getChildAt(j)
													.findViewById(ImageAdapterView.back_image);
											if (i != j && cardBack1.getStatus().equals(Status.HIDDEN)
													&& cardBack2.getStatus().equals(Status.HIDDEN)
													&& cardBack1.equals(cardBack2)) {
												AnimationManager.ZoomOutAnimation1(cardFace1);
												AnimationManager.ZoomOutAnimation1(cardFace2);
												check = 1;
												break;
											}
										}
										if (check == 1) {
											break;
										}
									}
								}
								isActiveButton = 1;
								resetActiveButton();
							}
						}
					});
					ivHint.startAnimation(animHint);
				}
				break;
			case ID_CATE:
				// homeClicked blocks repeat taps. resetActiveButton clears it 2 s after the animation
				// ends, whether the dialog opens or is skipped because a pair check began meanwhile.
				// Like Home, no tap is taken during the pair check.
				if (homeClicked == 0 && openningMemoryMatch == 0) {
					homeClicked = 1;
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.push);
					}
					cateMMClicked = 1;
					animCate.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							// isActiveButton is set to 0 right after, so a second end event does
							// nothing until resetActiveButton sets it back 2 s later.
							if (isActiveButton == 1) {
								// A pair check that started during the animation cancels the
								// dialog; only the 2 s reset still runs.
								if (showDialog == 0 && openningMemoryMatch == 0) {
									showDialog = 1;
									clickChooseCate = 1;
									resetActiveButton();
									Global.currentDialog = Constants.DIALOG_CATEGORY_MEMORYMATCH;
									Intent intent = new Intent(getApplicationContext(), DialogActivity.class);
									startActivity(intent);
								} else {
									resetActiveButton();
								}
								isActiveButton = 0;
							}
						}
					});
					ivCate.startAnimation(animCate);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Applies the level table again after a level is cleared; the values match initUI for levels 1
	 * to 5. Past level 5 it sets level-1 sizes, hides the grid and sets level back to 1 and
	 * finishLevel5 to 1 for myTestRunnable.
	 */
	public void configGridView() {
		if(level == 1)
		{
			gridView.setNumColumns(2);
			gridView.setHorizontalSpacing(Device.width/90);
			gridView.setVerticalSpacing(Device.width/90);
			numberCard = 4;
			numberPair = 2;
			lp = new RelativeLayout.LayoutParams(Device.width/3 - Device.width/90, LayoutParams.WRAP_CONTENT);
			widthImage = (Device.width/3 - Device.width/90)/2;
			heightImage = widthImage;
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			gridView.setLayoutParams(lp);

		}
		else if(level == 2)
		{
			gridView.setNumColumns(3);
			gridView.setVerticalSpacing(Device.width/90);
			gridView.setHorizontalSpacing(Device.width/90);
			numberCard = 6;
			numberPair = 3;
			lp = new RelativeLayout.LayoutParams(Device.width/2, LayoutParams.WRAP_CONTENT);
			widthImage = (Device.width/2 - Device.width/45)/3;
			heightImage = widthImage;
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			gridView.setLayoutParams(lp);
		}
		else if(level == 3)
		{
			numberCard = 8;
			gridView.setNumColumns(4);
			numberPair = 4;
			gridView.setVerticalSpacing(Device.width/90);
			gridView.setHorizontalSpacing(Device.width/90);
			lp = new RelativeLayout.LayoutParams(Device.width*2/3, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			widthImage = (Device.width*2/3-Device.width/30)/4;
			heightImage = widthImage;
			gridView.setLayoutParams(lp);
		}
		else if(level ==4) 
		{
			numberCard = 10;
			numberPair = 5;
			gridView.setNumColumns(5);
			gridView.setVerticalSpacing(Device.width/90);
			gridView.setHorizontalSpacing(Device.width/90);
			lp = new RelativeLayout.LayoutParams(Device.width*3/4, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			widthImage = (Device.width*3/4-Device.width*4/90)/5;
			heightImage = widthImage;
			gridView.setLayoutParams(lp);
		}
		else if(level == 5)
		{
			numberCard = 12;
			numberPair = 6;
			gridView.setNumColumns(4);
			gridView.setVerticalSpacing(Device.width/90);
			gridView.setHorizontalSpacing(Device.width/90);
			heightImage = (Device.height*3/4-Device.width/45)/3;
			widthImage = heightImage;
			lp = new RelativeLayout.LayoutParams(heightImage*4+Device.width*3/90,
					LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			gridView.setLayoutParams(lp);	
		}
		else {	// qua level 5
			gridView.setNumColumns(2);
			gridView.setHorizontalSpacing(Device.width/90);
			gridView.setVerticalSpacing(Device.width/90);
			numberCard = 4;
			numberPair = 2;
			lp = new RelativeLayout.LayoutParams(Device.width/3 - Device.width/90, LayoutParams.WRAP_CONTENT);
			widthImage = (Device.width/3 - Device.width/90)/2;
			heightImage = widthImage;
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			gridView.setLayoutParams(lp);
			gridView.setVisibility(View.GONE);
			invisibleGridView = 1;
			// chinh level ve lai level 1 de click nut categoy ve tro lai dc
			level = 1;
			finishLevel5 = 1;
		}
	}
	public class ImageAdapter extends BaseAdapter {
		/**
		 * Binds one board list to grid cells. The cell count is the list size, and getItem and
		 * getItemId are not used, so they return null and 0.
		 */
		private Context mContext;
		private int width;
		private int height;
		private ArrayList<Word> contents;

		public ImageAdapter(Context c, int x, int y, ArrayList<Word> objects) {
			mContext = c;
			width = x;
			height =y;
			contents = objects;
		}

		public int getCount() {
			return contents.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new cell gets its fixed size and a width/95 margin around both cards. Recycled
			// cells keep these and only get rebound below.
			if (convertView == null) {  
				ImageAdapterView imageView = new ImageAdapterView(mContext);
				convertView = imageView;

				holder = new ViewHolder();
				holder.root = (RelativeLayout) convertView.findViewById(ImageAdapterView.root_image);
				RelativeLayout.LayoutParams Lp = new RelativeLayout.LayoutParams(width, height);
				holder.root.setLayoutParams(Lp);

				holder.faceImage = (Card) convertView.findViewById(ImageAdapterView.face_image);
				RelativeLayout.LayoutParams Lp1 = 
						new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				Lp1.setMargins(Device.width/95, Device.width/95, Device.width/95, Device.width/95);
				holder.faceImage.setLayoutParams(Lp1);

				holder.backImage = (Card) convertView.findViewById(ImageAdapterView.back_image);
				RelativeLayout.LayoutParams Lp2 = 
						new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				Lp2.setMargins(Device.width/95, Device.width/95, Device.width/95, Device.width/95);
				holder.backImage.setLayoutParams(Lp2);
				convertView.setTag(holder);
				
				// Both calls use the same Word as key, so the back view replaces the face view in
				// the map. The two cards of a pair share one Word and so also share one entry.
				whmImageViewMM.put(contents.get(position), holder.faceImage);
				whmImageViewMM.put(contents.get(position), holder.backImage);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each position sets only the back view's background and bitmap; the face keeps its
			// hidden picture.
			holder.backImage.setBgrImage(contents.get(position).getBgrImage());
			holder.backImage.setBitmap(contents.get(position).getImage());
			return convertView;
		}

		public class ViewHolder {
			RelativeLayout root;
			Card faceImage;
			Card backImage;
		}
	}

	public class ImageAdapterView extends RelativeLayout {
		/**
		 * Fixed ids that the tap and Hint handlers pass to findViewById to reach the parts of a
		 * cell.
		 */
		public static final int root_image 		= 810;
		public static final int face_image 		= 812;
		public static final int back_image 		= 813;

		public ImageAdapterView(Context context) {
			super(context);

			// Each cell is a root layout with two Cards stacked in its centre: the face is visible
			// and the back starts GONE until a flip shows it.
			RelativeLayout rl = new RelativeLayout(context);
			rl.setId(root_image);

			RelativeLayout.LayoutParams Lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			Card face = new Card(context);
			face.setId(face_image);
			RelativeLayout.LayoutParams Lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			Lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
			rl.addView(face, Lp1);

			Card back = new Card(context);
			back.setId(back_image);
			back.setVisibility(View.GONE);
			RelativeLayout.LayoutParams Lp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			Lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
			rl.addView(back, Lp3);

			addView(rl, Lp);
		}
	}

	/**
	 * HIDDEN is face down and can be tapped, MISSING is turned up during the current turn, and
	 * VISIBLE is a matched pair.
	 */
	public enum Status {HIDDEN, VISIBLE, MISSING}
	/**
	 * Pairs still to find at this level; the level tables set it and each match takes one off.
	 */
	private int numberPair;

	public class Card extends ImageView {
		/**
		 * An ImageView that also carries the turn status, the word's picture and a background id,
		 * and it starts out showing the hidden-card picture.
		 */
		private Status status;
		private Bitmap bm;
		private int bgrImage;

		public Card(Context context) {
			super(context);
			setImageResource(R.drawable.btn_hidden);
			setStatus(Status.HIDDEN);
		}

		public Status getStatus() {
			return status;
		}

		public void setStatus(Status status) {
			this.status = status;
			// HIDDEN also makes the view non-clickable; the other statuses leave that setting as
			// it is.
			if (status == Status.HIDDEN)
				setClickable(false);
		}

		public Bitmap getBitmap() {
			return bm;
		}

		public void setBitmap(Bitmap bm) {
			this.bm = bm;
		}

		public int getBgrImage() {
			return bgrImage;
		}

		public void setBgrImage(int res) {
			bgrImage = res;
		}

		public boolean equals(Card other) {
			// Two cards match when they hold the same Bitmap object. This holds for the two copies
			// of one Word that randommThumbid3 adds.
			return bm == other.bm;
		}
	}
	
	/**
	 * Static map from a Word to its cell's Card, filled by getView; clearWeakReference sets it to
	 * null and onCreate and onResume create it again.
	 */
	public static WeakHashMap<Object, Card> whmImageViewMM;

	/**
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
		Log.i("onStop MMActivity");
		
		// xoa nhac nen
		if(!checkDestroy) {
			if(Global.currentSoundBgr == 0) {
				if(MainActivity.mp != null) {
					MainActivity.mp.stop();
					MainActivity.mp.release();
					Log.i("tat nhac nen");
				}
			}
		}
	}

	private void animationForGridView() {
		// Shows the cells with a falling animation, staggered 100 ms apart: cell 0 at once and
		// cell 11 after 1.1 s when numberCard is 12. The grid must have at least numberCard
		// children, or getChildAt returns null.
		for (int j = numberCard-1; j >= 0; j--) {
			// Each cell's runnable is posted on its own; rewriting Enabler on the next pass does
			// not cancel the earlier post.
			if (gridView.getChildAt(j).findViewById(ImageAdapterView.root_image) != null) {
				final int index = j;
				Enabler = new Runnable() {
					@Override
					public void run() {
						View v = gridView.getChildAt(index).findViewById(ImageAdapterView.root_image);
						v.setVisibility(View.VISIBLE);
						v.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.falling));
					}
				};
				mHandler.postDelayed(Enabler, j*100);
			}
		}
	}
}
