/*
 * Builds one page of a picture grid. onCreateView casts the content to a list of PuzzleFunImage
 * and lays each item out as a PiecesView tile, at a row and column worked out from the adapter's
 * column count, then centres the grid horizontally. Each tile records its ImageView in
 * DialogActivity.mImageViewReferenceCategory. When a tile is tapped while
 * DialogActivity.clickOneImage is 0, it sets that flag, plays a zoom animation, and one second
 * later calls the adapter's puzzle-click listener through the fragment's Handler. The delegate
 * must be a FragmentAdapter, because its column and onImagePuzzleClick fields are read while the
 * view is built.
 */
package com.minotro.smartkid.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minotro.smartkid.Interface.setOnImagePuzzleClickListener;
import com.minotro.smartkid.Interface.setOnWordClickListener;
import com.minotro.smartkid.activity.DialogActivity;
import com.minotro.smartkid.data.PuzzleFunImage;
import com.minotro.smartkid.utils.FragmentAdapter;
import com.minotro.vietkids.R;

import java.util.ArrayList;

public class ImagesFragment extends Fragment {
	public static final int itemImages = 0;
	public static final int ItemImage = 1101;
	/**
	 * Page size in pixels as passed to the constructor; tile sizes are derived from it in
	 * onCreateView.
	 */
	int width;
	int height;
	int margin_horizonal_total;
	/**
	 * Tile size: a third of the page width by half its height, so a page holds a 3 by 2 grid of
	 * cells.
	 */
	int width_pieces = 0;
	int height_pieces = 0;
	/**
	 * Copied from the adapter in onCreateView. It decides where rows wrap, and a value of zero
	 * makes the division by column throw ArithmeticException.
	 */
	int column;
	Object content;

	Context context;

	setOnWordClickListener onImageClickListener;

	Handler mHandler;

	Animation anim;

	Object delegate;

	/**
	 * Shared field overwritten by every PiecesView constructor for its inner image; onCreateView
	 * declares its own local lp and does not use this one.
	 */
	RelativeLayout.LayoutParams lp;

	public ImagesFragment() {
		super();
	}

	/**
	 * content is expected to be an ArrayList<PuzzleFunImage> and delegate2 a FragmentAdapter.
	 * Neither is checked here; both are cast only in onCreateView.
	 */
	public ImagesFragment(Object content, int width, int height,
			Object delegate2) {
		super();
		this.content = content;
		this.width = width;
		this.height = height;
		this.delegate = delegate2;
	}

	public void setDelegate(Object delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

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

		RelativeLayout.LayoutParams lp;

		RelativeLayout layout_content = new RelativeLayout(this.context);

		@SuppressWarnings("unchecked")
		ArrayList<PuzzleFunImage> items = (ArrayList<PuzzleFunImage>) this.content;
		final int size = items.size();

		this.column = ((FragmentAdapter) delegate).column;

		/** setup margin for item */
		final int margin_vertical = 0;
		margin_horizonal_total = 0;
		// margin_horizonal_total is still 0 at this point, so this gap is 0 / 100 = 0. The
		// reassignment on the next line comes too late to affect it, so tiles sit flush against
		// each other.
		final int margin_horizonal = margin_horizonal_total / (100);
		final int margin_vertical_total = 0;
		margin_horizonal_total = this.width / 3;
		// Example: a 900 by 600 page gives tiles of (900 - 0) / 3 = 300 wide and 600 / 2 = 300
		// tall.
		width_pieces = (width - margin_vertical_total) / 3;
		height_pieces = height / 2;

		ArrayList<PiecesView> list = new ArrayList<PiecesView>();

		for (int i = 0; i < size; i++) {
			// With column 3, item 4 lands in row 1, column 1, which in the 300 by 300 example is
			// top 300, left 300.
			final int row_index = i / column;
			final int column_index = i % column;
			final PuzzleFunImage item = items.get(i);

			final PiecesView pieces = new PiecesView(context,
					this.width_pieces, this.height_pieces, item,
					((FragmentAdapter) delegate).onImagePuzzleClick);

			lp = createLayoutParams(row_index, column_index, width_pieces,
					height_pieces, margin_horizonal, margin_vertical);

			layout_content.addView(pieces, lp);
			list.add(pieces);
		}

		// The grid wraps its content, and this outer layout centres it horizontally inside the
		// page.
		RelativeLayout layout = new RelativeLayout(this.context);
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(layout_content, lp);

		return layout;
	}

	/**
	 * Places a cell by top and left margins measured from the top-left corner, stepping by tile
	 * size plus gap. Row 1, column 2 with 300 by 300 tiles and zero gaps gives top 300, left 600.
	 * The column parameter shadows the field.
	 */
	private RelativeLayout.LayoutParams createLayoutParams(int row,
			int column, int width, int height, int marginLeft, int marginTop) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);

		int topMargin = row * (marginTop + height);
		int leftMargin = column * (marginLeft + width);

		lp.topMargin = topMargin;
		lp.leftMargin = leftMargin;

		return lp;
	}

	public static ImagesFragment newInstance(int width, int height, int column,
			Object param, Object delegate) {
		ImagesFragment fragment = new ImagesFragment(param, width, height,
				delegate);

		return fragment;
	}

	private void animationImage(View v) {

	}

	private class PiecesView extends RelativeLayout {

		public PiecesView(Context context, int width, int height,
				final PuzzleFunImage item,
				final setOnImagePuzzleClickListener onImagePuzzleClick) {
			super(context);

			ImageView image = new ImageView(context);

			image.setId(0);
			Bitmap bm = item.getBitmapImage();
			final Drawable d = new BitmapDrawable(getResources(), bm);
			image.setBackgroundDrawable(d);

			// The image takes 6/7 of the tile width and 4/5 of its height, leaving a border. A 300
			// by 300 tile gives 257 by 240.
			ImagesFragment.this.lp = new RelativeLayout.LayoutParams(width * 6 / 7, height * 4 / 5);
			ImagesFragment.this.lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(image, ImagesFragment.this.lp);

			// Lets DialogActivity look up the ImageView that shows a given item.
			DialogActivity.mImageViewReferenceCategory.put(item, image);

			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// clickOneImage works as a one-tap guard shared by all tiles. This handler
					// sets it to 1 and never clears it, so while it stays 1 further taps on any
					// tile do nothing.
					if ((onImagePuzzleClick != null)
							&& (DialogActivity.clickOneImage == 0)) {

						DialogActivity.clickOneImage = 1;
						image.startAnimation(AnimationUtils.loadAnimation(
								context, R.anim.zoom_out));
						Runnable Enabler = new Runnable() {
							@Override
							public void run() {
								onImagePuzzleClick.setOnImageClickListener(
										item, null);
								return;
							}
						};
						// The one-second delay lets the zoom animation play before the listener
						// runs. mHandler is created in onCreateView, so the Runnable runs on that
						// thread's looper.
						mHandler.postDelayed(Enabler, 1000L);
						return;
					}

				}
			});
		}
	}
}
