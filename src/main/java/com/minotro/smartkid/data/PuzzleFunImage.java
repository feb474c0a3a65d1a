/*
 * Holds one puzzle picture as a Bitmap together with the paths of up to two sound files, read and
 * replaced through plain getters and setters.
 */
package com.minotro.smartkid.data;

import android.graphics.Bitmap;

public class PuzzleFunImage {
	private Bitmap bitmap;
	private String pathFileSound1;
	private String pathFileSound2;

	public PuzzleFunImage(Bitmap bmImage, String pathsound1, String pathsound2) {
		this.bitmap = bmImage;
		this.pathFileSound1 = pathsound1;
		this.pathFileSound2 = pathsound2;
	}

	/**
	 * Leaves pathFileSound2 null, so getpathFileSound2 returns null until setpathfileSound2 is
	 * called.
	 */
	public PuzzleFunImage(Bitmap bmImage, String pathsound1) {
		this.bitmap = bmImage;
		this.pathFileSound1 = pathsound1;
	}

	public Bitmap getBitmapImage() {
		return this.bitmap;
	}

	public void setBitmapImage(Bitmap imagebm) {
		this.bitmap = imagebm;
	}

	public String getpathFileSound1() {
		return this.pathFileSound1;
	}

	public void setpathfileSound1(String path) {
		this.pathFileSound1 = path;
	}

	public String getpathFileSound2() {
		return this.pathFileSound2;
	}

	public void setpathfileSound2(String path) {
		this.pathFileSound2 = path;
	}
}
