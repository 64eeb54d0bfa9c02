/*
 * Drives the normal four-option game under Robolectric: the level list and its progress text, the
 * logo grid, right and wrong answers, the three paid hints, the retry offer for a logo answered
 * wrong, stepping between logos and levels, and level unlocks. Each test starts from firstStart's
 * records, reads answers from the level files, and checks the LevelLock, HINT, EXPERTUNLOCK and
 * LEVELSTRING records. A level record holds one character per logo: '1' right, '2' wrong, '0'
 * unanswered.
 */
package com.brariria.logoquiz;

import static com.brariria.logoquiz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brariria.dbhelper.Game;
import com.brariria.dbhelper.ReadGames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NormalModeTest {

	@Before
	public void setUp() {
		firstStart();
	}

	private static List<Game> logos(GameScreen game, int level) {
		return ReadGames.getGame(game, "level" + level + ".txt");
	}

	@Test
	public void levelListOpensLevelOneAndShowsProgress() {
		LevelScreen levels = start(LevelScreen.class, null);
		ViewGroup cards = levels.findViewById(R.id.levelLayout);
		assertEquals(13, cards.getChildCount());
		assertTrue(shows(cards.getChildAt(0), "To Complete this Level find 12 more logos"));
		// On a fresh start only level 1 shows progress; every other card shows its level name.
		for (int i = 1; i < 13; i++)
			assertTrue(shows(cards.getChildAt(i), "Level" + (i + 1)));
		// Level cards are found by an id equal to their level index.
		levels.findViewById(0).performClick();
		next(levels, LogoScreen.class);
		assertEquals(0, wrapper().getLevel());

		// One right answer on level 0 lowers the count still needed from 12 to 11.
		answer(game(GameScreen.class, 0, 3, "no"), 0, 3, true);
		cards = start(LevelScreen.class, null).findViewById(R.id.levelLayout);
		assertTrue(shows(cards.getChildAt(0), "To Complete this Level find 11 more logos"));
	}

	@Test
	public void logoGridMarksAnsweredLogosAndOpensThem() {
		// Level index 1 has 30 logos: logo 0 right, logo 1 wrong, the rest unanswered.
		store("LevelLock1", "12" + "0".repeat(28));
		wrapper().setLevel(1);
		LogoScreen grid = start(LogoScreen.class, null);
		ViewGroup rows = grid.findViewById(R.id.logolayout);
		List<Game> logos = ReadGames.getGame(grid, "level1.txt");
		int cells = 0;
		for (int r = 0; r < rows.getChildCount(); r++)
			cells += ((ViewGroup) rows.getChildAt(r)).getChildCount();
		assertEquals(30, cells);
		String[] answered = {"yes", "onetime", "no"};
		int[] marks = {R.drawable.right, R.drawable.wrong};
		for (int k = 0; k < 3; k++) {
			// Four cells per row, so logo k sits in row k / 4, column k % 4.
			ViewGroup cell = (ViewGroup) ((ViewGroup) rows.getChildAt(k / 4)).getChildAt(k % 4);
			assertEquals(grid.getResources().getIdentifier(logos.get(k).getLogoname(), "drawable", grid.getPackageName()),
					drawn(cell.getChildAt(0)));
			// Right and wrong logos carry a mark image and an unanswered one has no background;
			// the grid passes the state on as "yes", "onetime" or "no".
			if (k < 2)
				assertEquals(marks[k], drawn(cell.getChildAt(1)));
			else
				assertNull(cell.getChildAt(1).getBackground());
			cell.getChildAt(0).performClick();
			Intent intent = shadowOf(grid).getNextStartedActivity();
			assertEquals(GameScreen.class.getName(), intent.getComponent().getClassName());
			assertEquals(k, intent.getIntExtra("id", -1));
			assertEquals(answered[k], intent.getStringExtra("answered"));
		}
		click(grid, R.id.backbutton);
		next(grid, LevelScreen.class);
	}

	@Test
	public void rightAnswerIsStoredAndShown() {
		GameScreen game = game(GameScreen.class, 0, 0, "no");
		Game logo = logos(game, 0).get(0);
		answer(game, 0, 0, true);
		// A right answer stores '1', adds one hint (30 to 31) and counts one answer toward expert
		// play; after 600 ms the result panel shows the right option's text and the hint text, and
		// the options stay disabled.
		assertEquals('1', record("LevelLock0").charAt(0));
		assertEquals("31", record("HINT"));
		assertEquals("1", record("EXPERTUNLOCK"));
		idle(600);
		assertEquals(View.VISIBLE, visibility(game, R.id.nextPopUp));
		assertEquals(text(game, button(logo.getAns())), text(game, R.id.logoname));
		assertEquals(logo.getHinttext(), text(game, R.id.wikihint));
		assertFalse(game.findViewById(R.id.ans1).isEnabled());
	}

	@Test
	public void wrongAnswerIsStoredAndShown() {
		GameScreen game = game(GameScreen.class, 0, 0, "no");
		answer(game, 0, 0, false);
		// A wrong answer stores '2' and leaves HINT at 30.
		assertEquals('2', record("LevelLock0").charAt(0));
		assertEquals("30", record("HINT"));
		assertEquals("Wrong Answer", text(game, R.id.logoname));
		assertEquals("Wrong Answer", toast());
	}

	@Test
	public void hintsCostAndHideOnlyWrongOptions() {
		// Hints 1, 2 and 3 cost 4, 8 and 10 and hide 1, 2 and 3 options; each is tried on a logo
		// of every answer letter to prove the right option is never hidden, with HINT reset to 30
		// before each try.
		int[] costs = {4, 8, 10};
		int[] hints = {R.id.hint1, R.id.hint2, R.id.hint3};
		List<Game> logos = logos(game(GameScreen.class, 0, 0, "no"), 0);
		for (String letter : new String[] {"A", "B", "C", "D"}) {
			int id = 0;
			// The first logo whose answer is this letter; level 0 must hold one for each of A to D
			// or the loop runs off the list.
			while (!logos.get(id).getAns().equals(letter))
				id++;
			for (int h = 0; h < 3; h++) {
				store("HINT", "30");
				GameScreen game = game(GameScreen.class, 0, id, "no");
				click(game, hints[h]);
				assertEquals(costs[h] + " hints will be reduced", text(game, R.id.cost));
				click(game, R.id.okhint);
				assertEquals("" + (30 - costs[h]), record("HINT"));
				// 1000 ms lets the options disappear before they are counted.
				idle(1000);
				int hidden = 0;
				for (String option : new String[] {"A", "B", "C", "D"})
					if (visibility(game, button(option)) != View.VISIBLE) {
						assertFalse(option.equals(letter));
						hidden++;
					}
				assertEquals(h + 1, hidden);
			}
		}
		// 9 hints are below hint 3's cost of 10, so it is refused with a toast and HINT is
		// unchanged.
		store("HINT", "9");
		GameScreen game = game(GameScreen.class, 0, 0, "no");
		click(game, R.id.hint3);
		assertEquals("No more Hint", toast());
		assertEquals(View.INVISIBLE, visibility(game, R.id.hintpopup));
		assertEquals("9", record("HINT"));
	}

	@Test
	public void logoAnsweredWrongOffersRetryForThreeHintsOrNext() {
		// "onetime" opens with the retry panel up and the options disabled; ok costs 3 hints (30
		// to 27) and enables them.
		GameScreen game = game(GameScreen.class, 0, 0, "onetime");
		assertEquals(View.VISIBLE, visibility(game, R.id.alreadyanswerd));
		assertFalse(game.findViewById(R.id.ans1).isEnabled());
		click(game, R.id.okbutton);
		assertEquals("27", record("HINT"));
		assertEquals(View.INVISIBLE, visibility(game, R.id.alreadyanswerd));
		assertTrue(game.findViewById(R.id.ans1).isEnabled());

		// With 2 hints the retry is refused and the panel stays, while next moves on to logo 1.
		store("HINT", "2");
		game = game(GameScreen.class, 0, 0, "onetime");
		click(game, R.id.okbutton);
		assertEquals("No More Hint", toast());
		assertEquals(View.VISIBLE, visibility(game, R.id.alreadyanswerd));
		click(game, R.id.nextbutton);
		assertEquals(logos(game, 0).get(1).getOp1(), text(game, R.id.ans1));
	}

	@Test
	public void nextOnTheLastLogoLeavesItAnswerable() {
		// Next from the last logo with the retry panel up still leaves logo 24 answerable.
		GameScreen game = game(GameScreen.class, 0, 24, "onetime");
		click(game, R.id.nextbutton);
		answer(game, 0, 24, true);
		assertEquals('1', record("LevelLock0").charAt(24));
	}

	@Test
	public void previousAndNextStepThroughTheLevel() {
		GameScreen game = game(GameScreen.class, 0, 0, "no");
		List<Game> logos = logos(game, 0);
		// Logo 0 has no previous; next and previous each step by one logo.
		click(game, R.id.previous);
		assertEquals("No Previous Logo", toast());
		click(game, R.id.next);
		assertEquals(logos.get(1).getOp1(), text(game, R.id.ans1));
		click(game, R.id.previous);
		assertEquals(logos.get(0).getOp1(), text(game, R.id.ans1));

		// On logo 24 with level 2 still locked, next keeps its plain image and refuses.
		game = game(GameScreen.class, 0, 24, "no");
		assertEquals(R.drawable.next, drawn(game.findViewById(R.id.next)));
		click(game, R.id.next);
		assertEquals("No Next Logo", toast());

		// Twelve right marks in the level record alone open level 2: next switches to nextlastsel
		// and moves the wrapper to level 1, logo 0.
		store("LevelLock0", marks(25, range(0, 12)));
		game = game(GameScreen.class, 0, 24, "no");
		assertEquals(R.drawable.nextlastsel, drawn(game.findViewById(R.id.next)));
		click(game, R.id.next);
		assertEquals(1, wrapper().getLevel());
		assertEquals(logos(game, 1).get(0).getOp1(), text(game, R.id.ans1));
	}

	@Test
	public void answerReachingHalfTheLevelUnlocksTheNext() {
		// 11 right marks plus logo 0 reach 12 of 25: LEVELSTRING gains a '1' for level 2, the
		// popup shows, HINT ends at 35 after 2000 ms, and level 2 asks for 15 of its 30.
		store("LevelLock0", marks(25, range(1, 12)));
		GameScreen game = game(GameScreen.class, 0, 0, "no");
		answer(game, 0, 0, true);
		assertEquals("1100000000000", record("LEVELSTRING"));
		assertEquals(View.VISIBLE, visibility(game, R.id.levelupPoupup));
		assertEquals("Level 2 UNLOCKED", text(game, R.id.levelup));
		idle(2000);
		assertEquals("35", record("HINT"));
		assertTrue(shows(start(LevelScreen.class, null).findViewById(R.id.levelLayout), "To Complete this Level find 15 more logos"));
	}

	@Test
	public void halfOfTheLastLevelOpensNoFurtherLevel() {
		// 52 marks plus logo 0 make 53 of 106, half of the last level; LEVELSTRING keeps only
		// level 1 open because no level follows.
		store("LevelLock12", marks(106, range(1, 53)));
		answer(game(GameScreen.class, 12, 0, "no"), 12, 0, true);
		assertEquals('1', record("LevelLock12").charAt(0));
		assertEquals("1000000000000", record("LEVELSTRING"));
	}

	@Test
	public void resultPanelButtonsStartTheirIntents() {
		// "yes" opens the result panel directly; its buttons start a Facebook page view, a send
		// chooser, the market page for this package and the hint store.
		GameScreen game = game(GameScreen.class, 0, 0, "yes");
		click(game, R.id.fbbutton);
		Intent like = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertTrue(like.getDataString().startsWith("https://www.facebook.com/"));
		click(game, R.id.sharebutton);
		Intent share = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
		click(game, R.id.reviewbutton);
		assertEquals("market://details?id=com.brariria.logoquiz", shadowOf(game).getNextStartedActivity().getDataString());
		click(game, R.id.nohint);
		next(game, InAppPurchase.class);
	}
}
