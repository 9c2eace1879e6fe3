package com.drateno.android.core;

import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultType;

/**
 * Receives the outcome of an SDK request: what was asked, how it ended and the server's message.
 */
public interface Yodo1ResultCallback {
	/**
	 * resultType says which request ended, resultCode how it ended, and resultMsg carries the
	 * server's text.
	 */
	void onResult(ResultType resultType, ResultCode resultCode, String resultMsg);
}
