package com.brariria.logoquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brariria.dbhelper.RefrenceWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Walks the app's screens the way a player does, and reads the records they leave. */
final class Screens {
	/**
	 * Logos per level for levels 0 to 12. The level files and records must have exactly these
	 * sizes.
	 */
	static final int[] LOGOS = {25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 106};

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Goes through the application context, so every test shares the app's single wrapper and its
	 * records.
	 */
	static RefrenceWrapper wrapper() {
		return RefrenceWrapper.getRefrenceWrapper(app());
	}

	static String record(String key) {
		return wrapper().getRecordStore(app(), key);
	}

	static void store(String key, String value) {
		wrapper().addRecordStore(app(), key, value);
	}

	/** A level record of n logos, '1' (right) at the given indexes, '0' elsewhere. */
	static String marks(int n, int... right) {
		// A repeated index simply stays 1; an index at or past n throws.
		char[] c = "0".repeat(n).toCharArray();
		for (int i : right)
			c[i] = '1';
		return new String(c);
	}

	/**
	 * The range is half-open: range(1, 12) gives 1 to 11.
	 */
	static int[] range(int from, int to) {
		int[] r = new int[to - from];
		for (int i = from; i < to; i++)
			r[i - from] = i;
		return r;
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static HomeScreen home() {
		return start(HomeScreen.class, null);
	}

	/** Checks that from started the given screen, and starts it with the same intent. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Starting with the recorded intent carries its extras over, as a real start would.
		return start(screen, intent);
	}

	/** A player's first start: the home screen, then both level lists, which seed the level records. */
	static void firstStart() {
		home();
		start(LevelScreen.class, null);
		start(LevelScreenExpert.class, null);
	}

	/** The game screen on logo id of a level, as the logo grid opens it. */
	static <T extends Activity> T game(Class<T> screen, int level, int id, String answered) {
		// The level goes on the shared wrapper before the start, because the intent carries only
		// id and answered.
		wrapper().setLevel(level);
		return start(screen, new Intent().putExtra("id", id).putExtra("answered", answered));
	}

	static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	static int visibility(Activity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	static int button(String letter) {
		// Maps A to D onto the four option buttons; any other letter throws.
		return new int[] {R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4}["ABCD".indexOf(letter)];
	}

	/** Taps the right option of logo id of the game's level, or a wrong one. */
	static void answer(GameScreen game, int level, int id, boolean right) {
		String ans = com.brariria.dbhelper.ReadGames.getGame(game, "level" + level + ".txt").get(id).getAns();
		// The wrong tap is B when the answer is A, and A otherwise.
		click(game, button(right ? ans : ans.equals("A") ? "B" : "A"));
	}

	static void idle(long millis) {
		// Runs the main-looper tasks due within the given time on the paused looper's clock; 0
		// runs only those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Draining after the click lets work posted by the click run before the next assertion.
		idle(0);
	}

	static int drawn(View v) {
		// Works only for backgrounds created from a resource id.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Whether a TextView at or below root shows exactly this text. */
	static boolean shows(View root, String text) {
		if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().equals(text))
			return true;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (shows(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}
}
