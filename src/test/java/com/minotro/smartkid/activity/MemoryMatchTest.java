/*
 * Plays Memory Match through Robolectric much as a child would: open() goes from the home screen
 * into the game with Animals chosen, pairs() finds which cells belong together by the Bitmap
 * behind each card, and turn() taps two cells with waits long enough for the flip and the pair
 * check. The tests then check matches and misses, the growth of the board up to the category
 * chooser, the flip animation on its own, the hint, the sound buttons and category changes. The
 * game keeps its state in statics, so resetGame runs first, and every helper that uses game needs
 * open() before it.
 */
package com.minotro.smartkid.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.GridView;

import com.minotro.smartkid.activity.MemoryMatchActivity.Card;
import com.minotro.smartkid.data.Category;
import com.minotro.smartkid.data.Constants;
import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.FlipAnimation;
import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.Word;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MemoryMatchTest extends AppTest {
	/**
	 * Set only by open(); grid() and the button taps read it, so they need open() first.
	 */
	private ActivityController<MemoryMatchActivity> game;

	/**
	 * Runs before each test, so every test starts at level 1, the four-card board, with these
	 * flags at zero.
	 */
	@Before
	public void resetGame() {
		// the game's statics outlive a test
		MemoryMatchActivity.setLevel(1);
		MemoryMatchActivity.showDialog = 0;
		MemoryMatchActivity.cateMMClicked = 0;
		MemoryMatchActivity.invisibleGridView = 0;
		MemoryMatchActivity.clickChooseCate = 0;
		MemoryMatchActivity.changeCategoryMM = 0;
		MemoryMatchActivity.hintting = 0;
	}

	// home -> Memory Match with Animals on the device and chosen
	private GridView open() throws Exception {
		MainActivity home = launch().get();
		putOnDevice("Animals");
		// Chosen before the tap so the game opens on it; the chooser test expects this same
		// element to survive a tap on a masked category.
		Global.currentCategoryMM = Category.listCategory.get(4);
		home.findViewById(MainActivity.img0).performClick();
		idleFor(1000);
		// Robolectric only records the intent home starts, so the game is built from it here;
		// setup takes it through create, start and resume.
		game = Robolectric.buildActivity(MemoryMatchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		idleFor(100);
		return grid();
	}

	private GridView grid() {
		return (GridView) game.get().findViewById(MemoryMatchActivity.ID_GRIDVIEW);
	}

	private static Card face(GridView grid, int i) {
		// Cards are found by id: 812 is the side the tests expect up while a card is covered, 813
		// the side that holds its picture.
		return (Card) grid.getChildAt(i).findViewById(812);
	}

	private static Card back(GridView grid, int i) {
		return (Card) grid.getChildAt(i).findViewById(813);
	}

	// the cells grouped by the picture on their back: a pair shares one Bitmap
	private static List<List<Integer>> pairs(GridView grid) {
		// Insertion order keeps the groups in the order of their first cell, so group 0 always
		// holds cell 0: pictures X, Y, X, Y in cells 0 to 3 give [[0, 2], [1, 3]].
		LinkedHashMap<Bitmap, List<Integer>> byPicture = new LinkedHashMap<Bitmap, List<Integer>>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			byPicture.computeIfAbsent(back(grid, i).getBitmap(), b -> new ArrayList<Integer>()).add(i);
		}
		return new ArrayList<List<Integer>>(byPicture.values());
	}

	// taps two cards as a child would, waiting for the flip and the pair check
	private static void turn(GridView grid, int first, int second) {
		grid.performItemClick(grid.getChildAt(first), first, 0);
		idleFor(600);
		grid.performItemClick(grid.getChildAt(second), second, 0);
		idleFor(1600);
	}

	private static boolean showsPicture(GridView grid, int i) {
		BitmapDrawable picture = (BitmapDrawable) back(grid, i).getDrawable();
		return face(grid, i).getVisibility() == View.GONE && back(grid, i).getVisibility() == View.VISIBLE
				&& picture.getBitmap() == back(grid, i).getBitmap();
	}

	@Test
	public void childMatchesPairsMissesOneAndMovesToTheNextLevel() throws Exception {
		GridView grid = open();
		List<List<Integer>> pairs = pairs(grid);
		assertEquals(4, grid.getChildCount());
		assertEquals(2, pairs.size());
		List<Integer> a = pairs.get(0), b = pairs.get(1);

		// A miss: both cards are turned back, so a's cover shows again and b's picture side is
		// hidden.
		turn(grid, a.get(0), b.get(0));
		assertEquals(View.VISIBLE, face(grid, a.get(0)).getVisibility());
		assertEquals(View.GONE, back(grid, b.get(0)).getVisibility());

		turn(grid, a.get(0), a.get(1));
		assertTrue(showsPicture(grid, a.get(0)));
		assertTrue(showsPicture(grid, a.get(1)));
		// an open pair stays open when tapped again
		grid.performItemClick(grid.getChildAt(a.get(0)), a.get(0), 0);
		idleFor(2000);
		assertTrue(showsPicture(grid, a.get(0)));

		turn(grid, b.get(1), b.get(0));
		assertEquals(2, MemoryMatchActivity.getLevel());
		assertEquals(6, grid().getChildCount());
	}

	@Test
	public void levelsGrowByAPairAndTheChooserOpensAfterTheFifthThenTheGridComesBack() throws Exception {
		GridView grid = open();
		for (int level = 1; level <= 5; level++) {
			assertEquals(level, MemoryMatchActivity.getLevel());
			List<List<Integer>> pairs = pairs(grid);
			// Level L deals L + 1 pairs in 2(L + 1) cells, from 4 at level 1 to 12 at level 5.
			assertEquals(2 * (level + 1), grid.getChildCount());
			assertEquals(level + 1, pairs.size());
			for (List<Integer> pair : pairs) {
				turn(grid, pair.get(0), pair.get(1));
			}
			grid = grid();
		}
		// Clearing level 5 hides the board and starts the chooser with Memory Match's dialog mode
		// in Global.
		assertEquals(View.GONE, grid.getVisibility());
		Intent chooserIntent = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), chooserIntent.getComponent().getClassName());
		assertEquals(Constants.DIALOG_CATEGORY_MEMORYMATCH, Global.currentDialog);

		// the child leaves the chooser with back; Android resumes the game before destroying it
		game.pause();
		// Created between pause and stop, the order in which Android starts a new activity over
		// the game.
		ActivityController<DialogActivity> chooser = Robolectric.buildActivity(DialogActivity.class, chooserIntent).setup();
		game.stop();
		chooser.get().onBackPressed();
		backTo(chooser, game);
		idleFor(100);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(1, MemoryMatchActivity.getLevel());
		assertEquals(4, grid.getChildCount());
	}

	@Test
	public void flipShowsTheOtherSideFromItsMiddleAndReverseTurnsBack() {
		View front = new View(RuntimeEnvironment.getApplication());
		View reverse = new View(RuntimeEnvironment.getApplication());
		reverse.setVisibility(View.GONE);
		Transformation t = new Transformation();
		for (int turn = 0; turn < 2; turn++) {
			FlipAnimation flip = new FlipAnimation(front, reverse);
			if (turn == 1) {
				flip.reverse();
			}
			flip.initialize(100, 100, 100, 100);
			// From start time 0 the flip lasts 700 ms, so 300 falls before its 350 ms middle and
			// 400 after it.
			flip.setStartTime(0);
			// 700 ms: the side in front shows until the middle, the other from there on
			flip.getTransformation(300, t);
			assertEquals(turn == 0 ? View.VISIBLE : View.GONE, front.getVisibility());
			assertEquals(turn == 0 ? View.GONE : View.VISIBLE, reverse.getVisibility());
			flip.getTransformation(400, t);
			assertEquals(turn == 0 ? View.GONE : View.VISIBLE, front.getVisibility());
			assertEquals(turn == 0 ? View.VISIBLE : View.GONE, reverse.getVisibility());
		}
	}

	@Test
	public void hintTurnsBackALoneCardAndShowsAHiddenPair() throws Exception {
		GridView grid = open();
		// Cell 0 always opens group 0, so this lone card never belongs to the pair the hint should
		// show.
		int lone = pairs(grid).get(1).get(0);
		grid.performItemClick(grid.getChildAt(lone), lone, 0);
		idleFor(600);
		// With one unmatched card open, id 7 should cover it again and mark its picture side
		// HIDDEN.
		game.get().findViewById(7).performClick();
		idleFor(1000);
		assertEquals(View.VISIBLE, face(grid, lone).getVisibility());
		assertEquals(MemoryMatchActivity.Status.HIDDEN, back(grid, lone).getStatus());
		// the first cell's pair is shown by zooming both faces
		for (int i = 0; i < 4; i++) {
			boolean zoomed = false;
			for (Animation animation : shadowOf(face(grid, i)).getAnimations()) {
				zoomed |= animation instanceof ScaleAnimation;
			}
			assertEquals(pairs(grid).get(0).contains(i), zoomed);
		}
	}

	@Test
	public void soundAndMusicButtonsStoreTheirSetting() throws Exception {
		open();
		String version = Device.appversion;
		game.get().findViewById(3).performClick();
		idleFor(400);
		assertEquals(1, Global.currentSoundButton);
		// Keys carry the app version; the default 0 makes a missing key fail where 1 is expected,
		// and the default 1 below does the same where 0 is expected.
		assertEquals(1, MainActivity.preferences.getInt("sound" + version, 0));
		game.get().findViewById(6).performClick();
		idleFor(400);
		assertEquals(1, Global.currentSoundBgr);
		assertEquals(1, MainActivity.preferences.getInt("soundbgr" + version, 0));
		// Id 6 toggles background music: the first tap stores 1 and stops the home screen's
		// player, the second stores 0 and plays it again.
		assertFalse(MainActivity.mp.isPlaying());
		game.get().findViewById(6).performClick();
		idleFor(400);
		assertEquals(0, MainActivity.preferences.getInt("soundbgr" + version, 1));
		assertTrue(MainActivity.mp.isPlaying());
	}

	// taps Categories and opens the chooser it asks for
	private ActivityController<DialogActivity> openChooser() {
		game.get().findViewById(8).performClick();
		idleFor(400);
		return startOver(game, DialogActivity.class);
	}

	@Test
	public void chooserTakesACategoryWithDataForANewBoardAndOnlyToastsForAMaskedOne() throws Exception {
		GridView grid = open();
		putOnDevice("Fruits");
		for (List<Integer> pair : pairs(grid)) {
			// Clearing level 1 lifts the game to level 2, so level 1 after the chooser shows a new
			// board was dealt.
			turn(grid, pair.get(0), pair.get(1));
		}
		assertEquals(2, MemoryMatchActivity.getLevel());
		ActivityController<DialogActivity> chooser = openChooser();
		assertEquals(Constants.DIALOG_CATEGORY_MEMORYMATCH, Global.currentDialog);

		// Piece 2 is the masked category: it only shows a toast, the chooser stays open and the
		// category is still the one open() chose.
		pieceOf(chooser, 2).performClick();
		idleFor(1000);
		assertEquals("bạn vui lòng tải dữ liệu", ShadowToast.getTextOfLatestToast());
		assertFalse(chooser.get().isFinishing());
		assertSame(Category.listCategory.get(4), Global.currentCategoryMM);

		Category fruits = Category.listCategory.get(3);
		// Piece 3 is listCategory element 3, and that index is what the game stores under
		// currentCategoryMemoryMatch.
		pieceOf(chooser, 3).performClick();
		idleFor(1000);
		assertTrue(chooser.get().isFinishing());
		backTo(chooser, game);
		idleFor(100);
		assertSame(fruits, Global.currentCategoryMM);
		assertEquals(3, MainActivity.preferences.getInt("currentCategoryMemoryMatch", 0));
		assertEquals(1, MemoryMatchActivity.getLevel());
		assertEquals(4, grid().getChildCount());
		ArrayList<Bitmap> fruitPictures = new ArrayList<Bitmap>();
		for (Word word : fruits.getListImage()) {
			fruitPictures.add(word.getImage());
		}
		for (int i = 0; i < 4; i++) {
			assertTrue(fruitPictures.contains(back(grid(), i).getBitmap()));
		}
	}

	@Test
	public void categoriesTappedDuringOrJustBeforeThePairCheckLeavesTheMenuWorking() throws Exception {
		GridView grid = open();
		List<List<Integer>> pairs = pairs(grid);
		grid.performItemClick(grid.getChildAt(pairs.get(0).get(0)), pairs.get(0).get(0), 0);
		idleFor(600);
		grid.performItemClick(grid.getChildAt(pairs.get(1).get(0)), pairs.get(1).get(0), 0);
		// Only 100 ms after the second card the pair check is still pending, so Categories is
		// tapped during it and no chooser may start.
		idleFor(100);
		game.get().findViewById(8).performClick();
		idleFor(2000);
		assertNull(shadowOf(game.get()).getNextStartedActivity());
		// the check begins while the button's animation runs: the chooser is skipped
		grid.performItemClick(grid.getChildAt(pairs.get(0).get(0)), pairs.get(0).get(0), 0);
		idleFor(600);
		game.get().findViewById(8).performClick();
		grid.performItemClick(grid.getChildAt(pairs.get(1).get(0)), pairs.get(1).get(0), 0);
		idleFor(2500);
		assertNull(shadowOf(game.get()).getNextStartedActivity());
		// Both skips must leave the sound button and a later openChooser working.
		game.get().findViewById(3).performClick();
		idleFor(400);
		assertEquals(1, Global.currentSoundButton);
		openChooser();
	}
}
