/*
 * Runs the home screen of an app whose bundled assets are letter images and letter sounds. The
 * screen has a carousel of fifteen game icons, flying decor, a right-side menu drawer and looping
 * background music. onCreate first reads the edition from manifest meta-data and fixes one or two
 * languages. It then unpacks the bundled images and letter sounds to external storage,
 * XOR-decoding or AES-encrypting them on the way, and hands over to addView, which builds the
 * screen and starts background work. Downloading, unzipping and notification tasks run as
 * AsyncTasks and report through shared preferences, whose flags make each step resume or skip at
 * the next launch. Much state is static so that other activities and static helpers such as
 * playSoundBgr can reach it.
 */
package com.minotro.smartkid.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Xml;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.minotro.smartkid.Interface.IDialog;
import com.minotro.smartkid.data.Category;
import com.minotro.smartkid.data.Constants;
import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.Word;
import com.minotro.smartkid.menudrawer.IMenuDrawer;
import com.minotro.smartkid.menudrawer.Item;
import com.minotro.smartkid.menudrawer.MenuDrawerView;
import com.minotro.smartkid.notification.Notification;
import com.minotro.smartkid.notification.NotificationManager;
import com.minotro.smartkid.utils.AnimationManager;
import com.minotro.smartkid.utils.FragmentAdapter;
import com.minotro.smartkid.utils.Log;
import com.minotro.smartkid.utils.Utils;
import com.minotro.smartkid.view.AboutView;
import com.minotro.smartkid.view.Dialog;
import com.minotro.vietkids.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Acts as listener for its own menu drawer items, media completion and dialog buttons, so the
 * drawer, the players and the exit dialog all call back into this instance.
 */
