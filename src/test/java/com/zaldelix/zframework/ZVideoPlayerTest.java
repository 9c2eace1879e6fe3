/*
 * Follows one intro video from the engine's request to the engine's notice that it ended. The
 * video service is fetched from the launched game and asked to play "intro.mp4". The game must
 * then start ZVideoActivity for a result with request code 0. That activity must show the raw
 * resource and finish on completion. Its result, fed back to the game, must make the engine log
 * nativePlaybackFinished.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.LocalGame.awaitEngine;
import static stubs.server.LocalGame.engineMark;

import android.widget.VideoView;

import com.tencent.tmgp.ctr2.R;
import com.zaldelix.ctr2.CTR2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.LocalGame;

@RunWith(RobolectricTestRunner.class)
public class ZVideoPlayerTest {
	@Test
	public void videoIsPlayedInZVideoActivityUntilItEndsAndTheEngineIsTold() throws Exception {
		CTR2Activity game = LocalGame.launch();
		((ZVideoPlayer) ZActivityTest.service(game, ZView.VideoPlayerJNIKey)).playVideo("intro.mp4", true);

		// The started activity is only recorded as an intent, and that intent is built into a real
		// activity below.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(0, started.requestCode);
		assertEquals(ZVideoActivity.class.getName(), started.intent.getComponent().getClassName());

		ZVideoActivity video = Robolectric.buildActivity(ZVideoActivity.class, started.intent).setup().get();
		VideoView view = (VideoView) video.findViewById(R.id.video_player);
		// The ".mp4" extension is dropped: "intro.mp4" becomes raw/intro among the package's
		// resources.
		assertEquals("android.resource://" + game.getPackageName() + "/raw/intro",
				shadowOf(view).getVideoURIString());
		// Calls the completion callback directly, in place of playback reaching its end.
		video.onCompletion(null);
		assertTrue(video.isFinishing());

		// The mark is taken before the result is delivered, so only engine lines written from here
		// on can satisfy the wait.
		long mark = engineMark();
		// Hands the video activity's result code and data back to the game, as the system does
		// when a started-for-result activity finishes.
		shadowOf(game).receiveResult(started.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
		awaitEngine(mark, "ctr2: ZVideoActivity.nativePlaybackFinished()");
	}
}
