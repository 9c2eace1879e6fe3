package com.zaldelix.zframework;

import android.app.Activity;
import android.content.Intent;

/**
 * Plays a movie full screen in ZVideoActivity. The activity is started for result with request
 * code 0, the code ZActivity.onActivityResult treats as the end of a video, which it reports to
 * the engine through ZVideoActivity.nativePlaybackFinished.
 */
public class ZVideoPlayer {
	public static final int VIDEO_REQUEST_CODE = 0;
	private final Activity activity;

	public ZVideoPlayer(Activity activity) {
		this.activity = activity;
	}

	/**
	 * moviePath names a file under res/raw, with its extension, e.g. "intro.mp4". Callable from
	 * any thread; the activity is started on the UI thread.
	 */
	public void playVideo(final String moviePath, final boolean mute) {
		// The caller may be on any thread, so the start is posted and playVideo returns before the
		// activity starts.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, ZVideoActivity.class);
				// The extras are read by name, so these keys must match the ones ZVideoActivity
				// looks up.
				intent.putExtra("moviePath", moviePath);
				intent.putExtra("mute", mute);
				activity.startActivityForResult(intent, VIDEO_REQUEST_CODE);
			}
		});
	}
}
