/*
 * Robolectric tests that walk MainActivity's screens: the version menu, a version's seed list, a
 * seed's detail, Help, Up and Back, the exit dialog, and the Utils helpers. The h1200dp qualifier
 * gives a screen tall enough for the list to lay out all three rows. FrameworkBack makes Back pop
 * the fragment back stack. The helpers find the fragment shown in R.id.fragment, tap a version
 * button, open a list and wait for its images, and register a handler for an intent.
 * loadEndingAfter holds AsyncTask's serial executor so a lifecycle change can land in the middle
 * of a load.
 */
package com.jalvedex.v1.seeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp", shadows = BrowseTest.FrameworkBack.class)
public class BrowseTest {

	/** Robolectric's Activity.onBackPressed only finishes; this one runs the framework's own, which pops the back stack first. */
	@Implements(Activity.class)
	public static class FrameworkBack extends ShadowActivity {
		@RealObject Activity activity;

		@Implementation
		protected void onBackPressed() {
			// @Direct calls the real Activity.onBackPressed body rather than this shadow method,
			// so the call does not come back here.
			reflector(Framework.class, activity).onBackPressed();
		}

		@ForType(Activity.class)
		interface Framework {
			@Direct
			void onBackPressed();
		}
	}

	/**
	 * Returns the fragment now in the R.id.fragment container, or null when none is attached.
	 */
	static Fragment shown(MainActivity main) {
		return main.getFragmentManager().findFragmentById(R.id.fragment);
	}

	/**
	 * Index i is the i-th button in the menu layout; the tests pair it with Utils.MenuList entry
	 * i.
	 */
	static void tapVersion(MainActivity main, int index) {
		((LinearLayout) main.findViewById(R.id.layoutScrollviewMenu)).getChildAt(index).performClick();
	}

	/** Taps the first version and waits for its list, each row's image loaded. */
	static ListView openList(MainActivity main) throws Exception {
		tapVersion(main, 0);
		// The progress dialog must be showing right after the tap, while the seeds are still
		// loading.
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
		TestApp.waitFor(() -> shown(main) instanceof ListViewFragment);
		ListView list = (ListView) shown(main).getView();
		// Three rows are expected. Only rows 0 and 1 are waited on for their images (progressBar1
		// INVISIBLE), since row 2 is the IsAds entry.
		TestApp.waitFor(() -> list.getChildCount() == 3
				&& list.getChildAt(0).findViewById(R.id.progressBar1).getVisibility() == View.INVISIBLE
				&& list.getChildAt(1).findViewById(R.id.progressBar1).getVisibility() == View.INVISIBLE);
		return list;
	}

