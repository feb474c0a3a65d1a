/*
 * Builds one page of a category grid as a tree of RelativeLayouts. onCreateView casts the
 * constructor's content to a list of categories and places one PiecesView tile per category, in
 * rows of the adapter's column count. Each tile checks whether the category's language folders
 * exist on disk and records that in the preferences. For categories still to download, it draws a
 * mask, a download button and progress bars, and resumes an interrupted download or unzip from
 * saved preference counters. Tapping a tile rechecks the folders, then calls the adapter's
 * listener at once, shows a toast, or plays a zoom animation whose end calls the listener. Tiles
 * share this fragment's folder fields and publish state through static fields here and in
 * MainActivity and DialogActivity.
 */
package com.minotro.smartkid.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotro.smartkid.Interface.setOnItemCategoryClickListener;
import com.minotro.smartkid.activity.DialogActivity;
import com.minotro.smartkid.activity.MainActivity;
import com.minotro.smartkid.data.Category;
import com.minotro.smartkid.data.Constants;
import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.utils.DisplayUtils;
import com.minotro.smartkid.utils.FragmentAdapter;
import com.minotro.smartkid.utils.Log;
import com.minotro.vietkids.R;

import java.io.File;
import java.util.ArrayList;

public class MainFragment extends Fragment {	
	
	Context context;
	
	/**
	 * Fixed view IDs given to children of each tile. Every tile reuses the same numbers, so
	 * RelativeLayout rules such as BELOW bgrdownload and findViewById(imageCate) resolve within a
	 * single tile.
	 */
	public static final int mainCategory = 100;
	public static final int btn_download = 102;
	public static final int bgrdownload = 107;
	public static final int progressUnzip = 104;
	public static final int imageCate = 105;
	public static final int nameCategory = 106;
	
	/**
	 * Copied from the adapter in onCreateView. Tile i goes to row i / column and column i %
	 * column.
	 */
	int column;
	Object content = null;
	int width;
	int height;
	int margin_horizonal_total = 0;
	/**
	 * The last toast shown by a tap. It is cancelled before a new one is made, so repeated taps
	 * replace the message instead of queueing.
	 */
	Toast address;
	
	/**
	 * Static, so it is shared by every MainFragment. It is set to the tapped tile, or to a tile
	 * found mid-unzip while building.
	 */
	public static View viewItemCategory = null;
	
	MediaPlayer mp = null;
	int type;
	Object delegate;
	
	Handler mHandlerTest = new Handler();

	/**
	 * Set in onCreateView before any tile is built. PiecesView reads them for the mask and bar
	 * sizes.
	 */
	int width_pieces = 0;
	int height_pieces = 0;
	
	/**
	 * With this form, content stays null, which onCreateView checks first.
	 */
	public MainFragment(){}
	/**
	 * onCreateView casts content to ArrayList<Category> and observer to FragmentAdapter, so other
	 * types fail there with ClassCastException.
	 */
	public MainFragment(Object content, int w, int h, Object observer) {
        this.content = content;
        this.width = w;
        this.height = h;
        
        // thiet lap doi tuong la FragmentAdapter tren do co cac ham de thuc thi su kien click
        this.delegate = observer;
	}

	// thiet lap doi tuong la FragmentAdapter de xu ly su kien click
	public void setDelegate(Object delegate){
		this.delegate = delegate;
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
 
	Handler mHandler;
	
	/**
	 * Static flag set to 1 when a tile finds its category still unzipping.
	 */
	public static int changeView = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rebuilt by the system without its page: it goes, and the adapter hands out a fresh one
		if (content == null) {
			getFragmentManager().beginTransaction().remove(this).commit();
			return null;
		}
		mHandler = new Handler();
		
		context = getActivity();
		RelativeLayout layout = new RelativeLayout(context);
		
		ArrayList<Category> arr = (ArrayList<Category>) content;
		
		int size = arr.size();

		// A column of zero would make i / column throw ArithmeticException as soon as the list is
		// not empty.
		column = ((FragmentAdapter) delegate).column;
		int margin_horizonal = 0; // margin giữa các cột trong 1 hàng
		int margin_vertical = 0;
		margin_horizonal_total = 0;
		int margin_vertical_total = 0;
		margin_horizonal_total = width / 3;
		// margin_vertical_total is 0, so a tile is a third of the page width and half its height.
		// For example, 720 by 500 gives 240 by 250.
		width_pieces = (width - margin_vertical_total) / 3;
		height_pieces = height / 2;
		
		RelativeLayout.LayoutParams lp;
		
		RelativeLayout main = new RelativeLayout(context);
		
		ArrayList<PiecesView> items = new ArrayList<PiecesView>();
		// With column 3, item 4 gets r = 1 and c = 1, so createLayoutParams places it one tile
		// down and one tile across.
		for(int i = 0; i < size; i++){
			int r = i / column;
			int c = i % column;		
			Category category = arr.get(i);			
			PiecesView view = new PiecesView(context, width_pieces, height_pieces,category, ((FragmentAdapter)delegate).onItemCategoryClick);			
			lp = createLayoutParams(r, c, width_pieces, height_pieces, margin_horizonal, margin_vertical);				    	
			main.addView(view, lp);
			
			items.add(view);
		}
		
		// Wraps the grid in an outer layout only so that the grid can be centred horizontally.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(main, lp);
		
		return layout;
	}
	
