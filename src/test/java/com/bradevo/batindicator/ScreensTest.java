/*
 * Drives askForRight and askForUpdate under Robolectric, pressing their dialog buttons and
 * checking the intents or permission requests that follow. An "all" extra makes askForRight ask
 * for the notification permission with askMessage2. Any other intent shows askMessage and handles
 * the overlay right.
 */
package com.bradevo.batindicator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * The permission screen and the update screen, each started by an intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private askForRight askForRight(Intent intent) {
		// setup runs create, start and resume, so the dialog is already showing when this returns.
		return Robolectric.buildActivity(askForRight.class, intent).setup().get();
	}

	private void click(int button) {
		// Idling lets the work that the click posts run before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void askForRightWithoutAllOpensTheOverlaySettings() {
		// An extra named "other" is not "all", so this takes the overlay path like an empty
		// intent.
		Activity screen = askForRight(new Intent().putExtra("other", 1));
		assertEquals(screen.getString(R.string.askMessage), message());
		click(AlertDialog.BUTTON_POSITIVE);
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
		// The data names this app's package, so the settings screen opens at its entry.
		assertEquals(Uri.parse("package:com.bradevo.batindicator"), settings.getData());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void askForRightNotesAGrantedOverlayAndCancelCloses() {
		// When overlays are already allowed, the positive button only sets rightHandled and
		// rightGranted and starts no settings screen.
		ShadowSettings.setCanDrawOverlays(true);
		askForRight screen = askForRight(new Intent());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.rightHandled && screen.rightGranted);
		assertNull(shadowOf(screen).getNextStartedActivity());

		screen = askForRight(new Intent());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void askForRightWithAllRequestsNotifications() {
		askForRight screen = askForRight(new Intent().putExtra("all", 1));
		assertEquals(screen.getString(R.string.askMessage2), message());
		click(AlertDialog.BUTTON_POSITIVE);
		// Robolectric records the request without answering it, so no grant is checked here.
		assertArrayEquals(new String[] { Manifest.permission.POST_NOTIFICATIONS },
				shadowOf(screen).getLastRequestedPermission().requestedPermissions);

		screen = askForRight(new Intent().putExtra("all", 1));
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void askForUpdateShowsTheTitleAndOpensTheStore() {
		askForUpdate screen = Robolectric.buildActivity(askForUpdate.class).setup().get();
		assertEquals("Battery Indicator 1.0 (This version is too old)",
				((TextView) screen.findViewById(R.id.txtrateTitle)).getText().toString());
		// The store button starts a view intent.
		screen.findViewById(R.id.goToPlaystore).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
	}
}
