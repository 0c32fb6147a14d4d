/*
 * Checks startup: the splash hands over to MainActivity with one button per menu entry, and a
 * failed load shows a toast that asks for a tap, and the tap retries.
 */
package com.jalvedex.v1.seeds;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainWithAButtonPerVersion() throws Exception {
		MainActivity main = TestApp.start(MainActivity.class);
		LinearLayout menu = main.findViewById(R.id.layoutScrollviewMenu);
		assertEquals(2, menu.getChildCount());
		assertEquals("Minecraft Version 0.14", ((Button) menu.getChildAt(0)).getText().toString());
		assertEquals("Minecraft Version 0.15", ((Button) menu.getChildAt(1)).getText().toString());
	}

	@Test
	public void failedLoadAsksForATapThatRetries() throws Exception {
		TestApp.serve();
		// Stopping the server makes the splash's request fail. serve() then binds the same port
		// again from TestApp.port, so the retry after the tap reaches the same URL.
		TestApp.stop();
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		TestApp.waitFor(() -> "Can not get data! Please touch screen to try again!".equals(ShadowToast.getTextOfLatestToast()));

		TestApp.serve();
		splash.findViewById(R.id.splashLayout).performClick();
		Intent intent = TestApp.started(splash);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
	}
}