	public class PiecesView extends RelativeLayout {
		ProgressBar progressBar = null;
		ProgressBar progressBar1 = null;
		
		/**
		 * Builds one tile from top to bottom: mask, name, image, then (for missing downloads) a
		 * button, two bars and a resume check. Finally it attaches the tap handler.
		 */
		public PiecesView(final Context context, final int width, final int height, final Category obj, final setOnItemCategoryClickListener onItemCategoryClick) {
			super(context);
			
			int height_name = height / 3;
			
			// Every tile writes the same value, because all tiles on a page share one height.
			MainActivity.hPieces = height_name;
			
			// Marks the category as present in the preferences, keyed by its share string with
			// value 1. This happens once its Language1 folder exists, or both language folders in
			// two-language mode.
			if(Constants.language == 0){  // if chỉ có 1 ngôn ngữ					
				folderName = MainActivity.folder + obj.getShare().toString().toLowerCase() + "/" + Global.Language1.toString() + "/";
				folder1 = new File(folderName);
				if(folder1.exists()){
					MainActivity.editor.putInt(obj.getShare().toString(), 1);
					MainActivity.editor.commit();
				}				
			}
			else{ // else có 2 ngôn ngữ
				folderName = MainActivity.folder + obj.getShare().toString().toLowerCase() + "/" + Global.Language1.toString() + "/";
				folder1 = new File(folderName);
				folderName = MainActivity.folder + obj.getShare().toString().toLowerCase() + "/" + Global.Language2.toString() + "/";
				folder2 = new File(folderName);
				if(folder1.exists() && folder2.exists()){
					MainActivity.editor.putInt(obj.getShare().toString(), 1);
					MainActivity.editor.commit();
				}
			}
			
			// When currentDialog is 2 the mask fills the whole tile. Otherwise it is 6/7 as wide
			// and 7/8 as tall, for example 240 by 250 becomes 205 by 218.
			RelativeLayout bgrDownload;
			if(Global.currentDialog == 2)
			{
				bgrDownload = new RelativeLayout(context);
				bgrDownload.setId(bgrdownload);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width_pieces , height_pieces);
				lp1.addRule(ALIGN_PARENT_TOP);
				lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
				addView(bgrDownload, lp1);
				if(obj.getData() == Constants.DATA_DOWNLOAD){
					if((Constants.language == 0 && !folder1.exists()) || (Constants.language == 1 && (!folder1.exists() || !folder2.exists()))){
						bgrDownload.setBackgroundResource(R.drawable.img_mask);
					}
				}
			}
			else{
				bgrDownload = new RelativeLayout(context);
				bgrDownload.setId(bgrdownload);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width_pieces*6/7 , height_pieces*7/8);
				lp1.addRule(ALIGN_PARENT_TOP);
				lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
				addView(bgrDownload, lp1);
				if(obj.getData() == Constants.DATA_DOWNLOAD){
					if((Constants.language == 0 && !folder1.exists()) || (Constants.language == 1 && (!folder1.exists() || !folder2.exists()))){
						bgrDownload.setBackgroundResource(R.drawable.img_mask);
					}
				}
			}
			
