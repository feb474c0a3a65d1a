/*
 * Shows a paged grid of choices, six to a page, and hands the pick back to the calling activity
 * through shared statics before it closes. onCreate picks the list and listener from
 * Global.currentDialog. A tap on a category whose data is on the device sets the global choice. In
 * the Dictionary chooser, a tap on a category without data starts DownloadTask instead. The task
 * and the chooser share the public static counters and bars: background steps read and write
 * preferences keyed by share and link, main-thread callbacks update the piece on screen, and
 * onDestroy stops a running download and clears the shared views.
 */
package com.minotro.smartkid.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.minotro.smartkid.Interface.IDialog;
import com.minotro.smartkid.Interface.setOnImagePuzzleClickListener;
import com.minotro.smartkid.Interface.setOnItemCategoryClickListener;
import com.minotro.smartkid.data.Category;
import com.minotro.smartkid.data.Constants;
import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.PuzzleFunImage;
import com.minotro.smartkid.utils.FragmentAdapter;
import com.minotro.smartkid.utils.Utils;
import com.minotro.smartkid.view.Dialog;
import com.minotro.smartkid.view.fragment.MainFragment;
import com.minotro.vietkids.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * The chooser: Global.currentDialog 0 picks the Dictionary's category and downloads the data of
 * one that has none, 2 picks Memory Match's category, 1 picks a Puzzle Fun picture.
 */
