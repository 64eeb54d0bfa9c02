/*
 * Reads every normal and expert level file through ReadGames and checks it against the per-level
 * count in Screens.LOGOS, so a level file edited out of step with the screens fails here. Each
 * logo must name a drawable that exists, each normal answer must be one option letter, and each
 * expert answer must fit the answer slots.
 */
package com.brariria.logoquiz;

import static com.brariria.logoquiz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.brariria.dbhelper.Game;
import com.brariria.dbhelper.Game1;
import com.brariria.dbhelper.ReadGames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The level files hold as many logos as the screens count, each with its image and a fitting answer. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	private static void hasImage(HomeScreen home, String logoname) {
		// getIdentifier returns 0 when no drawable has that name; the logo name is the failure
		// message.
		assertNotEquals(logoname, 0, home.getResources().getIdentifier(logoname, "drawable", home.getPackageName()));
	}

	@Test
	public void everyLevelFileFitsItsScreens() {
		HomeScreen home = home();
		// 13 levels, one for each entry of LOGOS.
		for (int level = 0; level < 13; level++) {
			List<Game> normal = ReadGames.getGame(home, "level" + level + ".txt");
			List<Game1> expert = ReadGames.getGame1(home, "elevel" + level + ".txt");
			assertEquals(LOGOS[level], normal.size());
			assertEquals(LOGOS[level], expert.size());
			for (Game logo : normal) {
				hasImage(home, logo.getLogoname());
				assertTrue(logo.getAns(), logo.getAns().matches("[ABCD]"));
			}
			for (Game1 logo : expert) {
				hasImage(home, logo.getLogoname());
				String answer = logo.getOp1();
				// One to three words of 1 to 11 capitals each, and at most 22 letters once spaces
				// are dropped: "AB CD" passes as 4 letters, while a lowercase letter or a fourth
				// word fails.
				assertTrue(answer, answer.matches("[A-Z]{1,11}( [A-Z]{1,11}){0,2}") && answer.replace(" ", "").length() <= 22);
			}
		}
	}
}
