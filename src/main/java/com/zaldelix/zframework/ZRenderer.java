package com.zaldelix.zframework;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The native game's side of the GL surface. The view calls the natives below on the GL thread;
 * touches and sensor readings arrive on the UI thread and are queued here until the GL thread
 * hands them to the engine with runPendingInput, once per frame.
 */
public abstract class ZRenderer implements GLSurfaceView.Renderer {
	/**
	 * The services the engine looks up by key, shared with the view.
	 */
	public ZJNIManager jniManager;

	/**
	 * Lock-free queue: the UI thread adds and the GL thread polls, and neither blocks.
	 */
	private final ConcurrentLinkedQueue<Runnable> pendingInput = new ConcurrentLinkedQueue<Runnable>();

	public native void nativeMenuPressed();

	/**
	 * Returns true when the game consumed Back.
	 */
	public native boolean nativeBackPressed();

	public native void nativeOnPause();

	public native void nativeOnResume();

	public native void nativeOnDestroy();

	public native void nativeSaveState(Bundle state);

	public native void nativeRestoreState(Bundle state);

	/**
	 * action is MotionEvent.ACTION_DOWN, ACTION_UP, ACTION_MOVE or ACTION_CANCEL for one pointer.
	 */
	protected native void nativeTouch(int action, int pointerId, float x, float y);

	protected native void nativeAccelerometer(float x, float y, float z);

	/**
	 * Hands the accelerometer reading on; other sensors are ignored.
	 */
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		// Values are copied now because the framework may reuse the SensorEvent once this returns.
		final float x = event.values[0], y = event.values[1], z = event.values[2];
		pendingInput.add(new Runnable() {
			@Override
			public void run() {
				nativeAccelerometer(x, y, z);
			}
		});
	}

	/**
	 * Hands each pointer that changed on as its own down, up, move or cancel; a second finger
	 * going down or up counts as a down or up of that finger.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int masked = event.getActionMasked();
		int action;
		// MOVE and CANCEL report every pointer, from index 0 to count-1.
		int first = 0, last = event.getPointerCount() - 1;
		switch (masked) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			action = MotionEvent.ACTION_DOWN;
			// Only the finger that changed is sent. With one finger held, a second finger going
			// down at index 1 is sent as a down for index 1 alone.
			first = last = event.getActionIndex();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			action = MotionEvent.ACTION_UP;
			first = last = event.getActionIndex();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			action = masked;
			break;
		default:
			// Other actions, such as hover, are not handled and return false to the caller.
			return false;
		}
		for (int i = first; i <= last; ++i) {
			// The MotionEvent may be recycled after dispatch, so the id and coordinates are read
			// now. Fingers are told apart by id, since an index can shift between events.
			final int a = action, id = event.getPointerId(i);
			final float x = event.getX(i), y = event.getY(i);
			pendingInput.add(new Runnable() {
				@Override
				public void run() {
					nativeTouch(a, id, x, y);
				}
			});
		}
		return true;
	}

	/**
	 * Runs on the GL thread: hands the queued input to the engine in the order it came.
	 */
	protected void runPendingInput() {
		Runnable r;
		// Runnables added during the drain run in this same pass.
		while ((r = pendingInput.poll()) != null) {
			r.run();
		}
	}
}