public class DialogActivity extends FragmentActivity implements setOnItemCategoryClickListener,
		setOnImagePuzzleClickListener, IDialog.setOnButtonClickListener {

	/**
	 * Keyed by an item (a Category in the category chooser); the ImageView's parent is that item's
	 * piece. Weak keys let an entry drop once the item itself is no longer held.
	 */
	public static WeakHashMap<Object, ImageView> mImageViewReferenceCategory = new WeakHashMap<Object, ImageView>();
	/**
	 * Set to 1 by the first pick with data, so further taps before the chooser closes change
	 * nothing.
	 */
	public static int clickOneCategory = 0;
	public static int clickOneImage = 0;
	/**
	 * 1 while a DownloadTask runs: it stops a second download from starting and tells onDestroy to
	 * stop this one.
	 */
	public static int downloading = 0;
	/**
	 * 1 from the end of the archive's download until onPostExecute, while the unzip spinner shows.
	 */
	public static int unzipping = 0;
	/**
	 * Bytes of the current archive already on the device; seeded from the preferences in
	 * onPreExecute, it becomes the Range start and grows as data arrives.
	 */
	public static int downloaded = 0;
	// 1 while link1 (images, first language) is fetched, 2 for link2 (second language)
	public static int checkLink = 1;
	/**
	 * The bars on the downloading category's piece, found by findBars; they are null when that
	 * piece is not on screen, and cleared when the chooser closes or a category completes.
	 */
	public static ProgressBar mprogressBarDownload = null;
	public static ProgressBar mprogressBarUnzip = null;
	public static DownloadTask mew = null;

	// six items a page: three columns, two rows
	static final int COLUMN = 3;
	static final int ITEMS_PAGE = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static outlives an earlier chooser, whose pick would otherwise keep blocking taps
		// here.
		clickOneCategory = 0;

		RelativeLayout main = new RelativeLayout(this);
		main.setBackgroundResource(R.drawable.categories_bgr);
		View items = getLayoutInflater().inflate(R.layout.items_category, main, false);
		main.addView(items, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		setContentView(main);

		FragmentAdapter adapter;
		// DIALOG_IMAGES shows the Puzzle Fun pictures; every other dialog, Dictionary and Memory
		// Match alike, shows the categories.
		if (Global.currentDialog == Constants.DIALOG_IMAGES) {
			// Pages take 90% of the screen height, for example 432 px on a 480 px screen.
			adapter = new FragmentAdapter(getSupportFragmentManager(), Device.width, Device.height * 9 / 10,
					FragmentAdapter.TYPE_IMAGES);
			adapter.setOnImagePuzzleClickListener(this);
			adapter.setContents(pages(PuzzleFunActivity.listPuzzleFunImage));
		} else {
			adapter = new FragmentAdapter(getSupportFragmentManager(), Device.width, Device.height * 9 / 10,
					FragmentAdapter.TYPE_MAIN);
			adapter.setOnItemCategoryClickListener(this);
			adapter.setContents(pages(Category.listCategory));
		}
		// Three columns and 6 / 3 = 2 rows, matching the pages built by pages().
		adapter.setColumnAndRow(COLUMN, ITEMS_PAGE / COLUMN);
		ViewPager pager = (ViewPager) findViewById(R.id.item_category_pager);
		pager.setAdapter(adapter);
		((CirclePageIndicator) findViewById(R.id.item_category_indicator)).setViewPager(pager);
	}

	// splits the list into pages of ITEMS_PAGE
	private static ArrayList<ArrayList<Object>> pages(ArrayList<?> list) {
		// A new page opens at every multiple of ITEMS_PAGE: 14 items give pages of 6, 6 and 2, and
		// an empty list gives no pages.
		ArrayList<ArrayList<Object>> pages = new ArrayList<ArrayList<Object>>();
		for (int i = 0; i < list.size(); i++) {
			if (i % ITEMS_PAGE == 0) {
				pages.add(new ArrayList<Object>());
			}
			pages.get(pages.size() - 1).add(list.get(i));
		}
		return pages;
	}

	/**
	 * The folder a category's data is unzipped into.
	 */
	static String folderOf(Category cate) {
		// The share is lowercased, so a share of Animals maps to folder + animals/.
		return MainActivity.folder + cate.getShare().toLowerCase() + "/";
	}

	/**
	 * When Constants.language is not 0, link1 alone leaves only the first language's folder, so
	 * this stays false and onPostExecute goes on to link2.
	 */
	static boolean hasData(Category cate) {
		String folder = folderOf(cate);
		return new File(folder + Global.Language1 + "/").exists()
				&& (Constants.language == 0 || new File(folder + Global.Language2 + "/").exists());
	}

	@Override
	public void onItemClickListener(Category cate, Object data) {
		// Without data only the Dictionary chooser downloads: a Memory Match tap on such a
		// category, or any tap while a download runs, does nothing.
		if (hasData(cate)) {
			if (clickOneCategory == 0) {
				clickOneCategory = 1;
				if (Global.currentDialog == Constants.DIALOG_CATEGORY_MEMORYMATCH) {
					// Only a different category sets changeCategoryMM and clears firstLoadData;
					// picking the current one again leaves them as they are.
					if (Global.currentCategoryMM != cate) {
						MemoryMatchActivity.changeCategoryMM = 1;
						MemoryMatchActivity.firstLoadData = 0;
					}
					Global.currentCategoryMM = cate;
					// The list index is committed to the preferences at once; indexOf gives -1 for
					// a category that is not in the list.
					MainActivity.editor.putInt(Constants.kConfig_currentCategoryMM, Category.listCategory.indexOf(cate));
					MainActivity.editor.commit();
				} else {
					// Compared by id rather than by reference.
					if (Global.idcurrentCategory != cate.getId()) {
						CategoryActivity.changeCategory = 1;
					}
					Global.currentCategory = cate;
					Global.idcurrentCategory = cate.getId();
				}
				finish();
			}
		} else if (Global.currentDialog == Constants.DIALOG_CATEGORY && downloading == 0) {
			if (!Utils.checkInternetConnection(this)) {
				// The dialog's Wi-Fi and 3G buttons reach onClickWiFiBtn and onClick3GBtn below.
				Dialog dialog = new Dialog(this, Dialog.DIALOG_INFO_INTERNET, getString(R.string.open_wifi_setting));
				dialog.setOnButtonClickListener(this);
			} else {
				Global.currentCategoryClicked = cate;
				mew = new DownloadTask(cate);
				mew.execute();
			}
		}
	}

	@Override
	public void setOnImageClickListener(PuzzleFunImage image, Object data) {
		Global.currentImagePuzzle = image;
		PuzzleFunActivity.directChoosenImage = 1;
		PuzzleFunActivity.updateImage();
		finish();
	}

	@Override
	protected void onDestroy() {
		// onCancelled runs first and clears running, so the read loop stops and download() stores
		// the bytes so far rather than 0. downloading then goes back to 0, so a later chooser can
		// start again.
		if (downloading == 1) {
			// stopped mid-download: keep what arrived, the chooser resumes it when opened again
			mew.onCancelled();
			mew.cancel(true);
			downloading = 0;
		}
		mprogressBarDownload = null;
		mprogressBarUnzip = null;
		// the tapped piece goes with this chooser: a resumed download finds the one on screen
		MainFragment.viewItemCategory = null;
		// Resets the calling activities' chooser flags, so they read 0 after every close.
		CategoryActivity.cateCAClicked = 0;
		MemoryMatchActivity.showDialog = 0;
		MemoryMatchActivity.cateMMClicked = 0;
		// A grid hidden while the chooser was open is shown again.
		if (MemoryMatchActivity.invisibleGridView == 1) {
			MemoryMatchActivity.invisibleGridView = 0;
			MemoryMatchActivity.gridView.setVisibility(View.VISIBLE);
		}
		super.onDestroy();
	}

	/**
	 * Fetches a category's archives, link1 then link2, each resumed with Range where a part of it
	 * is already on the device, and unzips them into the category's folder.
	 */
	public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
		Category cate;
		String share;
		String link;
		/**
		 * Cleared by onCancelled or by a failed read. The read loop checks it before each chunk,
		 * and its final value decides both the result and the byte count download() stores.
		 */
		volatile boolean running = true;

		DownloadTask(Category cate) {
			this.cate = cate;
			share = cate.getShare();
		}

		@Override
		protected void onPreExecute() {
			// Once link1 is marked finished, the task takes link2. Every preference key is built
			// as key + share + link.
			checkLink = MainActivity.preferences.getInt(Constants.kConfig_Finish + share + "link1", 0) == 0 ? 1 : 2;
			link = "link" + checkLink;
			downloading = 1;
			downloaded = MainActivity.preferences.getInt(Constants.kConfig_DownloadedData + share + link, 0);
			// Marks this archive as in progress; doInBackground clears the mark only after a full
			// unzip.
			MainActivity.editor.putInt(Constants.kConfig_Downloadding + share + link, 1);
			MainActivity.editor.commit();
			findBars();
		}

		@Override
		public void onCancelled() {
			running = false;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Each archive has its own file, such as animalslink1.zip under zipFile, so link1 and
			// link2 never mix partial data.
			String zip = MainActivity.zipFile + share.toLowerCase() + link + ".zip";
			// An archive already marked fully downloaded is not fetched again; only its unzip
			// runs.
			if (MainActivity.preferences.getInt(Constants.kConfig_finishDownload + share + link, 0) == 0) {
				if (!download(zip)) {
					return false;
				}
				MainActivity.editor.putInt(Constants.kConfig_finishDownload + share + link, 1);
				MainActivity.editor.commit();
			}
			// -1 is not a percentage: onProgressUpdate reads it as the switch to the unzip
			// spinner.
			publishProgress(-1);
			// a broken archive stays, with its download done, for the next tap to unzip again
			if (!new MainActivity.UnzipUtil(zip, folderOf(cate)).unzip()) {
				return false;
			}
			new File(zip).delete();
			MainActivity.editor.putInt(Constants.kConfig_finishUnzip + share + link, 1);
			// Only link1 sets the Finish mark, which onPreExecute reads to choose link2 the next
			// time.
			if (checkLink == 1) {
				MainActivity.editor.putInt(Constants.kConfig_Finish + share + "link1", 1);
			}
			MainActivity.editor.putInt(Constants.kConfig_Downloadding + share + link, 0);
			MainActivity.editor.commit();
			return true;
		}

		private boolean download(String zip) {
			// The remote name keeps the share's case with spaces as %20, so Sea Animals gives
			// Sea%20Animals.zip, while the local file name is lowercased.
			String base = checkLink == 1 ? Constants.pathLinkImage : Constants.pathLinkSound;
			try {
				new File(MainActivity.zipFile).mkdirs();
				URLConnection connection = new URL(base + share.replace(" ", "%20") + ".zip").openConnection();
				File file = new File(zip);
				// Resumes only when both a byte count and the partial file exist. A count of 5000
				// sends bytes=5000- and opens the file for append; otherwise the count goes back
				// to 0 and the file is rewritten from its start.
				if (downloaded > 0 && file.exists()) {
					connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
				} else {
					downloaded = 0;
				}
				connection.setReadTimeout(10000);
				connection.connect();
				// The total is stored only on a fresh start, because a Range reply's length covers
				// just the rest; getContentLength gives -1 when the length is unknown.
				if (downloaded == 0) {
					MainActivity.editor.putInt(Constants.kConfig_TotalData + share + link, connection.getContentLength());
					MainActivity.editor.commit();
				}
				int total = MainActivity.preferences.getInt(Constants.kConfig_TotalData + share + link, 0);
				InputStream input = new BufferedInputStream(connection.getInputStream());
				FileOutputStream output = new FileOutputStream(zip, downloaded > 0);
				byte[] data = new byte[1024];
				int count;
				while (running && (count = input.read(data)) != -1) {
					output.write(data, 0, count);
					downloaded += count;
					// Percent of the whole archive: 512000 of 2048000 bytes gives 25. An unknown
					// or zero total shows no progress.
					if (total > 0) {
						publishProgress(downloaded * 100 / total);
					}
				}
				output.close();
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure counts as a stop, so the bytes received so far are kept for a
				// resume.
				running = false;
			}
			// what arrived stays, a later download goes on from there
			MainActivity.editor.putInt(Constants.kConfig_DownloadedData + share + link, running ? 0 : downloaded);
			MainActivity.editor.commit();
			// True only when the whole stream was read and nothing stopped it.
			return running;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// The bars are looked up on every update, because onDestroy and onPostExecute null
			// them and the piece on screen may have changed.
			findBars();
			if (values[0] >= 0) {
				if (mprogressBarDownload != null) {
					mprogressBarDownload.setProgress(values[0]);
				}
			} else {
				// download done: the spinner shows while unzipping
				unzipping = 1;
				View item = itemOf();
				if (item != null) {
					item.findViewById(MainFragment.btn_download).setVisibility(View.INVISIBLE);
				}
				if (mprogressBarDownload != null) {
					mprogressBarDownload.setVisibility(View.INVISIBLE);
				}
				if (mprogressBarUnzip != null) {
					mprogressBarUnzip.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean done) {
			// Reset whether or not the task succeeded, so a new tap can start a download.
			downloading = 0;
			unzipping = 0;
			downloaded = 0;
			// On failure the bars stay as they are, and the preferences hold what a resume needs.
			if (!done) {
				return;
			}
			if (hasData(cate)) {
				// The share itself is the preference key that marks the category as downloaded.
				MainActivity.editor.putInt(share, 1);
				MainActivity.editor.commit();
				if (mprogressBarUnzip != null) {
					mprogressBarUnzip.setVisibility(View.INVISIBLE);
				}
				View item = itemOf();
				if (item != null) {
					item.findViewById(MainFragment.bgrdownload).setBackgroundDrawable(null);
					item.findViewById(MainFragment.nameCategory).setVisibility(View.VISIBLE);
				}
				mprogressBarDownload = null;
				mprogressBarUnzip = null;
			} else {
				// link1 is in: link2 follows
				findBars();
				if (mprogressBarDownload != null) {
					mprogressBarDownload.setProgress(0);
					mprogressBarDownload.setVisibility(View.VISIBLE);
				}
				if (mprogressBarUnzip != null) {
					mprogressBarUnzip.setVisibility(View.INVISIBLE);
				}
				// The new task's onPreExecute finds link1 marked finished and takes link2.
				mew = new DownloadTask(cate);
				mew.execute();
			}
		}

		// the tapped piece holds the bars, tagged with the share
		private void findBars() {
			// When no piece is found, the previous references stay.
			View item = itemOf();
			if (item != null) {
				mprogressBarDownload = (ProgressBar) item.findViewWithTag(share + "download");
				mprogressBarUnzip = (ProgressBar) item.findViewWithTag(share + "unzip");
			}
		}

		private View itemOf() {
			// The tapped piece counts only if it holds this share's bar, since another piece may
			// have been tapped since.
			View item = MainFragment.viewItemCategory;
			if (item != null && item.findViewWithTag(share + "download") != null) {
				return item;
			}
			// a download resumed as the chooser opens: the piece was not tapped
			View bar = getWindow().getDecorView().findViewWithTag(share + "download");
			// The bar's parent is taken as the piece; null when no view on screen carries the tag,
			// for example when its page is not built.
			return bar == null ? null : (View) bar.getParent();
		}
	}

	@Override
	public void onClickWiFiBtn(Dialog dialog, Object data) {
		startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	}

	@Override
	public void onClick3GBtn(Dialog dialog, Object data) {
		startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}

	@Override
	public void onClickPositiveBtn(Dialog dialog, Object data) {
	}

	@Override
	public void onClickNegativeBtn(Dialog dialog, Object data) {
	}

	@Override
	public void onClickNeutralBtn(Dialog dialog, Object data) {
	}
}
