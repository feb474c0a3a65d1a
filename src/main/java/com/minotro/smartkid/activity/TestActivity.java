/*
 * Runs a multiple-choice picture quiz over the current category's words. Each round shows four
 * pictures in a two-column grid, then names and speaks one word, and the player taps the matching
 * picture. addView builds the screen and the first round. itemclick scores a tap through two
 * delayed Handler steps, and refreshTest then either builds the next round or calls addViewResult
 * to show the totals in a dialog. The rounds share state in fields: the shuffled order
 * indexTestTrue, the question counter, the correct position trueWord and the enableClick guard.
 * The right and wrong tallies are static, so onDestroy resets them as well as releasing the shared
 * sound players and detaching drawables.
 */
package com.minotro.smartkid.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotro.smartkid.data.Constants;
import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.Word;
import com.minotro.smartkid.utils.DisplayUtils;
import com.minotro.smartkid.utils.Log;
import com.minotro.smartkid.view.GridViewTest;
import com.minotro.vietkids.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Every view is built in code, so view ids are small literal ints that only need to be unique
 * among siblings used in RelativeLayout rules.
 */
public class TestActivity extends FragmentActivity{
	private Dialog dialog;
	private List<ResolveInfo> mApps;
	/**
	 * These weak references point at views built in addView and addViewResult, and onDestroy
	 * clears each one that was set.
	 */
	WeakReference<ImageView> mBitmapReferenceTrue; 
	WeakReference<TextView> mBitmapReferenceQuestion; 
	WeakReference<RelativeLayout> mBitmapReferenceBgr; 
	WeakReference<RelativeLayout> mBitmapReferenceLayer; 
	WeakReference<ImageView> mBitmapReferenceFalse; 
	WeakReference<ImageView> mBitmapReferenceNewTest; 
	WeakReference<ImageView> mBitmapReferenceCoc; 
	WeakReference<RelativeLayout> mBitmapReferenceBgrResult;
    /**
     * View id of the layout that holds the spoken-word label under the grid.
     */
    public static final int layoutTxtTrue = 100;
    Resources resources = null;
    /**
     * Holds only the Runnable posted most recently, because each delayed step overwrites it, so it
     * is no handle to every pending step; onDestroy drops them all through
     * removeCallbacksAndMessages instead.
     */
    Runnable BeginCheck = null;
    /**
     * One-based: addView reads slot numberQuestionCurrent - 1 of indexTestTrue, and refreshTest
     * reads slot numberQuestionCurrent before incrementing it.
     */
    int numberQuestionCurrent = 1; // current question
    /**
     * Created with the activity on the main thread, so every posted Runnable runs on the UI thread
     * and may touch views.
     */
    final Handler mHandlerTest = new Handler();
    public static int selectedTest = 0;
	public static int selectedIdTest = -1;
    /**
     * Tallies of right and wrong answers for the test in progress; being static they outlive the
     * instance, which is why onDestroy zeroes them.
     */
    public static int selectedTrue = 0, selectedFalse = 0;
    /**
     * The word pool chosen in addView; it refers to one of CategoryActivity's static lists rather
     * than a copy.
     */
    ArrayList<Word> listWord = null;
    byte[] sound = null;
    /**
     * listTest holds the correct word first and then three distractors; listForTest holds the same
     * four in display order, and the adapter shows that list.
     */
    ArrayList<Word> listTest;
    ArrayList<Word> listForTest;
    TextView Question;
    AdapterTest adapter;
    GridView gridView;
   
    /**
     * indexTestTrue becomes a random permutation of listWord positions, where entry k is the word
     * asked in question k+1; tmp only supplies the loop count for the shuffle.
     */
    int[] indexTestTrue = null;
    int[] tmp = null;
    String ad_id = "YOUR_AD_ID";
    RelativeLayout test;
    /**
     * Set only by the hardware back key in onKeyDown; the delayed steps check it before playing
     * sounds or starting the next round.
     */
    boolean cancelActivity = false;
    Random randomGenerator;
    int index;
    /**
     * Grid position, 0 to 3, of the correct picture in the current round.
     */
    int trueWord;
    /**
     * 1 while a tap or a back-button press is accepted; the first one sets it to 0, so repeated
     * taps during the delays are ignored until refreshTest sets it back to 1.
     */
    int enableClick = 1;
    int widthText = 0;
    int heightText = 0;
    RelativeLayout layout;
    TextView nameWordTestTrue;
    RelativeLayout main;
    RelativeLayout rl;
    Button btnback;
    
    /**
     * Keys are held weakly, so an entry lasts only while its Word is strongly reachable elsewhere.
     */
    private WeakHashMap<Object, ImageView> whmImageView = new WeakHashMap<Object, ImageView>();
    String name;
    AudioManager amanager;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        amanager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
	        
