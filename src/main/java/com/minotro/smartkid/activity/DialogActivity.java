package com.minotro.smartkid.activity;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.WeakHashMap;

public class DialogActivity extends FragmentActivity {
	public static WeakHashMap<Object, ImageView> mImageViewReferenceCategory = new WeakHashMap<Object, ImageView>();
	public static int clickOneCategory = 0;
	public static int clickOneImage = 0;
	public static int downloading = 0;
	public static int unzipping = 0;
	public static int downloaded = 0;
	public static int checkLink = 1;
	public static ProgressBar mprogressBarDownload = null;
	public static ProgressBar mprogressBarUnzip = null;
	public static DownloadTask mew = null;

	public class DownloadTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			return null;
		}

		@Override
		public void onCancelled() {
		}
	}
}
