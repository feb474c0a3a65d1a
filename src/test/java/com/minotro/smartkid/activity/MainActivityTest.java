/*
 * Drives the home screen (MainActivity) through jobs J1-J5 and checks the files, preferences and
 * intents they leave. The home helper launches the app and waits for both first-start jobs, the
 * version report and the puzzle-picture unzip, so later steps see a settled state; returnHome
 * replays the lifecycle of coming back from a started activity. data, raw, files and list compare
 * what was written under external storage with the raw resources and their word lists. Further
 * tests cover encoded letter files, no rewriting on a second start, version comparison, a broken
 * archive, other editions' categories, text read across buffer splits, game launch, the music
 * setting, the info drawer and the exit dialog.
 */
package com.minotro.smartkid.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.minotro.smartkid.data.Category;
import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.utils.ConnectionManager;
import com.minotro.smartkid.view.AboutView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home screen's jobs J1-J5, driven as a user would, and the first-start rules under them.
 */
public class MainActivityTest extends AppTest {
	/**
	 * Set by home() so returnHome can drive the same activity's lifecycle.
	 */
	ActivityController<MainActivity> controller;

	/**
	 * Starts the app and lets the first-start work (version report, Puzzle Fun pictures) finish.
	 */
	MainActivity home() throws Exception {
		controller = launch();
		MainActivity home = controller.get();
		// The report and the unzip run separately and either may finish first, so both are
		// awaited.
		waitFor(() -> !server.versionReports.isEmpty()
				&& MainActivity.preferences.getInt("finishUnzipPF" + Global.version, 0) == 1);
		return home;
	}

	// the started activity covers home, then the user comes back
	void returnHome() {
		// Pause, stop, restart, resume is the order Android uses when an activity that covered
		// this one goes away.
		controller.pause().stop().restart().resume();
		idle();
	}

	static File data(String path) {
		return new File(Environment.getExternalStorageDirectory(), "data/com.minotro.vietkids/" + path);
	}

	static byte[] raw(String name) throws Exception {
		return Files.readAllBytes(new File("src/main/res/raw/" + name).toPath());
	}

	// "<line>.<ext>" for each line of a raw word list
	static Set<String> files(String list, String ext) throws Exception {
		Set<String> names = new HashSet<String>();
		// Each line is trimmed, so a trailing carriage return does not become part of the name.
		for (String line : new String(raw(list + ".txt"), StandardCharsets.UTF_8).split("\n")) {
			names.add(line.trim() + ext);
		}
		return names;
	}

	static Set<String> list(String folder) {
		return new HashSet<String>(Arrays.asList(data(folder).list()));
	}

	@Test
	public void j1FirstStartWritesKeyAlphabetImagesAndBothLanguagesSounds() throws Exception {
		home();
		// The stored key is 16 bytes, the length of an AES-128 key.
		assertEquals(16, data("key/key.txt").length());
		Set<String> images = files("alphabets", ".img");
		images.addAll(files("alphabets_vietnamese", ".img"));
		// Both alphabets' pictures share one image folder, while the sounds are split by language.
		assertEquals(images, list("alphabets/image"));
		assertEquals(files("alphabets", ".snd"), list("alphabets/English"));
		assertEquals(files("alphabets_vietnamese", ".snd"), list("alphabets/Vietnamese"));
		assertEquals(15, data("zip/PuzzleFun/images/Pictures").list().length);
	}

