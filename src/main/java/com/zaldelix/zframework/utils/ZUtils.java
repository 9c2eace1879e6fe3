package com.zaldelix.zframework.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Small helpers of the game shell.
 */
public class ZUtils {
	/**
	 * A pool of up to threads threads over an unbounded queue. Idle threads end after
	 * keepAliveSeconds, so a pool that has nothing to do holds no thread.
	 */
	public static ThreadPoolExecutor executor(int threads, int keepAliveSeconds) {
		// Core and maximum are equal: with an unbounded queue the pool never grows past core size,
		// so extra tasks wait in the queue.
		ThreadPoolExecutor exe = new ThreadPoolExecutor(threads, threads, keepAliveSeconds, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		// This requires keepAliveSeconds above 0, and the constructor requires threads above 0;
		// otherwise they throw IllegalArgumentException.
		exe.allowCoreThreadTimeOut(true);
		return exe;
	}
}
