/*
 * Supplies pages to a view pager from a flat list: the type fixed at construction picks which
 * fragment class each page becomes. setContents copies the caller's list into the adapter's own,
 * and getItem reads width, height, column and params at the moment a page is built, so those must
 * be set before pages are created. The main and images pages receive the adapter itself, while the
 * item and puzzle pages receive params instead.
 */
package com.minotro.smartkid.utils;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.minotro.smartkid.Interface.setOnImageMaskClickListener;
import com.minotro.smartkid.Interface.setOnImagePuzzleClickListener;
import com.minotro.smartkid.Interface.setOnItemCategoryClickListener;
import com.minotro.smartkid.view.fragment.ImagesFragment;
import com.minotro.smartkid.view.fragment.ItemFragment;
import com.minotro.smartkid.view.fragment.ItemPuzzleFragment;
import com.minotro.smartkid.view.fragment.MainFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * Column is passed to main and image pages as they are built.
	 */
	public int column, row;
	ArrayList<Object> contents;
	Object params;
	Object delegate;
	int width, height;
	int type;
	
	//TYPE
	public static final int TYPE_MAIN = 0;
	public static final int TYPE_IMAGES = 1;
	public static final int TYPE_ITEM_OF_CATEGORY = 2;
	public static final int TYPE_IMAGES_PUZZLE = 3;
	

	public setOnImageMaskClickListener onImageMaskClick;
	public setOnItemCategoryClickListener onItemCategoryClick;
	public setOnImagePuzzleClickListener onImagePuzzleClick;
	
	
	public FragmentAdapter(FragmentManager fm, int width, int height, final int type) {
		super(fm);
		this.width = width;
		this.height = height;
		this.type = type;
		// At this point contents is still null, so this just creates an empty list and the adapter
		// starts with zero pages.
		setContents(contents);
	}
	
	public void setParams(Object params) {
		this.params = params;
	}
	
	public void setOnImagePuzzleClickListener(setOnImagePuzzleClickListener onClick) {
		onImagePuzzleClick = onClick;
	}
	
	public void setOnItemCategoryClickListener(setOnItemCategoryClickListener onClick) {
		onItemCategoryClick = onClick;
	}
	
	public void setOnImageMaskClickListener(setOnImageMaskClickListener onClick) {
		onImageMaskClick = onClick;
	}
	
	public void setColumnAndRow(int c, int r) {
		column = c;
		row = r;
	}
	
	public void setWidthAndHeight(int w, int h) {
		width = w;
		height = h;
	}
	
	/**
	 * Copies elements through toArray, so later changes to the caller's list do not appear here
	 * until setContents runs again. The argument must be an ArrayList or the cast throws
	 * ClassCastException; the element cast is unchecked. For a type outside the four constants the
	 * list stays empty.
	 */
	public void setContents(Object object) {
		if(contents == null)
			contents = new ArrayList<Object>();
		else
			contents.clear();
		
		if(object != null) {
			Object[] arrays;
			if(type == TYPE_IMAGES_PUZZLE) {
				ArrayList<Bitmap> bitmaps = (ArrayList<Bitmap>)object;
				arrays = bitmaps.toArray();
				contents.addAll(Arrays.asList(arrays));
			} else if(type == TYPE_ITEM_OF_CATEGORY || type == TYPE_MAIN || type == TYPE_IMAGES) {
				ArrayList <Object> objects = (ArrayList<Object>) object;
				arrays = objects.toArray();
				contents.addAll(Arrays.asList(arrays));
			}
			
		}
	}

	public ArrayList<Object> getContents() {
		return contents;
	}
	
	/**
	 * An index outside the list throws from contents.get, and a type outside the four constants
	 * yields a null fragment.
	 */
	@Override
	public Fragment getItem(final int index) {
		Fragment frag = null;
		if(type == TYPE_MAIN) {
			frag = MainFragment.newInstance(width, height, column, contents.get(index), this);
		} else if(type == TYPE_ITEM_OF_CATEGORY) {
			frag = new ItemFragment(contents.get(index), width, height, params);
		} else if(type == TYPE_IMAGES) {
			frag = ImagesFragment.newInstance(width, height, column, contents.get(index), this);
		}  else if(type == TYPE_IMAGES_PUZZLE) {
			frag = new ItemPuzzleFragment(contents.get(index), width, height, params);
		}
		return frag;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		// pages the system rebuilt have no content: the pager takes fresh ones from getItem
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
	
	/**
	 * Returning POSITION_NONE makes the pager drop and rebuild every page after
	 * notifyDataSetChanged, so new contents show even at existing positions.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// The null guard covers a call before the constructor's setContents has run.
		return contents == null ? 0 : contents.size();
	}

}
