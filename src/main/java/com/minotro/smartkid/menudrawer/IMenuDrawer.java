/*
 * Declares the callback that MenuDrawerView calls with itself and the tapped item.
 */
package com.minotro.smartkid.menudrawer;

public interface IMenuDrawer {
	public  interface setOnItemClickListener{
		public void onItemMenuClick(MenuDrawerView menu,Object item);
	}
}
