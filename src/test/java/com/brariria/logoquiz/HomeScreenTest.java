/*
 * Checks the home screen: the launcher entry, the defaults stored on a first start, the buttons
 * that open the level list, hint store and settings, the 220-answer gate on expert play, the
 * two-press back exit and the sound switch. The sound test reaches SoundManager's pool by
 * reflection so Robolectric's SoundPool shadow can report which clips played.
 */
package com.brariria.logoquiz;

import static com.brariria.logoquiz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void launcherOpensHomeScreen() throws Exception {
		// Resolves the launcher activity from the manifest instead of naming HomeScreen, so the
		// manifest entry is checked too.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		ResolveInfo info = app().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Activity home = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
		assertEquals(HomeScreen.class, home.getClass());
	}

	@Test
	public void firstStartStoresDefaultsAndLaterStartsKeepTheHints() {
		home();
		// First start stores 30 hints with sound and vibrate on; the second start keeps the edited
		// HINT of 7 instead of resetting it.
		assertEquals("30", record("HINT"));
		assertEquals("1", record("SOUND"));
		assertEquals("1", record("VIBRATE"));
		store("HINT", "7");
		home();
		assertEquals("7", record("HINT"));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		HomeScreen home = home();
		click(home, R.id.playbeginer);
		next(home, LevelScreen.class);
		click(home, R.id.gethint);
		next(home, InAppPurchase.class);
		click(home, R.id.setting);
		next(home, SettingScreen.class);
	}

	@Test
	public void expertNeeds220AnsweredLogos() {
		store("EXPERTUNLOCK", "200");
		HomeScreen home = home();
		assertEquals(R.drawable.playexpertselecter, drawn(home.findViewById(R.id.playexpert)));
		click(home, R.id.playexpert);
		// 200 stored answers leave 20 of the 220 needed; the dialog says so and no screen starts.
		assertEquals("To play expert mode you have to answer 20 more logos.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void backTwiceClosesTheHomeScreen() {
		HomeScreen home = home();
		// One press leaves the screen open; only the second finishes it.
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void soundOffStopsTheClickAndLastsAcrossStarts() {
		HomeScreen home = home();
		ShadowSoundPool sounds = shadowOf((android.media.SoundPool) ReflectionHelpers.getField(
				wrapper().getSoundManager(), "soundPool"));
		click(home, R.id.setting);
		assertTrue(sounds.wasResourcePlayed(R.raw.click));
		SettingScreen settings = next(home, SettingScreen.class);
		Switch sound = settings.findViewById(R.id.soundswitch);
		assertTrue(sound.isChecked());
		// Turning the switch off writes "0" to SOUND, and the next button click plays no click
		// clip.
		sound.performClick();
		assertEquals("0", record("SOUND"));
		sounds.clearPlayed();
		click(home, R.id.playbeginer);
		assertFalse(sounds.wasResourcePlayed(R.raw.click));

		// A new home start reads SOUND back into the wrapper, so the setting outlasts the session
		// and the switch opens unchecked.
		home();
		assertEquals(0, wrapper().getSound());
		assertFalse(start(SettingScreen.class, null).<Switch>findViewById(R.id.soundswitch).isChecked());
	}
}
