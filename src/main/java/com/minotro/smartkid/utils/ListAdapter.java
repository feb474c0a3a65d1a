/*
 * Keeps a private list of rows for a ListView together with a type tag handed back to the click
 * listener, a params object and a clickable switch read by isEnabled. Rows are replaced by
 * setContents, added at the end or front, or inserted one at a time. None of these calls
 * notifyDataSetChanged, so the caller must do that for the list to redraw.
 */
package com.minotro.smartkid.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.minotro.smartkid.Interface.IAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class ListAdapter extends BaseAdapter {
	
	Context context;
	int type;
	ArrayList<Object> contents;
	Object delegate;
	
	boolean bClickable = true;
	boolean bEnableAnimation;
	
	IAdapter.setOnItemClickListener onItemClickHandler = null;
	IAdapter.setOnItemLongClickListener onItemLongClickHander = null;

	Object params;
	
	int width, height;
	
	ListView listView;
	
	
	int heightRow;
	
	public ListAdapter(Context context, int type, Object arrayList, int width, int height) {
		this.type = type;
		this.context = context;
		this.width = width;
		this.height = height;
		// Row height is a seventh of the width, so a width of 700 gives rows 100 tall.
		heightRow = (width / 7);
		setContents(arrayList);
	}
	
	public void setListView(ListView listView) {
		this.listView = listView;
	}
	
	public void setDelegate(Object object) {
		delegate = object;
	}
	
	public void setTypeAdapter(int type) {
		this.type = type;
	}
	
	public void setOnItemClickListener(IAdapter.setOnItemClickListener onClick) {
		this.onItemClickHandler = onClick;
	}
	
	public void setOnItemLongClickListener(IAdapter.setOnItemLongClickListener longClick) {
		onItemLongClickHander = longClick;
	}
	
	/**
	 * Fires the click listener as if the row were tapped; an out-of-range index or a missing
	 * listener does nothing. The current type is sent, so setTypeAdapter changes what the listener
	 * receives.
	 */
	public void setClickItem(final int index) {
		if(contents == null) return;
		if(onItemClickHandler != null && index >= 0 && index < contents.size())
			onItemClickHandler.onClick(this.type, contents.get(index));
	}
	
	public void setEnableAnimation(boolean bEnableAnimation) {
		this.bEnableAnimation = bEnableAnimation;
	}
	
	public void setParams(Object params) {
		this.params = params;
	}
	
	public Object getParams() {
		return params;
	}

	/**
	 * Takes a copy through toArray, so the caller's list can change afterwards without affecting
	 * the rows; null leaves the list empty.
	 */
	public void setContents(Object object) {
		if(this.contents == null)
			this.contents = new ArrayList<Object>();
		else
			this.contents.clear();
		
		if(object != null) {
			ArrayList<Object> objects = (ArrayList<Object>) object;
			Object[] arrays = objects.toArray();
			this.contents.addAll(Arrays.asList(arrays));
		}
	}
	
	public void appendContents(Object object) {
		if(this.contents == null)
			this.contents = new ArrayList<Object>();
		
		ArrayList<Object> objects = (ArrayList<Object>) object;
		Object[] arrays = objects.toArray();
		
		this.contents.addAll(Arrays.asList(arrays));
	}
	
	/**
	 * Puts all the given objects in front of the existing rows, in their own order.
	 */
	public void appendContents(Object object, int index) {
		if(object == null) return;
		if(this.contents == null)
			this.contents = new ArrayList<Object>();
		ArrayList<Object> objects = (ArrayList<Object>) object;
		this.contents.addAll(0, objects);
	}
	
	/**
	 * The index must lie from 0 to the current size inclusive, or ArrayList.add throws
	 * IndexOutOfBoundsException.
	 */
	public void insertItem(Object object, int index) {
		if(object == null) return;
		
		if(contents == null)
			contents = new ArrayList<Object>();
		contents.add(index, object);
	}
	
	/**
	 * Adds the object as the last row; null is ignored.
	 */
	public void insertIem(Object object) {
		if(object == null) return;
		
		if(contents == null)
			contents = new ArrayList<Object>();
		contents.add(object);
	}
	
	@Override
	public int getCount() {
		return contents == null ? 0 : contents.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list gives null, but a position past the end of a non-empty list throws.
		return contents != null && !contents.isEmpty() ? contents.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Matches with equals and returns -1 when the object is absent.
	 */
	public int getItemIndex(Object object) {
		return contents.indexOf(object);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// While clickable, BaseAdapter's answer is used; otherwise every row reports disabled.
		return bClickable ? super.isEnabled(position) : bClickable;
	}

	public void setClickItem(boolean clickable) {
		this.bClickable = clickable;
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getWidth() {
		return width;
	}
}
