package com.zaldelix.zframework;

import android.util.Log;

import com.zaldelix.zframework.utils.ZLog;

/**
 * Uncaught-exception handler for every thread of the game. It logs which thread died and why, then
 * hands the exception on to the handler that was installed before it, so the process still ends
 * the way it would have without this controller.
 */
public class ZDeadThreadController implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "ZDeadThreadController";
	private final Thread.UncaughtExceptionHandler previous;

	/**
	 * Reads the default handler at construction, so an instance must be built before it is
	 * installed as the default.
	 */
	public ZDeadThreadController() {
		// When the view is built twice, the earlier controller is the current handler; its own
		// previous handler is taken instead, so that one death is reported only once.
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		previous = current instanceof ZDeadThreadController
				? ((ZDeadThreadController) current).previous : current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ZLog.e(TAG, "Thread " + thread.getName() + " died: " + Log.getStackTraceString(ex));
		// With no earlier handler, the death is only logged, and the dying thread still ends after
		// this returns.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
