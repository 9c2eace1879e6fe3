/*
 * Robolectric tests of the game activity as LocalGame.launch starts it through the splash: the
 * services its view registers in jniManager, how pause, resume, touches and keys reach the engine,
 * the loader's file paths, and a second main activity. Engine calls are checked as text lines:
 * engineMark notes a point, awaitEngine waits for a line after it and engineSince returns what has
 * come since. service is shared with other test classes to reach a registered object by its key.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.LocalGame.await;
import static stubs.server.LocalGame.awaitEngine;
import static stubs.server.LocalGame.engineMark;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.view.Yodo1SplashActivity;
import com.tencent.tmgp.ctr2.AppStart;
import com.zaldelix.ctr2.CTR2Activity;
import com.zaldelix.ctr2.CTR2Renderer;
import com.zaldelix.ctr2.CTR2View;
import com.zaldelix.zframework.billing.ZYodo1BillingManager;
import com.zaldelix.zframework.cloudstorage.ZFileStorage;
import com.zaldelix.zframework.font.ZFontGeneratorFactory;
import com.zaldelix.zframework.pushes.ZPushesLocalScheduler;
import com.zaldelix.zframework.pushes.ZPushesManagerOL;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import melbera.bridge.BillingBridge;
import melbera.bridge.PreferencesBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.LocalGame;

/**
 * The game activity as the launcher starts it: its view's services, its lifecycle reaching the
 * engine, the view's resource loader, and a second main activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ZActivityTest {

	/** The service the game's view registered for the engine under this key. */
	public static Object service(ZActivity game, String key) {
		// jniManager is read directly; a key with no service gives null, which the check for
		// absent services relies on.
		return game.view.jniManager.get(key);
	}

	@Test
	public void splashLeadsToTheGameWithItsServicesRegistered() throws Exception {
		// The mark is taken before the launch, so the resume of this very start is found after it.
		long mark = engineMark();
		// The splash runs once a process; this start goes through it whichever test ran first.
		Yodo1Builder.getInstance().splashIsLaunch = false;
		CTR2Activity game = LocalGame.launch();
		// The splash showed the publisher's logo, its advert was not supported, and it made way.
		ViewGroup splash = (ViewGroup) ((ViewGroup) AppStart.splash.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(splash.getChildAt(0).getBackground() instanceof BitmapDrawable);
		assertTrue(AppStart.splash.isFinishing());
		assertTrue(game.view instanceof CTR2View);
		assertFalse(game.isFinishing());

		// A LinkedHashMap keeps the keys in this order, and each failing assertion names its key.
		Map<String, Class<?>> expected = new LinkedHashMap<String, Class<?>>();
		expected.put(ZView.LoaderJNIKey, ZResourceLoader.class);
		expected.put(ZView.EventDispatcherJNIKey, ZEventDispatcher.class);
		expected.put(ZView.SoundPlayerJNIKey, ZSoundPlayer.class);
		expected.put(ZView.VideoPlayerJNIKey, ZVideoPlayer.class);
		expected.put(ZView.ActivitiesJNIKey, ZActivities.class);
		expected.put(ZView.SystemInfoJNIKey, ZSystemInfo.class);
		expected.put(ZView.PreferencesJNIKey, PreferencesBridge.class);
		expected.put(ZView.SaveManagerJNIKey, ZFileStorage.class);
		expected.put(ZView.AnalyticsJNIKey, ZAnalytics.class);
		expected.put(ZView.FontGeneratorFactoryJNIKey, ZFontGeneratorFactory.class);
		expected.put(ZView.BillingManagerJNIKey, BillingBridge.class);
		expected.put(ZView.ReviewRequestJNIKey, ZReviewRequest.class);
		expected.put(ZView.PushLocalScheduler, ZPushesLocalScheduler.class);
		expected.put(ZView.PushManagerJNIKey, ZPushesManagerOL.class);
		expected.put("renderer", CTR2Renderer.class);
		for (Map.Entry<String, Class<?>> e : expected.entrySet()) {
			Object registered = service(game, e.getKey());
			// isInstance also accepts subclasses, and it is false for null, so a missing service
			// fails this check too.
			assertTrue(e.getKey() + " holds " + registered, e.getValue().isInstance(registered));
		}
		// Registered only when there is one (an interstitial only when it holds an entry): none here.
		for (String key : new String[] { ZView.WidgetAccessorJNIKey, ZView.GameNetworkJNIKey, ZView.AdBannerJNIKey,
				ZView.AdInterstitialJNIKey }) {
			assertNull(key, service(game, key));
		}
		// The view keeps the billing manager itself, while the engine sees BillingBridge under the
		// billing key.
		assertTrue(game.view.billingManager instanceof ZYodo1BillingManager);
		// View and renderer share one jniManager, so what the view registers is what the engine
		// reads through the renderer.
		assertSame(game.view.jniManager, game.view.renderer.jniManager);
		// The renderer runs on its GL thread: the resume of the start reaches the engine.
		awaitEngine(mark, "ctr2: ZRenderer.nativeOnResume()");
	}

	@Test
	public void splashRecreatedWhileItRunsStillStartsTheGame() throws Exception {
		// Here the splash is built alone rather than through LocalGame.launch, so the servers are
		// started first.
		LocalGame.server();
		final ActivityController<Yodo1SplashActivity> splash = Robolectric.buildActivity(Yodo1SplashActivity.class).setup();
		// A configuration change, such as another language, recreates the splash.
		splash.recreate();
		// await polls until the recreated splash has started an activity, which shows the start
		// survives the recreate.
		await("the game started", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
	}

	@Test
	public void lifecycleKeysAndTouchReachTheRenderer() throws Exception {
		long mark = engineMark();
		final CTR2Activity game = LocalGame.launch();
		awaitEngine(mark, "ctr2: ZRenderer.nativeOnResume()");
		// The host's Instrumentation runs the activity's lifecycle callbacks the way the system
		// would.
		Instrumentation host = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();

		// A new mark keeps the resume of the launch from satisfying the waits below.
		mark = engineMark();
		host.callActivityOnPause(game);
		awaitEngine(mark, "ctr2: ZRenderer.nativeOnPause()");
		host.callActivityOnResume(game);
		// Both waits look at everything since the same mark, so the resume line must come after
		// the pause.
		awaitEngine(mark, "ctr2: ZRenderer.nativeOnResume()");

		// A touch waits for the next frame; the host has no surface, so the frame is drawn here.
		assertTrue(game.view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0)));
		assertFalse(LocalGame.engineSince(mark).contains("nativeTouch"));
		game.view.renderer.onDrawFrame(null);
		// The touch reaches the engine before the frame renders, with the coordinates 12 and 34
		// given to obtain.
		assertTrue(LocalGame.engineSince(mark).contains("ctr2: ZRenderer.nativeTouch(0, 0, 12, 34)\nctr2: CTR2Renderer.nativeRender()\n"));

		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		// Menu is taken and passed to the engine, and the game stays open.
		awaitEngine(mark, "ctr2: ZRenderer.nativeMenuPressed()");
		assertFalse(game.isFinishing());

		// The engine does not take Back, so the game closes.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		awaitEngine(mark, "ctr2: ZRenderer.nativeBackPressed()");
		// The activity may finish after the engine's answer arrives, so this polls instead of
		// checking once.
		LocalGame.await("the game to finish", new Callable<Boolean>() {
			public Boolean call() {
				return game.isFinishing();
			}
		});
	}

	@Test
	public void viewsLoaderLoadsSavesAndRemovesFiles() throws Exception {
		CTR2Activity game = LocalGame.launch();
		ZResourceLoader loader = (ZResourceLoader) service(game, ZView.LoaderJNIKey);

		// The reference bytes come straight from the assets, to compare with what the loader
		// returns.
		byte[] font = readAll(game.getAssets().open("fonts/main.ttf"));
		assertArrayEquals(font, loader.loadData("assets://fonts/main.ttf"));
		// A path with no prefix is read from the assets as well.
		assertArrayEquals(font, loader.loadData("fonts/main.ttf"));
		// A missing file gives null rather than an exception.
		assertNull(loader.loadData("assets://fonts/none.ttf"));

		loader.saveData("level 1".getBytes(), "internal://saves/a.sav");
		assertTrue(loader.isFileExists("internal://saves/a.sav"));
		assertArrayEquals("level 1".getBytes(), loader.loadData("internal://saves/a.sav"));
		// getFiles lists the names in the folder that start with "a" and end in ".sav", without
		// the folder.
		assertArrayEquals(new String[] { "a.sav" }, loader.getFiles("internal://saves", "a", ".sav"));
		loader.remove("internal://saves/a.sav");
		assertFalse(loader.isFileExists("internal://saves/a.sav"));
		assertNull(loader.loadData("internal://saves/a.sav"));
		// A file at the top of internal storage, with no folder, is saved and read the same way.
		loader.saveData("saved".getBytes(), "internal://top.dat");
		assertArrayEquals("saved".getBytes(), loader.loadData("internal://top.dat"));

		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(game.getFilesDir(), "pack.zip")));
		zip.putNextEntry(new ZipEntry("Levels/One.txt"));
		zip.write("one".getBytes());
		zip.closeEntry();
		zip.close();
		// The entry was written as Levels/One.txt and is read as levels/one.txt, so the name
		// matched despite the different case.
		assertArrayEquals("one".getBytes(), loader.loadZip("internal://pack.zip", "levels/one.txt"));
		// A missing entry gives an empty array, where loadData gives null for a missing file.
		assertEquals(0, loader.loadZip("internal://pack.zip", "levels/two.txt").length);

	}

	@Test
	public void secondMainActivityFinishesItself() throws Exception {
		CTR2Activity game = LocalGame.launch();
		// A second CTR2Activity started while the game runs finishes itself without making a view.
		CTR2Activity second = Robolectric.buildActivity(CTR2Activity.class).setup().get();
		assertTrue(second.isFinishing());
		assertNull(second.view);
		assertFalse(game.isFinishing());
	}

	/**
	 * Reads the stream to its end in chunks of up to 4096 bytes, then closes it.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toByteArray();
	}
}
