package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.VideoView;

import com.tencent.tmgp.ctr2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ZVideoPlayerTest {
	@Test
	public void videoIsPlayedInZVideoActivityUntilItEnds() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		new ZVideoPlayer(host).playVideo("intro.mp4", true);

		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(0, started.requestCode);
		assertEquals(ZVideoActivity.class.getName(), started.intent.getComponent().getClassName());

		ActivityController<ZVideoActivity> video = Robolectric.buildActivity(ZVideoActivity.class, started.intent).setup();
		VideoView view = (VideoView) video.get().findViewById(R.id.video_player);
		assertEquals("android.resource://" + host.getPackageName() + "/raw/intro",
				shadowOf(view).getVideoURIString());
		video.get().onCompletion(null);
		assertTrue(video.get().isFinishing());
	}
}
