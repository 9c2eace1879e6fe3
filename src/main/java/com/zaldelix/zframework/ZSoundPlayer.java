/*
 * Plays short sounds and speech through one SoundPool and one piece of music at a time through
 * ZMusicPlayer, all addressed by caller-chosen ids. load() registers each id with its type,
 * loading SOUND and SPEECH into the pool and recording only the path for MUSIC; play, setVolume
 * and stop then branch on that type. Pool playback runs on the executor from ZUtils, and each
 * returned pool stream id is recorded in one of STREAMS slots kept by StreamManager, through which
 * volume, stop, pause and resume reach streams still tracked.
 */
package com.zaldelix.zframework;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zaldelix.zframework.utils.ZUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadPoolExecutor;

public class ZSoundPlayer {

	private static final String TAG = "ZSoundPlayer";
	/**
	 * Limit on simultaneous pool streams, also the number of tracking slots in StreamManager and a
	 * value passed to ZUtils.executor.
	 */
	private static final int STREAMS = 18;
	private SoundPool soundPool = new SoundPool(STREAMS, AudioManager.STREAM_MUSIC, 0);
	private ZMusicPlayer musicPlayer = null;
	private AssetManager assets;
	private ThreadPoolExecutor exe = ZUtils.executor(STREAMS, 1);
	/**
	 * Maps caller ids to SoundInfo; a SOUND or SPEECH id is present only after its pool load
	 * succeeded.
	 */
	private Map<Integer, SoundInfo> sounds = new TreeMap<Integer, SoundInfo>();

	public ZSoundPlayer(AssetManager assets) {
		this.assets = assets;
	}

	/**
	 * The first load for an id wins and later ones are ignored. Music records only its path. If a
	 * sound fails to load, the id stays unregistered and play() on it does nothing. fd is closed
	 * once the pool has loaded it, or when loading fails.
	 */
	public void load(final int id, final int type, final String path) {
		if (sounds.containsKey(id)) return;
		switch (type) {
		case SoundInfo.MUSIC:
			sounds.put(id, new SoundInfo(0, type, path));
			break;
		case SoundInfo.SPEECH:
		case SoundInfo.SOUND:
			AssetFileDescriptor fd = null;
			try {
				fd = assets.openFd(path);
				sounds.put(id, new SoundInfo(soundPool.load(fd, 0), type, path));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fd != null)
					try {
						fd.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			}
			break;
		}
	}
	
	/**
	 * Fixed table of STREAMS slots for pool streams this player started, where Integer.MIN_VALUE
	 * in androidStream marks a free slot; slots are reused, never added, so at most STREAMS
	 * streams are tracked.
	 */
	private static class StreamManager {
		
		public class Stream {
			public int androidStream;
			public int soundID;
			public boolean loop;
			public Stream(){reset();}
			public void reset(){
				androidStream = Integer.MIN_VALUE;
				soundID = Integer.MIN_VALUE;
				loop = false;
			}
		};
		
		private Stream[] streams = new Stream[STREAMS];
		
		public StreamManager(){
			for(int i = 0; i < STREAMS; ++i) streams[i] = new Stream();
		}
		
		/**
		 * Chooses the slot for a new stream: the first free slot in array order, else the
		 * non-looping slot with the smallest pool stream id, else the smallest id overall, e.g. a
		 * full table holding 5 (looping), 7 and 9 gives the slot of 7; the stream it held is no
		 * longer tracked.
		 */
		public Stream getOldestUsedStream(){
			Stream oldest = streams[0];			
			Stream oldestNoLoop = null;
			for(Stream stream : streams){
				if(stream.androidStream == Integer.MIN_VALUE) return stream;	
				if(!stream.loop && (oldestNoLoop == null || oldestNoLoop.androidStream > stream.androidStream)) oldestNoLoop = stream;
				if(oldest.androidStream > stream.androidStream) oldest = stream;
			}
			return oldestNoLoop != null ? oldestNoLoop : oldest;
		}
		
		/**
		 * @return list of all sound pool stream ids in use
		 */
		public List<Integer> getAllAndroidStreams(){
			List<Integer> result = new ArrayList<Integer>();
			for(Stream stream : streams){
				if(stream.androidStream != Integer.MIN_VALUE) result.add(stream.androidStream);
			}
			return result;
		}
		
		/**
		 * @return list of all streams in use
		 */
		public List<Stream> getStreams(){
			List<Stream> result = new ArrayList<Stream>();
			for(Stream stream : streams){
				if(stream.androidStream != Integer.MIN_VALUE) result.add(stream);
			}
			return result;
		}
		
		/**
		 * Matches by pool sound id, not by the caller's id.
		 */
		public List<Stream> getStreamsForSound(int soundid){
			List<Stream> result = new ArrayList<Stream>();
			for(Stream stream : streams){
				if(stream.androidStream != Integer.MIN_VALUE && stream.soundID == soundid) result.add(stream);
			}
			return result;
		}
	}
	
	private StreamManager streamManager = new StreamManager();

