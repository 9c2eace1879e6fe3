package stubs.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultType;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.Yodo1Game;
import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.usercenter.Yodo1UserInfo;
import com.tencent.tmgp.ctr2.AppStart;
import com.zaldelix.ctr2.CTR2Activity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * Test support: the game's servers on OpsServer, an activity with the SDK set up as ZActivity does
 * it, waiting on the main looper, and the engine stand-in's log.
 */
public final class LocalGame {

	private LocalGame() {}

	/** Starts the server stand-in and points the code at it; returns its base url. */
	public static String server() throws Exception {
		String url = OpsServer.start();
		System.setProperty("drateno.ops.server", url);
		return url;
	}

	/** An activity with the SDK set up as ZApplication and ZActivity do it, and a player role1. */
	public static Activity game() throws Exception {
		server();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Yodo1Game.getInstance().initSDK(activity,
				new Yodo1SDKSetting(Yodo1SDKSetting.GameType.OFFLINE, "ctr2-appkey", "cn-1"));
		Yodo1Game.getInstance().switchTestServer(false);
		Yodo1UserInfo user = new Yodo1UserInfo("role1");
		Yodo1Game.getInstance().sumbitUserInfo(activity, user);
		return activity;
	}

	private static Activity launched;

	/**
	 * The game as the launcher starts it: through the splash the first time (AppStart), and then,
	 * as the splash runs once a process, its main activity again. The game started before is
	 * finished first, so that the new one is the main activity.
	 */
	public static CTR2Activity launch() throws Exception {
		if (launched != null) {
			launched.finish();
		}
		launched = Yodo1Builder.getInstance().splashIsLaunch
				? Robolectric.buildActivity(CTR2Activity.class).setup().get() : AppStart.run();
		return (CTR2Activity) launched;
	}

	/** The result an SDK callback got, waited for. */
	public static class Result implements Yodo1ResultCallback {
		public volatile ResultCode code;
		public volatile String msg;

		@Override
		public void onResult(ResultType type, ResultCode code, String msg) {
			this.msg = msg;
			this.code = code;
		}

		public Result await() throws Exception {
			LocalGame.await("an SDK answer", () -> code != null);
			return this;
		}
	}

	/** Runs the main looper until the condition holds; fails after 15 s. */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out waiting for " + what, condition.call());
	}

	/** The engine log's length now; lines written later are read from there. */
	public static long engineMark() throws Exception {
		// ZView's static initializer loads the engine, as in the app.
		Class.forName("com.zaldelix.zframework.ZView", true, LocalGame.class.getClassLoader());
		return engineLog().length();
	}

	/** The engine lines written since the mark. */
	public static String engineSince(long mark) throws Exception {
		if (!engineLog().exists()) {
			return "";
		}
		RandomAccessFile file = new RandomAccessFile(engineLog(), "r");
		try {
			byte[] bytes = new byte[(int) Math.max(0, file.length() - mark)];
			file.seek(mark);
			file.readFully(bytes);
			return new String(bytes, "UTF-8");
		} finally {
			file.close();
		}
	}

	/** Waits until the engine log has this line since the mark. */
	public static void awaitEngine(final long mark, final String line) throws Exception {
		await(line, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return engineSince(mark).contains(line + "\n");
			}
		});
	}

	private static File engineLog() {
		return new File(System.getenv("CTR2_ENGINE_LOG"));
	}
}
