/*
 * Drives the Settings activity under Robolectric and checks each row and lifecycle step by the
 * intents it starts, the preferences it writes and the messages the ad SDK classes log. open()
 * builds a fresh activity before every test and clears WallpaperScene.needsReload, so a test can
 * see the activity set it. tap() clicks a row, runs queued main-looper work and returns the next
 * started intent, or null when none was started. logged() is how calls into the ad classes are
 * observed.
 */
package com.telmetor.rose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.telmetor.setting.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	ActivityController<Settings> controller;
	Settings settings;
	ListView rows;

	@Before
	public void open() {
		// Static flag shared with WallpaperScene; cleared so the first test proves that opening
		// the screen sets it.
		WallpaperScene.needsReload = false;
		// setup() runs create, start, resume and visible, so resume-time calls have already
		// happened.
		controller = Robolectric.buildActivity(Settings.class).setup();
		settings = controller.get();
		rows = settings.findViewById(android.R.id.list);
	}

	/** Taps a row as the list does: the screen's rows run bg, isOpen, isTouch, moreApp, rating, share, Ad, Ad2, Ad3. */
	Intent tap(int row) {
		shadowOf(rows).performItemClick(row);
		// Runs the work the click posted to the main looper before the intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Consumes the intent, and gives null when nothing was started, which the moreApp test
		// relies on.
		return shadowOf(settings).getNextStartedActivity();
	}

	boolean logged(String tag, String message) {
		// Needs an exact message match; logs pile up through a test until ShadowLog.clear(), so an
		// earlier step's message still counts.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
	}

	@Test
	public void opensWithItsRowsAndShowsTheBannerOnceLoaded() {
		assertTrue(settings.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// Nine rows; index 7 is Ad2, whose title is checked next.
		assertEquals(9, rows.getAdapter().getCount());
		View adRow = rows.getAdapter().getView(7, null, rows);
		assertEquals("Lily wallpaper", ((TextView) adRow.findViewById(android.R.id.title)).getText().toString());
		assertEquals("orchid", Settings.adUri);
		assertEquals("lily", Settings.ad2Uri);
		assertEquals("tulip", Settings.ad3Uri);
		// The AdView here calls onAdLoaded inside loadAd, so the banner is already visible once
		// setup returns.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.adView).getVisibility());
		assertTrue(logged("AdSdk", "initSdk") && logged("AppBrain", "init"));
		assertTrue(WallpaperScene.needsReload);
	}

	@Test
	public void choicesAreSavedWhereTheWallpaperReadsThem() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		tap(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Picks the second choice in the bg dialog, which is expected to be saved as the string
		// "2"; reading with fallback "1" makes a missing write fail.
		shadowOf(dialog.getListView()).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", prefs.getString("bg", "1"));

		tap(1);
		// Reading isOpen and isTouch with true as the fallback means a value that was never
		// written fails the check.
		tap(2);
		assertFalse(prefs.getBoolean("isOpen", true));
		assertFalse(prefs.getBoolean("isTouch", true));
	}

	@Test
	public void moreAppsAsksForTheOfferWall() {
		// moreApp starts no activity; it only asks AppBrain for the offer wall.
		assertNull(tap(3));
		assertTrue(logged("AppBrain", "offer wall"));
	}

	@Test
	public void rateOpensTheStorePage() {
		Intent intent = tap(4);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.telmetor.rose", intent.getDataString());
	}

	@Test
	public void shareSendsTheStoreLink() {
		Intent intent = tap(5);
		String link = "https://play.google.com/store/apps/details?id=com.telmetor.rose";
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals(link, intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(link, intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void adRowsOpenAChooserForTheirStorePage() {
		String[] uris = { "orchid", "lily", "tulip" };
		for (int i = 0; i < 3; i++) {
			// Row 6 + i goes with uris[i], so row 7 opens lily.
			Intent chooser = tap(6 + i);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("market://details?id=com.telmetor." + uris[i], intent.getDataString());
		}
	}

	@Test
	public void everySecondBackShowsTheInterstitialAndEveryBackCloses() {
		// Clears the appbrain preference file so the first back press is counted from nothing.
		settings.getSharedPreferences("appbrain", 0).edit().clear().commit();
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
		assertFalse(logged("AppBrain", "interstitial"));

		// A second activity shares that file, so its press is the second and shows the
		// interstitial; each press still finishes.
		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertTrue(logged("AppBrain", "interstitial"));
	}

	@Test
	public void lifecycleReachesTheBannerAndTheAdSessions() {
		WallpaperScene.needsReload = false;
		controller.pause();
		assertTrue(logged("AdView", "pause") && logged("AdSession", "end session"));
		assertTrue(WallpaperScene.needsReload);

		WallpaperScene.needsReload = false;
		// setup already logged "resume", so clearing proves this resume() logged it again.
		ShadowLog.clear();
		controller.resume();
		assertTrue(logged("AdView", "resume") && logged("AdSession", "start session"));
		assertTrue(WallpaperScene.needsReload);

		WallpaperScene.needsReload = false;
		// Robolectric's controller needs pause and stop before destroy.
		controller.pause().stop().destroy();
		assertTrue(logged("AdView", "destroy") && logged("AdSdk", "dismissFloat"));
		assertTrue(WallpaperScene.needsReload);
	}
}
