package com.zaldelix.zframework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.zaldelix.zframework.utils.ZLog;

import java.io.IOException;

/**
 * Plays one music asset through a MediaPlayer, a given number of times. The music volume is kept
 * for the whole game, so a player made later starts at the volume set last.
 */
public class ZMusicPlayer implements MediaPlayer.OnCompletionListener {
	private static final String TAG = "ZMusicPlayer";
	/**
	 * Shared by all players. setVolume on one sets the start volume of later players but leaves
	 * other existing players as they are.
	 */
	private static float volume = 1.f;

	private final String path;
	private final MediaPlayer player = new MediaPlayer();
	private int loopCount = 1;
	private int played = 0;

	/**
	 * Reads the asset through fd, which is closed here once the player holds the data.
	 */
	public ZMusicPlayer(String path, AssetFileDescriptor fd) throws IOException {
		this.path = path;
		try {
			// MediaPlayer allows the caller to close the descriptor once setDataSource returns.
			// The finally also closes it when setDataSource throws.
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		} finally {
			fd.close();
		}
		player.setOnCompletionListener(this);
		// Synchronous: the constructor blocks until the asset is ready to play.
		player.prepare();
		player.setVolume(volume, volume);
	}

	/**
	 * How many times the music plays; Integer.MAX_VALUE repeats it without end.
	 */
	public void setLoopCount(int count) {
		loopCount = count;
		// With looping on, MediaPlayer repeats by itself and doesn't call onCompletion, so the
		// count below never comes into play.
		player.setLooping(count == Integer.MAX_VALUE);
	}

	/**
	 * Starts, or resumes after pause.
	 */
	public void start() {
		player.start();
	}

	public void pause() {
		if (player.isPlaying()) {
			player.pause();
		}
	}

	public void stop() {
		// After stop, start won't play again until the player is prepared anew.
		player.stop();
	}

	/**
	 * Releases the player; it can't play again afterwards.
	 */
	public void close() {
		player.release();
	}

	public void setVolume(float volume) {
		ZMusicPlayer.volume = volume;
		player.setVolume(volume, volume);
	}

	public static float getVolume() {
		return volume;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		++played;
		// Example: with loopCount 3 the asset plays, restarts after the first and second
		// completion, and stops after the third.
		if (played < loopCount) {
			mp.seekTo(0);
			mp.start();
		} else {
			ZLog.i(TAG, "Music finished: " + path);
		}
	}
}
