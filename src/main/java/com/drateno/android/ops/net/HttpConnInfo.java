package com.drateno.android.ops.net;

import android.os.Handler;

/**
 * One request for Yodo1HttpManage: the url, GET or POST, the text posted as the body, and where
 * the answer goes.
 */
public class HttpConnInfo {

	private String url;
	/**
	 * GET unless set. Only the exact string "POST", case included, sends a POST.
	 */
	private String method = "GET";
	/**
	 * False by default, so a POST sends no body until this is set.
	 */
	private boolean postStringEntity;
	private String postString;
	private int requestType;
	private Handler handler;
	private Yodo1RequestListener listener;

	public HttpConnInfo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/** Whether a POST carries postString as its body. */
	public boolean isPostStringEntity() {
		return postStringEntity;
	}

	public void setPostStringEntity(boolean postStringEntity) {
		this.postStringEntity = postStringEntity;
	}

	public String getPostString() {
		return postString;
	}

	public void setPostString(String postString) {
		this.postString = postString;
	}

	public int getRequestType() {
		return requestType;
	}

	/** The handler's thread receives the answer; with null it comes on the request's thread. */
	public Handler getHandler() {
		return handler;
	}

	public Yodo1RequestListener getListener() {
		return listener;
	}

	/**
	 * requestType is copied into the response so the listener can tell answers apart.
	 */
	public void setListener(int requestType, Handler handler, Yodo1RequestListener listener) {
		this.requestType = requestType;
		this.handler = handler;
		this.listener = listener;
	}
}
