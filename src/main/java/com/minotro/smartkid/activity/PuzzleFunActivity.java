/*
 * Runs a picture-puzzle game screen: it picks a picture, shows it whole, then cuts it into masked
 * pieces that the player drags from a paged strip at the bottom onto their spots in a frame above.
 * onCreate loads the bundled and, when present, unzipped pictures with their sound paths, then
 * calls getSize, getInfoListPeices, randomIndexFalse and setListImages in that order, because each
 * step reads static fields the one before set. Most state is static and shared with the pager
 * fragments and the dialog screen, including listImageCutted, numberremove, currentImageCut and
 * the enableButton and isActiveButton flags that gate the menu buttons while animations run. Each
 * piece placed by a drop or by the hint button increments numberremove; when it reaches size, the
 * whole picture is shown again and autoRefresh moves to the next picture through updateImage.
 * onPause frees bitmaps, views and pending callbacks only when the screen is left by a back press.
 */
package com.minotro.smartkid.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotro.smartkid.data.Constants;
import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.ImageCut;
import com.minotro.smartkid.data.PuzzleFunImage;
import com.minotro.smartkid.utils.FragmentAdapter;
import com.minotro.smartkid.utils.Log;
import com.minotro.smartkid.utils.Utils;
import com.minotro.smartkid.view.fragment.ItemPuzzleFragment;
import com.minotro.vietkids.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

public class PuzzleFunActivity extends FragmentActivity {
	Resources resources = null;
	/**
	 * Ids given to the views built in code; the click switch and the drag listener match on these
	 * numbers, so each must stay distinct from the others.
	 */
	public static final int PFHOME = 500;
	public static final int PFMENU = 501;
	public static final int PFMORE = 502;
	public static final int PFSOUND = 503;
	public static final int PFSOUNDBGR = 504;
	public static final int PFIMAGES = 505;
	public static final int PFLEVEL = 506;
	public static final int PFHINT = 507;
	public static final int mainimage = 508;
	public static final int image0 = 509;
	public static final int image1 = 510;
	public static final int image2 = 511;
	public static final int image3 = 512;
	public static final int image4 = 513;
	public static final int image5 = 514;
	public static final int imgeasy = 515;
	public static final int imgmedium = 516;
	public static final int imgdifficult = 517;
	public static final int listpeices = 518;
	public static final int idmainPuzzleFun = 519;
	public static final int bgrViewPager = 520;

	int clickMore = 0;
	int enableClickMore = 1;
	/**
	 * Set to 1 when the home button is tapped; the picture-chooser button is ignored while it is
	 * 1, and onPause clears it on a back press.
	 */
	public static int homeClicked = 0;
	int isActiveButton = 0;
	/**
	 * 0 while a picture is being set up and 1 once animationListMasks has run; each case handled
	 * in onBtnClicked checks it first, and updateImage sets it back to 0.
	 */
	public static int enableButton = 0;
	/**
	 * Must be 0 for the home and picture-chooser buttons to act.
	 */
	public static int levelClicked = 0;
	/**
	 * Set to 1 when the picture chooser is opened; the home button is ignored while it is 1, and
	 * onResume clears it when this screen comes back.
	 */
	static int catePFClicked = 0;
	/**
	 * Shared handler for the delayed piece reveals, the button re-enable and the automatic move to
	 * the next picture.
	 */
	static Handler mHandler = new Handler();
	/**
	 * Holds the runnable posted last; onPause removes only this one from mHandler.
	 */
	Runnable Enabler = null;
	boolean isPlaying = false;
	public Dialog dialogPF = null;
	static int margin = 0;
	/**
	 * When 1, updateImage keeps Global.currentImagePuzzle as it is instead of stepping to the next
	 * picture, and then resets this flag to 0.
	 */
	static int directChoosenImage = 0;
	/**
	 * Set to 1 just before the pager adapter is notified that a piece was removed; updateImage and
	 * onPause put it back to 0.
	 */
	public static int changefragmentAdapterImages = 0;
	/**
	 * Piece whose target rectangle the drop and hint code read; the hint button points it at the
	 * first piece of page 0 before placing it.
	 */
	public static ImageCut currentImageCut = null;

	public static ArrayList<ArrayList<Bitmap>> listBitmaps = new ArrayList<ArrayList<Bitmap>>();
	/**
	 * Pieces of the current picture grouped in pages of at most six; page 0 is shown first, placed
	 * pieces are removed, and page 0 is refilled from page 1 while enough pieces remain.
	 */
	public static ArrayList<ArrayList<ImageCut>> listImageCutted = new ArrayList<ArrayList<ImageCut>>();
	/**
	 * Decoded source pictures; index i here is the picture built into listPuzzleFunImage at index
	 * i.
	 */
	public static ArrayList<Bitmap> listResource = null;
	public static ArrayList<PuzzleFunImage> listPuzzleFunImage = new ArrayList<PuzzleFunImage>();
	static FragmentManager fragment;
	static Context context;
	static RelativeLayout bgrMore;

	private boolean checkResumePF = false;
	private boolean checkDestroyPF = false;
	int drop = 0;

	RelativeLayout rlMenuPF, bgrLevel, bgrImages;
	static RelativeLayout listImages;
	static RelativeLayout rl;
	ImageView currentLevelView;
	TextView currentLevelTextView;
	static ImageView ivImages, ivHome, ivSound, ivSoundBgr, ivHint,
			mainImage;

	ImageView img0, img1, img2, img3, img4, img5;
	TextView texteasy, textmedium, textdifficult;
	RelativeLayout.LayoutParams lp;
	public static CirclePageIndicator indicatorImages;
	static Random randomGenerator;
	int width_menu;
	int widthLevel = Device.width * 6 / 7, heightLevel = Device.height * 6 / 7;
	RelativeLayout mainPuzzleFun;
	/**
	 * Number of pieces in the current round, set by getSize.
	 */
	public static int size;
	/**
	 * Sized from size when the class initializes; randomIndexFalse replaces indexFalse, and
	 * getInfoListPeices points the five mask arrays at one of the layout tables, before any of
	 * them is read.
	 */
	public static int[] indexFalse = new int[size];
	public static int[] xMask = new int[size], yMask = new int[size],
			widthMask = new int[size], heightMask = new int[size],
			resMask = new int[size];
	/**
	 * Random order of the four layout families 0 to 3, refilled by getInfoListPeices.
	 */
	public static int[] styleLevel = new int[4];
	/**
	 * Layout tables in 800 by 480 units scaled to the screen: index i gives a piece's left, top,
	 * width and height inside the 340 by 232 picture frame and its mask drawable, and all five
	 * arrays of one table must keep the same length and order. They are computed once, when the
	 * class initializes, from Device.width and Device.height as they are then. Multiplying before
	 * dividing keeps truncation to the last step: on a 1600 by 960 screen xMask64[1] is 1600 * 105
	 * / 800 = 210.
	 */
	public static int[] xMask64 = { 0, Device.width * 105 / 800,
			Device.width * 207 / 800, 0, Device.width * 92 / 800,
			Device.width * 219 / 800 }, yMask64 = { 0, 0, 0,
			Device.height * 92 / 480, Device.height * 108 / 480,
			Device.height * 92 / 480 }, widthMask64 = {
			Device.width * 133 / 800, Device.width * 130 / 800,
			Device.width * 133 / 800, Device.width * 121 / 800,
			Device.width * 155 / 800, Device.width * 121 / 800 },
			heightMask64 = { Device.height * 123 / 480,
					Device.height * 137 / 480, Device.height * 123 / 480,
					Device.height * 139 / 480, Device.height * 124 / 480,
					Device.height * 139 / 480 }, resMask64 = {
					R.drawable.mask1, R.drawable.mask2, R.drawable.mask3,
					R.drawable.mask4, R.drawable.mask5, R.drawable.mask6 };

	/**
	 * Six-piece layout in which entries 1 and 4 are 255 wide and 174 tall and overlap their
	 * neighbours; makeMaskImage keeps only the pixels under each piece's mask, so overlapping
	 * rectangles are allowed.
	 */
	public static int[] xMask61 = { 0, Device.width * 85 / 800,
			Device.width * 170 / 800, 0, 0, Device.width * 170 / 800 },
			yMask61 = { 0, 0, 0, Device.height * 116 / 480,
					Device.height * 58 / 480, Device.height * 116 / 480 },
			widthMask61 = { Device.width * 170 / 800, Device.width * 255 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800,
					Device.width * 255 / 800, Device.width * 170 / 800 },
			heightMask61 = { Device.height * 116 / 480,
					Device.height * 174 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 174 / 480,
					Device.height * 116 / 480 },
			resMask61 = { R.drawable.mask611, R.drawable.mask612,
					R.drawable.mask613, R.drawable.mask614, R.drawable.mask615,
					R.drawable.mask616 };

	/**
	 * Six-piece layout whose pieces are all 170 by 116; entries 4 and 5 sit at half-steps of 85
	 * and 58, between the others.
	 */
	public static int[] xMask62 = { 0, Device.width * 170 / 800, 0,
			Device.width * 170 / 800, Device.width * 85 / 800,
			Device.width * 85 / 800 }, yMask62 = { 0, 0,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 58 / 480, Device.height * 58 / 480 },
			widthMask62 = { Device.width * 170 / 800, Device.width * 170 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800 },
			heightMask62 = { Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480 }, resMask62 = {
					R.drawable.mask621, R.drawable.mask622, R.drawable.mask623,
					R.drawable.mask624, R.drawable.mask625, R.drawable.mask626 };

	public static int[] xMask63 = { 0, Device.width * 85 / 800,
			Device.width * 170 / 800, 0, Device.width * 85 / 800,
			Device.width * 170 / 800 },
			yMask63 = { 0, 0, 0, Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480 },
			widthMask63 = { Device.width * 170 / 800, Device.width * 170 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800 },
			heightMask63 = { Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480 }, resMask63 = {
					R.drawable.mask631, R.drawable.mask632, R.drawable.mask633,
					R.drawable.mask634, R.drawable.mask635, R.drawable.mask636 };

