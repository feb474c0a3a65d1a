/*
 * Splits the view into a bottom strip one eighth of the height tall and a detail area that fills
 * the space above it with the given background resource. The strip holds a ViewPager sitting above
 * a CirclePageIndicator. Both are created here without content.
 */
package com.minotro.smartkid.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;

public class CategoryView extends RelativeLayout {

	Context context;
	int width;
	int height;
	int idBackground;
	
	/**
	 * The arguments are stored in fields before addView() runs, because it reads context, height
	 * and idBackground from those fields.
	 */
	public CategoryView(Context context, int width, int height, int idBackground) {
		super(context);
		this.context = context;
		this.width = width;
		this.height = height;
		this.idBackground = idBackground;
		addView();
	}

	private void addView() {
		// These IDs only have to be unique among the views created in this method.
		int ID_INDICATOR = 1;
		int ID_CATEGORY = 2;
		
		RelativeLayout category = new RelativeLayout(context);
		category.setId(ID_CATEGORY);
		// For example, 720 / 8 = 90 px of strip height.
		int height_category = height/8;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height_category);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		addView(category, lp);
		
		CirclePageIndicator indicator = new CirclePageIndicator(context);
		indicator.setId(ID_INDICATOR);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(ALIGN_PARENT_BOTTOM);
		category.addView(indicator, lp1);
		
		ViewPager pager = new ViewPager(context);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The indicator keeps its wrap-content height at the bottom, and the pager takes the rest
		// of the strip above it.
		lp2.addRule(ABOVE, ID_INDICATOR);
		category.addView(pager, lp2);
		
		RelativeLayout detail = new RelativeLayout(context);
		detail.setBackgroundResource(idBackground);
		LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The detail area is placed ABOVE the strip by its ID, so it ends where the strip begins.
		lp3.addRule(ABOVE, ID_CATEGORY);
		addView(detail, lp3);
	}
}
