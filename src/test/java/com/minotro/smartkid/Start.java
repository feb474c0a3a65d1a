/*
 * Ties the app and the check together through the finishUnzipPF key, suffixed by Global.version,
 * and the server's list of version reports. If either side renames them, the wait runs out its 20
 * s and the asserts fail. The picture is taken only after the storage checks pass.
 */
package com.minotro.smartkid;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.minotro.smartkid.activity.AppTest;
import com.minotro.smartkid.activity.MainActivity;
import com.minotro.smartkid.data.Global;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app as Android would (the manifest's launcher activity on a
 * landscape screen, the content server stand-in behind the JVM proxy), lets the first start
 * finish its work and writes the home screen to target/home.png. Left out of the normal test run
 * (pom.xml); run it with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		MainActivity home = launch().get();
		// the key and the alphabet are written in onCreate; the version report and the Puzzle Fun
		// download and unzip run on their own tasks
		waitFor(() -> !server.versionReports.isEmpty()
				&& MainActivity.preferences.getInt("finishUnzipPF" + Global.version, 0) == 1);
		File data = new File(Environment.getExternalStorageDirectory(), "data/com.minotro.vietkids");
		assertTrue(new File(data, "key/key.txt").isFile());
		// At least one picture must be unpacked, not just the folder made.
		assertTrue(new File(data, "zip/PuzzleFun/images/Pictures").list().length > 0);
		// One more second of looper time lets delayed UI work run before drawing.
		idleFor(1000);

		View decor = home.getWindow().getDecorView();
		// The bitmap has the decor's laid-out size, so drawing into it captures the whole window.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("home screen " + bitmap.getWidth() + "x" + bitmap.getHeight() + " written to " + png
				+ "; version report: " + server.versionReports + "; app storage: " + data);
	}
}
