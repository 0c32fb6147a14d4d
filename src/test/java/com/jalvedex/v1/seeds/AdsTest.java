/*
 * Robolectric tests of the ad settings, the banners and the interstitial rotation. Most tests
 * start the app through TestApp, which serves files over local HTTP and runs the splash.
 * InterstitialAd.failLoads decides whether loads succeed and is cleared after each test.
 * Utils.CountEvent and Utils.AdsIndex are static state that the tests set and read directly.
 */
package com.jalvedex.v1.seeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@After
	public void loadsSucceedAgain() {
		InterstitialAd.failLoads = false;
	}

	@Test
	public void adsJsonSetsTheAdSettings() throws Exception {
		TestApp.start(MainActivity.class);
		assertEquals("ca-app-pub-full", Utils.ADMOB_FULL);
		assertEquals(0, Utils.ADMOB_FULL_ACTIVE);
		assertEquals("startapp-app", Utils.STARTAPP_APP);
		assertEquals("startapp-dev", Utils.STARTAPP_DEV);
		assertEquals(1, Utils.STARTAPP_FULL_ACTIVE);
		assertEquals("", Utils.APPNEXT_APP);
		assertEquals(-1, Utils.APPNEXT_FULL_ACTIVE);
		assertEquals(6, Utils.MAX_COUNT_EVENT);
		assertEquals(0, Utils.ADMOB_BANNER_ACTIVE);
		assertEquals(1, Utils.STARTAPP_BANNER_ACTIVE);
	}

	@Test
	public void mainLoadsTheActiveIndexAndShowsItOnExit() throws Exception {
		MainActivity main = TestApp.start(MainActivity.class);
		assertNotNull(((AdView) main.findViewById(R.id.adView)).request);
		assertEquals(View.GONE, main.findViewById(R.id.startAppBanner).getVisibility());
		// Only the interstitial at the active index is loaded: Admob loads, Startapp stays
		// unloaded and AppNextAd is never created.
		TestApp.waitFor(() -> main.Admob.isLoaded());
		assertFalse(main.Startapp.loaded);
		assertNull(main.AppNextAd);

		TestApp.help(main);
		shadowOf(main).clickMenuItem(android.R.id.home);
		// Waits until the navigation has raised CountEvent to 3, below the MAX_COUNT_EVENT of 6.
		// Back on the menu is then expected to show the loaded Admob ad and reset the count to 0.
		TestApp.waitFor(() -> Utils.CountEvent == 3);
		main.onBackPressed();
		assertTrue(main.Admob.shown);
		assertFalse(main.Startapp.shown);
		assertEquals(0, Utils.CountEvent);
	}

	@Test
	public void bannerFallsToStartAppOrNone() throws Exception {
		TestApp.serve();
		// MainActivity is built directly, not through the splash, so these values stay as set.
		// ADMOB_BANNER_ACTIVE 1 leaves adView INVISIBLE and STARTAPP_BANNER_ACTIVE 0 keeps
		// startAppBanner VISIBLE; with both at 1, startAppBanner turns GONE as well.
		Utils.ADMOB_BANNER_ACTIVE = 1;
		Utils.STARTAPP_BANNER_ACTIVE = 0;
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.adView).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.startAppBanner).getVisibility());

		Utils.STARTAPP_BANNER_ACTIVE = 1;
		main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.startAppBanner).getVisibility());
	}

	@Test
	public void failedLoadTriesTheOtherIndexAndTheCountRestartsAtZero() throws Exception {
		InterstitialAd.failLoads = true;
		MainActivity main = TestApp.start(MainActivity.class);
		// Admob's failed load is expected to move AdsIndex to 1 and load Startapp instead.
		TestApp.waitFor(() -> main.Startapp.loaded);
		assertFalse(main.Admob.isLoaded());
		assertEquals(1, Utils.AdsIndex);

		InterstitialAd.failLoads = false;
		// One below the maximum, so opening Help reaches MAX_COUNT_EVENT. Loads now succeed, and
		// the count and AdsIndex both return to 0 with Admob loaded.
		Utils.CountEvent = Utils.MAX_COUNT_EVENT - 1;
		TestApp.help(main);
		TestApp.waitFor(() -> main.Admob.isLoaded());
		assertEquals(0, Utils.CountEvent);
		assertEquals(0, Utils.AdsIndex);
	}

	@Test
	public void loadAndShowScreenShowsAsSoonAsLoaded() throws Exception {
		InterstitialAd.failLoads = true;
		CopyOfMainActivity copy = TestApp.start(CopyOfMainActivity.class);
		TestApp.waitFor(() -> copy.Startapp.shown);
		assertFalse(copy.Admob.shown);
		assertEquals(2, ((LinearLayout) copy.findViewById(R.id.layoutScrollviewMenu)).getChildCount());

		InterstitialAd.failLoads = false;
		Utils.CountEvent = Utils.MAX_COUNT_EVENT - 1;
		TestApp.help(copy);
		TestApp.waitFor(() -> copy.Admob.shown);

		copy.Admob.shown = false;
		shadowOf(copy).clickMenuItem(android.R.id.home);
		TestApp.waitFor(() -> Utils.CountEvent == 1);
		// With CountEvent at 3 (6 / 2), Back opens the exit dialog and an Admob ad is expected to
		// be shown as well.
		Utils.CountEvent = Utils.MAX_COUNT_EVENT / 2;
		copy.onBackPressed();
		assertEquals("Exit And Rate It!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		TestApp.waitFor(() -> copy.Admob.shown);
	}
}
