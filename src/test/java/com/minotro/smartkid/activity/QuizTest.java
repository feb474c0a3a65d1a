/*
 * Runs the quiz from the Dictionary: the check button opens a dialog whose count text is changed
 * with BACK and NEXT, OK starts TestActivity over the Dictionary, and answer() taps a cell chosen
 * from the activity's trueWord so a test picks right or wrong. The summary dialog's button for a
 * new test returns to the Dictionary and must reopen the count chooser with the last count.
 */
package com.minotro.smartkid.activity;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J8, the quiz: the question count chosen in the Dictionary, then TestActivity.
 */
public class QuizTest extends AppTest {
	// ids in the count chooser
	static final int BACK = 4, NEXT = 3, OK = 5, COUNT = 6;

	// the check button's count chooser
	private static Dialog chooseCount(CategoryActivity dictionary) {
		dictionary.findViewById(CategoryActivity.ID_GAME).performClick();
		idleFor(1000);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void tap(Dialog dialog, int id, int times) {
		for (int i = 0; i < times; i++) {
			dialog.findViewById(id).performClick();
			idleFor(500);
		}
	}

	// OK in the chooser, then the quiz started over the Dictionary
	private static ActivityController<TestActivity> startQuiz(ActivityController<CategoryActivity> dictionary, Dialog count) {
		tap(count, OK, 1);
		assertFalse(count.isShowing());
		return startOver(dictionary, TestActivity.class);
	}

	// taps a cell: scored 1.5 s later, the next question (or the summary) 1.5 s after that
	private static void answer(TestActivity quiz, boolean right) {
		GridView grid = quiz.findViewById(2);
		// A wrong answer is the next cell round the four: trueWord 3 gives cell 0, so it never
		// equals the right one.
		int cell = right ? quiz.trueWord : (quiz.trueWord + 1) % 4;
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
		// 3100 ms covers the 1.5 s to scoring and the 1.5 s to the next question, with 100 ms to
		// spare.
		idleFor(3100);
	}

	@Test
	public void quizFromTheDictionary() throws Exception {
		ActivityController<CategoryActivity> dictionary = DictionaryTest.openDictionary(launch().get());
		Dialog count = chooseCount(dictionary.get());
		assertEquals("5", text(count, COUNT));
		// The count starts at 5; three BACK taps bring it to 2.
		tap(count, BACK, 3);
		assertEquals("2", text(count, COUNT));
		ActivityController<TestActivity> quiz = startQuiz(dictionary, count);

		TestActivity test = quiz.get();
		assertEquals("1/2", ((TextView) test.findViewById(1)).getText().toString());
		// the name asked for is that of the right picture
		assertEquals(test.listForTest.get(test.trueWord).getNameLan1(),
				((TextView) test.findViewById(3)).getText().toString());
		answer(test, true);
		assertEquals(1, TestActivity.selectedTrue);
		assertEquals("2/2", ((TextView) test.findViewById(1)).getText().toString());
		answer(test, false);
		assertEquals(1, TestActivity.selectedFalse);
		Dialog summary = ShadowDialog.getLatestDialog();
		assertTrue(summary.isShowing());
		// The summary's ids 6 and 7 each read 1, after one right and one wrong answer.
		assertEquals("1", text(summary, 6));
		assertEquals("1", text(summary, 7));

		// new test: back in the Dictionary, in Android's order, the count chooser opens again
		tap(summary, 5, 1);
		assertTrue(test.isFinishing());
		backTo(quiz, dictionary);
		idleFor(1000);
		count = ShadowDialog.getLatestDialog();
		assertTrue(count.isShowing());
		assertEquals("2", text(count, COUNT));
		test = startQuiz(dictionary, count).get();
		assertEquals("1/2", ((TextView) test.findViewById(1)).getText().toString());
		// The new quiz starts with both score counters back at 0.
		assertEquals(0, TestActivity.selectedTrue + TestActivity.selectedFalse);
	}

	@Test
	public void countStaysWithinOneAndTheWordsShown() throws Exception {
		ActivityController<CategoryActivity> dictionary = DictionaryTest.openDictionary(launch().get());
		// English: 26 letters, where the Vietnamese list has 29
		dictionary.get().findViewById(9).performClick();
		idle();
		Dialog count = chooseCount(dictionary.get());
		tap(count, BACK, 5);
		// Five BACK taps from 5 stop at 1, not 0, and 26 NEXT taps from 1 stop at 26, the English
		// word count.
		assertEquals("1", text(count, COUNT));
		tap(count, NEXT, 26);
		assertEquals("26", text(count, COUNT));
		TestActivity test = startQuiz(dictionary, count).get();
		assertEquals("1/26", ((TextView) test.findViewById(1)).getText().toString());
	}
}
