/*
 * Base for the app's Robolectric tests. Each test gets fresh storage paths and its own content
 * server, and the helpers drive activities in Android's lifecycle order through the main looper.
 * waitFor polls while idling the looper, so the main-thread callbacks of background tasks get to
 * run. putOnDevice and pieceOf let a test put a category's data in place and reach a chooser piece
 * without going through the download UI.
 */
package com.minotro.smartkid.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.minotro.smartkid.data.Category;
import com.minotro.smartkid.data.Constants;
import com.minotro.vietkids.R;

import contentserver.ContentServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app as Android would, with the content server stand-in behind the JVM's proxy. App
 * statics outlive a test, so the storage paths are pointed at this test's storage first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class AppTest {
	/**
	 * Started before each test and stopped after it.
	 */
	protected ContentServer server;

	@Before
	public void startApp() throws Exception {
		String root = Environment.getExternalStorageDirectory().getPath();
		Constants.PATH_FOLDER = "/data/com.minotro.vietkids/";
		// folder and zipFile both sit under the external storage root, with zipFile inside folder,
		// which is the layout DownloadTask and putOnDevice write into.
		MainActivity.folder = root + Constants.PATH_FOLDER;
		MainActivity.zipFile = root + "/data/com.minotro.vietkids/zip/";
		// Every media source is reported as 200 ms long with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		server = ContentServer.start(new File("src/main/res/raw"));
		server.proxyHere();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Starts the manifest's launcher activity, as the home screen does.
	 */
	protected ActivityController<MainActivity> launch() {
		// The launch intent carries the action and category a home screen would send.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setup runs create, start, post-create, resume and visible before the looper is idled.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle();
		return controller;
	}

	/**
	 * Brings up the activity that from started, in Android's order: from pauses, the started one
	 * comes up, from stops.
	 */
	protected static <T extends Activity> ActivityController<T> startOver(ActivityController<?> from, Class<T> started) {
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		// Fails the test when from started no activity.
		assertNotNull(intent);
		from.pause();
		ActivityController<T> controller = Robolectric.buildActivity(started, intent).setup();
		from.stop();
		idle();
		return controller;
	}

	/**
	 * Goes back from a finished activity to the one under it, in Android's order: finished
	 * pauses, under comes back, finished stops and is destroyed.
	 */
	protected static void backTo(ActivityController<?> finished, ActivityController<?> under) {
		finished.pause();
		// An activity coming back from stopped restarts, then resumes.
		under.restart().resume();
		finished.stop().destroy();
	}

	/**
	 * Runs the main looper's due work.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the main looper's clock go on by ms, running what falls due.
	 */
	protected static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	/**
	 * Idles the main looper while background tasks run, until done holds (or 20 s pass).
	 */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// Polls every 20 ms and idles each round. After 20 s it returns without failing, so the
		// caller's asserts decide.
		while (!done.call() && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		// One last idle runs what the final round posted.
		idle();
	}

	/**
	 * Puts a category's data on the device as the chooser would: its two archives from the
	 * stand-in, unzipped into its folder.
	 */
	protected static void putOnDevice(String share) throws Exception {
		// Both archives pass through this one file, replaced each time.
		File zip = new File(MainActivity.zipFile, "test.zip");
		zip.getParentFile().mkdirs();
		for (String link : new String[] {Constants.pathLinkImage, Constants.pathLinkSound}) {
			// The same server paths DownloadTask uses: the image archive first, then the sound
			// archive.
			try (InputStream in = new URL(link + share + ".zip").openStream()) {
				Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			// Unzipped into the folder DialogActivity.folderOf gives, with the share lowercased,
			// so hasData finds both languages.
			new MainActivity.UnzipUtil(zip.getPath(), MainActivity.folder + share.toLowerCase() + "/").unzip();
		}
	}

	/**
	 * The chooser's piece for Category.listCategory's index, its page turned to.
	 */
	protected static View pieceOf(ActivityController<DialogActivity> chooser, int index) {
		((ViewPager) chooser.get().findViewById(R.id.item_category_pager)).setCurrentItem(index / 6);
		// Idling lets the pager build the pieces on the page it was turned to.
		idle();
		// Six items to a page, so index 7 is on page 1.
		return (View) DialogActivity.mImageViewReferenceCategory.get(Category.listCategory.get(index)).getParent();
	}
}