			TextView name = new TextView(context);
			// The image layout and the click handler look the views up by nameCategory and
			// imageCate.
			name.setId(nameCategory);
			name.setText((String)obj.getKey());
			name.setSingleLine();
			name.setTextColor(Color.rgb(148, 62, 1));
			// Hides the label of a downloadable category whose folders are not all present yet.
			if(obj.getData() == Constants.DATA_DOWNLOAD){
				if((Constants.language == 0 && !folder1.exists()) || (Constants.language == 1 && (!folder1.exists() || !folder2.exists()))){
					name.setVisibility(View.INVISIBLE);
				}
			}
			
			
			// Chooses a bold decorative font at half the label height, or a plain font at 4/9 of
			// it (4/11 when Language2 is Spanish). With a 250 tile, height_name is 83, giving 41,
			// 36 or 30 pixels before conversion.
			if((Constants.language == 0 && Global.version.equals("English")) || (Constants.language == 1 && Constants.multiLanguage1 == 1)){
				Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/vni-disney-normal.ttf");
				name.setTypeface(type,1);
				name.setTextSize(DisplayUtils.pixelsToDp(height_name / 2));
			}
			else{
				if(Global.Language2.equals("Spanish"))
					name.setTextSize(DisplayUtils.pixelsToDp(height_name * 4 / 11));
				else
					name.setTextSize(DisplayUtils.pixelsToDp(height_name * 4 / 9));
				Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/DejaVuSans.ttf");
				name.setTypeface(type);
			}
		
