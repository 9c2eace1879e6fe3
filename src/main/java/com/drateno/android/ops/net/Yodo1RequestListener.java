package com.drateno.android.ops.net;

/**
 * Receives the answer of one request that Yodo1HttpManage sent.
 */
public interface Yodo1RequestListener {

	/**
	 * Runs on the handler's thread when one was given, otherwise on a pool thread.
	 */
	void onYodo1RequestComplete(Yodo1SDKResponse responseObject);
}
