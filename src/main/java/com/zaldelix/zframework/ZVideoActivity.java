/*
 * Plays one bundled raw video full screen and closes itself when the clip ends, when the screen is
 * touched or when Back is pressed. The intent supplies the file name and an optional mute flag.
 * The activity registers itself as the VideoView's completion, prepared and touch listener, so the
 * media player calls back here, and onPrepared applies the mute once playback is ready.
 */
package com.zaldelix.zframework;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.tencent.tmgp.ctr2.R;

public class ZVideoActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnTouchListener {

private VideoView videoView;
private boolean mute;

	public static native void nativePlaybackFinished();

    @Override
    public void onCreate( Bundle icicle ) {
		super.onCreate( icicle );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		// This must come before setContentView below, since Android rejects window feature
		// requests after the content has been set.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
	   
		View layout = View.inflate( this, R.layout.video_view, null );
	   
		videoView = (VideoView) layout.findViewById( R.id.video_player );
		videoView.setOnCompletionListener( this );
		videoView.setOnTouchListener( this );
		videoView.setOnPreparedListener( this );
		videoView.requestFocus();
		setContentView(layout);
	
		mute = getIntent().getBooleanExtra( "mute", false );
		String name = getIntent().getStringExtra( "moviePath" );
		
		String nameWithoutExtension = name.substring( 0, name.lastIndexOf( '.' ) );
		Uri uri = Uri.parse( "android.resource://" + getPackageName() + "/raw/" + nameWithoutExtension );
		videoView.setVideoURI( uri );
		videoView.start();
	}
	
	@Override
	public void onPause() {
		videoView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		videoView.start();
	}
	
	@Override
	public boolean onSearchRequested() {
		/*
		 *  This call is made when the search button is pressed.
		 *  Do nothing.
		 */
		return false;
	}

	@Override
    public void onCompletion( MediaPlayer mediaPlayer ) {
        finish();
    }

	@Override
    public boolean onTouch( View view, MotionEvent motionEvent ) {
        // Any touch ends playback, and returning true consumes the event.
        finish();
        return true;
    }
	
	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
		boolean result;
		switch( keyCode ) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				result = true;
				break;
			default:
				result = super.onKeyDown( keyCode, event );
				break;
		}
		return result;
	}
	
	@Override
	public void onPrepared( MediaPlayer mp ) {
		if( mute ) {
			mp.setVolume(0, 0);
		}
	}
	
}
