/*
 * Plays Puzzle Fun through Robolectric: open() waits until the extra pictures are unzipped, taps
 * Puzzle Fun on the home screen and returns the game unbuilt. Pieces waiting to be placed are read
 * from page 0 of listImageCutted and their views from whmImageViewPF; drag() sends the started,
 * drop and ended events through the window, as Android delivers a drag. The tests cover the
 * bundled pictures, placing and refusing pieces, the hint, the picture chooser, a Home tap during
 * the opening zoom and rebuilding from saved state.
 */
package com.minotro.smartkid.activity;

import static com.minotro.smartkid.activity.PuzzleFunActivity.listImageCutted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minotro.smartkid.data.Global;
import com.minotro.smartkid.data.ImageCut;
import com.minotro.smartkid.data.PuzzleFunImage;
import com.minotro.smartkid.view.fragment.ItemPuzzleFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;

public class PuzzleFunTest extends AppTest {

	// home, once the extra pictures are in, then a tap on Puzzle Fun
	private ActivityController<PuzzleFunActivity> open() throws Exception {
		MainActivity home = launch().get();
		// only a back press clears these, and statics outlive a test; the class loads only now, as
		// its piece tables take Device's size, which the home screen sets
		ItemPuzzleFragment.indexPager = -1;
		PuzzleFunActivity.changefragmentAdapterImages = 0;
		PuzzleFunActivity.homeClicked = 0;
		PuzzleFunActivity.finishHint = 0;
		waitFor(() -> MainActivity.preferences.getInt("finishUnzipPF" + Global.version, 0) == 1);
		home.findViewById(MainActivity.img2).performClick();
		idleFor(1000);
		// Left unbuilt: most tests call setup at once, one pauses the Choreographer first.
		return Robolectric.buildActivity(PuzzleFunActivity.class, shadowOf(home).getNextStartedActivity());
	}

	private static DragEvent event(int action, float x, float y, View piece) {
		return DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(piece).build();
	}

	// long-presses the piece and lets it go at (x, y) of the picture, the window dealing the drag out
	private static void drag(PuzzleFunActivity pf, ImageCut cut, int x, int y) {
		View piece = PuzzleFunActivity.whmImageViewPF.get(cut);
		piece.performLongClick();
		View window = pf.getWindow().getDecorView();
		int[] at = new int[2];
		// Drop coordinates are in the window, so the picture's own offset is added to (x, y).
		pf.findViewById(PuzzleFunActivity.listpeices).getLocationInWindow(at);
		window.dispatchDragEvent(event(DragEvent.ACTION_DRAG_STARTED, 0, 0, piece));
		window.dispatchDragEvent(event(DragEvent.ACTION_DROP, at[0] + x, at[1] + y, piece));
		window.dispatchDragEvent(event(DragEvent.ACTION_DRAG_ENDED, 0, 0, piece));
	}

	private static void dragToPlace(PuzzleFunActivity pf, ImageCut cut) {
		// Drops on the middle of the piece's place: a cut at (40, 60) of 80 by 100 is dropped at
		// (80, 110) of the picture.
		drag(pf, cut, cut.getX() + cut.getWidth() / 2, cut.getY() + cut.getHeight() / 2);
	}

	// drags every waiting piece to its place; the last drop is not idled after
	private static void finishByDragging(PuzzleFunActivity pf) {
		// Page 0 is refilled from page 1 as pieces leave it, so it empties only when no pieces are
		// left waiting.
		while (!listImageCutted.get(0).isEmpty()) {
			idle();
			dragToPlace(pf, listImageCutted.get(0).get(0));
		}
	}

	@Test
	public void unzippedPicturesGoneLeavesTheBundledOnes() throws Exception {
		// Both flags say the extra pictures are in although nothing was unzipped, so the game must
		// keep just the six built-in pictures.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("finishDownloadPF" + Global.version, 1).putInt("finishUnzipPF" + Global.version, 1).commit();
		launch();
		// the opening picture is drawn at random: each start takes one
		for (int i = 0; i < 8; i++) {
			Robolectric.buildActivity(PuzzleFunActivity.class).setup().pause().stop().destroy();
			assertEquals(6, PuzzleFunActivity.listPuzzleFunImage.size());
		}
	}

