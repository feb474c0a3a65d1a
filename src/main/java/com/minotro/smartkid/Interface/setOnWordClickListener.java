/*
 * Single callback that delivers a clicked Word with untyped extra data.
 */
package com.minotro.smartkid.Interface;

import com.minotro.smartkid.data.Word;

public interface setOnWordClickListener {
	public void onWordClickListener(Word cate,Object data);
}
