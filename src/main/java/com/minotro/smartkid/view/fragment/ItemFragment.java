/*
 * Builds one horizontal row of word pictures. onCreateView casts the content to a list of Word and
 * puts each bitmap in a square ImageView, spaced evenly across the width. Each ImageView is tagged
 * with the word's first-language name and recorded in CategoryActivity.whmImageView. A tap hides
 * the help, plays a zoom animation and reports the word to the listener from the constructor's
 * param array. Around that call, CategoryActivity's countdown timer is cancelled and started again
 * and clickStop is set.
 */
package com.minotro.smartkid.view.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minotro.smartkid.Interface.setOnWordClickListener;
import com.minotro.smartkid.activity.CategoryActivity;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.Word;
import com.minotro.vietkids.R;

import java.util.ArrayList;

public class ItemFragment extends Fragment {
	public static final int listItemImage = 1001;
	public static final int ImageItem = 1000;
	int width;
	int height;
	int column;
	Object content;

	setOnWordClickListener onWordClickListener;

	Animation anim;
	ImageView img;
	Object delegate;
	AnimationDrawable mAnimation;
	Word w;

	/**
	 * param must be an Object[] holding an Integer column count at index 0 and a
	 * setOnWordClickListener, which may be null, at index 1. Other types throw ClassCastException.
	 */
	public ItemFragment(Object content, int width, int height, Object param) {
		super();
		this.content = content;
		this.width = width;
		this.height = height;

		Object[] params = (Object[]) param;
		this.column = (Integer) params[0];
		this.onWordClickListener = (setOnWordClickListener) params[1];
	}

	public ItemFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns the number of words on this page. It throws if content is null, as it is after the
	 * no-argument constructor.
	 */
	public int unload() {
		@SuppressWarnings("unchecked")
		final ArrayList<Word> items = (ArrayList<Word>) this.content;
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

		RelativeLayout layout_content = new RelativeLayout(context);

		// set id
		layout_content.setId(listItemImage);

		@SuppressWarnings("unchecked")
		final ArrayList<Word> items = (ArrayList<Word>) this.content;
		final int size = items.size();

		/** setup margin for item */
		final int margin_total = width - height * 3 / 2 * column;
		final int margin = margin_total / (size + 1);
		for (int i = 0; i < size; i++) {
			final Word word = items.get(i);
			final ImageView image = new ImageView(context);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					anim = AnimationUtils.loadAnimation(context,
							R.anim.zoom_out);
					// The timer is cancelled before the listener call and started again after it,
					// so each tap restarts the countdown.
					CategoryActivity.countDownTimer.cancel();
					CategoryActivity.clickStop = 1;

					CategoryActivity.invisibleHelp();

					image.startAnimation(anim);
					if (onWordClickListener != null)
						onWordClickListener.onWordClickListener(word, null);
					CategoryActivity.countDownTimer.start();
				}
			});
			image.setAdjustViewBounds(true);
			image.setTag(items.get(i).getNameLan1().toString());
			image.setImageBitmap(word.getImage());

			final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					height * 3 / 2, height * 3 / 2);
			// In the example above, the left offsets are 0, 230, 460 and 690.
			lp.leftMargin = (height * 3 / 2 + margin) * i;
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			layout_content.addView(image, lp);

			// Counts once per picture each time this view is built, so a page that is created
			// again adds its pictures a second time.
			Global.index++;

			CategoryActivity.whmImageView.put(word, image);
		}

		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The outer margin gives the first picture the same gap from the left edge as the gaps
		// between pictures.
		lp.leftMargin = margin;
		layout.addView(layout_content, lp);

		layout.startAnimation(AnimationUtils
				.loadAnimation(context, R.anim.scale_up));

		return layout;
	}
}
