/*
 * Drives the home screen's carousel through MainActivity's own touch dispatch and checks which
 * item Global.idCenterGame reports as centred afterwards. The swipe helper sends a down, five
 * evenly spaced moves and an up, then idles so the settle animation ends before any assertion
 * reads the centred id. Each test starts from a fresh launch with item 1 centred, and every step
 * builds on the position the previous gesture left.
 */
package com.minotro.smartkid.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.minotro.smartkid.data.Device;
import com.minotro.smartkid.data.Global;

import org.junit.Test;

/**
 * The home carousel (J2): a swipe centres the next or previous item, a tap on an item centres it,
 * and both wrap around its ends.
 */
public class CenteringHorizontalScrollViewTest extends AppTest {

	// a finger from x=from to x=to across the screen's middle
	static void swipe(MainActivity home, float from, float to) {
		long now = SystemClock.uptimeMillis();
		float y = Device.height / 2;
		home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 5; i++) {
			// Each move lands a further fifth of the way, 20 ms apart; from 600 to 200 the x
			// values run 520, 440, 360, 280, 200, so the view sees a steady drag rather than a
			// jump.
			home.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
		}
		home.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, to, y, 0));
		// The idle lets the snap to the centre finish before callers read Global.idCenterGame.
		idleFor(500);
	}

	@Test
	public void swipesStepOneItemAndATapOnTheSkyKeepsIt() throws Exception {
		MainActivity home = launch().get();
		assertEquals(1, Global.idCenterGame);
		// A right-to-left swipe brings the next item to the centre; left-to-right brings the
		// previous one.
		swipe(home, 600, 200);
		assertEquals(2, Global.idCenterGame);
		swipe(home, 600, 200);
		assertEquals(3, Global.idCenterGame);
		swipe(home, 200, 600);
		assertEquals(2, Global.idCenterGame);
		// from item 2 the carousel wraps to its copy of item 1
		swipe(home, 200, 600);
		assertEquals(10, Global.idCenterGame);
		long now = SystemClock.uptimeMillis();
		// The tap is high up at y=20, above the items, so it must leave the centred item as it
		// was.
		home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 100, 20, 0));
		idleFor(500);
		assertEquals(10, Global.idCenterGame);
	}

	@Test
	public void tappingTheItemRightOfTheLastKeepsTheCarouselGoing() throws Exception {
		MainActivity home = launch().get();
		swipe(home, 200, 600);
		swipe(home, 600, 200);
		assertEquals(10, Global.idCenterGame);
		// item 11 (Puzzle Fun) is the one shown right of item 10
		home.findViewById(MainActivity.img11).performClick();
		idleFor(500);
		// Four forward steps from the copy of item 2 land on 6, that is 2 plus 4.
		for (int i = 0; i < 4; i++) {
			swipe(home, 600, 200);
		}
		// it goes on as from its copy, item 2, instead of running into the last item (14)
		assertEquals(6, Global.idCenterGame);
	}
}