	/**
	 * Eight-piece tables, used when Global.currentLevel is 1; resMask is declared first here but
	 * index i still lines up across all five arrays.
	 */
	public static int[] resMask81 = { R.drawable.mask811,
			R.drawable.mask812, R.drawable.mask813, R.drawable.mask814,
			R.drawable.mask815, R.drawable.mask816, R.drawable.mask817,
			R.drawable.mask818 }, xMask81 = { 0, 0, Device.width * 170 / 800,
			Device.width * 170 / 800, 0, 0, Device.width * 170 / 800,
			Device.width * 170 / 800 }, yMask81 = { 0, 0, 0, 0,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480 },
			widthMask81 = { Device.width * 170 / 800, Device.width * 170 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800 },
			heightMask81 = { Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480 };

	public static int[] resMask82 = { R.drawable.mask821,
			R.drawable.mask822, R.drawable.mask823, R.drawable.mask824,
			R.drawable.mask825, R.drawable.mask826, R.drawable.mask827,
			R.drawable.mask828 }, xMask82 = { 0, 0, Device.width * 170 / 800,
			Device.width * 170 / 800, 0, 0, Device.width * 170 / 800,
			Device.width * 170 / 800 }, yMask82 = { 0, 0, 0, 0,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480 },
			widthMask82 = { Device.width * 170 / 800, Device.width * 170 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800 },
			heightMask82 = { Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480 };

	public static int[] resMask83 = { R.drawable.mask831,
			R.drawable.mask832, R.drawable.mask833, R.drawable.mask834,
			R.drawable.mask835, R.drawable.mask836, R.drawable.mask837,
			R.drawable.mask838 }, xMask83 = { 0, 0, Device.width * 85 / 800,
			Device.width * 255 / 800, 0, Device.width * 85 / 800,
			Device.width * 85 / 800, Device.width * 170 / 800 }, yMask83 = {
			0, 0, 0, 0, Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 174 / 480, Device.height * 116 / 480 },
			widthMask83 = { Device.width * 85 / 800, Device.width * 170 / 800,
					Device.width * 170 / 800, Device.width * 85 / 800,
					Device.width * 85 / 800, Device.width * 85 / 800,
					Device.width * 170 / 800, Device.width * 170 / 800 },
			heightMask83 = { Device.height * 116 / 480,
					Device.height * 58 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 116 / 480,
					Device.height * 116 / 480, Device.height * 58 / 480,
					Device.height * 116 / 480 };

	public static int[] resMask84 = { R.drawable.mask841,
			R.drawable.mask842, R.drawable.mask843, R.drawable.mask844,
			R.drawable.mask845, R.drawable.mask846, R.drawable.mask847,
			R.drawable.mask848 }, xMask84 = { 0, Device.width * 77 / 800,
			Device.width * 159 / 800, Device.width * 247 / 800, 0,
			Device.width * 74 / 800, Device.width * 162 / 800,
			Device.width * 244 / 800 }, yMask84 = { 0, 0, 0, 0,
			Device.height * 100 / 480, Device.height * 110 / 480,
			Device.height * 100 / 480, Device.height * 110 / 480 },
			widthMask84 = { Device.width * 95 / 800, Device.width * 100 / 800,
					Device.width * 106 / 800, Device.width * 92 / 800,
					Device.width * 92 / 800, Device.width * 106 / 800,
					Device.width * 100 / 800, Device.width * 95 / 800 },
			heightMask84 = { Device.height * 122 / 480,
					Device.height * 132 / 480, Device.height * 122 / 480,
					Device.height * 132 / 480, Device.height * 131 / 480,
					Device.height * 121 / 480, Device.height * 131 / 480,
					Device.height * 121 / 480 };

	/**
	 * Twelve-piece tables, chosen only when Global.currentLevel is 2.
	 */
	public static int[] resMask121 = { R.drawable.mask1211,
			R.drawable.mask1212, R.drawable.mask1213, R.drawable.mask1214,
			R.drawable.mask1215, R.drawable.mask1216, R.drawable.mask1217,
			R.drawable.mask1218, R.drawable.mask1219, R.drawable.mask12110,
			R.drawable.mask12111, R.drawable.mask12112 }, xMask121 = { 0, 0,
			Device.width * 114 / 800, Device.width * 114 / 800,
			Device.width * 227 / 800, Device.width * 227 / 800, 0, 0,
			Device.width * 114 / 800, Device.width * 114 / 800,
			Device.width * 227 / 800, Device.width * 227 / 800 }, yMask121 = {
			0, 0, 0, 0, 0, 0, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480 }, widthMask121 = {
			Device.width * 114 / 800, Device.width * 114 / 800,
			Device.width * 113 / 800, Device.width * 113 / 800,
			Device.width * 113 / 800, Device.width * 113 / 800,
			Device.width * 114 / 800, Device.width * 114 / 800,
			Device.width * 113 / 800, Device.width * 113 / 800,
			Device.width * 113 / 800, Device.width * 113 / 800 }, heightMask121 = {
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480 };

	public static int[] resMask122 = { R.drawable.mask1221,
			R.drawable.mask1222, R.drawable.mask1223, R.drawable.mask1224,
			R.drawable.mask1225, R.drawable.mask1226, R.drawable.mask1227,
			R.drawable.mask1228, R.drawable.mask1229, R.drawable.mask12210,
			R.drawable.mask12211, R.drawable.mask12212 }, xMask122 = { 0, 0,
			Device.width * 170 / 800, Device.width * 255 / 800, 0, 0,
			Device.width * 170 / 800, Device.width * 255 / 800,
			Device.width * 85 / 800, 0, Device.width * 170 / 800,
			Device.width * 85 / 800 }, yMask122 = { 0, 0, 0, 0,
			Device.height * 116 / 480, Device.height * 174 / 480,
			Device.height * 174 / 480, Device.height * 116 / 480, 0,
			Device.height * 58 / 480, Device.height * 58 / 480,
			Device.height * 116 / 480 }, widthMask122 = {
			Device.width * 85 / 800, Device.width * 170 / 800,
			Device.width * 170 / 800, Device.width * 85 / 800,
			Device.width * 85 / 800, Device.width * 170 / 800,
			Device.width * 170 / 800, Device.width * 85 / 800,
			Device.width * 170 / 800, Device.width * 170 / 800,
			Device.width * 170 / 800, Device.width * 170 / 800 }, heightMask122 = {
			Device.height * 116 / 480, Device.height * 58 / 480,
			Device.height * 58 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 58 / 480,
			Device.height * 58 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480 };

	public static int[] resMask123 = { R.drawable.mask1231,
			R.drawable.mask1232, R.drawable.mask1233, R.drawable.mask1234,
			R.drawable.mask1235, R.drawable.mask1236, R.drawable.mask1237,
			R.drawable.mask1238, R.drawable.mask1239, R.drawable.mask12310,
			R.drawable.mask12311, R.drawable.mask12312 }, xMask123 = { 0,
			Device.width * 85 / 800, Device.width * 170 / 800,
			Device.width * 255 / 800, 0, Device.width * 170 / 800, 0,
			Device.width * 85 / 800, Device.width * 170 / 800,
			Device.width * 170 / 800, 0, Device.width * 255 / 800 }, yMask123 = {
			0, 0, 0, 0, Device.height * 58 / 480, Device.height * 58 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 116 / 480,
			Device.height * 174 / 480, Device.height * 174 / 480 }, widthMask123 = {
			Device.width * 85 / 800, Device.width * 85 / 800,
			Device.width * 85 / 800, Device.width * 85 / 800,
			Device.width * 170 / 800, Device.width * 170 / 800,
			Device.width * 170 / 800, Device.width * 85 / 800,
			Device.width * 85 / 800, Device.width * 170 / 800,
			Device.width * 85 / 800, Device.width * 85 / 800 }, heightMask123 = {
			Device.height * 58 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 58 / 480,
			Device.height * 58 / 480, Device.height * 58 / 480,
			Device.height * 58 / 480, Device.height * 116 / 480,
			Device.height * 116 / 480, Device.height * 58 / 480,
			Device.height * 58 / 480, Device.height * 58 / 480 };

	public static int[] resMask124 = { R.drawable.mask1241,
			R.drawable.mask1242, R.drawable.mask1243, R.drawable.mask1244,
			R.drawable.mask1245, R.drawable.mask1246, R.drawable.mask1247,
			R.drawable.mask1248, R.drawable.mask1249, R.drawable.mask12410,
			R.drawable.mask12411, R.drawable.mask12412 }, xMask124 = { 0,
			Device.width * 79 / 800, Device.width * 155 / 800,
			Device.width * 249 / 800, 0, Device.width * 70 / 800,
			Device.width * 164 / 800, Device.width * 240 / 800, 0,
			Device.width * 79 / 800, Device.width * 155 / 800,
			Device.width * 249 / 800 }, yMask124 = { 0, 0, 0, 0,
			Device.height * 60 / 480, Device.height * 70 / 480,
			Device.height * 60 / 480, Device.height * 70 / 480,
			Device.height * 148 / 480, Device.height * 138 / 480,
			Device.height * 148 / 480, Device.height * 138 / 480, }, widthMask124 = {
			Device.width * 100 / 800, Device.width * 97 / 800,
			Device.width * 115 / 800, Device.width * 91 / 800,
			Device.width * 91 / 800, Device.width * 115 / 800,
			Device.width * 97 / 800, Device.width * 100 / 800,
			Device.width * 100 / 800, Device.width * 97 / 800,
			Device.width * 115 / 800, Device.width * 91 / 800 }, heightMask124 = {
			Device.height * 83 / 480, Device.height * 93 / 480,
			Device.height * 83 / 480, Device.height * 93 / 480,
			Device.height * 110 / 480, Device.height * 90 / 480,
			Device.height * 110 / 480, Device.height * 90 / 480,
			Device.height * 83 / 480, Device.height * 93 / 480,
			Device.height * 83 / 480, Device.height * 93 / 480 };

