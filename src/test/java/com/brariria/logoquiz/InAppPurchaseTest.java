/*
 * Checks the hint store screen: its count label and the hints added by a watched video, by
 * returning from the share chooser and by returning from the page opened by the like button. setUp
 * starts the home screen so HINT begins at the default 30.
 */
package com.brariria.logoquiz;

import static com.brariria.logoquiz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

	@Before
	public void setUp() {
		home();
	}

	@Test
	public void showsTheStoredHints() {
		// The label is "Hint" with the count on a second line.
		assertEquals("Hint\n30", text(start(InAppPurchase.class, null), R.id.nohint));
	}

	@Test
	public void watchedVideoAddsTwentyFiveHints() {
		ActivityController<InAppPurchase> controller = Robolectric.buildActivity(InAppPurchase.class).setup();
		click(controller.get(), R.id.getHint);
		assertEquals("55", record("HINT"));
		// Each video adds 25 (30, 55, 80); pausing and resuming redraws the label from the record.
		controller.pause().resume();
		assertEquals("Hint\n55", text(controller.get(), R.id.nohint));
		click(controller.get(), R.id.getHint);
		assertEquals("80", record("HINT"));
	}

	@Test
	public void returningFromSharingAddsTenHints() {
		InAppPurchase hints = start(InAppPurchase.class, null);
		click(hints, R.id.share);
		Intent chooser = shadowOf(hints).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share stays disabled until the chooser returns, and even a cancelled result adds 10 (30
		// to 40) and enables it again.
		assertFalse(hints.findViewById(R.id.share).isEnabled());
		shadowOf(hints).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertEquals("40", record("HINT"));
		assertEquals("Hint\n40", text(hints, R.id.nohint));
		assertTrue(hints.findViewById(R.id.share).isEnabled());
	}

	@Test
	public void returningFromThePageAddsFifteenHintsOnce() {
		InAppPurchase hints = start(InAppPurchase.class, null);
		click(hints, R.id.like);
		Intent page = shadowOf(hints).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// Returning from the page adds 15 (30 to 45); a new instance hides the like button, so
		// this reward is given once.
		shadowOf(hints).receiveResult(page, Activity.RESULT_OK, null);
		assertEquals("45", record("HINT"));
		assertEquals("Hint\n45", text(hints, R.id.nohint));
		assertEquals(View.GONE, visibility(start(InAppPurchase.class, null), R.id.like));
	}
}