	@Test
	public void piecesDraggedToTheirPlacesStayAndAFinishedPictureMovesToTheNext() throws Exception {
		PuzzleFunActivity pf = open().setup().get();
		idle();
		ArrayList<PuzzleFunImage> pictures = PuzzleFunActivity.listPuzzleFunImage;
		int shown = pictures.indexOf(Global.currentImagePuzzle);
		ViewGroup picture = pf.findViewById(PuzzleFunActivity.listpeices);
		ImageCut cut = listImageCutted.get(0).get(0);
		View piece = PuzzleFunActivity.whmImageViewPF.get(cut);

		dragToPlace(pf, cut);
		idle();
		// A taken piece moves from the strip into the picture, with margins equal to its cut's x
		// and y.
		assertSame(picture, piece.getParent());
		assertEquals(View.VISIBLE, piece.getVisibility());
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) piece.getLayoutParams();
		assertEquals(cut.getX(), at.leftMargin);
		assertEquals(cut.getY(), at.topMargin);

		finishByDragging(pf);
		idleFor(2000);
		// The next picture follows with wrap-around: shown 5 of 6 gives 0.
		assertSame(pictures.get((shown + 1) % pictures.size()), Global.currentImagePuzzle);
		// The picture is emptied and the next picture's first waiting piece shows.
		assertEquals(0, picture.getChildCount());
		View next = PuzzleFunActivity.whmImageViewPF.get(listImageCutted.get(0).get(0));
		assertEquals(View.VISIBLE, next.getVisibility());
	}

	@Test
	public void aDropInsideItsPlaceIsTakenAndOneOutsideGoesBack() throws Exception {
		PuzzleFunActivity pf = open().setup().get();
		idle();
		ImageCut cut = listImageCutted.get(0).get(0);
		View piece = PuzzleFunActivity.whmImageViewPF.get(cut);
		ViewParent strip = piece.getParent();
		// half the picture's width from its place's middle: on the picture, off its place
		int width = pf.findViewById(PuzzleFunActivity.listpeices).getWidth();
		// Taking the sum modulo the width keeps the drop on the picture: with width 600 a place
		// centred at 550 gets 850 % 600 = 250.
		drag(pf, cut, (cut.getX() + cut.getWidth() / 2 + width / 2) % width, cut.getY() + cut.getHeight() / 2);
		idle();
		// A refused piece stays in its strip, visible, uncounted and still waiting on page 0.
		assertSame(strip, piece.getParent());
		assertEquals(View.VISIBLE, piece.getVisibility());
		assertEquals(0, PuzzleFunActivity.numberremove);
		assertTrue(listImageCutted.get(0).contains(cut));

		// One pixel inside the place's top-left corner still counts as inside it.
		drag(pf, cut, cut.getX() + 1, cut.getY() + 1);
		idle();
		assertEquals(1, PuzzleFunActivity.numberremove);
		// Page 0 holds six pieces at most: a picture of 9 pieces has 6 of its remaining 8 there,
		// one of 4 has all 3.
		assertFalse(listImageCutted.get(0).contains(cut));
		// page 0 is filled up again from page 1
		assertEquals(Math.min(6, PuzzleFunActivity.size - 1), listImageCutted.get(0).size());
	}

	@Test
	public void hintPlacesTheFirstPieceAndAHintRightAfterADraggedFinishDoesNothing() throws Exception {
		PuzzleFunActivity pf = open().setup().get();
		idle();
		ImageCut first = listImageCutted.get(0).get(0);
		// The hint places page 0's first piece: the picture's first child then draws its Bitmap at
		// its cut's margins.
		pf.findViewById(PuzzleFunActivity.PFHINT).performClick();
		idle();
		assertEquals(1, PuzzleFunActivity.numberremove);
		assertFalse(listImageCutted.get(0).contains(first));
		ImageView placed = (ImageView) ((ViewGroup) pf.findViewById(PuzzleFunActivity.listpeices)).getChildAt(0);
		assertSame(first.getBitmap(), ((BitmapDrawable) placed.getDrawable()).getBitmap());
		assertEquals(first.getX(), ((RelativeLayout.LayoutParams) placed.getLayoutParams()).leftMargin);
		assertEquals(first.getY(), ((RelativeLayout.LayoutParams) placed.getLayoutParams()).topMargin);

		finishByDragging(pf);
		// Tapped right after the last drop, with no idle between, the hint places nothing and the
		// count stays at the picture's size.
		pf.findViewById(PuzzleFunActivity.PFHINT).performClick();
		idle();
		assertEquals(PuzzleFunActivity.size, PuzzleFunActivity.numberremove);
		// the next picture's hint works again
		idleFor(2000);
		pf.findViewById(PuzzleFunActivity.PFHINT).performClick();
		idle();
		assertEquals(1, PuzzleFunActivity.numberremove);
	}

	@Test
	public void aPictureTappedInTheChooserBecomesTheCurrentOneNotTheNext() throws Exception {
		ActivityController<PuzzleFunActivity> game = open().setup();
		idle();
		game.get().findViewById(PuzzleFunActivity.PFIMAGES).performClick();
		idle();
		ActivityController<DialogActivity> chooser = startOver(game, DialogActivity.class);
		ArrayList<PuzzleFunImage> pictures = PuzzleFunActivity.listPuzzleFunImage;
		// a picture of the chooser's first page that is neither the current one nor the next
		PuzzleFunImage chosen = pictures.get((pictures.indexOf(Global.currentImagePuzzle) + 2) % 6);
		DialogActivity.mImageViewReferenceCategory.get(chosen).performClick();
		idleFor(1000);
		assertTrue(chooser.get().isFinishing());
		backTo(chooser, game);
		idle();
		assertSame(chosen, Global.currentImagePuzzle);
		assertEquals(1, PuzzleFunActivity.enableButton);
		View piece = PuzzleFunActivity.whmImageViewPF.get(listImageCutted.get(0).get(0));
		assertEquals(View.VISIBLE, piece.getVisibility());
	}

	@Test
	public void homeTappedWhileTheButtonsAreOffLeavesThePictureChooserWorking() throws Exception {
		ActivityController<PuzzleFunActivity> game = open();
		// holds the opening zoom, when the buttons are off, until the tap on Home
		ShadowChoreographer.setPaused(true);
		PuzzleFunActivity pf = game.setup().get();
		// Zero here shows the buttons are off while the paused zoom holds.
		assertEquals(0, PuzzleFunActivity.enableButton);
		pf.findViewById(PuzzleFunActivity.PFHOME).performClick();
		ShadowChoreographer.setPaused(false);
		idleFor(1500);
		// The Home tap is dropped: the game stays open, turns its buttons on once the zoom ends
		// and still opens the chooser.
		assertFalse(pf.isFinishing());
		assertEquals(1, PuzzleFunActivity.enableButton);
		pf.findViewById(PuzzleFunActivity.PFIMAGES).performClick();
		idleFor(1000);
		Intent chooser = shadowOf(pf).getNextStartedActivity();
		assertNotNull(chooser);
		assertEquals(DialogActivity.class.getName(), chooser.getComponent().getClassName());
	}

	@Test
	public void restoredPuzzleAndPictureChooserShowTheirPages() throws Exception {
		ActivityController<PuzzleFunActivity> game = open().setup();
		idle();
		// Android builds each again from its saved state
		game.recreate();
		idle();
		View piece = PuzzleFunActivity.whmImageViewPF.get(listImageCutted.get(0).get(0));
		// The piece's root is the new activity's window, so the static map holds the rebuilt
		// views, not those of the destroyed activity.
		assertSame(game.get().getWindow().getDecorView(), piece.getRootView());
		game.get().findViewById(PuzzleFunActivity.PFIMAGES).performClick();
		idle();
		ActivityController<DialogActivity> chooser = startOver(game, DialogActivity.class);
		// The chooser is rebuilt the same way and its static map must point into its new window.
		chooser.recreate();
		idle();
		View picture = DialogActivity.mImageViewReferenceCategory.get(PuzzleFunActivity.listPuzzleFunImage.get(0));
		assertSame(chooser.get().getWindow().getDecorView(), picture.getRootView());
	}
}
