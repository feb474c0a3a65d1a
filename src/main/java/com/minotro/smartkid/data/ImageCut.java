/*
 * Holds one cut piece as fixed values: all five are set once in the constructor and only read
 * back, so a piece's place never changes.
 */
package com.minotro.smartkid.data;

import android.graphics.Bitmap;

/**
 * One puzzle piece: its picture and the place (x, y, width, height) it takes in the whole
 * picture.
 */
public class ImageCut {
	private int width;
	private int height;
	private int x;
	private int y;
	private Bitmap bitmap;

	public ImageCut(int width, int height, int x, int y, Bitmap bitmap) {
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
