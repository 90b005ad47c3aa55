/*
 * A JUnit rule that gives every test its own Flickr server. Before each test it writes photoCount
 * small JPEGs to a temporary folder and starts FlickrStub on a free loopback port. It then points
 * the REST URL, the API key and the plain-HTTP proxy at that server through system properties, so
 * both the list call and the image downloads reach it. After the test it stops the server and
 * deletes the folder. The static helpers drive Robolectric's paused main looper: the app is
 * started from its real launcher, started activities are followed, and private fields are read
 * where the UI doesn't show state.
 */
package com.app.nerdgeeks.materialorigami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.app.nerdgeeks.materialorigami.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import flickr.FlickrStub;

/**
 * Test rule: the Flickr stand-in from stubs/ serving photos the test makes, the app's settings
 * pointed at it, and the app started from its launcher.
 */
public class AppRun extends ExternalResource {

	private final TemporaryFolder folder = new TemporaryFolder();
	private final int photoCount;
	private HttpServer server;

	public AppRun(int photoCount) {
		this.photoCount = photoCount;
	}

	@Override
	protected void before() throws Throwable {
		folder.create();
		for (int i = 0; i < photoCount; i++) {
			// Photo i is 40+i pixels wide, so photo 1 is 41 wide. Tests use this width to tell
			// which photo came back from a wallpaper or a favorite.
			BufferedImage image = new BufferedImage(40 + i, 30 + i, BufferedImage.TYPE_INT_RGB);
			// i = 0, 1, 2 and 3 give red, green, blue and black. Java masks an int shift to five
			// bits, so i = 4 shifts by 32 & 31 = 0 and is red again.
			image.setRGB(0, 0, 0xFF0000 >> (8 * i));
			// FlickrStub sorts file names, so photo i keeps index i only while photoCount is at
			// most 10, because photo10 would sort between photo1 and photo2.
			ImageIO.write(image, "jpg", new File(folder.getRoot(), "photo" + i + ".jpg"));
		}
		// Port 0 lets the system pick a free port, which is read back on the next line.
		server = FlickrStub.start(folder.getRoot(), 0);
		String port = String.valueOf(server.getAddress().getPort());
		System.setProperty("flickr.url", "http://127.0.0.1:" + port + "/services/rest/");
		System.setProperty("flickr.key", "stand-in-key");
		// Image URLs name Flickr's hosts. As a proxy the server gets those requests too, and it
		// serves the files by path. Each before() sets all four properties again, so a test that
		// changes one (LaunchTest does) doesn't affect the next.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
	}

	@Override
	protected void after() {
		// 0 means the server stops without waiting for open exchanges.
		server.stop(0);
		folder.delete();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main thread until the condition holds, letting the network and the clock move on. */
	public static void waitFor(BooleanSupplier condition) {
		// The 15-second limit is wall-clock time, not Robolectric's clock.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// idleFor advances the looper clock by 100 ms and runs the tasks that fall due,
			// including posted network callbacks and delayed posts. The real sleep gives
			// background network threads time to work.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the launcher activity and follows it to MainActivity. */
	public static ActivityController<MainActivity> launch() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// The class comes from the manifest's launcher entry, so the test follows whichever
		// activity is marked as launcher.
		Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
		// The splash screen finishes once it has started MainActivity, so this wait covers the
		// whole photo load.
		waitFor(splash::isFinishing);
		// getNextStartedActivity takes the intent off the queue, so a second call would return a
		// later start or null.
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// MainActivity is built from the splash screen's own intent, so whatever extras it sets
		// reach the main screen.
		return Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	/** Reads a private field of the app's own code. */
	public static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not its superclasses. A missing
		// name throws NoSuchFieldException.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The activity that the given one started last. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails when nothing was started, or when the last start was for another class.
		assertTrue(next != null && next.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, next).setup().get();
	}
}
