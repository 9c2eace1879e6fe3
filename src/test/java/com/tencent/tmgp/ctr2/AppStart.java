package com.tencent.tmgp.ctr2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldelix.zframework.ZActivity;
import com.zaldelix.zframework.ZActivityTest;
import com.zaldelix.zframework.ZRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.LocalGame;

/**
 * Starts the app with Robolectric as its Android host, the way the system would: the host makes
 * the Application from the manifest, then this starts the launcher activity, lets its splash run
 * to the end and follows the activity it starts into the game. It prints what each screen shows;
 * the engine stand-in prints what reaches the engine. The game's servers are the stand-in of
 * stubs/server, on this machine.
 *
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		// run leaves the game resumed; only its GL side is driven here.
		ZActivity game = (ZActivity) run();
		// The host gives the game's GL view no surface, so its GL thread never draws: the surface's
		// creation, its size and a few frames are handed to the renderer here.
		ZRenderer renderer = (ZRenderer) ZActivityTest.service(game, "renderer");
		// The GL arguments are null, so nothing on this path may use them.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, game.view.getWidth(), game.view.getHeight());
		// A few frames so that work waiting for the next frame, such as touches, gets run.
		for (int frame = 0; frame < 3; frame++) {
			renderer.onDrawFrame(null);
		}
	}

	/** The launcher activity of the last start. */
	public static Activity splash;

	/** Starts the app from its launcher and returns the game activity once the splash has led to it. */
	public static Activity run() throws Exception {
		LocalGame.server();
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		// The manifest's launch intent, as the home screen would send it.
		splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		String shown = show(splash, null);
		Intent next;
		// The one-minute bound makes a splash that never moves on fail the test instead of hanging
		// it.
		long end = System.currentTimeMillis() + 60000;
		while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the splash started no activity within a minute");
			}
			// The splash may wait on real time, so the test sleeps for real and then runs the
			// main-looper work that has fallen due.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			shown = show(splash, shown);
		}
		Activity game = launch(next);
		show(game, null);
		return game;
	}

	static Activity launch(Intent intent) throws ClassNotFoundException {
		// The started intent names its activity by component; setup takes it through create, start
		// and resume.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Prints the activity's screen when it differs from what was printed last. */
	static String show(Activity activity, String last) {
		StringBuilder screen = new StringBuilder("screen: " + activity.getClass().getName() + "\n");
		dump(activity.getWindow().getDecorView(), "  ", screen);
		String now = screen.toString();
		// last is null for a new screen, so the first dump is always printed.
		if (!now.equals(last)) {
			System.out.print(now);
		}
		return now;
	}

	/**
	 * Depth first: each child is indented two spaces more than its parent.
	 */
	private static void dump(View view, String indent, StringBuilder out) {
		out.append(indent).append(view.getClass().getSimpleName());
		if (view instanceof TextView) {
			out.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view.getBackground() != null) {
			out.append(" background: ").append(view.getBackground().getClass().getSimpleName());
		}
		out.append('\n');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), indent + "  ", out);
			}
		}
	}
}
