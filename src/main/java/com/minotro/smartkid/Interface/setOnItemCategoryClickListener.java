/*
 * Single callback that delivers a clicked Category with untyped extra data.
 */
package com.minotro.smartkid.Interface;

import com.minotro.smartkid.data.Category;

public interface setOnItemCategoryClickListener {
	public void onItemClickListener(Category cate,Object data);
}
