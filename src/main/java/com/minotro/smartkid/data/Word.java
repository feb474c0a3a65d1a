/*
 * Describes one vocabulary entry: a name in each of two languages, a category id, a bitmap, raw
 * sound bytes for each language and an int exposed as the background image. The constructors
 * differ only in which of these they fill. Anything a constructor skips stays null or 0 until a
 * setter runs.
 */
package com.minotro.smartkid.data;

import android.graphics.Bitmap;

public class Word {

    private String name1,name2;

	private int idCategory;
	
	private Bitmap image;
	
	private int res;

	public Word(){
		
	}
	public Word(String lan1, String lan2,int idcate, Bitmap image, byte[] sound1, byte[] sound2) {
		
		this.idCategory = idcate;
		this.name1 = lan1;
		this.image = image;
		this.sound1 = sound1;
		this.name2 = lan2;
		this.sound2 = sound2;
	}

	/**
	 * In this single-language form, name2 and sound2 stay null, and idCategory and res stay 0.
	 */
	public Word(String lan1,  Bitmap image, byte[] sound1) {
		
		this.name1 = lan1;
		this.image = image;
		this.sound1 = sound1;
	}
	

	public Word(String lan1, String lan2,int idcate, Bitmap image, byte[] sound1, byte[] sound2, int res) {
		
		this.idCategory = idcate;
		this.name1 = lan1;
		this.image = image;
		this.sound1 = sound1;
		this.name2 = lan2;
		this.sound2 = sound2;
		this.res = res;
	}

	public Word(String lan1,  Bitmap image, byte[] sound1, int res) {
		
		this.name1 = lan1;
		this.image = image;
		this.sound1 = sound1;
		this.res = res;
	}

	public int getIdCategory() {
		return this.idCategory;
	}

	public void setIdCategory(int idcategory) {
		this.idCategory = idcategory;
	}
	
	public String getNameLan1() {
		return this.name1;
	}

	public void setNameLan1(String name) {
		this.name1 = name;
	}
	
	public String getNameLan2() {
		return this.name2;
	}

	public void setNameLan2(String name) {
		this.name2 = name;
	}

	public Bitmap getImage() {
		return this.image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	public byte[] getSoundLan1() {
		return this.sound1;
	}

	public void setSoundLan1(byte[] sound) {
		this.sound1 = sound;
	}
	
	public byte[] getSoundLan2() {
		return this.sound2;
	}

	public void setSoundLan2(byte[] sound) {
		this.sound2 = sound;
	}

	/**
	 * Returns res, which is 0 for words built by a constructor without res until setBgrImage is
	 * called.
	 */
	public int getBgrImage() {
		return this.res;
	}
	
	public void setBgrImage(int res) {
		this.res = res;
	}
	private byte[] sound1;
	
	private byte[] sound2;
}
