package com.minotro.smartkid.menudrawer;

/**
 * Only stores the title passed to the constructor.
 */
public class Category {
	String mTitle;

	/**
	 * Constructor for category.
	 * 
	 * @param category
	 *            Title of the category
	 */
	public Category(String category) {

		mTitle = category;
	}

}
