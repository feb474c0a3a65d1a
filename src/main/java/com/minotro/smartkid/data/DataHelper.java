/*
 * Parses a plist-style XML stream into a list of string maps, one map per dict element. init
 * stores the context, resources and main activity in static fields for shared use. parse is static
 * and needs no prior init call. The constructor ignores its arguments.
 */
package com.minotro.smartkid.data;

import android.content.Context;
import android.content.res.Resources;
import android.util.Xml;

import com.minotro.smartkid.activity.MainActivity;
import com.minotro.smartkid.utils.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class DataHelper {
	private static Context context = null;
	private static Resources resources = null;
	public static MainActivity delegate = null;
	public DataHelper(Context ctx, Resources res) {
		
	}
	
	public static void init(Context ctx, Resources res, MainActivity act) {
		context = ctx;
		resources = res;
		
		delegate = act;
	}
	
	/**
	 * The text of each key element applies to the value tags after it. A true or false element is
	 * stored as the string "true" or "false", a string element as its text, and integer values are
	 * not stored at all. Each new dict closes the previous map, so nested dicts become separate
	 * flat maps in the list. Any parse error, including a value tag before the first dict, is
	 * printed. The maps completed so far are then returned, so a bad stream yields a partial or
	 * empty list instead of an exception.
	 */
	public static ArrayList<HashMap<String,Object>> parse(InputStream inputStream) {
		XmlPullParser parser = Xml.newPullParser();
		ArrayList<HashMap<String,Object>> list=new ArrayList<HashMap<String,Object>>();
		try {			
			parser.setInput(inputStream, null);
			int currentEvent = parser.getEventType();
			HashMap<String,Object> temp_dict=null;
			String key = null;
			while (currentEvent != XmlPullParser.END_DOCUMENT) {
				boolean finish = false;
			    switch (currentEvent)
			    {
				    case XmlPullParser.START_TAG:
				    	String elementName = parser.getName();
			    	    if(elementName.equalsIgnoreCase("dict")) {
			    	    	if (temp_dict != null) {
			    	    		list.add(temp_dict);
			    	    	}
			    	    	temp_dict = new HashMap<String, Object>();
				    	}
				    	else if(elementName.equalsIgnoreCase("key")) {	    	    	
				    	    // nextText leaves the parser on the closing key tag, and the loop then
				    	    // calls next. As a result the END_TAG branch never sees key or string
				    	    // tags.
				    	    key = parser.nextText();
				       }
				    	else if(elementName.equalsIgnoreCase("true")) {
				       		String value = "true";
				       		temp_dict.put(key, value);	    	    	
				       	}
				    	else if(elementName.equalsIgnoreCase("false")) {
				    	  	String value = "false";
				    	  	temp_dict.put(key, value);	    	    	
				    	 }
				    	else if(elementName.equalsIgnoreCase("integer")) {
				    		// integer values are skipped
				    	}
				    	else if(elementName.equalsIgnoreCase("string")) {
				    	    String value = parser.nextText();
				    	    temp_dict.put(key, value);	    	    	
				    	}
				    	break;
			    	case XmlPullParser.END_TAG:
			    		String tag = parser.getName();
			    	    if (tag.equalsIgnoreCase("plist")) {
			    	    	// no <dict> follows the last one, so it is added here
			    	    	if (temp_dict != null) {
			    	    		list.add(temp_dict);
			    	    	}
			    	    	finish = true;
			    	    }
			    	    break;
			    } 
			    currentEvent = parser.next();
			    if (finish) {
			    	break;
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("finish");
		return list;
	}
	
}
