/*
 * Exercises the category chooser's (DialogActivity) downloads against the test server: fetching
 * both archives of a category, resuming a partial transfer with a byte range, refusing without a
 * network, keeping a damaged archive, and skipping archive entries that point outside the target
 * folder. Tests open the chooser from the Dictionary and wait on DialogActivity.downloading,
 * DialogActivity.downloaded and the preference flags, since the work runs on background tasks. The
 * server records each request, so the order and range of fetches can be checked, and
 * holdNext/release let a transfer be caught mid-way. Other tests cover first-start work, a
 * recreated chooser and the shared network dialog helper.
 */
package com.minotro.smartkid.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;

import com.minotro.smartkid.data.Category;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.Word;
import com.minotro.smartkid.view.Dialog;
import com.minotro.vietkids.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DownloadTest extends AppTest {

	@Test
	public void downloadsCategoryThroughChooserThenDictionaryShowsIt() throws Exception {
		ActivityController<CategoryActivity> dictionary = DictionaryTest.openDictionary(launch().get());
		ActivityController<DialogActivity> chooser = openChooser(dictionary);
		Category animals = Category.listCategory.get(4);
		View piece = pieceOf(chooser, 4);
		// The tests use view 106 on a tile as the downloaded mark: it is invisible before the
		// download and visible once the category is on the device.
		assertEquals(View.INVISIBLE, piece.findViewById(106).getVisibility());

		piece.performClick();
		// Waiting also for the unpacked Vietnamese folder ties the end to the voice archive, not
		// just to an idle counter.
		waitFor(() -> DialogActivity.downloading == 0 && new File(MainActivity.folder + "animals/Vietnamese/").exists());
		assertEquals(View.VISIBLE, piece.findViewById(106).getVisibility());
		assertTrue(new File(MainActivity.folder + "animals/image/cat.img").exists());
		// link2 followed link1
		assertTrue(server.requests.get(server.requests.size() - 2).contains("/images/Iphone/Animals.zip"));
		assertTrue(server.requests.get(server.requests.size() - 1).contains("/Vietnamese/Voice1/Animals.zip"));

		// A second tap on a tile that is now downloaded picks the category and closes the chooser.
		piece.performClick();
		idleFor(1000);
		assertTrue(chooser.get().isFinishing());
		backTo(chooser, dictionary);
		idle();
		assertSame(animals, Global.currentCategory);
		Word cat = animals.getListImage().get(0);
		assertEquals("Cat", cat.getNameLan1());
		assertNotNull(cat.getImage());
	}

	@Test
	public void firstStartReportsVersionAndBringsTwentyOnePuzzlePictures() throws Exception {
		MainActivity home = launch().get();
		// The puzzle pictures come from an archive fetched and unpacked at first start, and the
		// flag for it is keyed by Global.version.
		waitFor(() -> MainActivity.preferences.getInt("finishUnzipPF" + Global.version, 0) == 1);
		// A clean install's first version report carries update=0.
		assertEquals("app_id=com.minotro.vietkids&version=1.0&update=0", server.versionReports.get(0));
		home.findViewById(MainActivity.img2).performClick();
		idleFor(1000);
		Robolectric.buildActivity(PuzzleFunActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		// The list holds 21 pictures, and the last one, at index 20, is already decoded.
		assertEquals(21, PuzzleFunActivity.listPuzzleFunImage.size());
		assertNotNull(PuzzleFunActivity.listPuzzleFunImage.get(20).getBitmapImage());
	}

	// the Dictionary's categories button opens the chooser
	private static ActivityController<DialogActivity> openChooser(ActivityController<CategoryActivity> dictionary) {
		dictionary.get().findViewById(CategoryActivity.ID_CATEGORIES).performClick();
		idleFor(1000);
		// startOver turns the intent the Dictionary issued into a running chooser controller.
		return startOver(dictionary, DialogActivity.class);
	}

	@Test
	public void shareWithSpaceIsFetchedAndSeenOnTheDeviceNextTime() throws Exception {
		ActivityController<DialogActivity> chooser = openChooser(DictionaryTest.openDictionary(launch().get()));
		pieceOf(chooser, 16).performClick();
		waitFor(() -> DialogActivity.downloading == 0 && new File(MainActivity.folder + "body parts/Vietnamese/").exists());
		// The space in the category name is sent percent-encoded as %20.
		assertTrue(server.requests.get(server.requests.size() - 1).contains("/Body%20Parts.zip"));
		assertTrue(new File(MainActivity.folder + "body parts/Vietnamese/bàntay.snd").exists());
		// The chooser is destroyed and a new one built with no intent, so its downloaded state
		// must come from the files on the device.
		chooser.pause().stop().destroy();

		View piece = pieceOf(Robolectric.buildActivity(DialogActivity.class).setup(), 16);
		assertEquals(View.VISIBLE, piece.findViewById(106).getVisibility());
		// A downloaded tile has no view 102.
		assertNull(piece.findViewById(102));
	}

	@Test
	public void downloadLeftMidwayResumesWithRangeOnTheTileOnScreen() throws Exception {
		ActivityController<CategoryActivity> dictionary = DictionaryTest.openDictionary(launch().get());
		ActivityController<DialogActivity> chooser = openChooser(dictionary);
		// The server holds back the next response, so the transfer can be interrupted after some
		// bytes have arrived.
		server.holdNext();
		pieceOf(chooser, 3).performClick();
		waitFor(() -> DialogActivity.downloaded > 0);
		// the child presses back mid-way
		chooser.get().onBackPressed();
		backTo(chooser, dictionary);
		server.release();
		// After release, the task stores its byte count in downloadedDataFruitslink1, and that
		// count becomes the resume offset.
		waitFor(() -> MainActivity.preferences.getInt("downloadedDataFruitslink1", 0) > 0);
		int kept = MainActivity.preferences.getInt("downloadedDataFruitslink1", 0);
		// the categories button takes a tap again after 2 s
		idleFor(2000);

		// the chooser opened again goes on with it on the tile it shows
		View piece = pieceOf(openChooser(dictionary), 3);
		waitFor(() -> DialogActivity.downloading == 0 && new File(MainActivity.folder + "fruits/Vietnamese/").exists());
		// The resumed request's range starts at the saved count; if 5000 bytes were kept, it asks
		// for bytes=5000-.
		assertTrue(server.requests.contains(
				"http://media-host.example/uploads/product_data/smartkids/images/Iphone/Fruits.zip bytes=" + kept + "-"));
		assertTrue(new File(MainActivity.folder + "fruits/image/pineapple.img").length() > 0);
		assertTrue(new File(MainActivity.folder + "fruits/Vietnamese/dứa.snd").length() > 0);
		assertEquals(View.VISIBLE, piece.findViewById(106).getVisibility());
		// A null background on view 107 shows that the finished tile keeps no progress drawing.
		assertNull(piece.findViewById(107).getBackground());
	}

	@Test
	public void noConnectionShowsTheNetworkDialogAndFetchesNothing() throws Exception {
		ActivityController<DialogActivity> chooser = openChooser(DictionaryTest.openDictionary(launch().get()));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the tap must show the Wi-Fi settings message and send no
		// request.
		shadowOf(cm).setActiveNetworkInfo(null);
		int before = server.requests.size();
		pieceOf(chooser, 3).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(chooser.get().getString(R.string.open_wifi_setting), shadowOf(dialog).getMessage().toString());
		assertEquals(before, server.requests.size());
		assertEquals(0, DialogActivity.downloading);
	}

	@Test
	public void brokenArchiveStaysForTheNextTapAndIsNotTakenAsUnzipped() throws Exception {
		ActivityController<DialogActivity> chooser = openChooser(DictionaryTest.openDictionary(launch().get()));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			out.putNextEntry(new ZipEntry("image/pineapple.img"));
			// The entry is 20000 zero bytes, but only the first 40 bytes of the archive are
			// written, which leaves it unreadable.
			out.write(new byte[20000]);
		}
		File zip = new File(MainActivity.zipFile, "fruitslink1.zip");
		zip.getParentFile().mkdirs();
		Files.write(zip.toPath(), Arrays.copyOf(bytes.toByteArray(), 40));
		// With the download marked finished, the tap goes straight to unzipping the local file and
		// makes no new request.
		MainActivity.editor.putInt("finishDownloadFruitslink1", 1).commit();
		int before = server.requests.size();
		pieceOf(chooser, 3).performClick();
		// the download task runs before this one on the serial executor
		AtomicBoolean passed = new AtomicBoolean();
		// The serial executor runs tasks in order, so by the time this marker runs the unzip task
		// has ended.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> passed.set(true));
		waitFor(passed::get);
		// The damaged archive is kept and the unzip flag stays 0, so the next tap tries again.
		assertTrue(zip.exists());
		assertEquals(0, MainActivity.preferences.getInt("finishUnzipFruitslink1", 0));
		assertEquals(before, server.requests.size());
	}

	@Test
	public void archiveEntryOutsideTheFolderIsNotWritten() throws Exception {
		File dir = new File(MainActivity.zipFile);
		dir.mkdirs();
		File zip = new File(dir, "bad.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// An entry named with ../ would land one level above inside/; UnzipUtil must skip it
			// and still write the valid entry after it.
			out.putNextEntry(new ZipEntry("../escaped.snd"));
			out.write(1);
			out.putNextEntry(new ZipEntry("kept.snd"));
			out.write(2);
		}
		new MainActivity.UnzipUtil(zip.getPath(), dir.getPath() + "/inside/").unzip();
		assertTrue(new File(dir, "inside/kept.snd").exists());
		assertFalse(new File(dir, "escaped.snd").exists());
	}

	@Test
	public void restoredChooserShowsItsCategories() throws Exception {
		ActivityController<DialogActivity> chooser = openChooser(DictionaryTest.openDictionary(launch().get()));
		// Android builds it again from its saved state
		chooser.recreate();
		idle();
		// The tile's root is the new window's decor view, so the recreated chooser built its tiles
		// into its own window.
		assertSame(chooser.get().getWindow().getDecorView(), pieceOf(chooser, 4).getRootView());
	}

	@Test
	public void networkDialogShownByTheHelperIsTheOneItDismisses() throws Exception {
		MainActivity home = launch().get();
		Dialog.showDialog(home, Dialog.DIALOG_INFO_INTERNET, home.getString(R.string.open_wifi_setting));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Every dialog shown must now be closed, which proves dismissDialog acts on the instance
		// that showDialog created.
		Dialog.dismissDialog();
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.isShowing());
		}
	}
}
