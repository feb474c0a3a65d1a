/*
 * A menu entry made of an id plus two drawable resource ids: the normal icon, and the active one
 * that MenuDrawerView shows briefly after a tap. mTitle is not set here.
 */
package com.minotro.smartkid.menudrawer;

public class Item  {
	public String mTitle;
	public int id;
	public Item(int id,int  mIconRes,int activity) {
		super();
		this.id = id;
		this.mIconRes = mIconRes;
		this.mIconResAct = activity;
	}
	public int mIconRes;
	public int mIconResAct;

	public int getImage() {
		return mIconRes;
	}

	public int getImageAct(){
		return mIconResAct;
	}

	public void setImage(int image) {
		this.mIconRes = image;
	}
	
	public int getId(){
		return this.id;
	}
}
