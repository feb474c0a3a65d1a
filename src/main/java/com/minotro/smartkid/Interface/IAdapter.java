/*
 * Callback contracts for item clicks and long clicks, each given an int id and untyped data.
 */
package com.minotro.smartkid.Interface;

public interface IAdapter {
	public interface setOnItemClickListener{
		public void onClick(int id , Object data);
	}
	
	public interface setOnItemLongClickListener{
		public void onLongClick(int id , Object data);
	}
	
	
}