	/**
	 * Target left and top of the current piece, copied from currentImageCut before a drop or hint
	 * places it.
	 */
	int[] x = new int[2];
	public static FragmentAdapter fragmentAdapterImages;
	static Resources resource;
	/**
	 * height_category is the height of the bottom strip; numberremove counts the pieces placed in
	 * the current round and is compared with size to detect the end.
	 */
	static int height_category, numberremove = 0, changeItemPager = 0;

	Animation anim1, anim2, anim3, anim4, anim5, anim6, anim7, anim8, anim9,
			anim10;
	Animation animHome, animMore, animSound, animSoundbgr, animImages,
			animLevel, animHint;

	/**
	 * finish is 1 from an accepted drop until the following ACTION_DRAG_ENDED handles it.
	 */
	int index0removed = 0, widthOrigin = 0, heightOrigin = 0, finish = 0;
	/**
	 * Created in onCreate and again in onResume if null; clearWeakReference empties it and sets it
	 * to null.
	 */
	public static WeakHashMap<Object, ImageView> whmImageViewPF;

	/**
	 * Weak references to the main views; clearWeakReference clears only the references, not the
	 * views themselves.
	 */
	WeakReference<ImageView> mBitmapReferenceIVCategory, mBitmapReferenceIVSound,
			mBitmapReferenceIVSoundBgr, mBitmapReferenceIVHint,
			mBitmapReferenceIVHome, mBitmapReferencerlDetail;
	WeakReference<RelativeLayout> mBitmapReferenceMain, mBitmapReferenceBgrCategory;

	/**
	 * 1 while the finished picture is on show; the hint button does nothing then, and the runnable
	 * posted by autoRefresh clears it.
	 */
	public static int finishHint = 0;
	Drawable d;
	/**
	 * Set by onBackPressed so that onPause knows the screen is being left and must free its
	 * resources.
	 */
	private int backPress = 0;

	StateListDrawable state;
	Typeface type;

	int sizeButtonMenu;

	/**
	 * One word per line, in the same order as listResource, used to build each picture's sound
	 * file name.
	 */
	public ArrayList<String> listWordFileSound1 = new ArrayList<String>();
	public ArrayList<String> listWordFileSound2 = new ArrayList<String>();
	int textFileLan1, textFileLan2;
	TranslateAnimation mAnimationTranslate;

	Animation.AnimationListener animationTranslate = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The statics are reset here because they outlive any single instance of this screen and
		// would otherwise carry state from an earlier visit.
		Device.currentActivity = this;
		Device.init(this);
		whmImageViewPF = new WeakHashMap<Object, ImageView>();
		enableButton = 0;
		resource = getResources();
		context = getApplicationContext();
		fragment = getSupportFragmentManager();
		numberremove = 0;
		changeItemPager = 0;
		super.onCreate(savedInstanceState);
		this.animHome = AnimationUtils.loadAnimation(this,
				R.anim.zoom_out_button);
		this.animMore = AnimationUtils.loadAnimation(this,
				R.anim.zoom_out_button);
		this.animSound = AnimationUtils.loadAnimation(this,
				R.anim.zoom_out_button);
		this.animSoundbgr = AnimationUtils.loadAnimation(this,
				R.anim.zoom_out_button);
		this.animImages = AnimationUtils.loadAnimation(this,
				R.anim.zoom_out_button);
		this.animLevel = AnimationUtils.loadAnimation(this,
				R.anim.zoom_out_button);
		this.animHint = AnimationUtils.loadAnimation(this,
				R.anim.zoom_out_button);
		anim1 = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		anim2 = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		anim3 = AnimationUtils.loadAnimation(this, R.anim.falling);
		anim4 = AnimationUtils.loadAnimation(this, R.anim.falling_xy);
		anim6 = AnimationUtils.loadAnimation(this, R.anim.falling_200);
		anim7 = AnimationUtils.loadAnimation(this, R.anim.falling_300);
		anim8 = AnimationUtils.loadAnimation(this, R.anim.falling_up);
		anim9 = AnimationUtils.loadAnimation(this, R.anim.shakeportrait_up);
		anim10 = AnimationUtils.loadAnimation(this, R.anim.shakeportrait_down);

		// Strip and button sizes; on an 800 by 480 screen height_category is 480 * 61 / 240 = 122,
		// sizeButtonMenu is (480 - 122) / 6 = 59 and width_menu is 59 + 10 * 3 / 2 = 74.
		height_category = Device.height * 61 / 240;
		sizeButtonMenu = (Device.height - height_category) / 6;
		width_menu = sizeButtonMenu + Device.width / 80 * 3 / 2;

		resources = getResources();
		mainPuzzleFun = new RelativeLayout(this);
		mainPuzzleFun.setId(idmainPuzzleFun);
		mBitmapReferenceMain = new WeakReference<RelativeLayout>(mainPuzzleFun);
		mainPuzzleFun.setBackgroundResource(R.drawable.puzzle_bgr);
		// The root becomes the content view before the strip is inflated and added, so the
		// findViewById calls below can reach the pager and the indicator.
		this.setContentView(mainPuzzleFun);
		// The root, the piece frame and the bottom strip each get a drag listener, so a drop over
		// any of the three reaches MyDragListener.
		mainPuzzleFun.setOnDragListener(new MyDragListener());
		// This local, not the field of the same name, holds the picture frame.
		RelativeLayout bgrImages = new RelativeLayout(this);
		// Frame of 360 by 248 units placed 59 units from the top; listImages inside it is 340 by
		// 232, the same size the picture is scaled to, so a piece's mask coordinates can be used
		// directly as its margins in listImages.
		lp = new RelativeLayout.LayoutParams(Device.width * 360 / 800,
				Device.height * 248 / 480);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.topMargin = Device.height * 59 / 480;
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainPuzzleFun.addView(bgrImages, lp);

		listImages = new RelativeLayout(this);
		listImages.setId(listpeices);
		lp = new RelativeLayout.LayoutParams(Device.width * 340 / 800,
				Device.height * 232 / 480);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		bgrImages.addView(listImages, lp);
		listImages.setOnDragListener(new MyDragListener());

		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated bottom strip holding the piece pager and its page indicator; the indicator is
		// hidden.
		rl = (RelativeLayout) mInflater.inflate(R.layout.items_category, null,
				false);
		rl.setId(bgrViewPager);
		lp = new RelativeLayout.LayoutParams(Device.width, height_category);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mainPuzzleFun.addView(rl, lp);
		rl.setOnDragListener(new MyDragListener());
		indicatorImages = (CirclePageIndicator) findViewById(R.id.item_category_indicator);
		indicatorImages.setVisibility(View.GONE);

		pagerImages = (ViewPager) findViewById(R.id.item_category_pager);
		// First adapter for the pager; setListImages replaces it with a new one before the pager
		// is given an adapter.
		fragmentAdapterImages = new FragmentAdapter(getSupportFragmentManager(),
				Device.height, height_category, FragmentAdapter.TYPE_IMAGES_PUZZLE);

		Bitmap icon;
		// The six bundled pictures always take indexes 0 to 5.
		listResource = new ArrayList<Bitmap>();

		icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.airplane);
		listResource.add(icon);
		icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ambulance);
		listResource.add(icon);
		icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.banana);
		listResource.add(icon);
		icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.schoolbus);
		listResource.add(icon);
		icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.toolbox);
		listResource.add(icon);
		icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.apple);
		listResource.add(icon);
		// Names of the pictures read from the unzipped folder; when loaded they take indexes 6 to
		// 20 in this order.
		String tempList[] = { "Cat", "Piano", "Carrot", "Rabbit", "Dog", "Bee",
				"Bathrobe", "Xylophone", "Sailboat", "Duck", "Dress", "Grapes",
				"Bus", "Monkey", "Papaya" };

		String namefile = MainActivity.zipFile + "PuzzleFun";
		File folderImage = new File(namefile);
		// Both the saved unzip flag for this version and the folder must be present, otherwise
		// only the six bundled pictures are used.
		if (MainActivity.preferences.getInt("finishUnzipPF"
				+ Global.version, 0) == 1) {
			if (folderImage.exists()) {
				for (int i = 0; i < tempList.length; i++) {
					// Each picture file is read whole and decoded from its bytes.
					byte[] image = MainActivity.readFile(MainActivity.zipFile
							+ "PuzzleFun/images/Pictures/" + tempList[i]
							+ ".jpg");
					Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0,
							image.length);
					listResource.add(bitmap);
				}

			}
		}

		// With language 0 only the English list is read; otherwise the second list comes from the
		// Vietnamese file when Global.Language2 is Vietnamese.
		if (Constants.language == 0) {
			textFileLan1 = R.raw.wordlistpfenglish;
		} else {
			if (Global.Language2.equals("Vietnamese")) {
				textFileLan1 = R.raw.wordlistpfenglish;
				textFileLan2 = R.raw.wordlistpfvietnamese;
			}
		}
		if (Constants.language == 0) {
			listWordFileSound1 = readFileText(textFileLan1);
		} else {
			listWordFileSound1 = readFileText(textFileLan1);
			listWordFileSound2 = readFileText(textFileLan2);
		}
		// Empties and replaces the static list left by an earlier visit before it is filled again.
		if (listPuzzleFunImage != null) {
			destroyArrayListPuzzleFunImage(listPuzzleFunImage);
			listPuzzleFunImage = null;
			listPuzzleFunImage = new ArrayList<PuzzleFunImage>();
		}

		String pathFolder = null;
		// Builds one PuzzleFunImage per picture, pairing it with the sound path of its word.
		for (int i = 0; i < listResource.size(); i++) {
			Bitmap bm = listResource.get(i);
			// Maps a picture index to its category folder; index 6 is Cat and goes to animals,
			// index 14 is Sailboat and goes to transportation. Every index from 0 to 20 has a
			// case, so pathFolder is set on each pass.
			switch (i) {
			case 0:
			case 1:
			case 3:
			case 14:
			case 18:
				pathFolder = MainActivity.folder + "transportation/";
				break;
			case 2:
			case 5:
			case 17:
			case 20:
				pathFolder = MainActivity.folder + "fruits/";
				break;
			case 4:
				pathFolder = MainActivity.folder + "tools/";
				break;
			case 6:
			case 9:
			case 10:
			case 15:
			case 19:
				pathFolder = MainActivity.folder + "animals/";
				break;
			case 7:
			case 13:
				pathFolder = MainActivity.folder + "musical/";
				break;
			case 8:
				pathFolder = MainActivity.folder + "vegetables/";
				break;
			case 11:
				pathFolder = MainActivity.folder + "garden/";
				break;
			case 12:
			case 16:
				pathFolder = MainActivity.folder + "clothing/";
				break;
			default:
				break;
			}
			// Line i of each word list names the sound file for picture i.
			String word1, word2=null;
			if (Constants.language == 0) {
				word1 = listWordFileSound1.get(i).toLowerCase();
			} else {
				word1 = listWordFileSound1.get(i).toLowerCase();
				// For Vietnamese and French the word is lowercased and its spaces removed, so a
				// line reading Sail Boat becomes sailboat; other languages use the line as it is.
				if(Global.Language2.equals("Vietnamese") ||Global.Language2.equals("French")){
					word2 = listWordFileSound2.get(i).toLowerCase().replace(" ", "");
				}else{
					word2 = listWordFileSound2.get(i);
				}

			}

			// Sound path is folder, language name, slash, word and .snd; for example picture 0
			// with the word airplane and English gives MainActivity.folder +
			// transportation/English/airplane.snd.
			if (Constants.language == 0) {
				String path1 = pathFolder + Global.Language1 + "/" + word1
						+ ".snd";
				PuzzleFunImage object = new PuzzleFunImage(bm, path1);
				listPuzzleFunImage.add(object);
			} else {
				String path1, path2;
				path1 = pathFolder + Global.Language1 + "/" + word1 + ".snd";
				path2 = pathFolder + Global.Language2 + "/" + word2 + ".snd";
				PuzzleFunImage object = new PuzzleFunImage(bm, path1, path2);
				listPuzzleFunImage.add(object);
			}

		}

		// The opening picture comes from the first 18 entries when the unzipped pictures were
		// loaded above, or from the six bundled ones otherwise.
		int count = 0;
		if (MainActivity.preferences.getInt("finishUnzipPF"
				+ Global.version, 0) == 1 && folderImage.exists()) {
			count = 18;
		} else {
			count = 6;
		}

		// nextInt(count) returns a number from 0 to count - 1, so the first picture is drawn from
		// the first 18 or the first 6 entries.
		randomGenerator = new Random();
		Integer next = randomGenerator.nextInt(count);
		Global.currentImagePuzzle = listPuzzleFunImage.get(next);

		mainImage = new ImageView(this);
		mainImage.setId(mainimage);
		Bitmap original = Global.currentImagePuzzle.getBitmapImage();
		// getResizedBitmap takes the height before the width; the picture is scaled to the 340 by
		// 232 frame.
		Bitmap resizeBitmap = getResizedBitmap(original, Device.height * 232
				/ 480, Device.width * 340 / 800);
		mainImage.setImageBitmap(resizeBitmap);
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.zoom_image_puzzle);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			// When the zoom ends the whole picture is hidden and the pieces slide in;
			// isActiveButton becomes 1 only here, so the buttons that check it stay inert during
			// this first intro.
			public void onAnimationEnd(Animation animation) {
				mainImage.setVisibility(View.INVISIBLE);
				animationListMasks();
				isActiveButton = 1;
			}

		});
		mainImage.setAnimation(anim);
		lp = new RelativeLayout.LayoutParams(Device.width * 340 / 800,
				Device.height * 232 / 480);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		bgrImages.addView(mainImage, lp);

		// Spacing for six strip tiles of 4/5 the strip height spread over seven gaps; on 800 by
		// 480, 122 * 4 / 5 = 97, 800 - 97 * 6 = 218 and 218 / 7 = 31.
		int margin_total = Device.width - (height_category * 4 / 5) * 6;
		margin = margin_total / 7;

		// These four calls must run in this order: getSize sets size, getInfoListPeices chooses
		// the layout, randomIndexFalse shuffles the slots and setListImages cuts the pieces using
		// all three.
		getSize();
		getInfoListPeices();
		randomIndexFalse();
		setListImages();

		ivHome = new ImageView(this);
		ivHome.setId(PFHOME);
		mBitmapReferenceIVHome = new WeakReference<ImageView>(ivHome);
		ivHome.setBackgroundResource(R.drawable.btn_home);
		lp = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		lp.leftMargin = Device.width / 80;
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mainPuzzleFun.addView(ivHome, lp);
		ivHome.setOnClickListener(onBtnClicked);
		FadeInAnimation(ivHome);

		// Right-hand menu column tall enough for six buttons plus an eighth of one; its buttons
		// are stacked with BELOW rules, so each id is set before the next button refers to it.
		rlMenuPF = new RelativeLayout(this);
		rlMenuPF.setId(PFMENU);
		lp = new RelativeLayout.LayoutParams(width_menu, sizeButtonMenu * 6
				+ sizeButtonMenu / 8);
		lp.rightMargin = Device.width / 80;
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mainPuzzleFun.addView(rlMenuPF, lp);


		bgrMore = new RelativeLayout(this);
		lp = new RelativeLayout.LayoutParams(width_menu, sizeButtonMenu);
		lp.rightMargin = Device.width / 80;
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mainPuzzleFun.addView(bgrMore, lp);

		ivImages = new ImageView(this);
		mBitmapReferenceIVCategory = new WeakReference<ImageView>(ivImages);
		ivImages.setId(PFIMAGES);
		ivImages.setBackgroundResource(R.drawable.btn_catepf);
		lp = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlMenuPF.addView(ivImages, lp);
		ivImages.setOnClickListener(onBtnClicked);
		FadeInAnimation(ivImages);

		ivSound = new ImageView(this);
		mBitmapReferenceIVSound = new WeakReference<ImageView>(ivSound);
		ivSound.setId(PFSOUND);

		// Global.currentSoundButton 0 means effect sounds are on, and the button image shows that
		// state.
		if (Global.currentSoundButton == 0) {
			ivSound.setBackgroundResource(R.drawable.btn_sound_on);
		} else {
			ivSound.setBackgroundResource(R.drawable.btn_sound_off);
		}
		lp = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.BELOW, ivImages.getId());
		rlMenuPF.addView(ivSound, lp);
		ivSound.setOnClickListener(onBtnClicked);
		FadeInAnimation(ivSound);

		ivSoundBgr = new ImageView(this);
		mBitmapReferenceIVSoundBgr = new WeakReference<ImageView>(ivSoundBgr);
		ivSoundBgr.setId(PFSOUNDBGR);
		if (Global.currentSoundBgr == 0) {
			ivSoundBgr.setBackgroundResource(R.drawable.btn_soundbgr);
		} else {
			ivSoundBgr.setBackgroundResource(R.drawable.no_soundbgr);
		}
		lp = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.BELOW, ivSound.getId());
		rlMenuPF.addView(ivSoundBgr, lp);
		ivSoundBgr.setOnClickListener(onBtnClicked);
		FadeInAnimation(ivSoundBgr);

		ivHint = new ImageView(this);
		mBitmapReferenceIVHint = new WeakReference<ImageView>(ivHint);
		ivHint.setId(PFHINT);
		ivHint.setBackgroundResource(R.drawable.btn_hind);
		lp = new RelativeLayout.LayoutParams(sizeButtonMenu, sizeButtonMenu);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.BELOW, ivSoundBgr.getId());
		rlMenuPF.addView(ivHint, lp);
		ivHint.setOnClickListener(onBtnClicked);
		FadeInAnimation(ivHint);
		// Plays the word for the opening picture.
		getSoundPFImages();
	}

	/**
	 * Each button plays a press sound when sounds are on, runs its zoom animation and acts when
	 * that animation ends. setAnimationListener replaces the previous listener, so only the
	 * listener from the latest tap runs.
	 */
	View.OnClickListener onBtnClicked = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			// Home acts only when the picture chooser and the level flag are clear; onBackPressed
			// runs after the animation and sets backPress, so onPause then frees everything.
			case PFHOME:
				if (PuzzleFunActivity.catePFClicked == 0
						&& PuzzleFunActivity.levelClicked == 0) {
					if (enableButton == 1) {
						PuzzleFunActivity.homeClicked = 1;
						if (Global.currentSoundButton == 0) {
							MainActivity.playSoundButton(R.raw.push);
						}

						animHome
								.setAnimationListener(new Animation.AnimationListener() {
									public void onAnimationStart(Animation animation) {
									}

									public void onAnimationRepeat(
											Animation animation) {
									}

									public void onAnimationEnd(Animation animation) {
										onBackPressed();
									}

								});
						ivHome.startAnimation(animHome);
					}
				}
				break;
			case PFSOUND:
				if (enableButton == 1) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.push);
					}

					animSound
							.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {
								}

								public void onAnimationRepeat(Animation animation) {
								}

								public void onAnimationEnd(Animation animation) {
									// isActiveButton is cleared while the toggle runs and set back
									// after, so another animation end arriving meanwhile does
									// nothing.
									if (isActiveButton == 1) {
										isActiveButton = 0;
										// Turning sounds off releases the press-sound player; the
										// new state is saved under sound plus the app version so
										// it persists.
										if (Global.currentSoundButton == 0) {
											if (MainActivity.mpButton != null) {
												MainActivity.mpButton.release();
											}
											Global.currentSoundButton = 1;
											MainActivity.editor.putInt("sound"+Device.appversion,
													Global.currentSoundButton);
											MainActivity.editor.commit();
											ivSound.setBackgroundResource(R.drawable.btn_sound_off);
										} else {
											Global.currentSoundButton = 0;
											MainActivity.editor.putInt("sound"+Device.appversion,
													Global.currentSoundButton);
											MainActivity.editor.commit();
											ivSound.setBackgroundResource(R.drawable.btn_sound_on);
										}
										isActiveButton = 1;
									}
								}

							});
					ivSound.startAnimation(animSound);
				}
				break;
			case PFSOUNDBGR:
				if (enableButton == 1) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.push);
					}

					animSoundbgr
							.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {
								}

								public void onAnimationRepeat(Animation animation) {
								}

								public void onAnimationEnd(Animation animation) {
									if (isActiveButton == 1) {
										isActiveButton = 0;
										// Turning background music off pauses and rewinds the
										// player; turning it on stops and releases the old player
										// and starts a track.
										if (Global.currentSoundBgr == 0) {
											Global.currentSoundBgr = 1;
											MainActivity.editor.putInt("soundbgr"+Device.appversion,
													Global.currentSoundBgr);
											MainActivity.editor.commit();
											ivSoundBgr
													.setBackgroundResource(R.drawable.no_soundbgr);
											if (MainActivity.mp != null) {
												MainActivity.mp.pause();
												MainActivity.mp.seekTo(0);
											}
										} else {
											if (MainActivity.mp != null) {
												MainActivity.mp.stop();
												MainActivity.mp.release();
											}
											Global.currentSoundBgr = 0;
											MainActivity.editor.putInt("soundbgr"+Device.appversion,
													Global.currentSoundBgr);
											MainActivity.editor.commit();
											ivSoundBgr
													.setBackgroundResource(R.drawable.btn_soundbgr);

											// myDigit -1 means no track has been chosen, so
											// nothing starts; 7 wraps to a random track 0 to 7,
											// any other value moves to the next, so 3 becomes 4.
											if (MainActivity.myDigit != -1) {
												if (MainActivity.myDigit == 7) {
													MainActivity.myDigit = new Random()
															.nextInt(8);
												} else {
													MainActivity.myDigit++;
												}
												MainActivity
														.playSoundBgr(MainActivity.bgrsound[MainActivity.myDigit]);
											}

										}
										isActiveButton = 1;
									}
								}

							});
					ivSoundBgr.startAnimation(animSoundbgr);
				}
				break;

			case PFHINT:
				if (enableButton == 1) {
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.push);
					}

					animHint
							.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {
								}

								public void onAnimationRepeat(Animation animation) {
								}

								public void onAnimationEnd(Animation animation) {
									// The hint needs the intro to be over, the buttons enabled and
									// the picture not already finished.
									if (isActiveButton == 1 && enableButton == 1
											&& finishHint == 0) {
										isActiveButton = 0;
										int page;
										if (pagerImages.getCurrentItem() != 0) {
											pagerImages.setCurrentItem(0);
										}
										if (listImageCutted.get(0) != null) {
											currentImageCut = listImageCutted
													.get(0).get(0);
										}
										if (currentImageCut != null) {
											widthOrigin = currentImageCut.getWidth();
											heightOrigin = currentImageCut
													.getHeight();
											x[0] = currentImageCut.getX();
											x[1] = currentImageCut.getY();
										}

										if (Global.currentSoundButton == 0) {
											MainActivity.playSoundButton(R.raw.ping03);
										}

										// place the next piece directly at its target position
										ImageView img = new ImageView(context);
										img.setImageBitmap(currentImageCut
												.getBitmap());
										RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
												widthOrigin, heightOrigin);
										lp.setMargins(x[0], x[1], 0, 0);
										img.setLayoutParams(lp);
										listImages.addView(img, lp);

										// page is 0 or 1; there are at most two pages of six
										// pieces, and size never exceeds 12.
										if (pagerImages.getCurrentItem() == 0) {
											page = 0;
										} else {
											page = 1;
										}
										numberremove += 1;
										if (currentImageCut != null) {
											listImageCutted.get(page).remove(
													currentImageCut);

											// Page 0 is kept full while at least six pieces remain
											// by moving the first piece of page 1 onto it. With
											// eight pieces the pages start as 6 and 2; after the
											// first placement 7 remain and page 1 drops to 1,
											// after the second 6 remain and page 1 is empty, and
											// after that nothing moves.
											if (page == 0 && size - numberremove >= 6) {
												listImageCutted.get(page).add(
														listImageCutted.get(page + 1)
																.get(0));
												listImageCutted.get(page + 1).remove(
														listImageCutted.get(page + 1)
																.get(0));
											}

										}
										changefragmentAdapterImages = 1;
										fragmentAdapterImages
												.notifyDataSetChanged();
										// Once six or fewer pieces remain in a puzzle of more than
										// six, the indicator returns to page 0 and a touch
										// listener that returns true takes every touch, so the
										// pager can no longer be swiped.
										if (size > 6 && size - numberremove <= 6) {
											if (pagerImages.getCurrentItem() == 1) {
												indicatorImages.setCurrentItem(0);
											}
											pagerImages
													.setOnTouchListener(new View.OnTouchListener() {
														public boolean onTouch(
																View v,
																MotionEvent event) {
															return true;
														}
													});
										}

										// All pieces placed: the word is played again, the whole
										// picture is shown and autoRefresh leads to the next
										// round.
										if (numberremove == size) {
											getSoundPFImages();
											finishHint = 1;
											if (Global.currentSoundButton == 0) {
												MainActivity
														.playSoundButton(R.raw.finish);
											}
											mainImage.setVisibility(View.VISIBLE);
											autoRefresh();
										}
										isActiveButton = 1;
									}
								}

							});
					ivHint.startAnimation(animHint);
				}
				break;

			case PFIMAGES:
				// Opening the chooser disables the buttons; resetActiveButton enables them again
				// two seconds later, and the chooser itself runs as DialogActivity with
				// Global.currentDialog set to the pictures dialog.
				if (enableButton == 1 && homeClicked == 0 && levelClicked == 0) {
					enableButton = 0;
					catePFClicked = 1;
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.push);
					}

					animImages
							.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {
								}

								public void onAnimationRepeat(Animation animation) {
								}

								public void onAnimationEnd(Animation animation) {
									if (isActiveButton == 1) {
										isActiveButton = 0;
										resetActiveButton();
										Global.currentDialog = Constants.DIALOG_IMAGES;
										Intent intent = new Intent(
												getApplicationContext(),
												DialogActivity.class);
										startActivity(intent);

									}
								}

							});
					ivImages.startAnimation(animImages);
				}
				break;
			}
		}
	};

	/**
	 * Reveals the pieces in the pager: the view tagged 0 appears at once and each view tagged i
	 * appears i * 100 ms later, so tag 5 shows after 500 ms. Tags with no view are skipped by the
	 * null check. enableButton becomes 1 as soon as the reveals are scheduled, not when they
	 * finish.
	 */
	private static void animationListMasks() {
		if (Global.currentSoundButton == 0) {
			MainActivity.playSoundButton(R.raw.showhidepicture);
		}

		if (pagerImages.findViewWithTag(0) != null) {
			pagerImages.findViewWithTag(0).setVisibility(View.VISIBLE);
			pagerImages
					.findViewWithTag(0)
					.startAnimation(
							AnimationUtils.loadAnimation(context,
									R.anim.push_right_in));
		}

		int count = 0;
		// With eight pieces the tags 0 to 11 are searched.
		if (size == 8) {
			count = 12;
		} else {
			count = size;
		}

		// reveal the remaining pieces one after another
		for (int i = 1; i < count; i++) {
			View v = pagerImages.findViewWithTag(i);
			if (v != null) {
				final View v1 = v;
				Runnable Enabler = new Runnable() {
					public void run() {
						v1.setVisibility(View.VISIBLE);
						v1.startAnimation(AnimationUtils.loadAnimation(context,
								R.anim.push_right_in));
					}
				};
				mHandler.postDelayed(Enabler, i * 100);
			}
		}
		enableButton = 1;
	}

	/**
	 * Chooses the level at random; the draw yields only 0 or 1, so size here becomes 6 or 8.
	 */
	private static void getSize() {

		Random random = new Random();
		int index = random.nextInt(2);
		if (index == 0) {
			Global.currentLevel = 0;
		} else {
			Global.currentLevel = 1;
		}

		if (Global.currentLevel == 0) {
			size = 6;
		} else if (Global.currentLevel == 1) {
			size = 8;
		} else if (Global.currentLevel == 2) {
			size = 12;
		}
	}

	/**
	 * Refills indexFalse with a random order of 0 to size - 1 by drawing until a value not yet
	 * present turns up. The -1 fill keeps empty slots from matching any draw. randomGenerator must
	 * already exist; with six pieces a result such as 3, 0, 5, 1, 4, 2 means display position 0
	 * shows layout slot 3.
	 */
	private static void randomIndexFalse() {
		if (indexFalse != null) {
			indexFalse = null;
		}
		if (indexFalse == null) {
			indexFalse = new int[size];
		}
		for (int i = 0; i < size; i++) {
			indexFalse[i] = -1;
		}
		// fill with a random permutation of 0..size-1
		for (int i = 0; i < indexFalse.length; i++) {
			boolean check = false;
			while (true) {
				Integer next = randomGenerator.nextInt(size);
				for (int j = 0; j < indexFalse.length; j++) {
					if (indexFalse[j] == next) {
						check = true;
						break;
					}
				}
				if (!check) {
					indexFalse[i] = next;
					check = false;
					break;
				} else {
					check = false;
				}
			}
		}
	}

	/**
	 * Fills styleLevel with a random order of the four layout families, then picks one entry at
	 * random, so each family 0 to 3 is equally likely. Family 0 maps to the 61, 81 and 121 tables,
	 * 1 to the 62 ones, 2 to the 63 ones and 3 to the 64, 84 and 124 ones, chosen by
	 * Global.currentLevel. The mask fields then refer to the static tables themselves, so writing
	 * into them changes those tables.
	 */
	private static void getInfoListPeices() {

		if (xMask != null) {
			xMask = null;
		}
		if (yMask != null) {
			yMask = null;
		}

		if (widthMask != null) {
			widthMask = null;
		}
		if (heightMask != null) {
			heightMask = null;
		}
		if (resMask != null) {
			resMask = null;
		}
		if (styleLevel != null) {
			styleLevel = null;
			styleLevel = new int[4];
		}

		for (int i = 0; i < 4; i++) {
			styleLevel[i] = -1;
		}
		for (int i = 0; i < styleLevel.length; i++) {
			boolean check = false;
			while (true) {
				Integer next = randomGenerator.nextInt(4);
				for (int j = 0; j < styleLevel.length; j++) {
					if (styleLevel[j] == next) {
						check = true;
						break;
					}
				}
				if (!check) {
					styleLevel[i] = next;
					check = false;
					break;
				} else {
					check = false;
				}
			}
		}

		Integer next = randomGenerator.nextInt(4);
		switch (styleLevel[next]) {
		case 0:
			if (Global.currentLevel == 0) {
				xMask = xMask61;
				yMask = yMask61;
				widthMask = widthMask61;
				heightMask = heightMask61;
				resMask = resMask61;
			} else if (Global.currentLevel == 1) {
				xMask = xMask81;
				yMask = yMask81;
				widthMask = widthMask81;
				heightMask = heightMask81;
				resMask = resMask81;
			} else if (Global.currentLevel == 2) {
				xMask = xMask121;
				yMask = yMask121;
				widthMask = widthMask121;
				heightMask = heightMask121;
				resMask = resMask121;
			}
			break;
		case 1:
			if (Global.currentLevel == 0) {
				xMask = xMask62;
				yMask = yMask62;
				widthMask = widthMask62;
				heightMask = heightMask62;
				resMask = resMask62;
			} else if (Global.currentLevel == 1) {
				xMask = xMask82;
				yMask = yMask82;
				widthMask = widthMask82;
				heightMask = heightMask82;
				resMask = resMask82;
			} else if (Global.currentLevel == 2) {
				xMask = xMask122;
				yMask = yMask122;
				widthMask = widthMask122;
				heightMask = heightMask122;
				resMask = resMask122;
			}
			break;
		case 2:
			if (Global.currentLevel == 0) {
				xMask = xMask63;
				yMask = yMask63;
				widthMask = widthMask63;
				heightMask = heightMask63;
				resMask = resMask63;
			} else if (Global.currentLevel == 1) {
				xMask = xMask83;
				yMask = yMask83;
				widthMask = widthMask83;
				heightMask = heightMask83;
				resMask = resMask83;
			} else if (Global.currentLevel == 2) {
				xMask = xMask123;
				yMask = yMask123;
				widthMask = widthMask123;
				heightMask = heightMask123;
				resMask = resMask123;
			}
			break;
		case 3:
			if (Global.currentLevel == 0) {
				xMask = xMask64;
				yMask = yMask64;
				widthMask = widthMask64;
				heightMask = heightMask64;
				resMask = resMask64;
			} else if (Global.currentLevel == 1) {
				xMask = xMask84;
				yMask = yMask84;
				widthMask = widthMask84;
				heightMask = heightMask84;
				resMask = resMask84;
			} else if (Global.currentLevel == 2) {
				xMask = xMask124;
				yMask = yMask124;
				widthMask = widthMask124;
				heightMask = heightMask124;
				resMask = resMask124;
			}
			break;
		}
	}

	/**
	 * Returns the left and top of layout slot index as a new two-element array; an index outside 0
	 * to 11 matches no case and returns 0, 0.
	 */
	protected static int[] getPositionMask(int index) {
		int[] x = new int[2];
		switch (index) {
		case 0:
			x[0] = xMask[0];
			x[1] = yMask[0];
			break;
		case 1:
			x[0] = xMask[1];
			x[1] = yMask[1];
			break;
		case 2:
			x[0] = xMask[2];
			x[1] = yMask[2];
			break;
		case 3:
			x[0] = xMask[3];
			x[1] = yMask[3];
			break;
		case 4:
			x[0] = xMask[4];
			x[1] = yMask[4];
			break;
		case 5:
			x[0] = xMask[5];
			x[1] = yMask[5];
			break;
		case 6:
			x[0] = xMask[6];
			x[1] = yMask[6];
			break;
		case 7:
			x[0] = xMask[7];
			x[1] = yMask[7];
			break;
		case 8:
			x[0] = xMask[8];
			x[1] = yMask[8];
			break;
		case 9:
			x[0] = xMask[9];
			x[1] = yMask[9];
			break;
		case 10:
			x[0] = xMask[10];
			x[1] = yMask[10];
			break;
		case 11:
			x[0] = xMask[11];
			x[1] = yMask[11];
			break;
		}
		return x;
	}

	/**
	 * Frees the previous round's pieces, then cuts the current picture into size pieces and hands
	 * them to the pager. The clearing loops always work on index 0, since j and i return to 0
	 * after each removal, and each bitmap is recycled before it is dropped.
	 */
	public static void setListImages() {
		int i = 0;
		if (listImageCutted != null) {
			if (listImageCutted != null) {
				int count = listImageCutted.size();
				while (count > 0) {
					int counti = listImageCutted.get(i).size();
					int j = 0;
					while (counti > 0) {
						Bitmap bitmap = listImageCutted.get(i).get(j).getBitmap();
						new Canvas(bitmap);
						bitmap.recycle();
						System.gc();
						listImageCutted.get(i).remove(j);
						counti--;
						j--;
						j++;
					}
					count--;
					listImageCutted.remove(i);
					i--;
					i++;
				}
				listImageCutted = null;
			}
			listImageCutted = new ArrayList<ArrayList<ImageCut>>();
		}
		// A fresh adapter is built whenever one exists, which after onCreate is on every call.
		if (fragmentAdapterImages != null) {
			fragmentAdapterImages = null;
			fragmentAdapterImages = new FragmentAdapter(fragment,
					Device.height, height_category, FragmentAdapter.TYPE_IMAGES_PUZZLE);
		}
		int column = 6;
		Object[] params = new Object[] { column, context };
		fragmentAdapterImages.setParams(params);
		fragmentAdapterImages.setWidthAndHeight(Device.width, height_category);
		// pieces are grouped into pages of six
		ArrayList<ImageCut> imageCut = null;
		// A new page starts at each multiple of six and the last page is added at i == size - 1;
		// eight pieces give page 0 with pieces 0 to 5 and page 1 with pieces 6 and 7.
		for (i = 0; i < size; i++) {
			if ((i % column) == 0) {
				if (imageCut != null) {
					listImageCutted.add(imageCut);
				}
				imageCut = new ArrayList<ImageCut>();
			}
			// Display position i uses layout slot indexFalse[i], and its ImageCut keeps that
			// slot's size and target position for the drop test.
			Bitmap bm = makeMaskImage(
					Global.currentImagePuzzle.getBitmapImage(),
					xMask[indexFalse[i]], yMask[indexFalse[i]],
					widthMask[indexFalse[i]], heightMask[indexFalse[i]],
					resMask[indexFalse[i]]);
			ImageCut image = new ImageCut(widthMask[indexFalse[i]],
					heightMask[indexFalse[i]], xMask[indexFalse[i]],
					yMask[indexFalse[i]], bm);
			imageCut.add(image);
			if ((i == size - 1)) {
				if (imageCut != null && !imageCut.isEmpty()) {
					listImageCutted.add(imageCut);
				}
			}
		}

		fragmentAdapterImages.setContents(listImageCutted);
		pagerImages.setAdapter(fragmentAdapterImages);
		indicatorImages.setViewPager(pagerImages);
		// Resets the chooser's click guard once the new pieces are in place.
		DialogActivity.clickOneImage = 0;
	}

	/**
	 * Fades a view from half to full opacity over ten seconds and keeps the final state.
	 */
	public static void FadeInAnimation(View v) {
		Animation anim_fadein = new AlphaAnimation(0.5f, 1.0f);
		anim_fadein.setDuration(10000);
		anim_fadein.setFillAfter(true);
		v.startAnimation(anim_fadein);
	}

	/**
	 * Enables both button flags again two seconds after the call; the runnable is kept in Enabler
	 * so onPause can cancel it.
	 */
	private void resetActiveButton() {
		Enabler = new Runnable() {
			public void run() {
				enableButton = 1;
				isActiveButton = 1;
			}
		};
		mHandler.postDelayed(Enabler, 2000);
	}

	/**
	 * Starts a new round on the same screen: it unlocks the pager, steps to the next picture,
	 * frees the old pieces and rebuilds through the same four calls as onCreate.
	 */
	public static void updateImage() {
		enableButton = 0;
		changefragmentAdapterImages = 0;
		ItemPuzzleFragment.indexPager = -1;
		// A listener returning false lets touches reach the pager again, undoing the lock set when
		// few pieces remained.
		pagerImages
				.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v,
							MotionEvent event) {
						return false;
					}
				});
		if (numberremove != 0) {
			numberremove = 0;
		}
		if (changeItemPager != 0) {
			changeItemPager = 0;
		}
		FadeInAnimation(ivHome);
		FadeInAnimation(ivSound);
		FadeInAnimation(ivSoundBgr);
		FadeInAnimation(ivImages);
		FadeInAnimation(ivHint);

		// Pictures are matched by reference; the last one wraps round to the first, so with 21
		// pictures index 20 is followed by index 0.
		if (directChoosenImage != 1) {
			for (int i = 0; i < listPuzzleFunImage.size(); i++) {
				if (listPuzzleFunImage.get(i) == Global.currentImagePuzzle) {
					if (i == listPuzzleFunImage.size() - 1) {
						Global.currentImagePuzzle = listPuzzleFunImage.get(0);
						break;
					} else {
						Global.currentImagePuzzle = listPuzzleFunImage
								.get(i + 1);
						break;
					}
				}
			}
		} else {
			directChoosenImage = 0;
		}

		Bitmap original = Global.currentImagePuzzle.getBitmapImage();
		Bitmap resizeBitmap = getResizedBitmap(original, Device.height * 232
				/ 480, Device.width * 340 / 800);

		mainImage.setImageBitmap(resizeBitmap);
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.zoom_image_puzzle);
		// Unlike the intro in onCreate, this listener does not set isActiveButton.
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				mainImage.setVisibility(View.INVISIBLE);
				animationListMasks();
			}

		});
		mainImage.setAnimation(anim);

		if (listImageCutted != null) {
			if (listImageCutted != null) {
				int count = listImageCutted.size();
				int i = 0;
				while (count > 0) {
					int counti = listImageCutted.get(i).size();
					int j = 0;
					while (counti > 0) {
						Bitmap bitmap = listImageCutted.get(i).get(j).getBitmap();
						new Canvas(bitmap);
						bitmap.recycle();
						System.gc();
						listImageCutted.get(i).remove(j);
						counti--;
						j--;
						j++;
					}
					count--;
					listImageCutted.remove(i);
					i--;
					i++;
				}
				listImageCutted = null;
			}
			listImageCutted = new ArrayList<ArrayList<ImageCut>>();
		}
		if (indexFalse != null) {
			indexFalse = null;
		}
		if (pagerImages != null) {
			pagerImages.removeAllViews();
		}
		// Removes the placed pieces left in the frame from the last round.
		Utils.unbindDrawables(listImages);
		if (numberremove != 0) {
			numberremove = 0;
		}
		getSize();
		getInfoListPeices();
		randomIndexFalse();
		setListImages();
		getSoundPFImages();
	}

	/**
	 * Builds a full-screen dialog with a scaled-up background holding an empty frame, cancelling
	 * any dialog shown before.
	 */
	public void imagesView() {
		int mainImages = 0;
		int bgrimages = 1;
		int width = Device.width;
		int height = Device.height;
		RelativeLayout images = new RelativeLayout(this);
		images.setId(mainImages);
		images.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
		mBitmapReferenceBgrCategory = new WeakReference<RelativeLayout>(images);
		images.setBackgroundResource(R.drawable.categories_bgr);
		lp = new RelativeLayout.LayoutParams(width, height);
		images.setLayoutParams(lp);

		if (bgrImages != null) {
			Utils.unbindDrawables(bgrImages);
			bgrLevel = null;
		}

		if (dialogPF != null) {
			dialogPF.cancel();
			dialogPF = null;
		}
		bgrImages = new RelativeLayout(this);
		bgrImages.setId(bgrimages);
		lp = new RelativeLayout.LayoutParams(width, height);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		images.addView(bgrImages, lp);

		dialogPF = new Dialog(this);
		dialogPF.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogPF.setContentView(images);
		dialogPF.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp1 = dialogPF.getWindow().getAttributes();
		lp1.height = height;
		lp1.width = width;
		dialogPF.show();
	}

	/**
	 * Cuts one piece: scales the whole picture to the frame, crops the piece's rectangle, scales
	 * the mask to the piece's size and draws it with DST_IN, so only the pixels where the mask is
	 * opaque remain. The result is ARGB_8888 to keep that transparency. The rectangle must lie
	 * inside the 340 by 232 frame, or Bitmap.createBitmap throws. The picture is scaled again on
	 * every call, once per piece.
	 */
	public static Bitmap makeMaskImage(Bitmap originalBitmap, int x, int y,
			int width, int height, int MaskRes) {

		Bitmap resizeBitmap = getResizedBitmap(originalBitmap, Device.height
				* 232 / 480,
				Device.width * 340 / 800);

		// crop the piece area and keep only the pixels covered by the mask
		Matrix matrix = new Matrix();
		Bitmap croppedBitmap = Bitmap.createBitmap(resizeBitmap, x, y, width,
				height, matrix, false);
		Bitmap mask = BitmapFactory.decodeResource(resource, MaskRes);
		Bitmap resizeMask = getResizedBitmap(mask, height, width);
		Bitmap result = Bitmap.createBitmap(resizeMask.getWidth(),
				resizeMask.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mCanvas.drawBitmap(croppedBitmap, 0, 0, null);
		mCanvas.drawBitmap(resizeMask, 0, 0, paint);
		paint.setXfermode(null);
		return result;
	}

	/**
	 * Scales a bitmap to exactly newWidth by newHeight, without keeping its shape; a 1000 by 500
	 * picture scaled to 340 by 232 uses factors 0.34 and 0.464. Note that the height is the second
	 * argument and the width the third.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	@Override
	protected void onResume() {
		if (whmImageViewPF == null) {
			whmImageViewPF = new WeakHashMap<Object, ImageView>();
		}
		catePFClicked = 0;
		if (checkResumePF) {
			if (Global.currentSoundBgr == 0 && MainActivity.myDigit != -1) {
				if (MainActivity.myDigit == 7) {
					MainActivity.myDigit = new Random().nextInt(8);
				} else {
					MainActivity.myDigit++;
				}
				MainActivity
						.playSoundBgr(MainActivity.bgrsound[MainActivity.myDigit]);
			}
		}
		checkResumePF = true;
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("onStop PFActivity");
		if (!checkDestroyPF) {
			if (Global.currentSoundBgr == 0 && MainActivity.mp != null) {
				MainActivity.mp.stop();
				MainActivity.mp.release();
			}
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
		backPress = 1;

	}

	@Override
	protected void onPause() {
		clearWeakReference();
		if (backPress == 1) {
			// The players are released only when effect sounds are on.
			if (Global.currentSoundButton == 0) {
				if (MainActivity.mediaPlayer != null) {
					MainActivity.mediaPlayer.release();
				}
				if (MainActivity.mpButton != null) {
					MainActivity.mpButton.release();
				}
			}
			if (bgrLevel != null) {
				Utils.unbindDrawables(bgrLevel);
				bgrLevel = null;
			}
			if (dialogPF != null) {
				dialogPF.cancel();
				dialogPF = null;
			}
			int i = 0;
			if (listImageCutted != null) {
				if (listImageCutted != null) {
					int count = listImageCutted.size();
					while (count > 0) {
						int counti = listImageCutted.get(i).size();
						int j = 0;
						while (counti > 0) {
							Bitmap bitmap = listImageCutted.get(i).get(j).getBitmap();
							WeakReference<Bitmap> mBitmapReferenceImage = new WeakReference<Bitmap>(bitmap);
							if (mBitmapReferenceImage != null) {
								mBitmapReferenceImage.clear();
								mBitmapReferenceImage = null;
								Log.i("PF image WeakReference...");
							}
							if (bitmap != null) {
								bitmap.recycle();
								Log.i("PF image recycle...");
							}
							System.gc();
							listImageCutted.get(i).remove(j);
							counti--;
							j--;
							j++;
						}
						count--;
						listImageCutted.remove(i);
						i--;
						i++;
					}
					listImageCutted = null;
				}
				listImageCutted = new ArrayList<ArrayList<ImageCut>>();
			}
			// Source pictures are recycled and removed one by one from index 0.
			if (listResource != null) {
				int count = listResource.size();
				i = 0;
				while (count > 0) {
					listResource.get(i).recycle();
					listResource.remove(i);
					count--;
					i--;
					i++;
				}
			}
			if (indexFalse != null) {
				indexFalse = null;
			}

			mainPuzzleFun.removeAllViews();
			Utils.unbindDrawables(mainPuzzleFun);
			System.gc();
			// Only the runnable held in Enabler is removed; the reveal runnables posted by
			// animationListMasks are not held in it.
			if (mHandler != null && Enabler != null) {
				mHandler.removeCallbacks(Enabler);
			}
			ItemPuzzleFragment.indexPager = -1;

			// Static flags go back to their starting values, since they survive into the next
			// visit.
			if (changefragmentAdapterImages == 1) {
				changefragmentAdapterImages = 0;
			}
			if (homeClicked == 1) {
				homeClicked = 0;
			}
			if (finishHint == 1) {
				finishHint = 0;
			}

			MainActivity.clickPF = 0;
			checkDestroyPF = true;

		}
		super.onPause();
	}

	/**
	 * Clears and drops each weak reference and the weak map if they are still set; it is called
	 * from both onPause and onDestroy.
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
		if (mBitmapReferenceBgrCategory != null) {
			mBitmapReferenceBgrCategory.clear();
			mBitmapReferenceBgrCategory = null;
		}
		if (mBitmapReferenceIVCategory != null) {
			mBitmapReferenceIVCategory.clear();
			mBitmapReferenceIVCategory = null;
		}
		if (mBitmapReferenceIVSound != null) {
			mBitmapReferenceIVSound.clear();
			mBitmapReferenceIVSound = null;
		}
		if (mBitmapReferenceIVSoundBgr != null) {
			mBitmapReferenceIVSoundBgr.clear();
			mBitmapReferenceIVSoundBgr = null;
		}
		if (mBitmapReferenceIVHint != null) {
			mBitmapReferenceIVHint.clear();
			mBitmapReferenceIVHint = null;
		}
		if (mBitmapReferenceIVHome != null) {
			mBitmapReferenceIVHome.clear();
			mBitmapReferenceIVHome = null;
		}

		if (whmImageViewPF != null) {
			whmImageViewPF.clear();
			whmImageViewPF = null;
		}
	}

	@Override
	protected void onDestroy() {
		Log.i("destroy PuzzleFunActivity");
		clearWeakReference();
		Utils.unbindDrawables(mainPuzzleFun);
		System.gc();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		List<Fragment> fragments = manager.getFragments();
		if (fragments != null) {
			for (Fragment frag : fragments) {
				if (frag instanceof ItemPuzzleFragment) {
					transaction.remove(frag);
				}
			}
			transaction.commitAllowingStateLoss();
		}
		super.onDestroy();
	}

	/**
	 * Handles drops of a piece view, which is the drag's local state. On a drop over the frame,
	 * the root or the strip, the view is first moved into that container, then kept only if the
	 * drop point lies strictly inside the piece's target rectangle and the container is the frame;
	 * otherwise it goes back to its former parent.
	 */
	class MyDragListener implements View.OnDragListener {
		@Override
		public boolean onDrag(View v, DragEvent event) {
			View view = (View) event.getLocalState();
			ViewGroup owner = (ViewGroup) view.getParent();
			RelativeLayout container = (RelativeLayout) v;
			int xUp;
			int yUp;
			switch (event.getAction()) {
			case DragEvent.ACTION_DROP:
				// Drops on any other view match none of these ids and fall through to the break of
				// ACTION_DRAG_ENTERED with nothing done.
				if (container.getId() == listpeices
						|| container.getId() == idmainPuzzleFun
						|| container.getId() == bgrViewPager) {
					owner.removeView(view);
					container.addView(view);
					xUp = (int) event.getX();
					yUp = (int) event.getY();

					if (currentImageCut != null) {
						widthOrigin = currentImageCut.getWidth();
						heightOrigin = currentImageCut.getHeight();
						x[0] = currentImageCut.getX();
						x[1] = currentImageCut.getY();
					}

					// accept the drop only inside the piece's target area
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							widthOrigin, heightOrigin);
					// Example on 800 by 480 with a target at 170, 116 of size 170 by 116: a drop
					// at 200, 150 is accepted, while one at 170, 150 lies on the edge and is
					// rejected because the tests are strict.
					if (xUp > x[0] && xUp < x[0] + widthOrigin && yUp > x[1]
							&& yUp < x[1] + heightOrigin) {
						if (container.getId() == listpeices) {
							// Margins in the frame equal the layout coordinates, so the piece
							// lands exactly on its spot, and removing its touch listener stops it
							// from being dragged again.
							lp.setMargins(x[0], x[1], 0, 0);
							view.setLayoutParams(lp);
							view.setVisibility(View.VISIBLE);
							view.setOnTouchListener(null);

							if (Global.currentSoundButton == 0) {
								MainActivity.playSoundButton(R.raw.ping03);
							}

							int page;
							if (pagerImages.getCurrentItem() == 0) {
								page = 0;
							} else {
								page = 1;
							}
							numberremove += 1;
							if (currentImageCut != null) {
								listImageCutted.get(page).remove(currentImageCut);
								if (page == 0 && size - numberremove >= 6) {
									listImageCutted.get(page).add(
											listImageCutted.get(page + 1).get(0));
									listImageCutted.get(page + 1).remove(
											listImageCutted.get(page + 1).get(0));
								}

							}
							changefragmentAdapterImages = 1;
							fragmentAdapterImages.notifyDataSetChanged();
							finish = 1;
							view.setVisibility(View.VISIBLE);
							drop = 1;
							break;
						} else {
							container.removeView(view);
							owner.addView(view);
							finish = 0;
							drop = 0;
							break;
						}
					} else {
						container.removeView(view);
						owner.addView(view);
						finish = 0;
						drop = 0;
						break;
					}
				}
			case DragEvent.ACTION_DRAG_ENTERED:
				break;
			// finish and drop hold what the last ACTION_DROP decided. Every listener here returns
			// true, so each container that took part in the drag receives ENDED. The first clears
			// finish, so a placed piece is dealt with once per drag.
			case DragEvent.ACTION_DRAG_ENDED:
				if (finish == 0) {
					// drop 0 means the last drop was rejected or never happened, so the dragged
					// piece is shown again where it was.
					if (drop == 0) {
						view.setVisibility(View.VISIBLE);
					}
					break;
				} else {
					if (numberremove == size) {
						finishHint = 1;
						if (Global.currentSoundButton == 0) {
							MainActivity.playSoundButton(R.raw.finish);
						}
						getSoundPFImages();
						mainImage.setVisibility(View.VISIBLE);
						autoRefresh();
					}

					if (size > 6 && size - numberremove <= 6) {
						if (pagerImages.getCurrentItem() == 1) {
							indicatorImages.setCurrentItem(0);
						}

						pagerImages
								.setOnTouchListener(new View.OnTouchListener() {
									public boolean onTouch(View v,
											MotionEvent event) {
										return true;
									}
								});
					}
					finish = 0;
					break;
				}
			}
			return true;
		}
	}

	/**
	 * XORs each byte with the key bytes in turn, starting at key index encrypt.length % key length
	 * and wrapping to 0; with 10 bytes and a 4-byte key the key indexes used are 2, 3, 0, 1 and so
	 * on. XOR undoes itself, so the same routine turns plain bytes into the stored form, provided
	 * the start offset is computed the same way.
	 */
	public static byte[] decryptXOR(byte[] encrypt) throws Exception {
		String key = "XOR_KEY_PLACEHOLDER";
		byte[] output = new byte[encrypt.length];
		byte[] byteKey = key.getBytes();
		int vlen = encrypt.length;
		int klen = key.getBytes().length;
		int k = vlen % klen;
		for (int i = 0; i < vlen; i++) {
			int c = encrypt[i] ^ byteKey[k];
			output[i] = (byte) c;
			k++;
			if (k >= klen)
				k = 0;
		}
		return output;
	}

	/**
	 * Puts a zoom-out on the finished picture; when it ends, a runnable posted 1.5 seconds later
	 * clears finishHint, empties the frame and starts the next round through updateImage.
	 */
	private void autoRefresh() {
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.zoom_out_imagepf);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				Enabler = new Runnable() {
					public void run() {
						if (finishHint == 1) {
							finishHint = 0;
						}
						listImages.removeAllViewsInLayout();
						updateImage();
					}
				};
				mHandler.postDelayed(Enabler, 1500);
			}

		});
		mainImage.setAnimation(anim);
	}

	/**
	 * Drag shadow drawn as a light grey rectangle the size of the dragged view, held at its
	 * centre: a 100 by 80 view is held at 50, 40. The drawable is static, so each new builder
	 * replaces the one used by earlier ones.
	 */
	public static class MyDragShadowBuilder extends View.DragShadowBuilder {
		private static Drawable shadow;
		View view;

		public MyDragShadowBuilder(View v) {
			super(v);
			shadow = new ColorDrawable(Color.LTGRAY);
			view = v;
		}

		@Override
		public void onProvideShadowMetrics(Point size, Point touch) {
			int width = getView().getWidth();
			int height = getView().getHeight();
			shadow.setBounds(0, 0, width, height);
			size.set(width, height);
			touch.set(width / 2, height / 2);
		}

		@Override
		public void onDrawShadow(Canvas canvas) {
			shadow.draw(canvas);
		}
	}

	static ViewPager pagerImages;

	/**
	 * Lets the pager receive touches again by installing a listener that returns false.
	 */
	public void diableSwipeViewPager() {
		pagerImages.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	/**
	 * Moves a view between the two points and back again forever, one second each way, keeping the
	 * end state.
	 */
	public void translateAnimation(View v, float fromX, float toX, float fromY,
								   float toY) {
		Animation anim_translate = new TranslateAnimation(fromX, toX, fromY, toY);
		anim_translate.setFillAfter(true);
		anim_translate.setRepeatMode(Animation.REVERSE);
		anim_translate.setRepeatCount(Animation.INFINITE);
		anim_translate.setDuration(1000);
		v.startAnimation(anim_translate);
	}

	/**
	 * Plays the current picture's word: the first language's file when Constants.multiLanguage1 is
	 * 1, else the second language's file. The second path is read only when Constants.language and
	 * Constants.multiLanguage2 are both 1. A missing file plays nothing; the bytes are XOR-decoded
	 * and passed to MainActivity.playSoundWord only while sounds are on, and any failure is
	 * printed.
	 */
	private static void getSoundPFImages() {
		String fileSoundLan1 = Global.currentImagePuzzle.getpathFileSound1();
		String fileSoundLan2 = null;
		if (Constants.language == 1) {
			if (Constants.multiLanguage2 == 1) {
				fileSoundLan2 = Global.currentImagePuzzle.getpathFileSound2();
			}
		}

		if (Constants.multiLanguage1 == 1) {
			File f = new File(fileSoundLan1);
			if (f.exists()) {
				byte[] soundWord = readFile(fileSoundLan1);
				if (soundWord != null) {
					try {
						byte[] decryptedSoundLan1 = decryptXOR(soundWord);
						if (Global.currentSoundButton == 0) {
							MainActivity.playSoundWord(decryptedSoundLan1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			File f = new File(fileSoundLan2);
			if (f.exists()) {
				byte[] soundWord = readFile(fileSoundLan2);
				if (soundWord != null) {
					try {
						byte[] decryptedSoundLan2 = decryptXOR(soundWord);
						if (Global.currentSoundButton == 0) {
							MainActivity.playSoundWord(decryptedSoundLan2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * Returns the lines of a raw text resource in order; if reading fails, the lines read so far
	 * are returned, or an empty list.
	 */
	private ArrayList<String> readFileText(int file) {
		ArrayList<String> nameWord = new ArrayList<String>();
		try {
			InputStream inputStream = getResources().openRawResource(file);
			if (inputStream != null) {
				InputStreamReader inputreader = new InputStreamReader(inputStream);
				try {
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line;
					while ((line = buffreader.readLine()) != null) {
						nameWord.add(line);
					}
					buffreader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			Log.i(e.getMessage());
		}
		return nameWord;
	}

	/**
	 * Reads a whole file into an array sized from File.length(); a missing file has length 0, so
	 * an empty array is returned and the exception is printed.
	 */
	private static byte[] readFile(String filename) {
		File file = new File(filename);
		byte[] bFile = new byte[(int) file.length()];
		try {
			FileInputStream fileInputStream = new FileInputStream(file);
			// convert file into array of bytes
			fileInputStream.read(bFile);
			fileInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bFile;
	}

	/**
	 * Returns raw-es when Global.version_smartkid is 7 and null for every other value.
	 */
	public String getNameCountry() {
		String namecountry = null;
		switch (Global.version_smartkid) {
			case 7:
				namecountry = "raw-es";
				break;
		}
		return namecountry;
	}

	/**
	 * Empties the given list by always removing index 0; a null list is left alone.
	 */
	public void destroyArrayListPuzzleFunImage(
			ArrayList<PuzzleFunImage> listPuzzleFunImage) {
		if (listPuzzleFunImage != null) {
			int count = listPuzzleFunImage.size();
			int i = 0;
			while (count > 0) {
				listPuzzleFunImage.remove(i);
				count--;
				i--;
				i++;
			}
		} else {
			return;
		}
	}
}