public class MainActivity extends FragmentActivity implements
		IMenuDrawer.setOnItemClickListener, MediaPlayer.OnCompletionListener, IDialog.setOnButtonClickListener{
	
	/**
	 * Static so that other code can recentre it; setCurrentItemAndCenter takes a carousel
	 * position, and Global.idCenterGame records which position is centred.
	 */
	static CenteringHorizontalScrollView sv;
	ImageView ivSoundBgr;
	private RelativeLayout bgrDown;
	
	String kConfigNumClick;

	/**
	 * View ids of the fifteen carousel images. The game an image opens follows (id - 1000) % 3,
	 * matching the repeating order of res: 0 opens memory match, 1 the category screen and 2 the
	 * puzzle. For example img7 gives 7 % 3 = 1, the category screen.
	 */
	public static final int img0 = 1000;
	public static final int img1 = 1001;
	public static final int img2 = 1002;
	public static final int img3 = 1003;
	public static final int img4 = 1004;
	public static final int img5 = 1005;
	public static final int img6 = 1006;
	public static final int img7 = 1007;
	public static final int img8 = 1008;
	public static final int img9 = 1009;
	public static final int img10 = 1010;
	public static final int img11 = 1011;
	public static final int img12 = 1012;
	public static final int img13 = 1013;
	public static final int img14 = 1014;
	/**
	 * Ids for the decor and button views added to the RelativeLayout; the sound button's LEFT_OF
	 * rule finds the info button through IMGINFO.
	 */
	public static final int IMGINFO = 1015;
	public static final int Cloud = 1016;
	public static final int Cloud1 = 1017;
	public static final int Cloud2 = 1018;	
	public static final int IMGSOUNDBGR = 1019;
	public static final int SUN = 1020;
	public static final int BABY = 1021;
	
	ViewFlipper viewFlipperMenu;
	ImageView puzzle_fun;
	ImageView memory_match;
	ImageView dict;
	ImageView cloud, cloud1, cloud2;
	LinearLayout imageGallery;
	ImageView img;
	static RelativeLayout main;
	Animation anim;
	Animation anim1;
	Animation anim2;
	Animation animInfo;
	Animation animSoundBgr;
	static Animation animgame;
	static Context context;
	private AboutView aboutview;
	static File directory;
	private MenuDrawer mMenuDrawer;
	MenuDrawerView menuView;
	
	private static final int ITEM_SHARE = 2;
	private static final int ITEM_MARKETPLACE = 4;
	private static final int ITEM_ABOUT = 6;

	/**
	 * Shared with other classes through these statics; every put in this file is followed by
	 * commit, so a value is written before the next step reads it.
	 */
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor editor;

	/**
	 * mp plays background music, mpButton click sounds and mediaPlayer word sounds. Each is
	 * released and replaced whenever a new sound of its kind starts, so only one of each kind
	 * plays at a time.
	 */
	public static MediaPlayer mp = null;
	public static MediaPlayer mpButton = null;
	public static MediaPlayer mediaPlayer = null;
	public static String folder = Environment.getExternalStorageDirectory() + Constants.PATH_FOLDER;

	/**
	 * keyEncryptDecrypt holds the key made by getKey and written to key.txt; key is the copy read
	 * back from that file by encryptData.
	 */
	static byte[] keyEncryptDecrypt = null;
	static byte[] key = null;

	/**
	 * Set to 1 while the category screen is being opened and cleared in onResume, so repeated taps
	 * start only one activity.
	 */
	public static int clickOneCategory = 0;

	/**
	 * Index into bgrsound of the track now playing. The next track is myDigit + 1, and after index
	 * 7 a random index from 0 to 7 is chosen. A value of -1 stops the chain everywhere it is
	 * checked.
	 */
	public static int myDigit = 0;

	/**
	 * clickMM and clickPF are set when memory match or the puzzle is launched; once set, onStop no
	 * longer stops the background player.
	 */
	public static int clickMM = 0;

	public static int clickPF = 0;

	/**
	 * Eight tracks, so every random pick uses nextInt(8) and indexes stay between 0 and 7.
	 */
	static int bgrsound[] = { R.raw.sound_bgr1, R.raw.sound_bgr2,
			R.raw.sound_bgr3, R.raw.sound_bgr4, R.raw.sound_bgr5,
			R.raw.sound_bgr6, R.raw.sound_bgr7, R.raw.sound_bgr8 };
	
	/**
	 * Ends with a separator because file names such as PuzzleFun.zip are appended directly to it.
	 */
	static String zipFile = Environment
			.getExternalStorageDirectory()
			+ "/data/com.minotro.vietkids/zip/";

	public static int isActiveBtnHome = 0;

	public static int wPieces = 0;

	public static int hPieces = 0;
	
	static int checkDisplayAdMob=0;
	
	static int clickAdView=0;
	
	static int shownAdBanner=0;
	
	Bitmap bm;
	FileOutputStream output;

	InputStream input; 
	
	int lenghtOfFile;
	int size;
	
	/**
	 * 1 while DownloadImageTask is running; onDestroy then cancels the task and saves the byte
	 * count for a later resume.
	 */
	int downloading = 0;

	private DownloadImageTask download=null;
	
	WeakReference<Bitmap> mBitmapReferenceBgr;
	Drawable bgrDrawable;

	RelativeLayout bgr;
	View viewItemCate = null;
	int flying = 0;
	
	/**
	 * Bytes of the puzzle archive already on disk. They are saved under "downloadedPF" plus the
	 * edition and used as the resume offset.
	 */
	int downloadedPF = 0;

	Category currentCategoryClicked=null;

	long total = 0;
	
	private ProgressBar mprogressBarDownload=null;

	private ProgressBar mprogressBarUnzip=null;
	
	/**
	 * Same folder as zipFile, so the archive is unpacked next to itself.
	 */
	String unzipLocationPF = Environment
			.getExternalStorageDirectory()
			+ "/data/com.minotro.vietkids/zip/";
	
	FragmentAdapter fragmentAdapter=null;
	CirclePageIndicator indicator=null;
	ViewPager pager=null;
	
	Resources resources=null;
	Runnable Enabler=null;
	Handler mHandler = new Handler();
	int checkAddview=0;
	int changeLanguage = 0;
	int isAbout=0;
	int imgDict=8;
	int imgMemoryMatch=9;
	int imgPuzzleFun=10;
	int scrollview=11;
	int isAboutView=0;
	int clickItemMenu = 0;
	
	float mFirstPosX=0;
	float mFirstPosY;
	float mTempX;
	float mTempY;

	Toast address;
	EditText eText;
	HorizontalScrollView scrollView;

	/**
	 * The first cloud appears after 5000 ms; interval only sets the tick rate, and onTick does
	 * nothing.
	 */
	long starttimer = 5000;
	int interval = 1000;
	
    /**
     * Set when a game icon is tapped and cleared in onResume, so taps during the zoom animation or
     * before the next screen appears are ignored.
     */
    static int playGame = 0;
    
    public static int beginOpenFullScreenAd = 0;
    public static int leaveApplication = 0;
    
    public static int finishBonus = 0;
    
    public static int beginBetween = 0;
    public static int finishBetweenAd = 0;
	
	/**
	 * Fifteen icons repeating memory match, dictionary and puzzle, so the icon at position n shows
	 * the game chosen by n % 3 in onClickMenu.
	 */
	int[] res = { 
			R.drawable.memory_match, R.drawable.dict, R.drawable.puzzle,
			R.drawable.memory_match, R.drawable.dict, R.drawable.puzzle,
			R.drawable.memory_match, R.drawable.dict, R.drawable.puzzle,
			R.drawable.memory_match, R.drawable.dict, R.drawable.puzzle,
			R.drawable.memory_match, R.drawable.dict, R.drawable.puzzle,
			};

	/**
	 * Handles taps on every carousel icon. It plays the click sound, recentres the carousel on the
	 * tapped icon, then plays a zoom animation and opens the game only when that animation ends.
	 */
	View.OnClickListener onClickMenu = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// currentSoundButton 0 means click sounds are on.
			if (Global.currentSoundButton == 0) {
				MainActivity.playSoundButton(R.raw.push);
			}
			
			// img12, img13 and img14 all fall to the default and count as 12; only the centring
			// step below uses this number.
			int idViewClick=0;
			switch(v.getId()){
			
				case img0:
					idViewClick=0;
					break;
				case img1:
					idViewClick=1;
					break;
				case img2:
					idViewClick=2;
					break;
				case img3:
					idViewClick=3;
					break;
				case img4:
					idViewClick=4;
					break;
				case img5:
					idViewClick=5;
					break;
				case img6:
					idViewClick=6;
					break;
				case img7:
					idViewClick=7;
					break;
				case img8:
					idViewClick=8;
					break;
				case img9:
					idViewClick=9;
					break;
				case img10:
					idViewClick=10;
					break;
				case img11:
					idViewClick=11;
					break;
				default:
					idViewClick=12;
					break;
			
			}
			
			// center the clicked game item in the scroll view; past item 10 the carousel wraps
			// (as its swipe does from 11 to 2), so 11 and 12 centre their copies 2 and 3
			if(idViewClick!=Global.idCenterGame){
				
				if(idViewClick>=11){
					sv.setCurrentItemAndCenter(idViewClick-9);
				}
				else if(idViewClick==0){
					sv.setCurrentItemAndCenter(9);
				}
				else{
					sv.setCurrentItemAndCenter(idViewClick);
				}
			
			}
			
			// Chooses the game from the view id, not from idViewClick, so img13 and img14 still
			// open their own games.
			switch (v.getId()) {
			case img0:
			case img3:
			case img6:
			case img9:
			case img12:
				
				// playGame blocks further taps until onResume clears it after the user comes back
				// from the game.
				if(playGame==0){
					
					playGame = 1;
					
					// The listener is replaced on every tap because one Animation per game type is
					// shared by all five of its icons.
					anim.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							// Set before launching so that onStop keeps the background player
							// alive while the game runs.
							clickMM=1;
							getMemoryMatch();
						}
					});
					v.startAnimation(anim);
				}
				break;
			case img1:
			case img4:
			case img7:
			case img10:
			case img13:
				
				if(playGame==0){
					
					playGame=1;
					
					anim1.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						@Override
						public void onAnimationEnd(Animation arg0) {
							getCategory();
						}
					});
				
					v.startAnimation(anim1);
				}
				break;
			case img2:
			case img5:
			case img8:
			case img11:
			case img14:
				
				if(playGame==0){
					
					playGame=1;
					
					anim2.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							// The puzzle screen opens only on API 11 and up; older devices get a
							// toast instead.
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
								clickPF = 1;
								getPuzzleFun();
							}
							else{
								Toast.makeText(MainActivity.this.getApplicationContext(), "sorry, this game requires apis from android 3.0",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
					v.startAnimation(anim2);
				}
				break;

			default:
				break;
			}
		}
	};

	private RelativeLayout allCategory;

	private Runnable splashScreen = new Runnable() {
		@Override
		public void run() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Order matters here: the edition and languages are fixed first, then Device and the
		// Constants paths, then the key and asset folders, and only then addView, which reads all
		// of them.
		super.onCreate(savedInstanceState);
		// Cache folder where playSoundWord writes its temporary sound files.
		directory = getCacheDir();
		context = this;
		
		Log.i("on create MainActivity");

		// Three separate copies of the same zoom animation, so each game type keeps its own
		// listener.
		anim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_home);
		anim1 = AnimationUtils.loadAnimation(context, R.anim.zoom_out_home);
		anim2 = AnimationUtils.loadAnimation(context, R.anim.zoom_out_home);
		animInfo = AnimationUtils.loadAnimation(context, R.anim.zoom_out_button);
		animSoundBgr = AnimationUtils.loadAnimation(context, R.anim.zoom_out_button);
		
		animgame = AnimationUtils.loadAnimation(context, R.anim.zoom_out_game);
		
		// The preferences and editor are made before anything reads a saved flag.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		MainActivity.editor = preferences.edit();

		PackageManager manager = this.getPackageManager();
		String currentApplicationPath =this.getPackageName();
		PackageInfo info = null;
		ApplicationInfo ai = null;
		try
		{
		info = manager.getPackageInfo (currentApplicationPath, 0);
		// GET_META_DATA is needed for ai.metaData to be filled; the edition string is read from it
		// below.
		ai = manager.getApplicationInfo(currentApplicationPath, PackageManager.GET_META_DATA);
		String dataDir = info.applicationInfo.dataDir;
		}
		catch (PackageManager.NameNotFoundException e1)
		{
		e1.printStackTrace();
		}
		
		if(ai!=null){
			Bundle bundle=ai.metaData;
		// The edition comes from the manifest meta-data entry type_smartkid, not from preferences,
		// so it is fixed for each build.
		Global.version=bundle.getString("type_smartkid");
		}
		else{
		Global.version=null;
		}
		
		// Maps the edition to Constants.language (0 for one language, 1 for two) and to
		// Global.version_smartkid (2 to 7 for the two-language editions). The feedback mail in
		// onItemMenuClick maps those numbers back to the same names.
		if (Global.version.equals("English")) {

				Constants.language = 0;
				Global.version_smartkid=0;
		}
		else if (Global.version.equals("English-Vietnamese")) {

			Constants.language = 1;
			Global.version_smartkid=2;
			
		}
		else if (Global.version.equals("English-French")) {

			Constants.language = 1;
			Global.version_smartkid=3;

		}
        else if (Global.version.equals("English-Russian")) {

        	Constants.language = 1;
        	Global.version_smartkid=4;
			
		}
        else if (Global.version.equals("English-Korean")) {

        	Constants.language = 1;
        	Global.version_smartkid=5;
			 
		}
        else if (Global.version.equals("English-Chinese")) {

        	Constants.language = 1;
        	Global.version_smartkid=6;
			
		}
		else if (Global.version.equals("English-Spanish")) {

			Constants.language = 1;
			Global.version_smartkid=7;
			
		}
        
         // Splits the edition at the dash, so "English-French" gives Language1 "English" and
         // Language2 "French"; a one-language edition uses the whole string as Language1.
         if(Constants.language==1){
        	 String[] parts=Global.version.split("-");
        	 Global.Language1=parts[0];
        	 Global.Language2=parts[1];
         }
         else {
        	 Global.Language1=Global.version;
         }

		// preferences: on first run the second language is selected
		if(Constants.language==1){
			// The selection is stored under the edition plus a language name. For example
			// "English-French" + "French" gives the key "English-FrenchFrench", which is set to 1.
			int first=preferences.getInt("first",-1);
			if(first==-1){
				editor.putInt("first", 1);
				editor.commit();		
				editor.putInt(Global.version.toString()+Global.Language2.toString(), 1);
				editor.commit();		
			}
			 
		 }
				
		// Restores which of the two languages was selected. When both keys hold 1, the second
		// check runs last and Language2 stays selected.
		if (Constants.language ==1) {
				
			int shownLan1 = preferences.getInt(Global.version.toString()
				+ Global.Language1.toString(), -1);
		    int shownLan2 = preferences.getInt(Global.version.toString()
				+ Global.Language2.toString(), -1);
			if (shownLan1 == 1) {
				Constants.multiLanguage1=1;
				Constants.multiLanguage2=0;
			}
			if (shownLan2 == 1) {
				Constants.multiLanguage2 = 1;
				Constants.multiLanguage1 =0;
			} 
		}
		
		size=Category.listCategory.size();   

		// Device.init must run before Constants.setPath and before addView, which sizes every view
		// from Device.width and Device.height.
		Device.init(this);
		
		Constants.setPath();
		
		/**
		 * create key folder
		 * **/
		String folderKey = Environment.getExternalStorageDirectory()
				+ "/data/com.minotro.vietkids/key/";
		// The key folder is made once, and its absence triggers making the key and writing
		// key.txt. encryptData reads that file further down in this same call, so this block must
		// stay before the sound unpacking.
		File folder = new File(folderKey);
		if (!folder.exists()) {
			if (folder.mkdirs()) {
				getKey();
				writeByteArrayToFile(folderKey + "key.txt", keyEncryptDecrypt);
			}
		}

		/**
		 * copy raw images, decode them and write to folder
		 * **/
		int[] imageName = null;
		// imageName and fileName below are matched by index: entry i of one is saved under entry i
		// of the other with a .img suffix, so both must keep 33 items in the same order.
		imageName = new int[33];
		imageName[0] = R.raw.a_img;
		imageName[1] = R.raw.aa_img;
		imageName[2] = R.raw.aaa_img;
		imageName[3] = R.raw.b_img;
		imageName[4] = R.raw.c_img;
		imageName[5] = R.raw.d_img;
		imageName[6] = R.raw.dd_img;
		imageName[7] = R.raw.e_img;
		imageName[8] = R.raw.ee_img;
		imageName[9] = R.raw.f_img;
		imageName[10] = R.raw.g_img;
		imageName[11] = R.raw.h_img;
		imageName[12] = R.raw.i_img;
		imageName[13] = R.raw.j_img;
		imageName[14] = R.raw.k_img;
		imageName[15] = R.raw.l_img;
		imageName[16] = R.raw.m_img;
		imageName[17] = R.raw.n_img;
		imageName[18] = R.raw.o_img;
		imageName[19] = R.raw.oo_img;
		imageName[20] = R.raw.ooo_img;
		imageName[21] = R.raw.p_img;
		imageName[22] = R.raw.q_img;
		imageName[23] = R.raw.r_img;
		imageName[24] = R.raw.s_img;
		imageName[25] = R.raw.t_img;
		imageName[26] = R.raw.u_img;
		imageName[27] = R.raw.uu_img;
		imageName[28] = R.raw.v_img;
		imageName[29] = R.raw.x_img;
		imageName[30] = R.raw.y_img;
		imageName[31] = R.raw.z_img;
		imageName[32] = R.raw.w_img;

		String[] fileName = null;
		fileName = new String[] { "a", "\u0103", "\u00e2", "b", "c", "d",
				"\u0111", "e", "\u00ea", "f", "g", "h", "i", "j", "k", "l",
				"m", "n", "o", "\u00f4", "\u01a1", "p", "q", "r", "s", "t",
				"u", "\u01b0", "v", "x", "y", "z", "w" };

		int count = imageName.length;

		folderKey = Environment.getExternalStorageDirectory()
				+ "/data/com.minotro.vietkids/alphabets/image/";
		folder = new File(folderKey);
		// The existence of the folder is the only marker: if it exists, nothing is unpacked again,
		// even when some of its files were never written.
		if (!folder.exists()) {
			if (folder.mkdirs()) {
				for (int i = 0; i < count; i++) {
					InputStream inStream = getResources().openRawResource(
							imageName[i]);

					ByteArrayOutputStream baos = null;
					try {
						// The buffer is sized by available(), and the loop appends each read to
						// baos until read returns 0 or less.
						byte[] image = new byte[inStream.available()];
						baos = new ByteArrayOutputStream();
						int bytesRead = 0;

						while ((bytesRead = inStream.read(image, 0,
								image.length)) > 0) {
							baos.write(image, 0, bytesRead);
						}
						inStream.close();

					} catch (Exception e) {
					}
					byte[] encryData = null;

					try {
						// Bundled images are stored XORed and are written out decoded by
						// decryptXOR.
						encryData = decryptXOR(baos.toByteArray());
					} catch (Exception e2) {
						e2.printStackTrace();
					}

					String newFilePath = folderKey + fileName[i] + ".img";

					writeByteArrayToFile(newFilePath, encryData);
				}

			} else {
				Log.i("make folder failed");
			}

		}

		int[] soundLanguage1 = null;
		int count1 = 0;
		String[] fileNameSound1 = null;
		// Only an English first language has a sound table here; its 26 resources and 26 names are
		// matched by index.
		if (Global.Language1.equals("English")) {

			soundLanguage1 = new int[26];
			soundLanguage1[0] = R.raw.a;
			soundLanguage1[1] = R.raw.b;
			soundLanguage1[2] = R.raw.c;
			soundLanguage1[3] = R.raw.d;
			soundLanguage1[4] = R.raw.e;
			soundLanguage1[5] = R.raw.f;
			soundLanguage1[6] = R.raw.g;
			soundLanguage1[7] = R.raw.h;
			soundLanguage1[8] = R.raw.i;
			soundLanguage1[9] = R.raw.j;
			soundLanguage1[10] = R.raw.k;
			soundLanguage1[11] = R.raw.l;
			soundLanguage1[12] = R.raw.m;
			soundLanguage1[13] = R.raw.n;
			soundLanguage1[14] = R.raw.o;
			soundLanguage1[15] = R.raw.p;
			soundLanguage1[16] = R.raw.q;
			soundLanguage1[17] = R.raw.r;
			soundLanguage1[18] = R.raw.s;
			soundLanguage1[19] = R.raw.t;
			soundLanguage1[20] = R.raw.u;
			soundLanguage1[21] = R.raw.v;
			soundLanguage1[22] = R.raw.x;
			soundLanguage1[23] = R.raw.y;
			soundLanguage1[24] = R.raw.z;
			soundLanguage1[25] = R.raw.w;

			fileNameSound1 = new String[] { "a", "b", "c", "d", "e", "f",
					"g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q",
					"r", "s", "t", "u", "v", "x", "y", "z", "w" };

		}
		count1 = soundLanguage1.length;

		folderKey = Environment.getExternalStorageDirectory()
				+ "/data/com.minotro.vietkids/alphabets/"
				+ Global.Language1.toString() + "/";
		folder = new File(folderKey);
		if (!folder.exists()) {
			if (folder.mkdirs()) {
				for (int i = 0; i < count1; i++) {
					InputStream inStream = getResources()
							.openRawResource(soundLanguage1[i]);

					ByteArrayOutputStream baos = null;
					try {
						byte[] music = new byte[inStream.available()];
						baos = new ByteArrayOutputStream();
						int bytesRead = 0;

						while ((bytesRead = inStream.read(music, 0,
								music.length)) > 0) {
							baos.write(music, 0, bytesRead);
						}
						inStream.close();

					} catch (Exception e) {
					}
					byte[] encryData = null;
					// Unlike the images, these letter sounds are AES-encrypted with the key from
					// key.txt before being written as .snd files.
					encryData = encryptData(baos.toByteArray());
					String newFilePath = folderKey + fileNameSound1[i]
							+ ".snd";

					writeByteArrayToFile(newFilePath, encryData);
				}

			} else {
				Log.i("make folder failed");
			}

		}

		int[] soundLanguage2 = null;
		int count2 = 0;
		String[] fileNameSoundLanguage2 = null;
		// The second-language sounds are unpacked only in two-language editions, into a folder
		// named after Language2.
		if (Constants.language == 1) {
			if (Global.Language2.equals("Vietnamese")) {

				soundLanguage2 = new int[29];
				soundLanguage2[0] = R.raw.a_vn;
				soundLanguage2[1] = R.raw.aa_vn;
				soundLanguage2[2] = R.raw.aaa_vn;
				soundLanguage2[3] = R.raw.b_vn;
				soundLanguage2[4] = R.raw.c_vn;
				soundLanguage2[5] = R.raw.d_vn;
				soundLanguage2[6] = R.raw.dd_vn;
				soundLanguage2[7] = R.raw.e_vn;
				soundLanguage2[8] = R.raw.ee_vn;
				soundLanguage2[9] = R.raw.g_vn;

				soundLanguage2[10] = R.raw.h_vn;
				soundLanguage2[11] = R.raw.i_vn;
				soundLanguage2[12] = R.raw.k_vn;
				soundLanguage2[13] = R.raw.l_vn;
				soundLanguage2[14] = R.raw.m_vn;
				soundLanguage2[15] = R.raw.n_vn;
				soundLanguage2[16] = R.raw.o_vn;
				soundLanguage2[17] = R.raw.oo_vn;
				soundLanguage2[18] = R.raw.ooo_vn;
				soundLanguage2[19] = R.raw.p_vn;
				soundLanguage2[20] = R.raw.q_vn;
				soundLanguage2[21] = R.raw.r_vn;
				soundLanguage2[22] = R.raw.s_vn;
				soundLanguage2[23] = R.raw.t_vn;
				soundLanguage2[24] = R.raw.u_vn;
				soundLanguage2[25] = R.raw.uu_vn;
				soundLanguage2[26] = R.raw.v_vn;
				soundLanguage2[27] = R.raw.x_vn;
				soundLanguage2[28] = R.raw.y_vn;

				fileNameSoundLanguage2 = new String[] { "a", "\u0103",
						"\u00e2", "b", "c", "d", "\u0111", "e", "\u00ea",
						"g", "h", "i", "k", "l", "m", "n", "o", "\u00f4",
						"\u01a1", "p", "q", "r", "s", "t", "u", "\u01b0",
						"v", "x", "y" };
			}
			// only Vietnamese has its letters' sounds built in
			count2 = soundLanguage2 != null ? soundLanguage2.length : 0;

			folderKey = Environment.getExternalStorageDirectory()
					+ "/data/com.minotro.vietkids/alphabets/"
					+ Global.Language2.toString() + "/";
			folder = new File(folderKey);
			if (!folder.exists()) {
				if (folder.mkdirs()) {
					for (int i = 0; i < count2; i++) {
						InputStream inStream = getResources()
								.openRawResource(soundLanguage2[i]);

						ByteArrayOutputStream baos = null;
						try {
							byte[] music = new byte[inStream.available()];
							baos = new ByteArrayOutputStream();
							int bytesRead = 0;

							while ((bytesRead = inStream.read(music, 0,
									music.length)) > 0) {
								baos.write(music, 0, bytesRead);
							}
							inStream.close();

						} catch (Exception e) {
						}
						byte[] encryData = null;
						try {
							// Second-language sounds are XOR-decoded like the images, not
							// AES-encrypted like the first-language sounds.
							encryData = decryptXOR(baos.toByteArray());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String newFilePath = folderKey
								+ fileNameSoundLanguage2[i] + ".snd";

						writeByteArrayToFile(newFilePath, encryData);
					}

				} else {
					Log.i("make folder failed");
				}

			}
		}

		// checkAddview marks that the screen has been built.
		addView();
		checkAddview = 1;

	}

	/**
	 * addView()
	 * */
	private void addView() {

		// Loads the shared settings first, so currentSoundBgr, numberOpenApp and the rest are set
		// before the views and counters below use them.
		Global.initGlobalVariables(MainActivity.this);
		
		// Counts launches; getListNotificationsTask compares this count with Global.freeAdsRate
		// and resets it to 0 when a notification is due.
		Global.numberOpenApp++;
		editor.putInt("number_open_app", Global.numberOpenApp);
		editor.commit();
		
		String sCurAppVersion = Device.appversion;
        
        /* Check whether the app version changed since the last run. */
        String sAppVersionOnFile = preferences.getString("current_app_version", null);       
        // The update check runs on a fresh install, with no stored version, or when the running
        // version is newer by compareVersions; the same version or a downgrade skips it.
        if (sAppVersionOnFile == null || compareVersions(sCurAppVersion, sAppVersionOnFile) > 0) {
        	editor.putString("current_app_version", sCurAppVersion);
        	editor.commit();
        	// 1 means an earlier version was installed and 0 a first install; the flag is passed
        	// to the server call as text.
        	int updateFlag = sAppVersionOnFile != null ? 1 : 0;

        	new checkAppUpdateTask().execute(new String[] {Device.packageName, sCurAppVersion, String.valueOf(updateFlag)});
        }

		// Restores the last chosen category of each screen by list index, 0 by default.
		int categoryIndex = preferences.getInt("CurrentCategory", 0);
		Global.currentCategory = Category.listCategory.get(categoryIndex);
		Global.idcurrentCategory = Global.currentCategory.getId();
		categoryIndex = preferences.getInt("currentCategoryMemoryMatch", 0);
		Global.currentCategoryMM = Category.listCategory.get(categoryIndex);

		resources = getResources();

		setContentView(R.layout.main);
		
		main = (RelativeLayout) findViewById(R.id.mainlayout);

		// Decoded at about screen size to save memory, then wrapped in a BitmapDrawable that
		// becomes the layout background.
		bm = Utils.decodeSampledBitmapFromResource(getResources(), R.drawable.menu_bgr, Device.width, Device.height); 
				
		if(mBitmapReferenceBgr!=null){
			mBitmapReferenceBgr.clear();
			mBitmapReferenceBgr=null;
		}
		
		mBitmapReferenceBgr=new WeakReference<Bitmap>(bm);
		bgrDrawable=new BitmapDrawable(getResources(), mBitmapReferenceBgr.get());
		main.setBackgroundDrawable(bgrDrawable);
		
		ImageView sun = new ImageView(this);
		sun.setId(SUN);
		sun.setBackgroundResource(R.drawable.sun_menu);
		// A square a seventh of the screen width, pinned to the top right and pushed in by a sixth
		// of the width.
		RelativeLayout.LayoutParams lp_sun = new RelativeLayout.LayoutParams(Device.width/7,
				Device.width/7);
		lp_sun.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp_sun.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp_sun.rightMargin=Device.width/6;

		main.addView(sun, lp_sun);	
		
		ImageView baby = new ImageView(this);
		baby.setId(BABY);
		baby.setBackgroundResource(R.drawable.baby_menu);
		// The height keeps the drawable's 204 by 222 proportion: for a 1000-pixel screen it is
		// 1000*222/5/204 = 217, against a width of 200.
		RelativeLayout.LayoutParams lp_baby = new RelativeLayout.LayoutParams(Device.width/5,
				Device.width*222/5/204);
		lp_baby.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp_baby.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		main.addView(baby, lp_baby);
		
		cloud = new ImageView(this);
		cloud.setId(Cloud);
		// The clouds stay hidden until their CountDownTimers finish and start the flying
		// animation.
		cloud.setVisibility(View.INVISIBLE);
		cloud.setBackgroundResource(R.drawable.cloudm);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Device.width/7,
				Device.width/10);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		main.addView(cloud, params);
		
		cloud1 = new ImageView(this);
		cloud1.setId(Cloud1);
		cloud1.setVisibility(View.INVISIBLE);
		cloud1.setBackgroundResource(R.drawable.cloudh);
		RelativeLayout.LayoutParams params1= new RelativeLayout.LayoutParams(Device.width/7,
				Device.width/10);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params1.topMargin=Device.width/20;
		main.addView(cloud1, params1);
		
		cloud2 = new ImageView(this);
		cloud2.setId(Cloud2);
		cloud2.setVisibility(View.INVISIBLE);
		cloud2.setBackgroundResource(R.drawable.cloudt);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Device.width/7,
				Device.width/10);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params2.topMargin=Device.width/24;
		main.addView(cloud2, params2);
		
		sv=(CenteringHorizontalScrollView)findViewById(R.id.HSVImage);
		
		imageGallery = (LinearLayout) findViewById(R.id.linearImage);

		ImageView image;
		LinearLayout.LayoutParams rightParams;

		/** image 0 **/
		image = new ImageView(this);
		image.setBackgroundResource(res[0]);
		image.setTag(0);
		image.setId(img0);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		rightParams.gravity = Gravity.CENTER;
		// Each icon is a fifth of the width, and its side margins fill it out to a third, so three
		// icons fill the screen. At 1200 pixels the margin is (400 - 240) / 2 = 80 on each side.
		// The top margin centres the icon vertically: on a 720-pixel height it is (720 - 240) / 2
		// = 240.
		int margin0=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin0,(Device.height-Device.width/5)/2,margin0, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 1 **/
		image = new ImageView(this);
		image.setBackgroundResource(res[1]);
		image.setTag(1);
		image.setId(img1);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		rightParams.gravity = Gravity.CENTER;
		int margin1=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin1,(Device.height-Device.width/5)/2,margin1, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);

		imageGallery.addView(image);

		/** image2 **/
		image = new ImageView(this);
		image.setBackgroundResource(res[2]);
		image.setTag(2);
		image.setId(img2);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		rightParams.gravity = Gravity.CENTER;
		int margin2=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin2,(Device.height-Device.width/5)/2,margin2, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);

		imageGallery.addView(image);

		/** image 3 **/
		image = new ImageView(this);
		image.setBackgroundResource(res[3]);
		image.setId(img3);
		image.setTag(3);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin3=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin3,(Device.height-Device.width/5)/2,margin3, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 4 **/
		image = new ImageView(this);
		image.setBackgroundResource(res[4]);
		image.setId(img4);
		image.setTag(4);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin4=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin4,(Device.height-Device.width/5)/2,margin4, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 5 (img5) **/
		image = new ImageView(this);
		image.setBackgroundResource(res[5]);
		image.setId(img5);
		image.setTag(5);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin5=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin5,(Device.height-Device.width/5)/2,margin5, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 6 (img6) **/
		image = new ImageView(this);
		image.setBackgroundResource(res[6]);
		image.setId(img6);
		image.setTag(6);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin6=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin6,(Device.height-Device.width/5)/2,margin6, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 7 (img7) **/
		image = new ImageView(this);
		image.setBackgroundResource(res[7]);
		image.setId(img7);
		image.setTag(7);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin7=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin7,(Device.height-Device.width/5)/2,margin7, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 8 (img8) **/
		image = new ImageView(this);
		image.setBackgroundResource(res[8]);
		image.setId(img8);
		image.setTag(8);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin8=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin8,(Device.height-Device.width/5)/2,margin8, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 9 (img9) **/
		image = new ImageView(this);
		image.setBackgroundResource(res[9]);
		image.setId(img9);
		image.setTag(9);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin9=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin9,(Device.height-Device.width/5)/2,margin9, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 10 (img10) **/
		image = new ImageView(this);
		image.setBackgroundResource(res[10]);
		image.setId(img10);
		image.setTag(10);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin10=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin10,(Device.height-Device.width/5)/2,margin10, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 11 (img11) **/
		image = new ImageView(this);
		image.setBackgroundResource(res[11]);
		image.setId(img11);
		image.setTag(11);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin11=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin11,(Device.height-Device.width/5)/2,margin11, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 12 (img12) **/
		image = new ImageView(this);
		image.setBackgroundResource(res[12]);
		image.setId(img12);
		image.setTag(12);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin12=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin12,(Device.height-Device.width/5)/2,margin12, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 13 (img13) **/
		image = new ImageView(this);
		image.setBackgroundResource(res[13]);
		image.setId(img13);
		image.setTag(13);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin13=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin13,(Device.height-Device.width/5)/2,margin13, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);

		/** image 14 (img14) **/
		image = new ImageView(this);
		image.setBackgroundResource(res[14]);
		image.setId(img14);
		image.setTag(14);
		rightParams = new LinearLayout.LayoutParams(Device.width/5,
				Device.width/5);
		int margin14=(Device.width/3-Device.width/5)/2;
		rightParams.setMargins(margin14,(Device.height-Device.width/5)/2,margin14, 0);
		image.setLayoutParams(rightParams);
		image.setOnClickListener(onClickMenu);
		imageGallery.addView(image);
		
		// Starts with item 1 centred, matching Global.idCenterGame, which the click handler
		// compares against.
		sv.setCurrentItemAndCenter(1);
		Global.idCenterGame=1;
		
		// Called after main is filled, because the drawer takes main as its content view.
		addMenuDrawer(main);
		
		// The info button toggles the menu drawer after its press animation ends.
		final ImageView info = new ImageView(this);
		info.setId(IMGINFO);
		info.setBackgroundResource(R.drawable.btn_about);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(Device.width/11,
				Device.width/11);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params3.rightMargin = Device.width / 50;
		params3.bottomMargin = Device.width / 50;
		
		main.addView(info, params3);
		info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				animInfo.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						mMenuDrawer.toggleMenu();
					}
				});
				info.startAnimation(animInfo);
			}
		});
		
		//----------btn sound
		ivSoundBgr = new ImageView(this);
		ivSoundBgr.setId(IMGSOUNDBGR);
		if (Global.currentSoundBgr == 0) {
			ivSoundBgr.setBackgroundResource(R.drawable.btn_soundbgr);
		} else {
			ivSoundBgr.setBackgroundResource(R.drawable.no_soundbgr);
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Device.width / 12, Device.width / 12);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.LEFT_OF, info.getId());
		lp.bottomMargin = Device.width / 120;
		// Pushed left past the info button: the info button's width of width/11 plus a gap of
		// width/30, both measured from the right edge.
		lp.rightMargin = Device.width / 30+Device.width / 11;
		main.addView(ivSoundBgr, lp);

		ivSoundBgr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				animSoundBgr.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
						// currentSoundBgr 0 means music is on. Turning it off pauses and rewinds
						// the player; turning it on releases the old player and starts the next
						// track. The choice is stored per app version.
						if (Global.currentSoundBgr == 0) {
							Global.currentSoundBgr = 1;
							editor.putInt("soundbgr" + Device.appversion,
									Global.currentSoundBgr);
							editor.commit();

							ivSoundBgr.setBackgroundResource(R.drawable.no_soundbgr);

							if (mp != null) {
								mp.pause();
								mp.seekTo(0);
							}
						} else {
							if (mp != null) {
								mp.stop();
								mp.release();
							}
							Global.currentSoundBgr = 0;
							editor.putInt("soundbgr" + Device.appversion,
									Global.currentSoundBgr);
							editor.commit();

							ivSoundBgr
									.setBackgroundResource(R.drawable.btn_soundbgr);

							// Moves to the next track and wraps to a random one after the last, as
							// the completion listener does.
							if (myDigit != -1) {
								if (myDigit == 7) {
									Random rnd = new Random();
									myDigit = rnd.nextInt(8);
								} else {
									myDigit++;
								}
								playSoundBgr(bgrsound[myDigit]);
							}
						}
					}
				});
				ivSoundBgr.startAnimation(animSoundBgr);
			}
		});
		
		// The three clouds appear after 5, 7 and 3 seconds.
		cloudCountDown = new CloudCountDownTimer(starttimer, interval);
		cloudCountDown.start();
		cloudCountDown1 = new CloudCountDownTimer1(7000, interval);
		cloudCountDown1.start();
		cloudCountDown2 = new CloudCountDownTimer2(3000, interval);
		cloudCountDown2.start();
		
		// Fetches or unpacks the puzzle images at each start until finishUnzipPF is set for this
		// edition.
		if(preferences.getInt("finishUnzipPF"+Global.version, 0)==0){
			downloadImagePF();
		}
	}

	
	/**
	 * getCategory()
	 */
	
	public void getCategory() {

		// Guards against opening the category screen twice; onResume clears the flag.
		if (clickOneCategory == 0) {
			clickOneCategory = 1;
			
			// The music is paused and rewound, not released, while the category screen is shown.
			if (Global.currentSoundBgr == 0) {
				if (mp != null) {
					if (mp.isPlaying()) {
						mp.pause();
						mp.seekTo(0);
					}
				}
			}
			Intent intent = new Intent(this, CategoryActivity.class);
			int index = 0;
			if (index != -1) {
				// The category screen always receives index 0.
				intent.putExtra("intent_category", index);
				startActivity(intent);
			}
		}

	}

	/**
	 * getPuzzleFun()
	 */
	
	public void getPuzzleFun() {

		Intent intent = new Intent(MainActivity.this, PuzzleFunActivity.class);
		startActivity(intent);

	}

	/**
	 * void getMemoryMatch()
	 */
	
	public void getMemoryMatch() {
		Intent intent = new Intent(this, MemoryMatchActivity.class);
		startActivity(intent);
	}

	/**
	 * addMenuDrawer()
	 * 
	 * @param main
	 */

	public void addMenuDrawer(RelativeLayout main){
		
		// Clears any earlier drawer and its views first, so a repeated call does not leave old
		// drawables bound.
		if(menuView!=null){
			Utils.unbindDrawables(menuView);
			menuView=null;
		}
		
		if(viewFlipperMenu!=null){
			Utils.unbindDrawables(viewFlipperMenu);
			viewFlipperMenu=null;
		}
		
		if(mMenuDrawer!=null){
			Utils.unbindDrawables(mMenuDrawer);
			mMenuDrawer=null;
		}
		
		// The drawer is two fifths of the screen wide; the same width sizes the menu view, its
		// background and the About view.
		int width_menu_drawer=Device.width*2/5;
		// The drawer sits behind the content on the right, and the content moves with the drag.
		mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.RIGHT, MenuDrawer.MENU_DRAG_CONTENT);
		mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
		mMenuDrawer.setContentView(main);
		
		menuView = new MenuDrawerView(this, width_menu_drawer,Device.height);
		
		// bm now points at the menu background, while the home background keeps its own drawable.
		bm = Utils.decodeSampledBitmapFromResource(getResources(), R.drawable.right_menu_bgr, Device.width*2/5, Device.height);
		if(mBitmapReferenceBgr!=null){
			mBitmapReferenceBgr.clear();
			mBitmapReferenceBgr=null;
		}
		
		mBitmapReferenceBgr=new WeakReference<Bitmap>(bm);
		bgrDrawable=new BitmapDrawable(getResources(), bm);
		menuView.setBackgroundDrawable(bgrDrawable);
        
		menuView.setCallbackSetting(this);
		menuView.setOnItemClickListener(this);
		
		viewFlipperMenu = new ViewFlipper(this);
		viewFlipperMenu.addView(menuView);
		viewFlipperMenu.setDisplayedChild(viewFlipperMenu.indexOfChild(menuView));
		
		mMenuDrawer.setMenuView(viewFlipperMenu);
		mMenuDrawer.setMenuSize(width_menu_drawer);
		
		mMenuDrawer
				.setOnInterceptMoveEventListener(new MenuDrawer.OnInterceptMoveEventListener() {
					// Lets SeekBar controls inside the content take horizontal drags instead of
					// the drawer.
					@Override
					public boolean isViewDraggable(View v, int dx, int x, int y) {
						return v instanceof SeekBar;
					}
				});
				
	}
	

	@Override
	protected void onResume() {

		// Coming back to this screen clears the tap guards set before leaving, so icons and menu
		// items respond again.
		super.onResume();
		
		if(clickItemMenu==1){
			clickItemMenu=0;
		}

		if(playGame==1){
			playGame=0;
		}
		
		// isActiveBtnHome is cleared one second after resuming, through mHandler.
		if (isActiveBtnHome == 1) {
			Enabler = new Runnable() {

				public void run() {
					isActiveBtnHome = 0;
				}
			};
			mHandler.postDelayed(Enabler, 1000);

		}

		if (clickOneCategory == 1) {
			clickOneCategory = 0;
		}

		// back on home screen
		if (Global.currentSoundBgr == 0) {
			// Every return to the home screen starts a random track while music is on.
			if (myDigit != -1) {
				Random rnd = new Random();
				myDigit = rnd.nextInt(8);
				playSoundBgr(bgrsound[myDigit]);
			}
		}

		if (Global.currentSoundBgr == 0) {
			// change image button
			ivSoundBgr.setBackgroundResource(R.drawable.btn_soundbgr);
		} else {
			ivSoundBgr.setBackgroundResource(R.drawable.no_soundbgr);
		}

	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onStop() {

		super.onStop();

		// The player is stopped and released on stop only when music is on and no game has been
		// launched; otherwise it is left as it is.
		if (Global.currentSoundBgr == 0 && clickMM == 0 && clickPF == 0) {
			if (mp != null) {
				mp.stop();
				mp.release();
			}
		}

	}

	@Override
	protected void onRestart() {

		super.onRestart();

	}


	@Override
	protected void onDestroy() {

		// A running download is cancelled and its byte count saved, so DownloadImageTask resumes
		// from that offset at the next launch.
		if(downloading == 1){
			
			if(download!=null){
				download.onCancelled();
				download.cancel(true);
			}
			downloading = 0;
			try{
				if(output!=null){
					output.close();
				}
				if(input!=null){
					input.close();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			editor.putInt("downloadedPF"+Global.version,downloadedPF);
			editor.commit();
		
		}
		
		// Saves the download progress of DialogActivity under keys built from the clicked
		// category's share value and the link, and marks that download stopped.
		if(DialogActivity.downloading == 1){
			
			if(DialogActivity.mprogressBarDownload!=null && (DialogActivity.mew)!=null){
				DialogActivity.mew.onCancelled();
				DialogActivity.mew.cancel(true);
			}
			
			String link;
			if(DialogActivity.checkLink==1){
				link="link1";
			}
			else {
				link="link2";
			}
			
			if(DialogActivity.downloaded!=0){
				editor.putInt("downloadedData"+Global.currentCategoryClicked.getShare().toString()+link,DialogActivity.downloaded);
				editor.commit();
			}
			
			DialogActivity.downloading = 0;
			
			editor.putInt("downloading"+Global.currentCategoryClicked.getShare().toString()+"link1",DialogActivity.downloading);
			editor.commit();
			
			editor.putInt("stopdownload"+Global.currentCategoryClicked.getShare().toString()+"link1",1);
			editor.commit();
		}
		
		if (menuView != null) {
			Utils.unbindDrawables(menuView);
			menuView=null;
		}
		
		if (viewFlipperMenu != null) {
			Utils.unbindDrawables(viewFlipperMenu);
			viewFlipperMenu=null;
		}
		
		if (mMenuDrawer != null) {
			Utils.unbindDrawables(mMenuDrawer);
			mMenuDrawer=null;
		}

		if (cloudCountDown != null) {
			cloudCountDown.cancel();
			cloudCountDown = null;
		}

		if (cloudCountDown1 != null) {
			cloudCountDown1.cancel();
			cloudCountDown1 = null;
		}

		if (cloudCountDown2 != null) {
			cloudCountDown2.cancel();
			cloudCountDown2 = null;
		}

		// The music player is stopped only while music is on, then always released.
		if (mp != null) {
			if (Global.currentSoundBgr == 0) {
				mp.stop();
			}
			mp.release();
		}
		
		if (mpButton != null) {
			mpButton.release();
		}
		
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		
		if (mBitmapReferenceBgr != null) {
			mBitmapReferenceBgr.clear();
			mBitmapReferenceBgr = null;
		}

		if (bm != null) {
			bm.recycle();
			bm = null;
		}
		
		Utils.unbindDrawables(main);
		System.gc();
		
		// Kills the process after releasing resources, so every static field starts over at the
		// next launch.
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		
		super.onDestroy();

	}

	@Override
	public void onItemMenuClick(MenuDrawerView menu, final Object info) {
		
		// clickItemMenu lets only one menu item act at a time; onResume or closing the About view
		// clears it.
		if(clickItemMenu==0){
			
			clickItemMenu=1;

			Item item = (Item) info;
		switch (item.getId()) {
			
		case ITEM_SHARE:
		
			// Each of these items closes the drawer first and runs its action 400 ms later through
			// mHandler.
			mMenuDrawer.toggleMenu();
			
			Enabler = new Runnable() {
				
				public void run() {
					// Opens an email draft with an empty recipient, the app version in the subject
					// and a store link built from the package name.
					Utils.sendEmail(new String[] {""}, "Viet Kids " + Device.appversion,
							"Xin chào, \nDùng thử ứng dụng tại:\n*Google Play:\nhttps://play.google.com/store/apps/details?id="
							+ Device.packageName,
							MainActivity.this);
				}
			};
			mHandler.postDelayed(Enabler, 400);

			break;

		case ITEM_MARKETPLACE:
		
			mMenuDrawer.toggleMenu();
			
			Enabler = new Runnable() {
				
				public void run() {
					
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="+Device.packageName));
					startActivity(intent);
						
				}
			};
			mHandler.postDelayed(Enabler, 400);

			break;

		case ITEM_ABOUT:

			// About slides a new AboutView into the flipper; isAboutView tells onBackPressed and
			// the About home button to slide it out again.
			isAboutView=1;
			AnimationManager.right2leftAnim(viewFlipperMenu);
			aboutview = new AboutView(this, Device.width*2/5, Device.height);
					
			viewFlipperMenu.addView(aboutview);
			viewFlipperMenu.setDisplayedChild(viewFlipperMenu.indexOfChild(aboutview));
			
			ImageView btnhome = (ImageView) findViewById(AboutView.btnHomeAbout);

			btnhome.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Closing runs as a chain of delayed steps: after 200 ms the menu shows again,
					// 200 ms later the About view is removed, and 300 ms after that it is unbound.
					// Each step replaces Enabler.
					if (isAboutView == 1) {

						isAboutView = 0;
						AnimationManager.left2rightAnim(viewFlipperMenu);
					
						Enabler = new Runnable() {
							
							public void run() {
								viewFlipperMenu.showPrevious();
								
								Enabler = new Runnable() {
									
									public void run() {
										viewFlipperMenu.removeViewAt(viewFlipperMenu.indexOfChild(aboutview));
										
										Enabler = new Runnable() {
											
											public void run() {
												
												Utils.unbindDrawables(aboutview);
												aboutview.removeAllViewsInLayout();

												aboutview=null;
											}
										};
										mHandler.postDelayed(Enabler, 300);
										
									}
								};
								mHandler.postDelayed(Enabler, 200);
								clickItemMenu = 0;
							}
						};
						mHandler.postDelayed(Enabler, 200);

					}
				}
			});

			break;

		// Any other item sends a feedback email whose subject names the edition taken from
		// version_smartkid.
		default:
			
			mMenuDrawer.toggleMenu();
			Enabler = new Runnable() {
				
				public void run() {
						
						String type = null;
						if(Constants.language == 0){
							type = "English";
						}
						else if(Global.version_smartkid == 2){
							type = "English-Vietnamese";
						}
						else if(Global.version_smartkid == 3){
							type = "English-French";
						}
						else if(Global.version_smartkid == 4){
							type = "English-Russian";
						}
						else if(Global.version_smartkid == 5){
							type = "English-Korean";
						}
						else if(Global.version_smartkid == 6){
							type = "English-Chinese";
						}
						else if(Global.version_smartkid == 7){
							type = "English-Spanish";
						}
							
						Utils.sendEmail(new String[] {"support@minotro.example"}, "Phản hồi của [SmartKids "+type+"] "+Device.appversion+" phiên bản android",
								"Xin chào MinoTro, \n",
								MainActivity.this);
				}
			};
			mHandler.postDelayed(Enabler, 400);

			break;
		}
	}
	}

	/**
	 * Always releases the previous player before creating a new one; the completion listener then
	 * moves on to the next track.
	 */
	static void playSoundBgr(int sound) {

		if (mp != null) {
			mp.release();
			mp = null;
		}
		if (mp == null) {

			mp = MediaPlayer.create(context, sound);
			mp.start();
			mp.setOnCompletionListener(completeListener);

		}

	}

	// plays the next background sound, or a random one after the last
	static MediaPlayer.OnCompletionListener completeListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.stop();
			mp.release();

			// After the last track, 7 + 1 = 8 is out of range, so a random index from 0 to 7 is
			// picked; the next track plays only if music is still on.
			myDigit++;
			if (myDigit != -1) {
				if (myDigit == 8) {
					Random rnd = new Random();
					myDigit = rnd.nextInt(8);

				}

				if (Global.currentSoundBgr == 0) {
					playSoundBgr(bgrsound[myDigit]);
				}
			}

		}
	};

	/**
	 * A new click sound cuts off the previous one, because the old player is released first.
	 */
	public static void playSoundButton(int sound) {

		if (mpButton != null) {
			mpButton.release();
			mpButton = null;
		}
		if (mpButton == null) {

			mpButton = MediaPlayer.create(context, sound);
			mpButton.start();
			mpButton
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();

						}
					});

		}

	}
	
	/**----------- sound--------------*/


	public static void playSoundWord(byte[] buffer) {

		try {

			// The word sound bytes are written to a temporary file in the cache folder because the
			// player here reads from a file descriptor.
			File tempMp3 = File.createTempFile("test", ".mp3",
					directory);
			tempMp3.deleteOnExit();

			FileOutputStream fos = new FileOutputStream(tempMp3);
			fos.write(buffer);
			fos.close();

			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();

			if (mediaPlayer != null) {

				FileInputStream fis = new FileInputStream(tempMp3);

				mediaPlayer.setDataSource(fis.getFD());
				// prepare runs synchronously, so start follows on the calling thread; an
				// IOException at any step is logged and nothing plays.
				mediaPlayer.prepare();
				fis.close();
				mediaPlayer.start();
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.stop();
								mp.release();

							}
						});

			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	
	/**----------- clouds--------------*/
	public class CloudCountDownTimer extends CountDownTimer {

		/**
		 * Each cloud timer only waits: onFinish shows its cloud and starts its flight across the
		 * screen.
		 */
		public CloudCountDownTimer(long startTime, long interval) {

			super(startTime, interval);

		}

		@Override
		public void onFinish() {

			cloud.setVisibility(View.VISIBLE);
					// Flies from a third of the width off the left edge to the right edge.
					AnimationManager.TranslateAnimation1(cloud, -Device.width/3,
					Device.width, 0, 0);

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}
	
	public class CloudCountDownTimer1 extends CountDownTimer {

		public CloudCountDownTimer1(long startTime, long interval) {

			super(startTime, interval);

		}

		@Override
		public void onFinish() {

			cloud1.setVisibility(View.VISIBLE);
					AnimationManager.TranslateAnimation2(cloud1, -Device.width/3,
					Device.width, 0, 0);

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}
	
	public class CloudCountDownTimer2 extends CountDownTimer {

		public CloudCountDownTimer2(long startTime, long interval) {

			super(startTime, interval);

		}

		@Override
		public void onFinish() {

			cloud2.setVisibility(View.VISIBLE);
					// This cloud flies the other way, from the right edge to a fifth of the width
					// off the left edge.
					AnimationManager.TranslateAnimation3(cloud2, Device.width,
					-Device.width/5, 0, 0);

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}
	/**
	 * Static so that onDestroy can cancel the timers.
	 */
	public static CloudCountDownTimer cloudCountDown;
	public static CloudCountDownTimer1 cloudCountDown1;
	public static CloudCountDownTimer2 cloudCountDown2;

	
	/**
	 * Shows a three-button dialog for opening network settings; only DIALOG_OPEN_SETTING_NETWORK
	 * is handled.
	 */
	public void displayDialog(int typeMsg, Object Info){
		
		if(typeMsg == Constants.DIALOG_OPEN_SETTING_NETWORK){
			
			AlertDialog.Builder builder;
			// The Holo panel theme needs API 11, so older devices use the default builder.
			if (Device.apiLevel >= Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Holo_Panel);
			}
			else {
				builder = new AlertDialog.Builder(MainActivity.this);
			}
			
			final AlertDialog alertDialog=builder.create();
			alertDialog.setTitle("INFOMATION");
			alertDialog.setMessage(getString(R.string.open_wifi_setting));
			
			alertDialog.setButton("Wi-fi", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					// A settings screen may be missing on a device, so starting it is wrapped and
					// any failure ignored.
					try{
						startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
					}
					catch(Exception e){
						
					}
					
				}
			});
			
			alertDialog.setButton3("3G", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					try{
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setClassName("com.android.phone", "com.android.phone.Settings");
						startActivity(intent);
					}
					catch (Exception e) {

					}
					
				}
			});
			
			alertDialog.setButton2(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					
				}
			});
			
			alertDialog.show();
		
		}
	}
	
	/**
	 * Overwrites the file with data and only logs errors. The file is created before the write, so
	 * a null data array leaves an empty file behind.
	 */
	private void writeByteArrayToFile(String filenamep, byte[] data) {

		try {

			File out = new File(filenamep);
			FileOutputStream outs = new FileOutputStream(out);
			outs.write(data, 0, data.length);
			outs.flush();
			outs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the key file on every call and encrypts with that key; returns null if encryption
	 * fails.
	 */
	public byte[] encryptData(byte[] clearData) {

		String fileKey = Environment.getExternalStorageDirectory()
				+ "/data/com.minotro.vietkids/key/key.txt";

		key = readFile(fileKey);

		byte[] encryptedData = null;

		try {

			encryptedData = encrypt(key, clearData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedData;

	}

	/**
	 * Reads the whole file with one read into an array sized by the file's length; a missing file
	 * gives an empty array after the logged error.
	 */
	public static byte[] readFile(String fileName) {

		File file = new File(fileName);

		byte[] bFile = new byte[(int) file.length()];

		try {

			FileInputStream fileInputStream = new FileInputStream(file);
			fileInputStream.read(bFile);
			fileInputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bFile;

	}

	// derives the AES key from a fixed seed, so the same key is produced on every run
	public byte[] getKey() {
		byte[] keyStart = "KEY_SEED_PLACEHOLDER".getBytes();
		KeyGenerator kgen = null;
		try {
			kgen = KeyGenerator.getInstance("AES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		SecureRandom sr = null;
		try {
			sr = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		sr.setSeed(keyStart);
		// Produces a 128-bit AES key from the seeded generator.
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		keyEncryptDecrypt = skey.getEncoded();

		return keyEncryptDecrypt;
	}

	/**
	 * Uses the provider's default for the plain "AES" transformation.
	 */
	private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				
			}
		});

	}
	
	//----------unzip----------
	private void createDir(File dir) {
		// Does nothing when the folder exists and throws when it cannot be created, which ends the
		// unzip task with failure.
		if (dir.exists()) {
			return;
		}
		if (!dir.mkdirs()) {
			throw new RuntimeException("Can not create dir " + dir);
		}
	}
	
	//---------- decrypt XOR----------
	// XOR with a repeating key, starting at key offset (length % keyLength)
	public byte[] decryptXOR(byte[] encrypt) throws Exception {
		String key = "XOR_KEY_PLACEHOLDER";

		// result
		byte[] output = new byte[encrypt.length];

		byte[] byteKey = key.getBytes();
		int vlen = encrypt.length;
		int klen = key.getBytes().length;
		// Example: a 10-byte input and a 4-byte key start at key byte 10 % 4 = 2, so input bytes
		// 0, 1 and 2 use key bytes 2, 3 and 0. Applying the same XOR twice gives the input back.
		int k = vlen % klen;

		int i, c;
		for (i = 0; i < vlen; i++) {
			c = encrypt[i] ^ byteKey[k];
			output[i] = (byte) c;
			k++;
			if (k >= klen) {
				k = 0;
			}
		}
		return output;
	}
	
	// =================== PARSE PLIST XML ===========================

	public static ArrayList<HashMap<String, Object>> parse(InputStream is) {
		// Walks a plist with a pull parser and collects each dict as a map from key to string
		// value; a map is added to the result when the next dict tag opens. An error ends parsing
		// and returns what was collected so far.
		XmlPullParser parser = Xml.newPullParser();
		ArrayList<HashMap<String, Object>> arrays = new ArrayList<HashMap<String, Object>>();
		try {
			parser.setInput(is, null);
			int eventType = parser.getEventType();
			HashMap<String, Object> dict = null;

			String key = null;
			String name;
			boolean done = false;

			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("dict")) {
						if (dict != null) {
							arrays.add(dict);
						}
						dict = new HashMap<String, Object>();

					} else if (name.equalsIgnoreCase("key")) {
						// The key text is kept until the next value tag, which stores its value
						// under it.
						key = parser.nextText();

					} else if (name.equalsIgnoreCase("true")) {
						String value = "true";
						dict.put(key, value);
					} else if (name.equalsIgnoreCase("false")) {
						String value = "false";
						dict.put(key, value);
					} else if (name.equalsIgnoreCase("integer")) {
						// integers are skipped
					} else if (name.equalsIgnoreCase("string")) {
						String value = parser.nextText();
						dict.put(key, value);

					} else if (name.equalsIgnoreCase("array")) {
						parser.getDepth();

					} else if (name.equalsIgnoreCase("data")) {
						// data values are kept only under the keys Data1x and Data.
						String value = parser.nextText();
						if (key.equalsIgnoreCase("Data1x")
								|| key.equalsIgnoreCase("Data")) {
							dict.put(key, value);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("dict")
							|| name.equalsIgnoreCase("array")) {
						// nothing to do

					} else if (name.equalsIgnoreCase("plist")) {
						// The closing plist tag ends the loop even if more events follow.
						done = true;

					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return arrays;
	}

	public void onShowAds() {
		if (Global.isShowAds) {
			Log.i("show Ads");
		}
	}

	public void onHideAds() {
		Log.i("hide");
	}

	public void onclickPositiveButton(Dialog type, Object obj) {
	}

	public void onclickPositiveButton(Dialog type) {
	}

	public void onclickNeutralButton(Dialog type) {
	}

	public void onclickNegativeButton(Dialog type) {
	}

	public void onsetDate(int buttonIndex, int year, int month, int day) {
	}

	public void onsetTime(int buttonIndex, int hour, int minute) {
	}

	public void onfinish() {
		finish();
	}

	public void onAdError(String message) {
	}

	public void onSDKIntegrationError(String message) {
	}

	public void onSmartWallAdClosed() {
		Log.i("SmartWall closed.");
	}

	public void onSmartWallAdShowing() {
		Log.i("SmartWall Ad is showing.");
	}

	// reads the lines of a raw text resource, choosing the resource by language
	public static ArrayList<String> readFileText(int lan, int resLan1, int resLan2) {
		// For example lan 1 reads resLan2. Returns an empty list when the resource cannot be
		// opened, and the lines read so far if reading fails.
		int resId;
		if (lan == 0) {
			resId = resLan1;
		} else {
			resId = resLan2;
		}
		ArrayList<String> nameWord = new ArrayList<String>();
		InputStreamReader inputreader;
		try {
			InputStream is = context.getResources().openRawResource(resId);
			if (is == null) {
				return nameWord;
			}
			inputreader = new InputStreamReader(is);
		} catch (Exception e) {
			Log.i(e.getMessage());
			return nameWord;
		}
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
		return nameWord;
	}

	/**
	 * Empties the list from the front, always at index 0, clearing each word's names and sounds
	 * and recycling its bitmap before removing it.
	 */
	public static void destroyArrayList(ArrayList<Word> list) {
		if (list != null) {
			int count = list.size();
			int i = 0;
			while (count > 0) {
				list.get(i).setNameLan1(null);
				if (list.get(i).getNameLan2() != null) {
					list.get(i).setNameLan2(null);
				}
				if (list.get(i).getImage() != null) {
					WeakReference<Bitmap> mBitmapReferenceImage = new WeakReference<Bitmap>(list.get(i).getImage());
					if (mBitmapReferenceImage != null) {
						mBitmapReferenceImage.clear();
					}
					if (list.get(i).getImage() != null) {
						list.get(i).getImage().recycle();
					}
					list.get(i).setImage(null);
				}
				if (list.get(i).getSoundLan1() != null) {
					list.get(i).setSoundLan1(null);
				}
				if (list.get(i).getSoundLan2() != null) {
					list.get(i).setSoundLan2(null);
				}
				list.remove(i);
				count--;
			}
		}
	}

	// downloads the Puzzle Fun archive, or unzips it if already downloaded
	public void downloadImagePF() {
		String namefile = zipFile + "PuzzleFun";
		new File(namefile);
		// Two flags per edition drive this: when finishDownloadPF is set the archive is complete
		// and only the unzip runs; otherwise a download starts, and only when a connection is
		// available.
		if (preferences.getInt("finishDownloadPF" + Global.version, 0) == 0) {
			if (Utils.checkInternetConnection(this)) {
				downloading = 1;
				download = new DownloadImageTask();
				download.execute(new String[] {"http://files.example/PuzzleFun/PuzzleFun_1x_v2.zip"});
				Log.i("download");
			}
		} else if (preferences.getInt("finishUnzipPF" + Global.version, 0) == 0) {
			new UnZipTaskPF().execute(new String[] {zipFile + "PuzzleFun.zip", unzipLocationPF});
			Log.i("unzip");
		}
	}

	// creates the entry's directory or an empty file; contents are written by UnzipUtil
	private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir) throws IOException {
		// Entries whose path leaves outputDir are skipped.
		if (!isInsideDir(new File(outputDir), new File(outputDir, entry.getName()))) {
			return;
		}
		if (entry.isDirectory()) {
			createDir(new File(outputDir, entry.getName()));
		} else {
			File outputFile = new File(outputDir, entry.getName());
			// Creates parent folders and an empty file for each entry, so UnzipUtil later finds
			// the folders it writes into.
			if (!outputFile.getParentFile().exists()) {
				createDir(outputFile.getParentFile());
			}
			BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
			BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
			outputStream.flush();
			outputStream.close();
			inputStream.close();
		}
	}

	/**
	 * Compares canonical paths, which resolve .. and links. With base /x/zip, the entry ../a
	 * resolves to /x/a and is rejected; the added separator keeps /x/zipper from passing as inside
	 * /x/zip.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	/**
	 * Downloads the puzzle archive in 1 KB chunks and appends to a partial file when one exists;
	 * onPostExecute starts the unzip after success or saves the offset after failure.
	 */
	private class DownloadImageTask extends AsyncTask<String, String, String> {
		String result = " ";
		Boolean running = true;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onCancelled() {
			running = false;
		}

		@Override
		protected String doInBackground(String... aurl) {
			// The resume offset is read from preferences on the worker thread.
			downloadedPF = preferences.getInt("downloadedPF" + Global.version, 0);
			try {
				File folderZip = new File(zipFile);
				if (!folderZip.exists()) {
					folderZip.mkdirs();
				}
				String name = zipFile + "PuzzleFun.zip";
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				File file = new File(name);
				if (file.exists()) {
					// resume a partial download
					conexion.setRequestProperty("Range", "bytes=" + downloadedPF + "-");
					Log.i("dang down do downloaded: " + downloadedPF);
				}
				conexion.connect();
				conexion.setReadTimeout(10000);
				// The full length is stored only when starting from zero, because a resumed
				// response reports just the remaining bytes.
				if (downloadedPF == 0) {
					lenghtOfFile = conexion.getContentLength();
					editor.putInt("totalDataPF" + Global.version, lenghtOfFile);
					editor.commit();
					input = new BufferedInputStream(conexion.getInputStream());
					Log.i("length of file: " + lenghtOfFile);
				} else {
					input = new BufferedInputStream(conexion.getInputStream());
				}
				if (downloadedPF == 0) {
					// Append mode on resume keeps the bytes already saved.
					output = new FileOutputStream(name);
				} else {
					output = new FileOutputStream(name, true);
				}
				byte[] data = new byte[1024];
				total = downloadedPF;
				int count;
				// running is checked before each chunk, so onCancelled stops the loop after the
				// current write; downloadedPF follows every chunk so that onDestroy can save it.
				while ((count = input.read(data)) != -1 && running) {
					total += count;
					output.write(data, 0, count);
					downloadedPF = (int) total;
				}
				fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
						Device.width, Device.height, FragmentAdapter.TYPE_MAIN);
				output.close();
				input.close();
				result = "true";
				return null;
			} catch (Exception e1) {
				// On any failure the streams are closed on the UI thread and result stays blank,
				// which onPostExecute treats as failure.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if (output != null) {
								output.close();
							}
							if (input != null) {
								input.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {
			// Success marks the download finished and starts unzipping at once; failure saves the
			// offset for the next try.
			if (result.equalsIgnoreCase("true")) {
				downloading = 0;
				editor.putInt("finishDownloadPF" + Global.version, 1);
				editor.commit();
				new UnZipTaskPF().execute(new String[] {zipFile + "PuzzleFun.zip", unzipLocationPF});
			} else {
				download.cancel(true);
				downloading = 0;
				editor.putInt("downloadedPF" + Global.version, downloadedPF);
				editor.commit();
			}
		}
	}

	/**
	 * Unpacks in two passes: unzipEntry makes folders and empty files, then UnzipUtil writes the
	 * contents. finishUnzipPF is set only when both passes succeed and the task was not cancelled.
	 */
	private class UnZipTaskPF extends AsyncTask<String, Void, Boolean> {
		Boolean runningUnzip = true;

		protected void refresh() {
			runningUnzip = true;
		}

		@Override
		protected void onCancelled() {
			runningUnzip = false;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String filePath = params[0];
			String destinationPath = params[1];
			File archive = new File(filePath);
			try {
				ZipFile zipfile = new ZipFile(archive);
				Enumeration<? extends ZipEntry> entries = zipfile.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					unzipEntry(zipfile, entry, destinationPath);
				}
				zipfile.close();
				if (runningUnzip) {
					// The second pass rereads the archive from its fixed path, not from params.
					UnzipUtil unzipUtil = new UnzipUtil(zipFile + "PuzzleFun.zip", unzipLocationPF);
					if (!unzipUtil.unzip()) {
						return false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// a failed unzip is tried again at the next start
			if (runningUnzip && result) {
				editor.putInt("finishUnzipPF" + Global.version, 1);
				editor.commit();
			}
		}
	}

	/**
	 * Streams a zip archive into a folder; the constructor makes the folder.
	 */
	public static class UnzipUtil {
		private String _zipFile;
		private String _location;

		public UnzipUtil(String zipFile, String location) {
			_zipFile = zipFile;
			_location = location;
			_dirChecker("");
		}

		// false when the archive could not be read or written out whole
		public synchronized boolean unzip() {
			ZipInputStream zin = null;
			try {
				FileInputStream fin = new FileInputStream(_zipFile);
				zin = new ZipInputStream(fin);
				ZipEntry ze;
				while ((ze = zin.getNextEntry()) != null) {
					// Paths are built by joining strings, so _location must end with a separator.
					File outFile = new File(_location + ze.getName());
					if (!isInsideDir(new File(_location), outFile)) {
						zin.closeEntry();
						continue;
					}
					if (ze.isDirectory()) {
						_dirChecker(ze.getName());
						continue;
					}
					// Parent folders are not made here; they come from earlier directory entries
					// or from the first pass.
					FileOutputStream fout = new FileOutputStream(outFile);
					try {
						byte[] buffer = new byte[8192];
						int len;
						while ((len = zin.read(buffer)) != -1) {
							fout.write(buffer, 0, len);
						}
					} finally {
						fout.close();
					}
					zin.closeEntry();
				}
				zin.close();
			} catch (Exception e) {
				e.printStackTrace();
				try {
					if (zin != null) {
						zin.close();
					}
				} catch (IOException e2) {
				}
				return false;
			}
			return true;
		}

		private void _dirChecker(String dir) {
			File f = new File(_location + dir);
			if (!f.isDirectory()) {
				f.mkdirs();
			}
		}
	}
	
	/**
	 * Gets the notification list from the server and falls back to the copy saved by
	 * onPostExecute; it then may show one notification and saves the list again.
	 */
	private class getListNotificationsTask extends AsyncTask<Void, Void, ArrayList<Notification>>{

		@Override
		protected ArrayList<Notification> doInBackground(Void... params) {
			ArrayList<Notification> arrNotifications = NotificationManager.getListNotifications();
			
			if (arrNotifications == null || arrNotifications.size() < 1) {
				
				BufferedReader reader = null;
				try {
					// Open the file for reading.
					reader = new BufferedReader(new FileReader(new File("/data/data/" + getPackageName() + "/notifications")));
					
					// The cache holds a JSON array on a single line, as written below.
					String s = reader.readLine();
					
					JSONArray jsonArray = new JSONArray(s);
					arrNotifications = new ArrayList<Notification>();
					for(int i = 0; i < jsonArray.length(); i++){
						JSONObject obj = jsonArray.getJSONObject(i);
						Notification notification = new Notification(obj.getString("NotificationId"), obj.getString("Description"), obj.getString("Title"), obj.getString("TryNowText"), 
								obj.getString("CancelText"), obj.getString("MaxClick"), obj.getString("MaxImpression"), obj.getString("URL"), obj.getString("AppId"), obj.getInt("Type"));
						arrNotifications.add(notification);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}		
			}
			return arrNotifications;
		}
		
		@Override
		protected void onPostExecute(ArrayList<Notification> result) {
			super.onPostExecute(result);
			
			if (result == null || result.size() < 1) {
				Log.i("null result.........................................");
				return;
			}
			
			Global.arrNotifications = result;
			
			// A launch threshold is drawn once between the config's minimum and maximum and kept
			// in preferences until a notification is due.
			if (Global.freeAdsRate == 0) {
				if (Global.config != null) {
					int maxFreeAdsRate = Global.config.getFreeAdsRate();
					int minFreeAdsRate = Global.config.getMinFreeAdsRate();
					
					int randomFreeAdsRate = Utils.getRandomNumber(minFreeAdsRate, maxFreeAdsRate, new Random());
					
					Global.freeAdsRate = randomFreeAdsRate;
					
					editor.putInt("FreeAdsRate", Global.freeAdsRate);
					editor.commit();
				}
			}
			
			Log.i("so lan mo ung dung: " + Global.numberOpenApp + ", tan so hien quang cao: " + Global.freeAdsRate);
			
			// Example: with a threshold of 5, the fifth counted launch picks a random
			// notification, then both the counter and the threshold go back to 0.
			if (Global.numberOpenApp >= Global.freeAdsRate) {
				int random = Utils.getRandomNumber(0, result.size() - 1, new Random());
				
				// Shown when no config is loaded or when the config enables ads.
				if (Global.config != null && Global.config.getAds() == 1 || Global.config == null) {
					Notification notification = result.get(random);
					kConfigNumClick = notification.getkNotification_ID();
					
					int numClick = preferences.getInt(notification.getkNotification_ID(), 0);
					
					// A notification is skipped once its saved click count reaches MaxClick; type
					// 2 asks the server for ad content instead of using the notification's own
					// dialog.
					if (numClick < Integer.parseInt(notification.getkNotification_MaxClick())) {
						if (notification.getType() != 2) {
							AlertDialog alert = NotificationManager.createDialog(MainActivity.this, notification);
							alert.show();
						} else {
							new getCleverNETAdInfoTask().execute();
						}
					}					
				}
				
				Global.numberOpenApp = 0;
				Global.freeAdsRate = 0;
				
				editor.putInt("number_open_app", 0);
				editor.putInt("FreeAdsRate", 0);
				editor.commit();
			} 
			
			BufferedWriter writer = null;
			try {
				// Open the file for writing.
				File file = new File("/data/data/" + getPackageName() + "/notifications");
				if (!file.exists()) {
					boolean bRet = file.createNewFile();
					
					if (bRet) {
						Log.i("Tao file thanh cong!!!");
					} else {
						Log.i("Tao file khong thanh cong!!!");
					}
				}
				
				// The whole list is rewritten each time, with the same JSON field names the reader
				// above expects.
				JSONArray jArr = new JSONArray();
				for (int i = 0; i < result.size(); i++) {
					Notification notification = result.get(i);
					JSONObject jobj = new JSONObject();
					jobj.put("NotificationId", notification.getkNotification_ID());
					jobj.put("Description", notification.getkNotification_Description());
					jobj.put("Title", notification.getkNotification_Title());
					jobj.put("TryNowText", notification.getkNotification_TryNowText());
					jobj.put("CancelText", notification.getkNotification_CancelText());
					jobj.put("URL", notification.getkNotification_URL());
					jobj.put("MaxImpression", notification.getkNotifcation_MaxImpression());
					jobj.put("MaxClick", notification.getkNotification_MaxClick());
					jobj.put("AppId", notification.getkNotification_AppId());
					jobj.put("Type", notification.getType());
					
					jArr.put(i, jobj);
				}
				
				String s = jArr.toString();
				writer = new BufferedWriter(new FileWriter(file));
				writer.write(s);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}
		
	}
	
	
	/**
	 * Gets the device id, saves it only when it is non-empty, then chains the notification task.
	 */
	private class getUDIDTask extends AsyncTask<Void, Void, String> {
		
		@Override
		protected String doInBackground(Void... params) {
			return NotificationManager.getUDID();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Luu lai
			Global.udid = result;
			
			if (result != null && !result.equalsIgnoreCase("")) {
				Global.udid = result;
				
				editor.putString("udid", Global.udid);
				editor.commit();
			}
			
			// Lay danh sach Notification ve
			new getListNotificationsTask().execute();
		}
	}
	
	private class getCleverNETAdInfoTask extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			return NotificationManager.getCleverNETAdInfo(MainActivity.this);
		}
		
		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			
			if (result == null) {
				Log.i("result = null");
				return;
			}
			
			try {
				// Builds the dialog from the link, content and title fields; a missing field
				// throws and no dialog shows.
				final String url = result.getString("link");
				
				AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
		    	builder1.setMessage(result.getString("content"));
		    	
		    	builder1.setTitle(result.getString("title"));
		        builder1.setCancelable(true);
		        builder1.setPositiveButton(
		            "Try now",
		            new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    // Counts the click under the notification id saved in kConfigNumClick,
		                    // opens the link and reports the click.
		                    int numClick = preferences.getInt(kConfigNumClick, 0);
		                    
		                    numClick++;
		                    
		                    editor.putInt(kConfigNumClick, numClick);
		                    editor.commit();
		                    
		                    Intent intent = new Intent(Intent.ACTION_VIEW);
		                    
		                    intent.setData(Uri.parse(url));
		                    startActivity(intent);
		                    
		                    // Thong bao len server
		                    new NotificationManager.handleUserClickTask().execute(kConfigNumClick);
		                }
		            });
		        builder1.setNegativeButton(
		            "Cancel",
		            new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                	dialog.dismiss();
		                }
		            });
		        
		        builder1.create();
		        builder1.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Compares two versions part by part, numbers as numbers, so 1.10 is newer than 1.9.
	 * */
	private static int compareVersions(String version1, String version2) {
		// Parts that are both all digits but differ in length compare by length; otherwise they
		// compare as strings. For 1.10 against 1.9 the string compare gives '1' - '9' = -8, but
		// the lengths 2 and 1 give 1, so the first version is newer.
		String[] parts1 = version1.split("\\."), parts2 = version2.split("\\.");
		for (int i = 0; i < Math.min(parts1.length, parts2.length); i++) {
			int diff = parts1[i].compareTo(parts2[i]);
			if (parts1[i].matches("\\d+") && parts2[i].matches("\\d+") && parts1[i].length() != parts2[i].length()) {
				diff = parts1[i].length() - parts2[i].length();
			}
			if (diff != 0) {
				return diff;
			}
		}
		// Equal common parts make the longer version newer: 1.2.1 against 1.2 gives 3 - 2 = 1.
		return parts1.length - parts2.length;
	}
	
	private class checkAppUpdateTask extends AsyncTask<String, Void, Void> {
		
		@Override
		protected Void doInBackground(String... params) {
			// Arguments are the package name, the current version and the update flag, in that
			// order.
			String appId = params[0];
			String version = params[1];
			String update = params[2];
			
			NotificationManager.checkUpdateVersion(appId, version, update);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true keeps the options menu enabled so that onPrepareOptionsMenu runs on the
		// menu key, where it toggles the drawer instead.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (mMenuDrawer != null) {
			mMenuDrawer.toggleMenu();
		} else {
			Log.i("menu null");
		}
		return true;
	}
	
	@Override
	  public void onBackPressed() {
		
		// Back closes the drawer, or slides out the About view with the same delayed steps as its
		// home button, or else asks whether to exit.
		if(mMenuDrawer.isMenuVisible()==true && isAboutView==0){
			mMenuDrawer.toggleMenu();
		}
		else if(mMenuDrawer.isMenuVisible()==true && isAboutView==1){
			isAboutView = 0;
			AnimationManager.left2rightAnim(viewFlipperMenu);
		
			Enabler = new Runnable() {
				
				public void run() {
					viewFlipperMenu.showPrevious();
					
					Enabler = new Runnable() {
						
						public void run() {
							viewFlipperMenu.removeViewAt(viewFlipperMenu.indexOfChild(aboutview));
							aboutview.removeAllViewsInLayout();
							aboutview=null;
							
						}
					};
					mHandler.postDelayed(Enabler, 200);
					
				}
			};
			mHandler.postDelayed(Enabler, 200);
			clickItemMenu = 0;
		
		}
		else {
			Dialog dialog=new Dialog(this, Dialog.DIALOG_EXIT, null);
			dialog.setOnButtonClickListener(this);
			dialog.showDialog();
		}
	  }

	@Override
	public void onClickPositiveBtn(Dialog dialog, Object Info) {
		// Confirming exit calls onDestroy directly, which ends the process.
		onDestroy();
		this.finish();
		
	}

	@Override
	public void onClickNeutralBtn(Dialog dialog, Object Info) {
		
	}

	@Override
	public void onClickNegativeBtn(Dialog dialog, Object Info) {
		
	}

	@Override
	public void onClickWiFiBtn(Dialog dialog, Object Info) {
		
		startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
		
	}

	@Override
	public void onClick3GBtn(Dialog dialog, Object Info) {
		// The 3G button opens the wireless settings.
		startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		
	}
}
