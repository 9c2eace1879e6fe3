package com.drateno.android.ops.net;

import java.io.UnsupportedEncodingException;

/**
 * The answer of one request: its request type, whether the server could be reached and answered
 * with HTTP 200 (or, for the user center, with error_code 0), an error code and the body.
 */
public class Yodo1SDKResponse {

	private int requestType;
	private boolean success;
	private int errorCode;
	private byte[] rawData;

	/**
	 * errorCode is 0 for HTTP 200, the status for other answers, and -1 when no answer came.
	 */
	public Yodo1SDKResponse(int requestType, boolean success, int errorCode) {
		this.requestType = requestType;
		this.success = success;
		this.errorCode = errorCode;
	}

	public int getRequestType() {
		return requestType;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Returns the array itself, not a copy.
	 */
	public byte[] getRawData() {
		return rawData;
	}

	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}

	/** The body as UTF-8 text, null when there is none. */
	public String getResponseString() {
		if (rawData == null) {
			return null;
		}
		try {
			// UTF-8 is always supported, so the catch is not expected to run.
			return new String(rawData, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