	        // Lists the activities that answer a launcher MAIN intent and keeps the result in
	        // mApps.
	        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        mApps = getPackageManager().queryIntentActivities(mainIntent,0);
	       
	 
	        // The whole quiz screen and the first round are built before onCreate returns.
	        addView();
	    }
	    private void addView() {
	    	/** 
    		 * Get config in device
    		*/
	        Device.init(this); 
	        resources = this.getResources();
	        // Resets CategoryActivity's static flags; mnewTest becomes 1 again only when the
	        // result dialog's new-test button is tapped.
	        CategoryActivity.mnewTest = 0; 
	        CategoryActivity.testActivity = 1;
	        main = new RelativeLayout(this);
	        mBitmapReferenceBgr = new WeakReference<RelativeLayout>(main);
	        main.setBackgroundResource(R.drawable.test_bgr); // Set background
	        setContentView(main);
	        RelativeLayout layer = new RelativeLayout(this);
	        mBitmapReferenceLayer = new WeakReference<RelativeLayout>(layer);
	        layer.setBackgroundResource(R.drawable.angle); // Set background
	        // layer takes the device size that Device.init reported and holds the grid, the label
	        // and the question counter.
	        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Device.width, Device.height); 
	        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        main.addView(layer, lp);
	        
	        int btnBack = 0;
	     	btnback = new Button(this);
	     	btnback.setId(btnBack);
	     	btnback.setBackgroundResource(R.drawable.back_btn); // Set background
	     	// The back button is a square Device.width/14 across, pinned bottom-right with
	     	// Device.width/40 margins, for example 91 px with 32 px margins on a 1280-wide screen.
	     	RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
	 	            Device.width/14, Device.width/14); 
	     	lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	     	lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	     	lp1.rightMargin = Device.width/40;
	     	lp1.bottomMargin = Device.width/40;
	     	main.addView(btnback, lp1);
	        int gridview = 2;   
	        gridView = new GridView(this);
	        gridView.setId(gridview);
	        gridView.setNumColumns(2);
	        // A transparent selector leaves the background change on the tapped cell as the only
	        // highlight.
	        gridView.setSelector(new ColorDrawable(0));
	        // The grid is 5/8 of the width wide and 8/22 of the width high, for example 800 by 465
	        // px on a 1280-wide screen.
	        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
	 	            Device.width*5/8, Device.width*8/22); 
	        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        // For productType 1 with a deviceType other than DEVICE_PHONE or DEVICE_TABLET, topMargin
	        // stays 0.
	        if(Global.productType == 1){
	        	if(Device.deviceType == Constants.DEVICE_PHONE){
	        		lp2.topMargin = Device.width/12;
	        	}else if(Device.deviceType == Constants.DEVICE_TABLET){
	        		lp2.topMargin = Device.width/20;
	        	}
	        }else{
	        	lp2.topMargin = Device.width/20;
	        }
	        // top is kept for the counter-height calculation further down.
	        int top = lp2.topMargin;
	        layer.addView(gridView, lp2);
	     // get list word
	        if(Global.currentCategory.getId() == 0 && Constants.language == 1
	    			&& (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian")
	    			|| Global.Language2.equals("Korean") || Global.Language2.equals("Chinese")
	    			|| Global.Language2.equals("Spanish"))){
	        	// Category id 0 in language mode 1 with one of the five listed Language2 values
	        	// draws from the per-language lists, taking Lan1 when multiLanguage1 is 1. Every
	        	// other case uses listBitmap.
	        	if (Constants.multiLanguage1 ==1){
		        	listWord = CategoryActivity.listBitmapLan1;
	    		}else{
	    			listWord = CategoryActivity.listBitmapLan2;
	    		}
	    	}else{
	    		listWord = CategoryActivity.listBitmap;
	    	}
	        /**
	         * List word
	         */
	        int max = listWord.size();
	        Integer next;
	        randomGenerator = new Random();
	        listTest = null;
	     	listTest = new ArrayList<Word>();
	     	listForTest =  null;
	    	listForTest = new ArrayList<Word>();
	    	// Both arrays match the pool size, so the shuffle covers every word once.
	    	tmp = new int[listWord.size()];
	     	indexTestTrue = new int[listWord.size()];
	     	for(int i = 0; i< listWord.size(); i++){
     			tmp[i] = i;
     		}
	     	// Filled with -1 so that slots not yet filled never equal a real index in the
	     	// duplicate scan below.
	     	for(int i = 0; i< listWord.size(); i++){
     			indexTestTrue[i] = -1;
     			
     		}
	        // shuffle the order of the questions without repeats
	        for(int i = 0; i< tmp.length; i++){
	        	// Rejection sampling: it draws until it hits an index not already placed. Scanning
	        	// the whole array is correct because unfilled slots still hold -1. Each index ends
	        	// up placed once, and later slots need more retries as the pool fills.
	        	boolean check = false;	
	        	while(true){
	        		next =  randomGenerator.nextInt(max);
		        	for(int j = 0; j< indexTestTrue.length; j++){
		        		if(indexTestTrue[j] == next.intValue()){
		        			check = true;
		        			break;
		        		}
		        	}
		        	if(!check){
		        		indexTestTrue[i] = next.intValue();
		        		break;
		        	}else{
		        		check = false;
		        	}
	        	}
	        }	     	
	    	// Question 1 uses slot 0 of the permutation as its correct word.
	    	index = numberQuestionCurrent - 1;
	     	listTest.add(listWord.get(indexTestTrue[index]));
	     	
	    	// Adds three distractors that differ from every word already in listTest under Word
	    	// equality. The pool needs at least four distinct words, or this loop never ends.
	    	for(int i = 0; i<3; i++){
	        	while(true){
	        		next = randomGenerator.nextInt(max);
	        	    if(listTest.contains(listWord.get(next.intValue()))){
	        	    	continue;
	        	    }else{
	        	    	listTest.add(listWord.get(next.intValue()));
		         		break;
	        	    }
	        	}
	        }
	    	
	    	
	    	// Draws positions 0 to 3 until each of the four words has been taken once, so
	    	// listForTest is a shuffled copy, and trueWord records where the correct word lands.
	    	// Example: listTest [A,B,C,D] with A correct and effective draws 2,0,3,1 gives
	    	// [C,A,D,B] and trueWord 1.
	    	for(int i = 0; i<4; i++){
	    		while(true){
	        		next = randomGenerator.nextInt(listTest.size());
	        	    if(listForTest.contains(listTest.get(next.intValue()))){
	        	    	continue;
	        	    }else{
	        	    	listForTest.add(listTest.get(next.intValue()));
	        	    	if(listForTest.get(i).equals(listWord.get(indexTestTrue[index]))){
	        	    		trueWord = i;
	        	    	}
		         		break;
	        	    }
	        	}
	    	}
	    	// Passes resource id 0 because getView builds its own GridViewTest cells and inflates
	    	// no layout.
	    	adapter = new AdapterTest(this,0,listForTest);
	    	gridView.setAdapter(adapter);
	    	adapter.notifyDataSetChanged();
	    	
	    	
	    	layout = new RelativeLayout(this);
	    	layout.setId(layoutTxtTrue);
	 		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
		 	            Device.width*5/8, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		 	// The label row sits under the grid inside layer and is as wide as the grid.
		 	lp3.addRule(RelativeLayout.BELOW, gridView.getId());
		 	lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);								

			layer.addView(layout, lp3);
	    	
	 		
	 		
	 		name = null;
	 		int nameWord = 3;
	    	nameWordTestTrue = new TextView(this);
			nameWordTestTrue.setId(nameWord);
			nameWordTestTrue.setTextColor(Color.rgb(51, 0, 0));
			nameWordTestTrue.setSingleLine();
			// The label follows the same language test as the pool. In category 0 with one of the
			// five listed languages it always uses the Lan1 name; otherwise multiLanguage1 picks
			// Lan1 or Lan2.
			if(Global.currentCategory.getId() == 0 && Constants.language == 1
							&& (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian")
							|| Global.Language2.equals("Chinese") || Global.Language2.equals("Korean")
							|| Global.Language2.equals("Spanish"))){
				name = listWord.get(indexTestTrue[index]).getNameLan1().toString();
	    		
	    	}else{
	    		if(Constants.multiLanguage1 == 1){
	    			name = listWord.get(indexTestTrue[index]).getNameLan1().toString();
	    		}else{
	    			name = listWord.get(indexTestTrue[index]).getNameLan2().toString();
	    		}
	    	}
			Typeface type;
			// Picks the font and a size relative to the width. On a 1280-wide screen the first
			// branch gives 1280/24 = 53 px for productType 1, against 1280/28 = 45 px in the
			// second branch, converted by pixelsToDp.
			if ((Constants.language == 0 && Global.version.equals("English")) || 
					(Constants.language == 1 && Constants.multiLanguage1 == 1)){
				type = Typeface.createFromAsset(this.getAssets(), 
						"fonts/vni-disney-normal.ttf");
				if(Global.productType == 1){
					nameWordTestTrue.setTextSize(DisplayUtils.pixelsToDp(Device.width/24));
				}else{
					nameWordTestTrue.setTextSize(DisplayUtils.pixelsToDp(Device.width/22));
				}
				
			}else{
				type = Typeface.createFromAsset(this.getAssets(), 
						"fonts/DejaVuSans.ttf");
				if(Global.productType == 1){
					nameWordTestTrue.setTextSize(DisplayUtils.pixelsToDp(Device.width/28));
				}else{
					nameWordTestTrue.setTextSize(DisplayUtils.pixelsToDp(Device.width/26));
				}
			}
			nameWordTestTrue.setTypeface(type, Typeface.BOLD);
			// Set text
			nameWordTestTrue.setText(name);
			nameWordTestTrue.setGravity(Gravity.CENTER_HORIZONTAL);
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
		 	            Device.width*5/8, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		 	lp4.addRule(RelativeLayout.BELOW, gridView.getId());
			layout.addView(nameWordTestTrue, lp4);
			// Set sound
			if(Global.currentCategory.getId() == 0 && Constants.language == 1
					&& (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian")
					|| Global.Language2.equals("Korean") || Global.Language2.equals("Chinese")
					|| Global.Language2.equals("Spanish"))){
				// The sound follows the same language selection as the label, so the word spoken
				// matches the word shown.
				sound = listWord.get(indexTestTrue[index]).getSoundLan1();
	    		
	    	}else{
	    		if(Constants.multiLanguage1 == 1){
	    			sound = listWord.get(indexTestTrue[index]).getSoundLan1();
	    		}else{
	    			sound = listWord.get(indexTestTrue[index]).getSoundLan2();
	    		}
	    	}
			// Plays the word 300 ms after the screen is built, and only when sound is non-null and
			// currentSoundButton is 0.
			BeginCheck = new Runnable() {
				public void run() {
					if (sound!=null){
						if (Global.currentSoundButton == 0){
							MainActivity.playSoundWord(sound);
						}
					}
				}
			};
			mHandlerTest.postDelayed(BeginCheck, 300);
	    	
	     	int heightBgrNum;
	    	// heightBgrNum is the height left below the grid for the counter block. Example,
	    	// productType 2 on 1280×800: top 64, grid 465, 800*22/184 = 95 and 800/45 = 17 give
	    	// 800-64-465-95-17 = 159. The block is then 238 wide, split into a 99-high counter
	    	// over a 59-high image.
	    	if(Global.productType == 1){
	    		heightBgrNum = Device.height - top - Device.width*8/22 - Device.height*19/184;
	    	}else{
	    		heightBgrNum = Device.height - top - Device.width*8/22 - Device.height*22/184 - Device.height/45;
	    	}
	        RelativeLayout bgrNum = new RelativeLayout(this);
	        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
	 	            heightBgrNum*12/8, heightBgrNum); 
	        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        // Only productType 2 lifts the block, by the same height/45 that its branch above
	        // subtracted.
	        if(Global.productType == 2){
	        	lp5.bottomMargin = Device.height/45;
	        }
	        lp5.leftMargin = Device.width*2/13;
			layer.addView(bgrNum, lp5);
			int numberQuestion = 1;
			
			// create TextView show current question 
			Question = new TextView(this);
			Question.setId(numberQuestion);
			Question.setTextSize(DisplayUtils.pixelsToDp(heightBgrNum*11/34));
			Question.setTextColor(Color.WHITE);
			// Shows current over total, for example "1/10" when CategoryActivity.numQues is 10.
			Question.setText(new StringBuilder().append(numberQuestionCurrent)
							.append("/").append(CategoryActivity.numQues).toString());
			Question.setGravity(Gravity.CENTER);
			Question.setTypeface(DisplayUtils.createFont(this, "Roboto-Bold.ttf"));
			mBitmapReferenceQuestion = new WeakReference<TextView>(Question);
			
			Question.setBackgroundResource(R.drawable.number_questions); // Set background
			RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
		 	            heightBgrNum*12/8, heightBgrNum*5/8); 
			lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			bgrNum.addView(Question, lp6);
			ImageView coc = new ImageView(this);
			mBitmapReferenceCoc = new WeakReference<ImageView>(coc);
			coc.setBackgroundResource(R.drawable.coc); // Set background
			
			// lp2 is reused here for the image placed under the counter.
			lp2 = new RelativeLayout.LayoutParams(
					heightBgrNum*12/8, heightBgrNum*3/8); 
			lp2.addRule(RelativeLayout.BELOW, Question.getId());
			lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bgrNum.addView(coc, lp2);

			// The listeners are attached last, after the first round's data and views are in
			// place.
			btnback.setOnClickListener(onClickBack);
			gridView.setOnItemClickListener(itemclick);
	    }
	    
	    /**
	     * Set animation when choosing
	     */
	    void animation(){
	    	// rl is whichever cell background was set last; itemclick calls this right after
	    	// marking the correct cell.
	    	rl.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_1000));
	    }
	    OnClickListener onClickBack = new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Shares the enableClick guard with grid taps, so a back press and a tap cannot
				// both start.
				if(enableClick ==1){
					enableClick = 0;
					// Calls onBackPressed directly, which does not go through onKeyDown, so
					// cancelActivity stays false on this path.
					TestActivity.this.onBackPressed();
				}
			}
	    	
	    };
	    private AdapterView.OnItemClickListener itemclick =
			new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
					if(enableClick ==1){
	        			enableClick = 0;
						// Detaches the back button while the answer is pending; refreshTest
						// attaches it again.
						if(btnback != null){
							btnback.setOnClickListener(null);
						}
						if (Global.currentSoundButton == 0){
							MainActivity.playSoundButton(R.raw.ticktock);
						}
						v.setBackgroundDrawable(new ColorDrawable(0));
						// bgr is the background layout inside each GridViewTest cell.
						rl = (RelativeLayout) v.findViewById(GridViewTest.bgr);
				 		rl.setBackgroundResource(R.drawable.test_selection_bgr); // set background
						// Further taps are ignored until refreshTest sets itemclick on the grid
						// again.
						gridView.setOnItemClickListener(null);
						// The answer is scored 1500 ms after the tap, and refreshTest runs 1500 ms
						// after that. Both later steps check cancelActivity, so a back press in
						// between stops the sounds and the refresh. The counters are still
						// updated unless onDestroy has dropped the pending steps.
						BeginCheck = new Runnable() {
							public void run() {
								// position is the tapped grid position captured as final; a match
								// with trueWord counts as right.
								if(trueWord  == position){
									selectedTrue++;
									if(!cancelActivity){
										if (Global.currentSoundButton == 0){
											MainActivity.playSoundButton(R.raw.test_true);
										}
									}
								}else{
									selectedFalse++;
									if(!cancelActivity){
										if (Global.currentSoundButton == 0){
											MainActivity.playSoundButton(R.raw.test_false);
										}
									}
								}
								if(!cancelActivity){
									// getChildAt counts visible children, so trueWord picks the
									// right cell while the grid shows all four cells from the
									// first one.
									View view= gridView.getChildAt(trueWord);
									rl = (RelativeLayout) view.findViewById(GridViewTest.bgr);
							 		rl.setBackgroundResource(R.drawable.test_true_bgr); // set background
									animation();
									BeginCheck = new Runnable() {
										public void run() {
											if (!cancelActivity){
												refreshTest();	
											}
										}
									};
									mHandlerTest.postDelayed(BeginCheck, 1500);
								}
								
							}
						};
						mHandlerTest.postDelayed(BeginCheck, 1500);
					
	        		}
				}
			};
			
			
		/**
		 * ArrayAdapter over the four words of one round; each cell is a GridViewTest whose image
		 * view shows the word's bitmap.
		 */
		public class AdapterTest extends ArrayAdapter<Word> {
			private Context context;
			public ArrayList<Word> object = null;

			public class ViewHolder {
				ImageView img;
			}

			public AdapterTest(Context context, int textViewResourceId,
					ArrayList<Word> objects) {
				super(context, textViewResourceId, objects);
				this.context = context;
				this.object = objects;
			}

			@Override
			public Word getItem(int index) {
				// Reads from the same list that was passed to super.
				return this.object.get(index);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;
				ViewHolder holder;
				// New cells get a ViewHolder tag and an entry in whmImageView; recycled cells
				// reuse their holder and only swap the bitmap.
				if (row == null) {
					row = new GridViewTest(context);
					holder = new ViewHolder();
					holder.img = (ImageView) row.findViewById(GridViewTest.imageWord);
					row.setTag(holder);
					// Only the word for which the cell was first created is recorded against its
					// image view.
					whmImageView.put(object.get(position), holder.img);
				} else {
					holder = (ViewHolder) row.getTag();
				}
				holder.img.setImageBitmap(object.get(position).getImage());
				return row;
			}
		}
		    
		    

			/**
	         * Refresh test
	         */
	    public void refreshTest(){
	    	heightText = layout.getHeight();
	     	// Builds another round while numberQuestionCurrent is below numQues. With numQues 10,
	     	// the call after question 9 builds question 10 and the call after question 10 shows
	     	// the result. indexTestTrue is read up to slot numQues - 1, so numQues must not exceed
	     	// the pool size.
	     	if(numberQuestionCurrent < CategoryActivity.numQues)
	    	{
	            listTest = null;
	         	listTest = new ArrayList<Word>();
	         	listForTest = null;
	        	listForTest = new ArrayList<Word>();
	        	// numberQuestionCurrent still holds the number just answered, which equals the
	        	// zero-based slot of the next question; it is incremented further down.
	        	index = numberQuestionCurrent;
	            listTest.add(listWord.get(indexTestTrue[index]));
	        	// Repeats addView's distractor and shuffle steps, including the need for at least
	        	// four distinct words.
	        	for(int i = 0; i<3; i++){
	            	while(true){
	            		Integer next = randomGenerator.nextInt(listWord.size());
	            	    if(listTest.contains(listWord.get(next.intValue()))){
	            	    	continue;
	            	    }else{
	            	    	listTest.add(listWord.get(next.intValue()));
	    	         		break;
	            	    }
	            	}
	            }
	        	for(int i = 0; i<4; i++){
	        		while(true){
	            		Integer next = randomGenerator.nextInt(listTest.size());
	            	    if(listForTest.contains(listTest.get(next.intValue()))){
	            	    	continue;
	            	    }else{
	            	    	listForTest.add(listTest.get(next.intValue()));
	            	    	if(listForTest.get(i).equals(listWord.get(indexTestTrue[index]))){
	            	    		trueWord = i;
	            	    	}
	    	         		break;
	            	    }
	            	}
	        		
	            }
	        	// A fresh adapter replaces the grid contents for the new round.
	        	adapter = new AdapterTest(this,0,listForTest);
	        	gridView.setAdapter(adapter);
	        	adapter.notifyDataSetChanged();
	        	// Set name word
	        	 if(Global.currentCategory.getId() == 0 && Constants.language == 1
	 					&& (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian")
	 					|| Global.Language2.equals("Korean") || Global.Language2.equals("Chinese")
	 					|| Global.Language2.equals("Spanish"))){
	 	        	name = listWord.get(indexTestTrue[index]).getNameLan1().toString();
	 	    		
	 	    	}else{
	 	    		if(Constants.multiLanguage1 == 1){
	 	    			name = listWord.get(indexTestTrue[index]).getNameLan1().toString();
	 	    		}else{
	 	    			name = listWord.get(indexTestTrue[index]).getNameLan2().toString();
	 	    		}
	 	    	}
	        	nameWordTestTrue.setText(name);
				
	        	if(Global.currentCategory.getId() == 0 && Constants.language == 1
						&& (Global.Language2.equals("Vietnamese") || Global.Language2.equals("Russian")
						|| Global.Language2.equals("Korean") || Global.Language2.equals("Chinese")
						|| Global.Language2.equals("Spanish"))){
					sound = listWord.get(indexTestTrue[index]).getSoundLan1();
		    		
		    	}else{
		    		if(Constants.multiLanguage1 == 1){
		    			sound = listWord.get(indexTestTrue[index]).getSoundLan1();
		    		}else{
		    			sound = listWord.get(indexTestTrue[index]).getSoundLan2();
		    		}
				}
				
				BeginCheck = new Runnable() {
					public void run() {
						if (sound!=null){
							if (Global.currentSoundButton == 0){
								MainActivity.playSoundWord(sound);
							}
						}
					}
				};
				// Speaks the new word after the same 300 ms delay as the first round.
				mHandlerTest.postDelayed(BeginCheck, 300);
				
				//Set new current question
	        	numberQuestionCurrent++;
	        	Question.setText(new StringBuilder().append(numberQuestionCurrent)
						.append("/").append(CategoryActivity.numQues).toString());
	        	// Set listener
	        	gridView.setOnItemClickListener(itemclick);
	        	if(btnback != null){
					btnback.setOnClickListener(onClickBack);
				}
	            nameWordTestTrue.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
	            enableClick = 1;
	    	}else{
    			// After the last question the result dialog replaces further rounds, and only the
    			// back button is re-enabled.
    			addViewResult();
    			if(btnback != null){
					btnback.setOnClickListener(onClickBack);
					enableClick = 1;
				}
	    	}
	        
	    }
	    
	    public void addViewResult(){
	    	if (Global.currentSoundButton == 0){
	    		MainActivity.playSoundButton(R.raw.star_check_form_test);
	    	}
	    	// Ids local to the result layout; they only need to be distinct within it.
	    	int mainResult = 0;
	 		int bgrresult = 1;
	 		int txtresult = 2;
	 		int imgtrue = 3;
	 		int imgfalse = 4;
	 		int newTest = 5;
	 		int txtTrue = 6;
	 		int txtFalse = 7;
	 		int bgrtrue = 8;
	 		int bgrfalse = 9;
	 		int center = 10;
	 		// Detaches the previous result layout and closes any earlier dialog before building
	 		// new ones.
	 		if (test!=null){
				unbindDrawables(test);
				test = null;
			}
	 		if(dialog!=null){
				dialog.cancel();
				dialog = null;
			}
	 		test = new RelativeLayout(TestActivity.this);
	 		test.setId(mainResult);
	 		RelativeLayout bgrResult = new RelativeLayout(TestActivity.this);
	 		new WeakReference<RelativeLayout>(bgrResult);
	 		bgrResult.setId(bgrresult);
	 		bgrResult.setBackgroundResource(R.drawable.test_end_bgr); // Set background
	 		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	 	            Device.width, Device.height); 
	 		bgrResult.startAnimation(AnimationUtils.loadAnimation(this,R.anim.scale_up));
	 		test.addView(bgrResult, lp);
	 		
	 		TextView result = new TextView(TestActivity.this);
	 		result.setId(txtresult);
	 		result.setTextSize(DisplayUtils.pixelsToDp(Device.width/28));
	 		result.setTextColor(Color.RED);
	 		// When no branch matches, such as language 0 with a Language1 other than English, the
	 		// title keeps no text.
	 		if(Constants.language == 0){
				if(Global.Language1.equals("English")){
					result.setText("Summary");
				}
			}else{
				if(Constants.multiLanguage1 == 1){
					result.setText("Summary");
				}else{
					if (Global.Language2.equals("Vietnamese")){
						result.setText("Tổng kết");
					}else if(Global.Language2.equals("French")){
						result.setText("Résumé");
					}else if(Global.Language2.equals("Russian")){
						result.setText("резюме");
					}else if(Global.Language2.equals("Korean")){
						result.setText("개요");
					}else if(Global.Language2.equals("Chinese")){
						result.setText("总结");
					}else if(Global.Language2.equals("Spanish")){
						result.setText("Resumen");
					}
				}
			}
			Typeface type = Typeface.createFromAsset(this.getAssets(), 
					"fonts/DejaVuSans.ttf");
			result.setTypeface(type, Typeface.BOLD);
	 		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
		 	            Device.width/2, RelativeLayout.LayoutParams.WRAP_CONTENT);
	 		lp1.leftMargin = Device.width/8;
	 		lp1.topMargin = Device.height*5/38;
			bgrResult.addView(result, lp1);
			
			RelativeLayout viewCenter = new RelativeLayout(TestActivity.this);
	 		viewCenter.setId(center);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
		 	            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
			bgrResult.addView(viewCenter, lp2);
			
	 		// The card has two rows stacked inside viewCenter, each an icon with a count to its
	 		// right.
	 		RelativeLayout bgrTrue = new RelativeLayout(TestActivity.this);
	 		bgrTrue.setId(bgrtrue);
	 		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
		 	            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
	 		lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
	 		lp3.addRule(RelativeLayout.BELOW, result.getId());
	 		lp3.topMargin = Device.width/26;
	 		viewCenter.addView(bgrTrue, lp3);
	 		
	 		ImageView imgTrue = new ImageView(TestActivity.this);
    		imgTrue.setId(imgtrue);
    		mBitmapReferenceTrue = new WeakReference<ImageView>(imgTrue); 
    		imgTrue.setBackgroundResource(R.drawable.test_true); // Set background
    		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
    				Device.width/14, Device.width/14);
    		bgrTrue.addView(imgTrue, lp4);
    
    		TextView txttrue = new TextView(TestActivity.this);
    		txttrue.setId(txtTrue);
    		txttrue.setTextSize(DisplayUtils.pixelsToDp(Device.width/24));
    		txttrue.setTextColor(Color.BLACK);
    		// The counts come from the static tallies that itemclick's delayed step updated.
    		txttrue.setText(""+selectedTrue);
    		type = Typeface.createFromAsset(this.getAssets(), 
					"fonts/DejaVuSans.ttf");
			txttrue.setTypeface(type, Typeface.BOLD);
    		txttrue.setGravity(Gravity.CENTER);
    		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
    				RelativeLayout.LayoutParams.WRAP_CONTENT, Device.width/14);
    		lp5.addRule(RelativeLayout.RIGHT_OF, imgTrue.getId());
    		lp5.leftMargin = Device.width/9;
    		bgrTrue.addView(txttrue, lp5);
    		
	 		RelativeLayout bgrFalse = new RelativeLayout(TestActivity.this);
	 		bgrFalse.setId(bgrfalse);
	 		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
		 	            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
	 		lp6.addRule(RelativeLayout.CENTER_HORIZONTAL);
	 		lp6.addRule(RelativeLayout.BELOW, bgrTrue.getId());
	 		lp6.topMargin = Device.width/35;
	 		viewCenter.addView(bgrFalse, lp6);
	 		
	 		ImageView imgFalse = new ImageView(TestActivity.this);
	 		imgFalse.setId(imgfalse);
	 		mBitmapReferenceFalse = new WeakReference<ImageView>(imgFalse); 
	 		imgFalse.setBackgroundResource(R.drawable.test_false); // Set background
    		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(
    				Device.width/14, Device.width/14);
    		bgrFalse.addView(imgFalse, lp7);
    		
    		TextView txtfalse = new TextView(TestActivity.this);
    		txtfalse.setId(txtFalse);
    		txtfalse.setTextSize(DisplayUtils.pixelsToDp(Device.width/24));
    		txtfalse.setText(""+selectedFalse);
    		txtfalse.setTextColor(Color.BLACK);
    		type = Typeface.createFromAsset(this.getAssets(), 
					"fonts/DejaVuSans.ttf");
			txtfalse.setTypeface(type, Typeface.BOLD);
    		txtfalse.setGravity(Gravity.CENTER);
    		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(
    				RelativeLayout.LayoutParams.WRAP_CONTENT, Device.width/14);
    		lp8.addRule(RelativeLayout.RIGHT_OF, imgFalse.getId());
    		lp8.leftMargin = Device.width/9;
    		bgrFalse.addView(txtfalse, lp8);
    		
    		ImageView newtest = new ImageView(TestActivity.this);
    		newtest.setId(newTest);
    		mBitmapReferenceNewTest = new WeakReference<ImageView>(newtest); 
    		newtest.setBackgroundResource(R.drawable.test_newtest); // Set background
    		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(
    				Device.width/11, Device.width/11);
    		lp9.rightMargin = Device.width/8;
    		lp9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    		lp9.addRule(RelativeLayout.BELOW, viewCenter.getId());
    		bgrResult.addView(newtest, lp9);
    		
    		// An untitled dialog with a transparent window background, so only the card shows; its
    		// size is written as 4/6 of the width by 5/6 of the height before show.
    		dialog = new Dialog(this);
    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		dialog.setContentView(test);
    		// Set size of dialog
    		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    		WindowManager.LayoutParams lps = dialog.getWindow().getAttributes();
    		lps.height = Device.height*5/6;
    		lps.width = Device.width*4/6;
    		dialog.show();
    		
    		// Sets mnewTest to 1 for CategoryActivity to read, closes the dialog and leaves
    		// through onBackPressed.
    		newtest.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					CategoryActivity.mnewTest = 1;
					if(dialog != null){
						dialog.dismiss();
					}
					TestActivity.this.onBackPressed();
				}
            	
            });
	    }
	    /**
	     * Override function onConfigurationChanged
	     */
	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Device recomputes its dimensions, and the dialog sized for the old ones is
	        // dismissed; the field still holds it, so later code cancels it again.
	        Device.onConfigurationChanged();
	        if(dialog != null){
	        	dialog.dismiss();
	        }
	    }

	    @Override
	    protected void onResume() {
	    	Log.i("on resume testactivity");
	        super.onResume();
	    }
	    @Override
		protected void onStart() {
			Log.i("on onStart testactivity");
			super.onStart();
	    }
	    @Override
		protected void onStop() {
			Log.i("on onStop testactivity");
			super.onStop();
	    }
	    @Override
	    protected void onRestart() {
	    	Log.i("on onRestart testactivity");
	        super.onRestart();
	    }
	
	    
	    /**
	     * Override function onDestroy
	     */
	   @Override
	    protected void onDestroy() {
		    Log.i("on onDestroy testactivity");
		   // The static MediaPlayers of MainActivity are released only while currentSoundButton is
		   // 0.
		   if (Global.currentSoundButton == 0){
			if (MainActivity.mediaPlayer != null){
				MainActivity.mediaPlayer.release();
			}
			if (MainActivity.mpButton != null){
				MainActivity.mpButton.release();
			}
		   }
		    if(mBitmapReferenceBgrResult != null){
				mBitmapReferenceBgrResult.clear();
			}
			if(mBitmapReferenceBgr != null){
				mBitmapReferenceBgr.clear();
			}
			if(mBitmapReferenceLayer != null){
				mBitmapReferenceLayer.clear();
			}
			if(mBitmapReferenceFalse != null){
				mBitmapReferenceFalse.clear();
			}
			if(mBitmapReferenceTrue != null){
				mBitmapReferenceTrue.clear();
			}

			if(mBitmapReferenceNewTest != null){
				mBitmapReferenceNewTest.clear();
			}
			
			if(mBitmapReferenceQuestion != null){
				mBitmapReferenceQuestion.clear();
			}
			if(mBitmapReferenceCoc != null){
				mBitmapReferenceCoc.clear();
			}
			// Logs how many word-to-image entries survived before emptying the map.
			if (whmImageView != null) {
				Log.i("whmImageView: " + whmImageView.size());
				whmImageView.clear();
			}
			// Detaches the result layout's drawables before the dialog that shows it is cancelled.
			if (test != null) {
				unbindDrawables(test);
				test = null;
			}
			
			if (dialog != null) {
				dialog.cancel();
				dialog = null;
			}
			
			// selectedTrue and selectedFalse are static, so they are reset here, after the steps
			// still pending are dropped. Otherwise the next test would start with this test's totals.
			mHandlerTest.removeCallbacksAndMessages(null);
			numberQuestionCurrent = 1;
		    selectedFalse = 0;
		    selectedTrue = 0;
		    if(indexTestTrue != null){
		    	indexTestTrue = null;
		    }
		    if(tmp != null){
		    	tmp =  null;
		    }
	    	// Detaches every drawable in the screen tree and empties its groups before the
	    	// activity goes.
	    	unbindDrawables(main);
			System.gc();
		    super.onDestroy();
		    
	    }
	   
	    /**
	     * Works depth-first: children first, then the group's own background is set to null and
	     * its children are removed. AdapterView throws UnsupportedOperationException on
	     * removeAllViews, so its children stay attached.
	     */
	    private void unbindDrawables(View view) {   
	        if (view.getBackground() != null) {   
	        	view.getBackground().setCallback(null);
	        }
	        if (view instanceof ViewGroup) {   
	            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {   
	                unbindDrawables(((ViewGroup) view).getChildAt(i));   
	            }   
	            if(view != null){
	            	((ViewGroup) view).setBackgroundDrawable(null);
	            }
	            if (!(view instanceof AdapterView<?>)) {
	            	((ViewGroup) view).removeAllViews(); 
	            }
		        
	        }   
	    }
	    /**
	     * Recycles the bitmap behind an ImageView and drops it from the view, since a recycled
	     * bitmap cannot be drawn. A drawable that is not a BitmapDrawable throws
	     * ClassCastException, and the catch then just clears both drawables.
	     */
	    private static void recycleView(View view) {
	    	if (view != null) {
		        if (view instanceof ImageView) {
		        	ImageView imageView = (ImageView) view;
		            try {
		            	BitmapDrawable imageBitmapDrawable = (BitmapDrawable) imageView.getDrawable();
		            	if(imageBitmapDrawable != null){
			                Bitmap imageBitmap = imageBitmapDrawable.getBitmap();
			                if (imageBitmap != null)
			                	imageBitmap.recycle();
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
        
    
	    
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// The hardware back key marks cancelActivity before the default handling, so pending
			// delayed steps skip their sounds and the next round.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				cancelActivity = true;
			}
		
			return super.onKeyDown(keyCode, event);
		}
	    
}
