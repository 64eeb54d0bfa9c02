/*
 * Drives the expert letter game under Robolectric: the unlock after 220 right answers, the level
 * list and logo grid, and the game where keyboard tiles move into answer slots. The helpers read
 * answers from the expert level files and walk the slot and keyboard rows, so each test types a
 * real answer and then checks the HINT, LevelLockExpert and LEVELSTRINGEXPERT records it leaves.
 * The main looper is advanced by hand because letters fly into slots and hints light keys over
 * time.
 */
package com.brariria.logoquiz;

import static com.brariria.logoquiz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brariria.dbhelper.Game1;
import com.brariria.dbhelper.ReadGames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpertModeTest {

	@Before
	public void setUp() {
		// Seeds the level records through both level lists before each test.
		firstStart();
	}

	private static List<Game1> logos(GameScreenExpert game, int level) {
		return ReadGames.getGame1(game, "elevel" + level + ".txt");
	}

	/** The letter tiles of the answer slots or the keyboard, in order. */
	private static List<TextView> tiles(GameScreenExpert game, int id) {
		// Both containers hold rows of tiles, so flattening them row by row gives the order whose
		// index a slot's id refers to.
		List<TextView> tiles = new ArrayList<>();
		ViewGroup rows = game.findViewById(id);
		for (int r = 0; r < rows.getChildCount(); r++)
			for (int c = 0; c < ((ViewGroup) rows.getChildAt(r)).getChildCount(); c++)
				tiles.add((TextView) ((ViewGroup) rows.getChildAt(r)).getChildAt(c));
		return tiles;
	}

	/** Presses, for each letter, a shown key bearing it, without waiting for the letters to land. */
	private static void press(GameScreenExpert game, String letters) {
		// Only visible keys match, because a key is hidden while its letter sits in a slot; the
		// break presses one key per letter even when several keys bear it.
		for (char c : letters.toCharArray())
			for (TextView key : tiles(game, R.id.keyboard))
				if (key.getVisibility() == View.VISIBLE && key.getText().toString().equals("" + c)) {
					key.performClick();
					break;
				}
	}

	/** Presses each letter's key and lets the letter fly into its slot before the next. */
	private static void type(GameScreenExpert game, String letters) {
		for (char c : letters.toCharArray()) {
			press(game, "" + c);
			// 300 ms of looper time lets one letter land before the next key is pressed.
			idle(300);
		}
	}

	private static String letters(GameScreenExpert game, int level, int id) {
		// Spaces are dropped because each slot holds one letter.
		return logos(game, level).get(id).getOp1().replace(" ", "");
	}

	/**
	 * Counts the keys drawn with button_power, the background that hints and a judged answer use.
	 */
	private static int highlighted(GameScreenExpert game) {
		int n = 0;
		for (TextView key : tiles(game, R.id.keyboard))
			if (drawn(key) == R.drawable.button_power)
				n++;
		return n;
	}

	@Test
	public void twoHundredTwentyRightAnswersUnlockExpert() {
		// 219 stored plus one right normal answer reaches the 220 the home screen needs before it
		// opens expert play.
		store("EXPERTUNLOCK", "219");
		answer(game(GameScreen.class, 0, 0, "no"), 0, 0, true);
		HomeScreen home = home();
		assertEquals(R.drawable.playexpertunlockselecter, drawn(home.findViewById(R.id.playexpert)));
		click(home, R.id.playexpert);
		next(home, LevelScreenExpert.class);
	}

	@Test
	public void expertLevelListAndLogoGrid() {
		LevelScreenExpert levels = start(LevelScreenExpert.class, null);
		ViewGroup cards = levels.findViewById(R.id.levelLayout);
		assertEquals(13, cards.getChildCount());
		assertTrue(shows(cards.getChildAt(0), "To Complete this Level find 12 more logos"));
		assertTrue(shows(cards.getChildAt(1), "Level2"));
		levels.findViewById(0).performClick();
		assertEquals(0, wrapper().getLevel());

		// 25 characters for level 0's 25 logos: '2' marks logo 0 as answered wrong, which the grid
		// draws with the wrong mark and opens as "onetime".
		store("LevelLockExpert0", "21" + "0".repeat(23));
		LogoScreenExpert grid = next(levels, LogoScreenExpert.class);
		// logolayout1, then a row, then a cell; child 0 of a cell is the logo image and child 1
		// its mark.
		ViewGroup first = (ViewGroup) ((ViewGroup) ((ViewGroup) grid.findViewById(R.id.logolayout1)).getChildAt(0)).getChildAt(0);
		assertEquals(R.drawable.wrong, drawn(first.getChildAt(1)));
		first.getChildAt(0).performClick();
		Intent intent = shadowOf(grid).getNextStartedActivity();
		assertEquals(GameScreenExpert.class.getName(), intent.getComponent().getClassName());
		assertEquals("onetime", intent.getStringExtra("answered"));
		click(grid, R.id.backbutton);
		next(grid, LevelScreenExpert.class);
	}

	@Test
	public void keyboardHoldsTheAnswerAndLettersMoveBetweenKeysAndSlots() {
		GameScreenExpert game = game(GameScreenExpert.class, 0, 0, "no");
		String answer = letters(game, 0, 0);
		List<TextView> slots = tiles(game, R.id.textBoxes);
		assertEquals(answer.length(), slots.size());
		StringBuilder keys = new StringBuilder();
		for (TextView key : tiles(game, R.id.keyboard))
			keys.append(key.getText());
		// The keyboard has 11 keys for answers of up to 8 letters and 22 beyond; deleting each
		// answer letter throws at indexOf -1 if any letter, repeated ones included, is missing
		// from the keys.
		assertEquals(answer.length() <= 8 ? 11 : 22, keys.length());
		for (char c : answer.toCharArray())
			keys.deleteCharAt(keys.indexOf("" + c));

		type(game, answer.substring(0, 1));
		assertEquals(answer.substring(0, 1), slots.get(0).getText().toString());
		// A filled slot's id is the index of the key its letter came from, so that key must be
		// hidden, and clicking the slot sends the letter back and shows the key again.
		TextView key = tiles(game, R.id.keyboard).get(slots.get(0).getId());
		assertEquals(View.INVISIBLE, key.getVisibility());
		slots.get(0).performClick();
		idle(300);
		assertEquals("", slots.get(0).getText().toString());
		assertEquals(View.VISIBLE, key.getVisibility());
	}

	@Test
	public void fullSlotsAreJudged() {
		GameScreenExpert game = game(GameScreenExpert.class, 0, 0, "no");
		String answer = letters(game, 0, 0);
		// The answer with its first letter moved to the end fills every slot; it is judged wrong,
		// the slots turn button_power and logo 0 is recorded as '0'.
		type(game, answer.substring(1) + answer.charAt(0));
		assertEquals("Try Again", toast());
		assertEquals(R.drawable.button_power, drawn(tiles(game, R.id.textBoxes).get(0)));
		assertEquals('0', record("LevelLockExpert0").charAt(0));

		game = game(GameScreenExpert.class, 0, 0, "no");
		type(game, answer.substring(0, answer.length() - 2));
		// The last two keys are pressed back to back, so the second press comes before the first
		// letter has landed and the slots must still fill and be judged right: '1' is stored and
		// HINT goes from 30 to 31.
		press(game, answer.substring(answer.length() - 2));
		idle(300);
		assertEquals(R.drawable.experrtbutton, drawn(tiles(game, R.id.textBoxes).get(0)));
		assertEquals('1', record("LevelLockExpert0").charAt(0));
		assertEquals("31", record("HINT"));
		assertEquals(View.VISIBLE, visibility(game, R.id.nextPopUp));
		assertEquals(logos(game, 0).get(0).getOp1(), text(game, R.id.logoname));
	}

	@Test
	public void hintOneHighlightsTheAnswerAtOnceAfterEmptyingTheSlots() {
		GameScreenExpert game = game(GameScreenExpert.class, 0, 0, "no");
		String answer = letters(game, 0, 0);
		type(game, answer.substring(0, 1));
		// Hint 1 costs 4 (30 to 26); the typed letter goes back to the keyboard within 300 ms and
		// every answer key is lit at once.
		click(game, R.id.hint1);
		assertEquals("4 hints will be reduced", text(game, R.id.cost));
		click(game, R.id.okhint);
		assertEquals("26", record("HINT"));
		assertEquals(answer.length(), highlighted(game));
		idle(300);
		assertEquals("", tiles(game, R.id.textBoxes).get(0).getText().toString());

		// 3 hints are below the cost of 4, so the hint is refused with a toast and the popup stays
		// hidden.
		store("HINT", "3");
		game = game(GameScreenExpert.class, 0, 0, "no");
		click(game, R.id.hint1);
		assertEquals("No more hint", toast());
		assertEquals(View.INVISIBLE, visibility(game, R.id.hintpopup));
	}

	@Test
	public void hintTwoHighlightsTheAnswerOneLetterAtATime() throws InterruptedException {
		int id = 0;
		GameScreenExpert game = game(GameScreenExpert.class, 0, 0, "no");
		List<Game1> logos = logos(game, 0);
		// Picks the logo with the shortest answer, the first one on ties since only a strictly
		// shorter answer moves id, to keep the timed waits short.
		for (int i = 0; i < logos.size(); i++)
			if (logos.get(i).getOp1().length() < logos.get(id).getOp1().length())
				id = i;
		game = game(GameScreenExpert.class, 0, id, "no");
		click(game, R.id.hint2);
		click(game, R.id.okhint);
		// Hint 2 costs 8: 30 minus 8 is 22.
		assertEquals("22", record("HINT"));
		int letters = letters(game, 0, id).length();
		long start = System.currentTimeMillis();
		// Real waits with a zero-length idle every 20 ms run the scheduled steps: one key lit by
		// 600 ms, two by 1900, and all by 600 plus 1300 per further letter, so a 4-letter answer
		// is fully lit by 4500 ms.
		for (long at : new long[] {600, 1900, 1300 * (letters - 1) + 600}) {
			while (System.currentTimeMillis() - start < at) {
				Thread.sleep(20);
				idle(0);
			}
			assertEquals(at == 600 ? 1 : at == 1900 ? 2 : letters, highlighted(game));
		}

		click(game, R.id.hint2);
		click(game, R.id.okhint);
		click(game, R.id.hint2);
		click(game, R.id.okhint);
		// Two more purchases: 22 minus 8 minus 8 leaves 6.
		assertEquals("6", record("HINT"));
		// Two sequences at once run through their last letters without reading past the answer.
		start = System.currentTimeMillis();
		// Both sequences must finish without throwing; nothing else is asserted.
		while (System.currentTimeMillis() - start < 1300 * letters + 600) {
			Thread.sleep(20);
			idle(0);
		}
	}

	@Test
	public void solvingHalfTheLevelUnlocksTheNextAndTheLastLogoLeadsThere() {
		// 11 right marks at indexes 1 to 11; typing logo 0 makes 12 of 25, which opens level 2
		// ("11" at the start of LEVELSTRINGEXPERT) and after 2000 ms leaves HINT at 35, more than
		// the 31 of a plain right answer.
		store("LevelLockExpert0", marks(25, range(1, 12)));
		GameScreenExpert game = game(GameScreenExpert.class, 0, 0, "no");
		type(game, letters(game, 0, 0));
		assertEquals("1100000000000", record("LEVELSTRINGEXPERT"));
		assertEquals("Level 2 UNLOCKED", text(game, R.id.levelup));
		idle(2000);
		assertEquals("35", record("HINT"));

		click(game, R.id.previous);
		assertEquals("No Previous Logo", toast());
		click(game, R.id.next);
		assertEquals(logos(game, 0).get(1).getHinttext(), text(game, R.id.wikihint));
		// Logo 24 is the last of level 0; with level 2 opened above, next moves the wrapper to
		// level 1 and shows its first logo.
		game = game(GameScreenExpert.class, 0, 24, "no");
		click(game, R.id.next);
		assertEquals(1, wrapper().getLevel());
		assertEquals(logos(game, 1).get(0).getHinttext(), text(game, R.id.wikihint));
	}

	@Test
	public void halfOfTheLastLevelOpensNoFurtherLevel() {
		// 52 right marks plus logo 0 make 53 of 106, half of the thirteenth level;
		// LEVELSTRINGEXPERT keeps only level 1 open because no level follows.
		store("LevelLockExpert12", marks(106, range(1, 53)));
		GameScreenExpert game = game(GameScreenExpert.class, 12, 0, "no");
		type(game, letters(game, 12, 0));
		assertEquals('1', record("LevelLockExpert12").charAt(0));
		assertEquals("1000000000000", record("LEVELSTRINGEXPERT"));
	}

	@Test
	public void nextOnTheLastLogoLeavesItSolvable() {
		// The last logo opened as "onetime"; nextbutton dismisses the offer and the logo can still
		// be solved, storing '1' at index 24.
		GameScreenExpert game = game(GameScreenExpert.class, 0, 24, "onetime");
		click(game, R.id.nextbutton);
		type(game, letters(game, 0, 24));
		assertEquals('1', record("LevelLockExpert0").charAt(24));
	}
}
