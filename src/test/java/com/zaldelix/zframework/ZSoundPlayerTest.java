/*
 * Checks that ZSoundPlayer plays short sounds through a SoundPool and music through a MediaPlayer,
 * using Robolectric shadows. The test first makes every media source report a 500 ms duration and
 * collects each MediaPlayer the player creates. It then loads three ids and plays them. Volume,
 * looping and the ignored repeat play are checked in the SoundPool shadow's private play list and
 * in the collected players, as is the rebuilding of a stopped track with the volume it last had.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZSoundPlayerTest {
	/**
	 * Kinds passed as the second argument of load: 0 for a sound, 1 for music.
	 */
	private static final int SOUND = 0, MUSIC = 1;

	@Test
	public void soundsAndMusicPlayStopAndTakeTheirVolume() throws Exception {
		final List<MediaPlayer> created = new ArrayList<MediaPlayer>();
		// Gives every data source a 500 ms duration and no preparation delay, so the MediaPlayer
		// shadow can prepare and start the music.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(500, 0);
			}
		});
		// Records each MediaPlayer as it is built, so the test can count one creation per music
		// start and inspect each player.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				created.add(player);
			}
		});
		Context context = RuntimeEnvironment.getApplication();
		ZSoundPlayer player = new ZSoundPlayer(context.getAssets());
		player.load(1, SOUND, "sounds/tap.wav");
		player.load(2, MUSIC, "sounds/music.wav");
		player.load(3, SOUND, "sounds/missing.wav");

		player.play(1, 0, 0.5f);
		// The assertion of a single play below requires that id 3 produces no playback in the
		// pool.
		player.play(3, 0, 1.f);
		// SoundPool's shadow keeps the plays of asset sounds only in its own list.
		ShadowSoundPool pool = shadowOf(ReflectionHelpers.<SoundPool>getField(player, "soundPool"));
		List<ShadowSoundPool.Playback> plays = ReflectionHelpers.getField(pool, "playedSounds");
		// Polls at most 100 times with 10 ms sleeps, about one second in all, and stops as soon as
		// a play shows up.
		for (int i = 0; i < 100 && plays.isEmpty(); ++i) Thread.sleep(10);
		assertEquals(1, plays.size());
		assertEquals(0.5f, plays.get(0).leftVolume, 0.f);

		// Music plays endlessly for loops below 1; a second request while it plays is ignored.
		player.play(2, 0, 1.f);
		player.play(2, 0, 1.f);
		// A single created player shows that the second request built nothing new.
		assertEquals(1, created.size());
		ShadowMediaPlayer music = shadowOf(created.get(0));
		assertSame(ShadowMediaPlayer.State.STARTED, music.getState());
		// A loops value of 0 is below 1, so the track must loop.
		assertEquals(true, created.get(0).isLooping());
		player.setVolume(2, 0.3f);
		assertEquals(0.3f, music.getLeftVolume(), 0.f);
		// Setting the volume on a music id is also kept as the player's music volume, and the
		// rebuilt track below picks it up.
		assertEquals(0.3f, player.getMusicVolume(), 0.f);

		// State END means the MediaPlayer was released and not only stopped, so the next play must
		// create a new one.
		player.stop(2, 1);
		assertSame(ShadowMediaPlayer.State.END, music.getState());
		// A loops value of 2 is not below 1, so this second track must not loop, and it must take
		// the 0.3 volume kept above.
		player.play(2, 2, 1.f);
		assertEquals(2, created.size());
		assertNotNull(created.get(1));
		assertEquals(0.3f, shadowOf(created.get(1)).getLeftVolume(), 0.f);
		assertEquals(false, created.get(1).isLooping());
		player.stopAllSounds();
	}
}
