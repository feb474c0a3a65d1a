/*
 * Static helpers that fetch data from URLs: one copies a remote resource into a local file, and
 * two read a whole response into a String. Each reads in 1024-byte chunks until read returns -1
 * and closes its streams in a finally block. Exceptions are caught and printed, never rethrown, so
 * the String readers signal failure by returning null.
 */
package com.minotro.smartkid.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionManager {
	public static void loadAllConfig(Context context) {
	}
	
	
	/**
	 * Skips the download whenever a file already exists at pathFile. Errors are only printed, so
	 * callers cannot tell success from failure; a file left partway is deleted, so a later call
	 * downloads it again.
	 */
	public static void downloadFile(String pathFileServer, String pathFile) {
		// The existence check is the whole cache test, with no size or date comparison, so a stale
		// file is never refreshed.
		if(!new File(pathFile).exists()) {
			try  
		    {  
		        URL url = new URL(pathFileServer);  
		        InputStream is = url.openStream();  
		        
		        // Append is false, so any bytes the stream adds are written from the start of the
		        // file.
		        FileOutputStream fos = new FileOutputStream(pathFile, false);
		        try {
		        	byte[] buffer = new byte[1024];
		        	int len = 0;  
		        	while( (len = is.read(buffer)) != -1 )  
		        	{  
		        		fos.write(buffer, 0, len);
		        	}  
		        } finally {
		        	fos.close();
		        	is.close();
		        }
		    }  
		    catch(Exception e)  
		    {  
		         e.printStackTrace();  
		         new File(pathFile).delete();
		    }  
		}
	}
	 
    /**
     * The timeout is in milliseconds and bounds only the connect step, not the reads that follow.
     */
    public static String readHttpPages(String url, int timeout) {  
        try {  
            URL realURL = new URL(url);  
            HttpURLConnection conn = (HttpURLConnection) realURL.openConnection();  
            // A non-positive timeout keeps the connection's default
            if(timeout > 0)
            	conn.setConnectTimeout(timeout);
            conn.setRequestMethod("GET");  
            conn.connect();
            
            // For an HTTP error status getInputStream throws, so the catch below turns a 404 or
            // 500 into a null result.
            InputStream is = conn.getInputStream();  
            // the bytes are decoded once, so no character is cut between two reads
            ByteArrayOutputStream sb = new ByteArrayOutputStream();  
            try {
               byte[] buffer = new byte[1024];  
               int len = 0;  
               while( (len = is.read(buffer)) != -1 )  
                  sb.write(buffer, 0, len);  
            } finally {
               is.close();  
               conn.disconnect(); 
            }
            
            // toString decodes the collected bytes with the platform's default charset.
            return sb.toString();  
        } catch(Exception e) {  
            e.printStackTrace();  
        }  
        return null;  
    } 
    
    /**
     * Works like readHttpPages, but through URL.openStream with the connection's default timeouts
     * and no explicit disconnect; null means any failure.
     */
    public static String readTextFileFromInternet(String url)  
    {  
        try {  
            URL realURL = new URL(url);  
            InputStream is = realURL.openStream();  
            ByteArrayOutputStream sb = new ByteArrayOutputStream();  
            try {
               byte[] buffer = new byte[1024];  
               int len = 0;  
               while( (len = is.read(buffer)) != -1 )  
                  sb.write(buffer, 0, len);  
            } finally {
               is.close();  
            }
            return sb.toString();  
        } catch(Exception e) {  
            e.printStackTrace();  
        }  
        return null;  
    }  
    
    public static void writeStream(InputStream is, String pathFile) {
    	    	
    }
}
