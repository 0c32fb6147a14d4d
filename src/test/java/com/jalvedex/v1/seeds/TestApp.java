package com.jalvedex.v1.seeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Serves stubs/server on 127.0.0.1, points Utils.SERVER_URL at it and starts the app from its splash. */
final class TestApp {
	static HttpServer server;
	static int port;

	static void serve() throws Exception {
		// A running server is reused across tests.
		if (server != null) return;
		// port is 0 on the first call, which picks a free one; later calls reuse it, so a URL set
		// earlier still points here.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File("stubs/server", exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			// -1 means no body; a file that exists but is empty still answers 200.
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		port = server.getAddress().getPort();
		System.setProperty("seeds.server_url", "http://127.0.0.1:" + port + "/");
	}

	static void stop() {
		server.stop(0);
		server = null;
	}

	/** Runs the main looper, its clock moving on, until done says so. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 10 s wall-clock limit; each pass moves the looper clock 100 ms so delayed posts run.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** Waits for the activity to start another and returns that intent. */
	static Intent started(Activity activity) throws InterruptedException {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the action bar's Help item and waits for its screen. */
	static void help(Activity activity) throws InterruptedException {
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 0, 0);
		waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.fragment) instanceof HelpFragment);
	}

	/** Starts SplashActivity against the stand-in backend and then the host it opens. */
	static <T extends Activity> T start(Class<T> host) throws Exception {
		serve();
		// Statics outlive a test, so they are reset before each start.
		Utils.CountEvent = 0;
		Utils.ShowAds = false;
		Intent intent = started(Robolectric.setupActivity(SplashActivity.class));
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// The splash only has to open MainActivity; the host is then built fresh, so another
		// activity class can be started the same way.
		return Robolectric.buildActivity(host).setup().get();
	}
}
