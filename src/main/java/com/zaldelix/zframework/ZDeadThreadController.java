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

	public ZDeadThreadController() {
		previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ZLog.e(TAG, "Thread " + thread.getName() + " died: " + Log.getStackTraceString(ex));
		// When the view is built twice, the earlier controller is the previous handler; it is
		// skipped so that one death is reported only once.
		Thread.UncaughtExceptionHandler next = previous;
		while (next instanceof ZDeadThreadController) {
			next = ((ZDeadThreadController) next).previous;
		}
		if (next != null) {
			next.uncaughtException(thread, ex);
		}
	}
}