			if(Constants.language == 0){
				RelativeLayout.LayoutParams lpname = new RelativeLayout.LayoutParams(width_pieces, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lpname.addRule(ALIGN_PARENT_BOTTOM);
				lpname.addRule(CENTER_HORIZONTAL);
				
				addView(name, lpname);
			}
			else{
				RelativeLayout.LayoutParams lpname = new RelativeLayout.LayoutParams(width_pieces, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lpname.addRule(ALIGN_PARENT_BOTTOM);
				lpname.addRule(CENTER_HORIZONTAL);
				
				addView(name, lpname);				
			}
		
			
			ImageView image1 = new ImageView(context);
			image1.setId(imageCate);
			image1.setBackgroundResource((Integer) obj.getValue());
			// The image is 3/4 of the tile width and 2/3 of its height, lifted 2/9 of the height
			// off the bottom. For a 240 by 250 tile that is 180 by 166 with a margin of 55.
			RelativeLayout.LayoutParams lpbackground = new RelativeLayout.LayoutParams(width * 3 / 4 , height * 2 / 3);
			lpbackground.addRule(ALIGN_PARENT_BOTTOM);
			lpbackground.bottomMargin = height * 2 / 9;
			lpbackground.addRule(CENTER_HORIZONTAL);
			lpbackground.addRule(ABOVE, name.getId());
			addView(image1,lpbackground);
			
			// Registers this tile's image under its category so that DialogActivity can reach it
			// later.
			DialogActivity.mImageViewReferenceCategory.put(obj,image1);
			
			// check den lua chon
			if(Global.currentDialog != 2 && Global.currentDialog == 0){
				if(obj.getData() == Constants.DATA_DOWNLOAD){
					if((Constants.language == 0 && !folder1.exists()) || (Constants.language == 1 && (!folder1.exists() || !folder2.exists())))
					{
						imgdownload = new ImageView(context);
						imgdownload.setId(btn_download);
						imgdownload.setBackgroundResource(R.drawable.btn_download);
						// A square button one sixteenth of the screen width, raised above the
						// label by 1/120 of the screen height plus an eighth of the tile height.
						RelativeLayout.LayoutParams lpcuaso = new RelativeLayout.LayoutParams(Device.width/16, Device.width/16);
						lpcuaso.bottomMargin = Device.height/120 + height_pieces/8;
						lpcuaso.addRule(CENTER_HORIZONTAL);
						lpcuaso.addRule(ALIGN_PARENT_BOTTOM);
						addView(imgdownload, lpcuaso);
						DialogActivity.mImageViewReferenceCategory.put(null,imgdownload);
						
						if(progressBar != null){
			    				progressBar.refreshDrawableState();
			    				progressBar.destroyDrawingCache();
			    				progressBar = null;
			    			}
						
			    			// The horizontal bar shows download percentage. Its tag combines the
			    			// share key with "download", and the spinner below uses "unzip", so
			    			// each category's two bars carry distinct tags.
			    			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);			    			
			    			progressBar.setTag(obj.getShare().toString() + "download");
			    			progressBar.setBackgroundResource(R.layout.progress);			    			
			    			progressBar.getProgressDrawable().setColorFilter(Color.rgb(190, 195, 199), PorterDuff.Mode.OVERLAY);			    		
			    			RelativeLayout.LayoutParams lparamfroress = new RelativeLayout.LayoutParams(width * 2 / 3, height / 17);
			    			lparamfroress.addRule(CENTER_HORIZONTAL);
			    			lparamfroress.addRule(CENTER_VERTICAL);
			    			lparamfroress.topMargin = height / 36;
			    			lparamfroress.addRule(BELOW, bgrDownload.getId());
			    			addView(progressBar, lparamfroress);
			    		
			    			if(progressBar1 != null){
			    				progressBar1.refreshDrawableState();
			    				progressBar1.destroyDrawingCache();
			    				progressBar1 = null;
			    			}
			    			// The spinner stays hidden unless the resume check below finds an
			    			// unfinished unzip.
			    			progressBar1 = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);			    			
			    			progressBar1.setTag(obj.getShare().toString() + "unzip");
			    			progressBar1.setVisibility(View.INVISIBLE);
			    			progressBar1.getIndeterminateDrawable().setColorFilter(0xFF97EDEA, PorterDuff.Mode.MULTIPLY);			    		
			    			RelativeLayout.LayoutParams lparamunzip = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);			    						    		
			    			lparamunzip.addRule(CENTER_HORIZONTAL);
			    			lparamunzip.addRule(BELOW, bgrDownload.getId());
			    			addView(progressBar1, lparamunzip);
			    			
			    			int id_share = 0;
			    			int link = 0;
			    			// Resumes saved work. The link1 stage is checked first, and the link2
			    			// stage only once link1 is finished in two-language mode. A category
			    			// with id 0 skips this check, leaving link and id_share at 0.
			    			if(Global.currentDialog == 0){
			    				if(obj.getId() != 0){						    			
				    				link = MainActivity.preferences.getInt("finish" + obj.getShare().toString() + "link1", 0);
				    				if(link == 0){
				    					// The download is not finished, so the total size is read
				    					// for the percentage. If the downloading flag is 1, the
				    					// listener is called to carry on.
				    					if(MainActivity.preferences.getInt("finishDownload" + obj.getShare().toString() + "link1", 0) == 0){
					    					id_share = MainActivity.preferences.getInt("totalData" + obj.getShare().toString() + "link1", 0);
						    			
					    					int id_pause = MainActivity.preferences.getInt("downloading" + obj.getShare().toString() + "link1", 0);
					    					if(id_pause == 1){
					    						Log.i(obj.getShare().toString() + " dang download link1=======================================");
					    						if (onItemCategoryClick != null) {
						    						onItemCategoryClick.onItemClickListener(obj, null);						    					
						    					}				    					
					    					}
				    					}
				    					else if(MainActivity.preferences.getInt("finishUnzip" + obj.getShare().toString() + "link1", 0) == 0){
				    						// The download finished but the unzip did not. The
				    						// button and bar give way to the spinner, and the
				    						// listener restarts the unzip only if DialogActivity
				    						// holds neither progress bar.
				    						Log.i(obj.getShare().toString() + " dang unzipping link1");
				    						imgdownload.setVisibility(View.INVISIBLE);
				    			    			progressBar.setVisibility(View.INVISIBLE);
				    			    			progressBar1.setVisibility(View.VISIBLE);
				    			    			
				    			    			viewItemCategory = this;
				    			    			changeView = 1;
				    			    			
				    						if(DialogActivity.mprogressBarUnzip == null && DialogActivity.mprogressBarDownload == null){
				    							if (onItemCategoryClick != null) {
				    			    				onItemCategoryClick.onItemClickListener(obj, null);
				    			    				DialogActivity.unzipping = 1;
				    			    			}
				    			    		}
				    					}
				    				}
				    				else{
				    					// In single-language mode a finished link1 leaves nothing
				    					// to resume, so id_share stays 0.
				    					if(Constants.language == 1){
				    						if(MainActivity.preferences.getInt("finishDownload" + obj.getShare().toString() + "link2", 0) == 0){
						    					id_share = MainActivity.preferences.getInt("totalData" + obj.getShare().toString() + "link2", 0);
							    			
						    					int id_pause = MainActivity.preferences.getInt("downloading" + obj.getShare().toString() + "link2", 0);
						    					if(id_pause == 1){
						    						Log.i(obj.getShare().toString() + " dang download link2");
						    						if (onItemCategoryClick != null) {
							    						onItemCategoryClick.onItemClickListener(obj, null);
							    					}				    					
						    					}
					    					}
					    					else if(MainActivity.preferences.getInt("finishUnzip" + obj.getShare().toString() + "link2", 0) == 0){
					    						Log.i(obj.getShare().toString() + " dang unzipping link2");
					    						imgdownload.setVisibility(View.INVISIBLE);
					    			    			progressBar.setVisibility(View.INVISIBLE);
					    			    			progressBar1.setVisibility(View.VISIBLE);
					    			    			
					    			    			viewItemCategory = this;
					    			    			changeView = 1;
					    			    			
					    						if(DialogActivity.mprogressBarUnzip == null && DialogActivity.mprogressBarDownload == null){	    							
					    			    			if (onItemCategoryClick != null) {
					    			    				onItemCategoryClick.onItemClickListener(obj, null);
					    			    				DialogActivity.unzipping = 1;
					    			    			}
					    			    		}
					    					}
				    					}				    					
				    					
				    				}
				    			}
			    			}
			    			
			    			// Reads the byte count for whichever link the check above settled on.
			    			int value_download = 0;
			    			if(link == 0) value_download = MainActivity.preferences.getInt("downloadedData" + obj.getShare().toString() + "link1", 0);
			    			else value_download = MainActivity.preferences.getInt("downloadedData" + obj.getShare().toString() + "link2", 0);
			    				    			
			    			// The zero guard avoids dividing by zero. Multiplying before dividing
			    			// keeps the integer percent: 30 of 120 gives 3000 / 120 = 25.
			    			if(id_share != 0){			    				
			    				progressBar.setProgress(value_download * 100 / id_share);			    				
			    			}
				}
			}
			}
			
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(final View arg0) {
					// Plays the click sound only when currentSoundButton is 0.
					if(Global.currentSoundButton == 0){
			    			MainActivity.playSoundButton(R.raw.category_click);
			    		}
										
					Animation animFadein = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
			        
					animFadein.setAnimationListener(new Animation.AnimationListener() {					
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						// The listener fires only when the zoom animation ends, so the tile
						// finishes animating first.
						@Override
						public void onAnimationEnd(Animation animation) {
							if(onItemCategoryClick != null)
								onItemCategoryClick.onItemClickListener(obj, null);
						}
					});
					
					viewItemCategory = arg0;
					// Folder fields belong to the fragment and were overwritten by every tile
					// built later. They are rebuilt here for this tile's category, which also
					// catches folders that appeared since it was built.
					if(Constants.language == 0){  // if chỉ có 1 ngôn ngữ					
						folderName = MainActivity.folder + obj.getShare().toString().toLowerCase() + "/" + Global.Language1.toString() + "/";
						folder1 = new File(folderName);
					}
		    			else{ // else có 2 ngôn ngữ
		    				folderName = MainActivity.folder + obj.getShare().toString().toLowerCase() + "/" + Global.Language1.toString() + "/";
						folder1 = new File(folderName);
						folderName = MainActivity.folder + obj.getShare().toString().toLowerCase() + "/" + Global.Language2.toString() + "/";
						folder2 = new File(folderName);					
		    			}
					// Data is still missing. With currentDialog 0 the listener is called at once,
					// presumably to start the download; otherwise a short toast is shown.
					if((Constants.language == 0 && !folder1.exists()) || (Constants.language == 1 && (!folder1.exists() || !folder2.exists())))
					{
						if(Global.currentDialog == 0){
							onItemCategoryClick.onItemClickListener(obj, null);
						}						
						else{
							if(address != null){
								address.cancel();
								address = null;
							}
							address = Toast.makeText(context, "bạn vui lòng tải dữ liệu", Toast.LENGTH_SHORT);
							address.show();
						}
						
					}
					else{
						// imageCate is the category image set below. The item action runs only after
						// its zoom animation ends.
						arg0.findViewById(imageCate).startAnimation(animFadein);
					}
				}
			});
		}
	}
		
	
	/**
	 * Zero-based row r and column c become top and left margins of whole tile steps plus the gaps.
	 * For example, r = 1 and c = 2 with a 240 by 250 tile and no gaps give top 250 and left 480.
	 */
	private RelativeLayout.LayoutParams createLayoutParams(int r, int c, int width, int height, int margin_horizonal, int margin_vertical){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
    	int topMargin = r*(height + margin_vertical);
    	
    	int leftMargin = c*(width + margin_horizonal);        	
    	
       	lp.topMargin = topMargin;
    	lp.leftMargin = leftMargin;
		return lp;
	}
	
	public static MainFragment newInstance(int width, int height, int column, Object content, Object delegate){
		
		MainFragment pane = new MainFragment(content, width, height, delegate);
	    
		return pane;
	}
	
	/**
	 * Scratch fields shared by all tiles of this fragment. Each PiecesView overwrites them while
	 * building, and the tap handler refreshes the folders before using them.
	 */
	File folder1;
	File folder2;
	ImageView imgdownload = null;
	String folderName = null;
}
