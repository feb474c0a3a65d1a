/*
 * Single callback that delivers a clicked PuzzleFunImage with untyped extra data.
 */
package com.minotro.smartkid.Interface;

import com.minotro.smartkid.data.PuzzleFunImage;

public interface setOnImagePuzzleClickListener { 
	public void setOnImageClickListener(PuzzleFunImage cate,Object data);
}
