/*
 * Opens the Dictionary (CategoryActivity) from the home screen and checks that its picture, name
 * text and spoken sound follow each tap, swipe and language switch. openDictionary starts the
 * activity that the home tap requested, played finds the sound a step produced by comparing the
 * cache folder before and after, and assertShows compares the shown bitmap by identity with the
 * Word's own image. Tests that need a downloaded category write it with putOnDevice before
 * launching, and the chooser round trip uses startOver and backTo to replay Android's activity
 * order.
 */
package com.minotro.smartkid.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.minotro.smartkid.data.Category;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.Word;
import com.minotro.vietkids.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * J6, the Dictionary, from the home screen.
 */
public class DictionaryTest extends AppTest {

	/**
	 * Taps the Dictionary on the home screen and starts what it asks for. The home screen's cloud
	 * timers stop: on Android the clouds of a hidden window stand still, while Robolectric runs
	 * each 15-25 s drift to its end at once and moves the clock on with it.
	 */
	static ActivityController<CategoryActivity> openDictionary(MainActivity home) {
		// The home tap is animated, so the launch intent exists only after the idle.
		home.findViewById(MainActivity.img1).performClick();
		idleFor(1000);
		MainActivity.cloudCountDown.cancel();
		MainActivity.cloudCountDown1.cancel();
		MainActivity.cloudCountDown2.cancel();
		// Robolectric does not start the requested activity by itself; building it from the
		// recorded intent runs the Dictionary's full create, start and resume path.
		ActivityController<CategoryActivity> dictionary = Robolectric.buildActivity(CategoryActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		idle();
		return dictionary;
	}

	static Category animalsOnDevice() throws Exception {
		putOnDevice("Animals");
		// The tests use the category at index 4 as Animals, whose files putOnDevice has just
		// written.
		return Category.listCategory.get(4);
	}

	/**
	 * The word sound the action played (MainActivity.playSoundWord writes it to a new cache
	 * file), or null when it played none.
	 */
	static byte[] played(Runnable action) throws Exception {
		// Names are taken before the action, so a file present afterwards but not before counts as
		// the new sound; if several appear, the first in listFiles order is returned.
		List<String> before = Arrays.asList(MainActivity.directory.list());
		action.run();
		idle();
		for (File file : MainActivity.directory.listFiles()) {
			if (!before.contains(file.getName())) {
				return Files.readAllBytes(file.toPath());
			}
		}
		return null;
	}

	// a finger down and up at x, after moving dx in 100 ms
	private static void touch(View view, int dx) {
		long t = SystemClock.uptimeMillis();
		// Every touch starts at x=300, y=100; with dx=-200 the finger ends at x=100, a leftward
		// swipe, and with dx=0 no move is sent, so the picture gets a plain tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		if (dx != 0) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx / 2, 100, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 100, 0));
		idle();
	}

	private static void assertShows(CategoryActivity dictionary, Word word, String name) {
		// The picture is found by the numeric id 2; assertSame checks that the drawable wraps
		// exactly the Word's bitmap, not an equal copy.
		ImageView picture = dictionary.findViewById(2);
		assertSame(word.getImage(), ((BitmapDrawable) picture.getDrawable()).getBitmap());
		assertEquals(name, dictionary.tvName.getText().toString());
	}

	@Test
	public void alphabetFromHome() throws Exception {
		final CategoryActivity dictionary = openDictionary(launch().get()).get();
		final ViewPager strip = dictionary.findViewById(R.id.item_category_pager);
		// the Vietnamese letters, five a page
		List<Word> letters = CategoryActivity.listBitmapLan2;
		// At five letters a page, index 4 (c) is the last letter of page 0 and index 5 (d) the
		// first of page 1.
		final Word c = letters.get(4), d = letters.get(5);
		assertShows(dictionary, letters.get(0), "a");

		assertArrayEquals(c.getSoundLan1(), played(() -> strip.findViewWithTag("c").performClick()));
		assertShows(dictionary, c, "c");
		// swipes across the page end and back; the strip follows
		assertArrayEquals(d.getSoundLan1(), played(() -> touch(dictionary.findViewById(2), -200)));
		assertShows(dictionary, d, "d");
		// Moving to d turns the strip to page 1; swiping back to c returns it to page 0.
		assertEquals(1, strip.getCurrentItem());
		touch(dictionary.findViewById(2), 200);
		assertShows(dictionary, c, "c");
		assertEquals(0, strip.getCurrentItem());
		// a tap on the picture says it again
		assertArrayEquals(c.getSoundLan1(), played(() -> touch(dictionary.findViewById(2), 0)));

		// English: the strip holds the 26 letters
		dictionary.findViewById(9).performClick();
		idle();
		assertShows(dictionary, CategoryActivity.listBitmapLan1.get(0), "a");
		// ă exists only in the Vietnamese list, so its absence shows the strip was rebuilt for
		// English.
		assertNull(strip.findViewWithTag("ă"));

		dictionary.findViewById(CategoryActivity.ID_SOUND).performClick();
		idleFor(1000);
		// With the sound button set to 1, tapping a letter writes no new sound file, so played
		// returns null.
		assertEquals(1, Global.currentSoundButton);
		long touched = SystemClock.uptimeMillis();
		assertNull(played(() -> strip.findViewWithTag("b").performClick()));

		// help comes 10 s after the last touch (the tap's animations have moved the clock on)
		View help = dictionary.findViewById(14);
		// The wait is measured from the touch: 9.8 s after it the help view is still gone, and by
		// 10.2 s it shows.
		idleFor(touched + 9800 - SystemClock.uptimeMillis());
		assertEquals(View.GONE, help.getVisibility());
		idleFor(400);
		assertEquals(View.VISIBLE, help.getVisibility());

		dictionary.findViewById(CategoryActivity.ID_HOME).performClick();
		idleFor(1000);
		assertTrue(dictionary.isFinishing());
	}

	@Test
	public void switchShowsAndSaysTheWordInTheOtherLanguage() throws Exception {
		Category animals = animalsOnDevice();
		MainActivity home = launch().get();
		// as an earlier choice in the chooser leaves it
		Global.currentCategory = animals;
		Global.idcurrentCategory = animals.getId();
		CategoryActivity dictionary = openDictionary(home).get();
		final View language = dictionary.findViewById(9);
		final ViewPager strip = dictionary.findViewById(R.id.item_category_pager);
		Word cat = animals.getListImage().get(0), dog = animals.getListImage().get(2);
		assertShows(dictionary, cat, "Con mèo");

		// The switch says the current word in the new language; for English the test expects
		// getSoundLan1.
		assertArrayEquals(cat.getSoundLan1(), played(() -> language.performClick()));
		assertShows(dictionary, cat, "Cat");
		assertArrayEquals(dog.getSoundLan1(), played(() -> strip.findViewWithTag("Dog").performClick()));
		assertShows(dictionary, dog, "Dog");
		// kept for the next start
		assertEquals(1, MainActivity.preferences.getInt("English-VietnameseEnglish", 0));
		assertEquals(-1, MainActivity.preferences.getInt("English-VietnameseVietnamese", 0));

		assertArrayEquals(dog.getSoundLan2(), played(() -> language.performClick()));
		assertShows(dictionary, dog, "Con chó");
		assertEquals(1, MainActivity.preferences.getInt("English-VietnameseVietnamese", 0));
	}

	@Test
	public void chooserChoiceWithDataOnTheDeviceReloadsTheDictionary() throws Exception {
		Category animals = animalsOnDevice();
		ActivityController<CategoryActivity> dictionary = openDictionary(launch().get());
		dictionary.get().findViewById(CategoryActivity.ID_CATEGORIES).performClick();
		idleFor(1000);
		// startOver builds the chooser from the intent the Dictionary just issued.
		ActivityController<DialogActivity> chooser = startOver(dictionary, DialogActivity.class);

		((View) DialogActivity.mImageViewReferenceCategory.get(animals).getParent()).performClick();
		idleFor(1000);
		assertTrue(chooser.get().isFinishing());
		assertSame(animals, Global.currentCategory);
		// back in the Dictionary, in Android's order
		backTo(chooser, dictionary);
		idle();
		// changeCategory at 0 shows the Dictionary took up the pending category change when it
		// resumed.
		assertEquals(0, CategoryActivity.changeCategory);
		assertShows(dictionary.get(), animals.getListImage().get(0), "Con mèo");
		ViewPager strip = dictionary.get().findViewById(R.id.item_category_pager);
		// The strip now holds Animals words by tag and no alphabet letters.
		assertNotNull(strip.findViewWithTag("Cat"));
		assertNull(strip.findViewWithTag("a"));

		dictionary.get().findViewById(CategoryActivity.ID_HOME).performClick();
		idleFor(1000);
		assertTrue(dictionary.get().isFinishing());
	}

	@Test
	public void restoredDictionaryShowsAndSaysItsWords() throws Exception {
		ActivityController<CategoryActivity> dictionary = openDictionary(launch().get());
		// Android builds it again from its saved state
		dictionary.recreate();
		idle();
		final ViewPager strip = dictionary.get().findViewById(R.id.item_category_pager);
		Word c = CategoryActivity.listBitmapLan2.get(4);
		assertArrayEquals(c.getSoundLan1(), played(() -> strip.findViewWithTag("c").performClick()));
		assertShows(dictionary.get(), c, "c");
	}
}