	/** Installs an activity that handles the intent. */
	static void handle(Activity activity, Intent intent, String packageName, String name) {
		// addResolveInfoForIntent makes the package manager resolve this intent to the named
		// activity, so a lookup for a handler finds one.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = name;
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void versionOpensItsSeedList() throws Exception {
		MainActivity main = TestApp.start(MainActivity.class);
		ListView list = openList(main);
		assertEquals("Mushroom Island", text(list.getChildAt(0), R.id.txtName));
		assertEquals("Village", text(list.getChildAt(1), R.id.txtName));
		assertEquals("1234", Utils.SeedObjectList.get(0).Seed);
		assertEquals("", Utils.SeedObjectList.get(1).Seed);
		assertFalse(Utils.SeedObjectList.get(0).IsAds);
		assertTrue(Utils.SeedObjectList.get(2).IsAds);
		assertEquals("Minecraft Version 0.14", main.getActionBar().getTitle());
		assertTrue((main.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	@Test
	public void missingVersionToastsAndStaysOnMenu() throws Exception {
		MainActivity main = TestApp.start(MainActivity.class);
		Utils.MenuList.get(1).Name = "0.99";
		tapVersion(main, 1);
		TestApp.waitFor(() -> "Can not get database! Please try again!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shown(main) instanceof MenuFragment);
	}

	/** Taps the first version and runs the step while its load is held back, then lets the load end. */
	static void loadEndingAfter(MainActivity main, Runnable step) throws Exception {
		CountDownLatch gate = new CountDownLatch(1), done = new CountDownLatch(1);
		// This task blocks the serial executor on gate, so the load queued by the tap cannot run
		// yet. done is queued behind that load and counts down only after its background work has
		// finished.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { gate.await(); } catch (InterruptedException e) { } });
		tapVersion(main, 0);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		step.run();
		// After gate opens, done must count down within 10 seconds; idling the main looper then
		// delivers the load's result to the activity in its new state.
		gate.countDown();
		assertTrue(done.await(10, TimeUnit.SECONDS));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void versionLoadEndingAfterTheScreenStopsOrGoes() throws Exception {
		// Runs the splash first, which starts the server and loads the menu; the two activities
		// built next use both.
		TestApp.start(MainActivity.class);
		ActivityController<MainActivity> stopped = Robolectric.buildActivity(MainActivity.class).setup();
		// The load ends while this activity is stopped after saving its state; after start and
		// resume, the list fragment is expected to be showing.
		loadEndingAfter(stopped.get(), () -> stopped.pause().saveInstanceState(new Bundle()).stop());
		stopped.start().resume();
		assertTrue(shown(stopped.get()) instanceof ListViewFragment);
		ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
		// Here the activity is destroyed before the load ends; the test passes if that late result
		// throws nothing.
		loadEndingAfter(gone.get(), () -> gone.pause().stop().destroy());
	}

	@Test
	public void rowsOpenTheDetailOrTheStore() throws Exception {
		MainActivity main = TestApp.start(MainActivity.class);
		ListView list = openList(main);

		list.getChildAt(0).performClick();
		TestApp.waitFor(() -> shown(main) instanceof DetailFragment);
		View detail = shown(main).getView();
		assertEquals("Mushroom Island", text(detail, R.id.txtTitle));
		assertEquals("Seed: 1234", text(detail, R.id.txtSeed));
		assertEquals("Spawn beside a mushroom island.", text(detail, R.id.txtDetail));

		detail.findViewById(R.id.btnPlay).performClick();
		// With nothing to handle the game's launcher intent, the play button shows this message
		// instead of starting an activity.
		assertEquals("You must download Minecraft PE app before run!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Once the game's package resolves a launcher intent, the same button starts that package.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.mojang.minecraftpe");
		handle(main, launcher, "com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
		detail.findViewById(R.id.btnPlay).performClick();
		assertEquals("com.mojang.minecraftpe", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

		// Back pops the detail through FrameworkBack and the list is rebuilt, so its view is
		// looked up again.
		main.onBackPressed();
		TestApp.waitFor(() -> shown(main) instanceof ListViewFragment);
		ListView shownList = (ListView) shown(main).getView();
		TestApp.waitFor(() -> shownList.getChildCount() == 3);
		// As served, tapping row 2 opens a market link and the list stays shown; once that row's
		// Detail is empty, the same tap opens the detail screen.
		shownList.getChildAt(2).performClick();
		assertEquals("market://details?id=com.example.seedmaps", shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(shown(main) instanceof ListViewFragment);
		Utils.SeedObjectList.get(2).Detail = "";
		shownList.getChildAt(2).performClick();
		TestApp.waitFor(() -> shown(main) instanceof DetailFragment);
		assertEquals("Seed Maps", text(shown(main).getView(), R.id.txtTitle));
	}

	@Test
	public void helpItemOpensHelp() throws Exception {
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.help(main);
		assertEquals(main.getString(R.string.help), ((TextView) shown(main).getView()).getText().toString());
	}

	@Test
	public void upAndBackReturnToThePreviousScreen() throws Exception {
		MainActivity main = TestApp.start(MainActivity.class);
		openList(main).getChildAt(0).performClick();
		TestApp.waitFor(() -> shown(main) instanceof DetailFragment);

		// Up from the detail returns to the list and Back from the list returns to the menu. Up on
		// the menu then changes nothing, and one back-stack entry remains.
		shadowOf(main).clickMenuItem(android.R.id.home);
		TestApp.waitFor(() -> shown(main) instanceof ListViewFragment);
		main.onBackPressed();
		TestApp.waitFor(() -> shown(main) instanceof MenuFragment);
		shadowOf(main).clickMenuItem(android.R.id.home);
		ShadowLooper.idleMainLooper();
		assertTrue(shown(main) instanceof MenuFragment);
		assertEquals(1, main.getFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void backOnTheMenuAsksToExitOrRate() throws Exception {
		MainActivity main = TestApp.start(MainActivity.class);
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit And Rate It!", shadowOf(dialog).getTitle());
		// NEUTRAL only closes the dialog, NEGATIVE opens this app's market page, and POSITIVE
		// finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		TestApp.waitFor(() -> !dialog.isShowing());
		assertFalse(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());

		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("market://details?id=com.jalvedex.v1.seeds", TestApp.started(main).getDataString());

		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.waitFor(main::isFinishing);
	}

	@Test
	public void storeLinkFallsBackToTheWebWhenNothingHandlesMarket() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// checkActivities(true) makes starting an unresolved intent fail, so the market intent has
		// no handler and OpenStoreLink must fall back to the http store URL registered below.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.seedmaps"));
		handle(activity, web, "com.example.browser", "com.example.browser.Browser");
		Utils.OpenStoreLink(activity, "com.example.seedmaps");
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void utilsHelpersCopyRegisterAndAsk() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A marker in the last of 3000 bytes shows that the copy reached the end of the input, not
		// only its first part.
		byte[] data = new byte[3000];
		data[2999] = 7;
		Utils.CopyStream(new ByteArrayInputStream(data), out);
		assertEquals(3000, out.size());
		assertEquals(7, out.toByteArray()[2999]);

		// Reads back the first insert the content resolver recorded and checks its path and PNG
		// mime type.
		Utils.AddImageToGallery("/sdcard/seed.png", RuntimeEnvironment.getApplication());
		ContentValues values = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals("/sdcard/seed.png", values.getAsString(MediaStore.MediaColumns.DATA));
		assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));

		boolean[] ok = new boolean[1];
		// A one-element array lets the lambda set a flag the test can read; the cancel listener is
		// left null.
		Utils.ShowOkCancelDialog(RuntimeEnvironment.getApplication(), "Delete", "Sure?", (d, w) -> ok[0] = true, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sure?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.waitFor(() -> ok[0]);
	}
}