	@Test
	public void alphabetSoundsAndImagesDecodeBackToTheBuiltInOnes() throws Exception {
		MainActivity home = home();
		Cipher aes = Cipher.getInstance("AES");
		// AES is given without a mode, so the provider's default transformation is used, with the
		// 16 bytes from key.txt as the key.
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Files.readAllBytes(data("key/key.txt").toPath()), "AES"));
		for (char letter = 'a'; letter <= 'z'; letter++) {
			byte[] stored = Files.readAllBytes(data("alphabets/English/" + letter + ".snd").toPath());
			// The stored file must differ from the resource, so it is encoded, yet decrypting it
			// must give the resource back.
			assertFalse(Arrays.equals(raw(letter + ".wav"), stored));
			assertArrayEquals(raw(letter + ".wav"), aes.doFinal(stored));
		}
		// the XOR coding undoes itself: decoding the stored file again gives the raw resource
		String[][] vietnamese = { { "\u0103", "aa" }, { "\u00e2", "aaa" }, { "\u0111", "dd" }, { "\u01b0", "uu" }, { "y", "y" } };
		for (String[] letter : vietnamese) {
			assertArrayEquals(raw(letter[1] + "_vn.wav"),
					home.decryptXOR(Files.readAllBytes(data("alphabets/Vietnamese/" + letter[0] + ".snd").toPath())));
			assertArrayEquals(raw(letter[1] + "_img.png"),
					home.decryptXOR(Files.readAllBytes(data("alphabets/image/" + letter[0] + ".img").toPath())));
		}
	}

	@Test
	public void secondStartRewritesNothingAndOnlyANewVersionIsReported() throws Exception {
		home();
		File[] written = { data("key/key.txt"), data("alphabets/image/a.img"), data("alphabets/English/a.snd"),
				data("alphabets/Vietnamese/a.snd") };
		for (File file : written) {
			// The files are backdated to 1000 ms, so any rewrite on the second start would show as
			// a changed time.
			file.setLastModified(1000);
		}
		home();
		for (File file : written) {
			assertEquals(file.getPath(), 1000, file.lastModified());
		}
		// an older version ran before: the new one is reported as an update (the reports go one
		// after another, so one from the second start would come before it)
		MainActivity.editor.putString("current_app_version", "0.9").commit();
		launch();
		waitFor(() -> server.versionReports.size() > 1);
		assertEquals(Arrays.asList("app_id=com.minotro.vietkids&version=1.0&update=0",
				"app_id=com.minotro.vietkids&version=1.0&update=1"), server.versionReports);
		// 1.10 comes after 1.9, though it sorts before it as text
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.10";
		MainActivity.editor.putString("current_app_version", "1.9").commit();
		launch();
		waitFor(() -> server.versionReports.size() > 2);
		assertEquals("app_id=com.minotro.vietkids&version=1.10&update=1", server.versionReports.get(2));
	}

	@Test
	public void brokenPuzzleFunArchiveIsNotMarkedUnzipped() throws Exception {
		// With the download flagged done, the launch goes straight to unzipping the local file
		// instead of fetching it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("finishDownloadPF" + Global.version, 1).commit();
		File zip = new File(MainActivity.zipFile, "PuzzleFun.zip");
		zip.getParentFile().mkdirs();
		Files.write(zip.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
		launch();
		// the unzip task runs before this one on the serial executor
		AtomicBoolean passed = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> passed.set(true));
		waitFor(passed::get);
		// The unzip flag stays 0 when the archive cannot be read.
		assertEquals(0, MainActivity.preferences.getInt("finishUnzipPF" + Global.version, 0));
	}

	@Test
	public void otherEditionsStartAndNameAllCategories() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Changing the type_smartkid meta-data starts the app as another edition.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
				.applicationInfo.metaData.putString("type_smartkid", "English-French");
		home();
		assertTrue(data("alphabets/English/a.snd").exists());
		for (String language : new String[] { "French", "Russian", "Korean", "Chinese", "Spanish", "Vietnamese" }) {
			Global.Language2 = language;
			// refreshCategory rebuilds the categories for Global.Language2; 18 distinct keys means
			// every category got its own name in each language.
			Category.refreshCategory();
			Set<Object> names = new HashSet<Object>();
			for (Category category : Category.listCategory) {
				names.add(category.getKey());
			}
			assertEquals(language, 18, names.size());
		}
	}

	@Test
	public void pageTextKeepsCharactersSplitBetweenReads() throws Exception {
		File page = File.createTempFile("page", ".txt");
		// One single-byte character followed by 1500 two-byte characters shifts every later
		// character by one byte, so a fixed-size read buffer splits some character in two, and the
		// text must still come back whole.
		String text = "a" + new String(new char[1500]).replace('\0', '\u00e9');
		Files.write(page.toPath(), text.getBytes(StandardCharsets.UTF_8));
		assertEquals(text, ConnectionManager.readTextFileFromInternet(page.toURI().toString()));
	}

	@Test
	public void j2TappingAGameOpensItWhenTheZoomEnds() throws Exception {
		MainActivity home = home();
		Class<?>[] games = { MemoryMatchActivity.class, CategoryActivity.class, PuzzleFunActivity.class };
		// The test takes id - 1000 as the item number, so img3, img4 and img5 give 3, 4 and 5,
		// which index the games array at 0, 1 and 2.
		for (int id = MainActivity.img3; id <= MainActivity.img5; id++) {
			home.findViewById(id).performClick();
			// Nothing starts before the zoom animation ends; the 500 ms idle lets it finish.
			assertNull(shadowOf(home).getNextStartedActivity());
			idleFor(500);
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(games[(id - 1000) % 3].getName(), started.getComponent().getClassName());
			assertEquals(id - 1000, Global.idCenterGame);
			returnHome();
		}
	}

	@Test
	public void j3MusicButtonFlipsAndKeepsItsSetting() throws Exception {
		MainActivity home = home();
		assertTrue(MainActivity.mp.isPlaying());
		home.findViewById(MainActivity.IMGSOUNDBGR).performClick();
		idleFor(500);
		assertEquals(1, Global.currentSoundBgr);
		// The setting key includes Device.appversion, so it carries over a restart of the same
		// version.
		assertEquals(1, MainActivity.preferences.getInt("soundbgr" + Device.appversion, -1));
		assertFalse(MainActivity.mp.isPlaying());
		// kept over a restart of the same version
		home = home();
		assertEquals(1, Global.currentSoundBgr);
		home.findViewById(MainActivity.IMGSOUNDBGR).performClick();
		idleFor(500);
		assertEquals(0, Global.currentSoundBgr);
		assertEquals(0, MainActivity.preferences.getInt("soundbgr" + Device.appversion, -1));
		assertTrue(MainActivity.mp.isPlaying());
	}

	static MenuDrawer drawer(View view) {
		// Searches the view tree depth-first for the first MenuDrawer, returning null if there is
		// none.
		if (view instanceof MenuDrawer) {
			return (MenuDrawer) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				MenuDrawer found = drawer(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// taps the middle of a drawer grid cell: 0 Rate us, 1 Tell a friend, 2 Feedback, 3 About
	static void tapMenu(MainActivity home, int cell) {
		// The cells form a two-column grid over the right two fifths of the screen, each cell a
		// fifth of the width wide and tall; with a width of 1000, cell 3 is tapped at x=900,
		// y=300.
		float x = Device.width * 3 / 5 + (cell % 2 + 0.5f) * Device.width / 5;
		float y = (cell / 2 + 0.5f) * Device.width / 5;
		long now = SystemClock.uptimeMillis();
		home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idleFor(1000);
	}

	@Test
	public void j4InfoDrawerSendsEachItemsIntentAndShowsAbout() throws Exception {
		MainActivity home = home();
		MenuDrawer drawer = drawer(home.getWindow().getDecorView());
		Intent[] sent = new Intent[3];
		for (int cell = 0; cell < 3; cell++) {
			home.findViewById(MainActivity.IMGINFO).performClick();
			idleFor(1000);
			// The drawer is reopened on each pass, because choosing an item closes it.
			assertTrue(drawer.isMenuVisible());
			tapMenu(home, cell);
			assertFalse(drawer.isMenuVisible());
			sent[cell] = shadowOf(home).getNextStartedActivity();
			returnHome();
		}
		assertEquals(Intent.ACTION_VIEW, sent[0].getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.minotro.vietkids", sent[0].getDataString());
		for (Intent chooser : new Intent[] { sent[1], sent[2] }) {
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals(Intent.ACTION_SEND, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
		}
		assertEquals("support@minotro.example", sent[2].<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
				.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// No further intent is left after the three returns.
		assertNull(shadowOf(home).getNextStartedActivity());
		home.findViewById(MainActivity.IMGINFO).performClick();
		idleFor(1000);
		tapMenu(home, 3);
		home.findViewById(AboutView.btnHomeAbout).performClick();
		idleFor(1000);
		// The About page's home button removes the page but leaves the drawer open.
		assertNull(home.findViewById(AboutView.btnHomeAbout));
		assertTrue(drawer.isMenuVisible());
		// the back key leaves the About page, then closes the drawer
		tapMenu(home, 3);
		assertNotNull(home.findViewById(AboutView.btnHomeAbout));
		home.onBackPressed();
		idleFor(1000);
		assertNull(home.findViewById(AboutView.btnHomeAbout));
		home.onBackPressed();
		idleFor(1000);
		assertFalse(drawer.isMenuVisible());
		// No exit dialog appears, because the second back closed the drawer instead of asking to
		// quit.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void j5BackShowsTheExitDialogOkQuitsCancelStays() throws Exception {
		MainActivity home = home();
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button closes the dialog and the activity stays; the positive button
		// finishes it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(home.isFinishing());
	}
}
