/*
 * Single callback that delivers a clicked ImageCut with untyped extra data.
 */
package com.minotro.smartkid.Interface;

import com.minotro.smartkid.data.ImageCut;

public interface setOnImageMaskClickListener {
	public void onImageMaskClickListener(ImageCut cate,Object data);
}