	public void play(final int id, final int loops, final float volume) {
		final SoundInfo info = sounds.get(id);
		if (info == null) return;
		switch (info.type) {
		case SoundInfo.MUSIC:
			try {
				if (musicPlayer == null) {
					musicPlayer = new ZMusicPlayer(info.path, assets.openFd(info.path));
					// loops below 1 means endless music, passed as Integer.MAX_VALUE; while a
					// player exists, play on any MUSIC id does nothing.
					musicPlayer.setLoopCount(loops < 1 ? Integer.MAX_VALUE : loops);
					musicPlayer.start();
				}
			} catch (Exception e) {
				// A player that failed to start is released, so that later music can play.
				if (musicPlayer != null) {
					musicPlayer.close();
					musicPlayer = null;
				}
				e.printStackTrace();
			}
			break;
		case SoundInfo.SPEECH:
		case SoundInfo.SOUND:
			exe.execute(new Runnable() {
				@Override
				public void run() {
					// loops follows SoundPool, 0 once, -1 forever, n for n extra plays, at rate 1
					// and priority 0; a returned 0 means no stream started, so nothing is
					// recorded.
					int streamid = soundPool.play(info.soundId, volume, volume, 0, loops, 1);
					if(streamid != 0){
						StreamManager.Stream stream = streamManager.getOldestUsedStream();
						stream.androidStream = streamid;
						stream.soundID = info.soundId;
						// Any repeat counts as looping, so getOldestUsedStream spares this slot
						// while a non-looping one exists.
						stream.loop = loops > 0 || loops == -1;
					}
				}
			});
			break;
		}

	}

	public void setVolume(final int id, final float volume) {
		SoundInfo info = sounds.get(id);
		if (info == null) return;
		switch (info.type) {
		case SoundInfo.MUSIC:
			setMusicVolume(volume);
			break;
		case SoundInfo.SPEECH:
		case SoundInfo.SOUND:
			// Sets equal left and right volume on every tracked stream of this sound; streams no
			// longer tracked keep their volume.
			List<StreamManager.Stream> streams = streamManager.getStreamsForSound(sounds.get(id).soundId);
			Collections.sort(streams, new Comparator<StreamManager.Stream>() {
				@Override
				public int compare(StreamManager.Stream lhs, StreamManager.Stream rhs) {
					return Integer.signum(lhs.androidStream - rhs.androidStream);
				}
			});
			for(StreamManager.Stream stream : streams) {
				soundPool.setVolume(stream.androidStream, volume, volume);
			}
			break;
		}

	}

	public void stop(final int id, int count) {
		SoundInfo info = sounds.get(id);
		if (info == null) return;
		switch (info.type) {
		case SoundInfo.MUSIC:
			stopMusic();
			break;
		case SoundInfo.SPEECH:
		case SoundInfo.SOUND:
			// Stops up to count streams of this sound, lowest pool stream id first, and frees
			// their slots, e.g. count 2 with streams 4, 9 and 12 stops 4 and 9; a negative count
			// never reaches 0 and stops all.
			List<StreamManager.Stream> streams = streamManager.getStreamsForSound(sounds.get(id).soundId);
			Collections.sort(streams, new Comparator<StreamManager.Stream>() {
				@Override
				public int compare(StreamManager.Stream lhs, StreamManager.Stream rhs) {
					return Integer.signum(lhs.androidStream - rhs.androidStream);
				}
			});
			for(StreamManager.Stream stream : streams) {
				if (count == 0) break;
				--count;
				soundPool.stop(stream.androidStream);
				stream.reset();
			}
			break;
		}
	}

	public void stopAllSounds() {
		stopMusic();
		stopAllEffects();
	}

	public void setMusicVolume(float volume) {
		if (musicPlayer != null) {
			musicPlayer.setVolume(volume);
		}
	}

	/**
	 * Calls the static ZMusicPlayer.getVolume, so no player needs to exist.
	 */
	public float getMusicVolume() {
		return ZMusicPlayer.getVolume();
	}
	
	/**
	 * Clearing the field lets the next MUSIC play create a new player.
	 */
	public void stopMusic() {
		if(musicPlayer != null){
			musicPlayer.stop();
			musicPlayer.close();
			musicPlayer = null;
		}
	}

	public void stopAllEffects() {
		for(StreamManager.Stream stream : streamManager.getStreams()){
			soundPool.stop(stream.androidStream);
			stream.reset();
		}
	}

	/**
	 * Pauses tracked pool streams and the music, ignoring music player errors; resume() walks the
	 * same tracked ids and calls start on the same player.
	 */
	public void suspend() {
		for(int stream : streamManager.getAllAndroidStreams()) soundPool.pause(stream);
		try {
			if(musicPlayer != null) {
				musicPlayer.pause();
			}
		} catch (Exception e) {}
	}

	public void resume() {
		for(int stream : streamManager.getAllAndroidStreams()) soundPool.resume(stream);
		try {
			if(musicPlayer != null) {
				musicPlayer.start();
			}
		} catch (Exception e) {}
	}

	/**
	 * soundId holds the pool's id for SOUND and SPEECH and 0 for MUSIC.
	 */
	private class SoundInfo {
		public static final int SOUND = 0;
		public static final int MUSIC = 1;
		public static final int SPEECH = 2;
		public int soundId;
		public int type;
		public String path;

		public SoundInfo(int soundId, int type, String path) {
			this.soundId = soundId;
			this.type = type;
			this.path = path;
		}
	}
}
