/*
 * Builds one horizontal row of puzzle pieces (ImageCut bitmaps) that the player drags.
 * onCreateView lays the pieces out at a fixed spacing and records each ImageView in
 * PuzzleFunActivity.whmImageViewPF. A long press starts a drag and stores the piece in
 * PuzzleFunActivity.currentImageCut. The static indexPager counts pages built across all
 * instances. While PuzzleFunActivity.changefragmentAdapterImages is 0, each piece starts hidden
 * and is tagged with a running number.
 */
package com.minotro.smartkid.view.fragment;

import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minotro.smartkid.activity.MainActivity;
import com.minotro.smartkid.activity.PuzzleFunActivity;
import com.minotro.smartkid.data.CustomDragShadowBuilder;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.ImageCut;
import com.minotro.vietkids.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class ItemPuzzleFragment extends Fragment {
	public static final int listItemImagePuzzle = 3001;
	/**
	 * Starts at -1 so the first page built gets 0. It goes up on every onCreateView that gets past
	 * the null check, including re-creations, and nothing here resets it.
	 */
	public static int indexPager =-1;
	int width;
	int height;
	int column;
	Object content;

	Animation anim;
	ImageView img;
	Object delegate;
	AnimationDrawable mAnimation;

	public ItemPuzzleFragment(Object content, int width, int height,
			Object param) {
		super();
		this.content = content;
		this.width = width;
		this.height = height;

		// param must be an Object[] with an Integer column count at index 0.
		Object[] params = (Object[]) param;
		this.column = (Integer) params[0];
	}

	public ItemPuzzleFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public int unload() {
		@SuppressWarnings("unchecked")
		final ArrayList<ImageCut> items = (ArrayList<ImageCut>) this.content;
		return items.size();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rebuilt by the system without its page: it goes, and the adapter hands out a fresh one
		if (content == null) {
			getFragmentManager().beginTransaction().remove(this).commit();
			return null;
		}
		final Context context = getActivity();

		final RelativeLayout layout_content = new RelativeLayout(context);
		// set id
		layout_content.setId(listItemImagePuzzle);

		@SuppressWarnings("unchecked")
		final ArrayList<ImageCut> items = (ArrayList<ImageCut>) this.content;

		final int size = items.size();

		/** setup margin for item */
		final int margin_total = width - height * 8 / 9 * column;
		final int margin = margin_total / (column + 1);
		
		indexPager	=	indexPager	+1;

		for (int i = 0; i < size; i++) {
			final ImageCut imageCut = items.get(i);
			ImageView image = new ImageView(context);
			image.setAdjustViewBounds(true);
			image.setImageBitmap(imageCut.getBitmap());
			if(PuzzleFunActivity.changefragmentAdapterImages	==	0){
				// Numbers pieces as if every page held six, so piece 3 on page 2 gets 2 * 6 + 3 =
				// 15.
				image.setTag(indexPager*6+i);
				int index = indexPager*6+i;
				image.setVisibility(View.INVISIBLE);
				
			}


			final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					height * 8 / 9, height * 7 / 9);
			lp.leftMargin = (height * 8 / 9 + margin) * i;
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			layout_content.addView(image, lp);
			image.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// The piece is stored in a static field before the drag starts.
					PuzzleFunActivity.currentImageCut = imageCut;
					// The tap sound plays only while Global.currentSoundButton is 0.
					if (Global.currentSoundButton == 0) {
						MainActivity.playSoundButton(R.raw.tappicture);
					}
					ClipData data = ClipData.newPlainText("", "");
					View.DragShadowBuilder shadowBuilder = new CustomDragShadowBuilder(
							v, imageCut.getWidth(), imageCut.getHeight());
					// The ClipData is empty. The view itself travels as the drag's local state,
					// and the shadow is sized to the piece's own width and height.
					v.startDrag(data, shadowBuilder, v, 0);
					// Hiding the source makes the piece look lifted out of the row. Returning
					// false leaves the long-click unconsumed.
					v.setVisibility(View.INVISIBLE);
					return false;
				}
			});

			// The map is created on first use and keyed weakly by ImageCut, so each entry lasts
			// only as long as its piece is referenced elsewhere.
			if (PuzzleFunActivity.whmImageViewPF == null) {
				PuzzleFunActivity.whmImageViewPF = new WeakHashMap<>();
			}
			if (PuzzleFunActivity.whmImageViewPF != null) {
				PuzzleFunActivity.whmImageViewPF.put(imageCut, image);
			}
			
			
		}

		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = margin;
		layout.addView(layout_content, lp);

		
		return layout;
	}

}
