/*
 * Runs HTTP requests on a thread pool and reports each one as a Yodo1SDKResponse. connect queues
 * the work, and request builds a GET or POST with Apache HttpClient and fills in the response. The
 * result goes to the listener, posted to the request's Handler when one is set.
 */
package com.drateno.android.ops.net;

import com.drateno.android.core.utils.YLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Sends each of the SDK's requests to the servers on a background thread of its own, so that no
 * request waits behind another, and hands each answer to the request's listener.
 */
public class Yodo1HttpManage {

	/**
	 * Fifteen seconds, applied to connecting and to each socket read separately, so a whole
	 * request can take longer than this.
	 */
	private static final int TIMEOUT = 15 * 1000;

	private static Yodo1HttpManage instance;
	/**
	 * A cached pool reuses idle threads and has no upper limit on how many it starts.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	private Yodo1HttpManage() {}

	public static Yodo1HttpManage getInstance() {
		if (instance == null) {
			instance = new Yodo1HttpManage();
		}
		return instance;
	}

	public void connect(final HttpConnInfo info) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Yodo1SDKResponse resp = request(info);
				final Yodo1RequestListener listener = info.getListener();
				// Without a listener, the request still runs but its result is dropped.
				if (listener == null) {
					return;
				}
				if (info.getHandler() != null) {
					info.getHandler().post(new Runnable() {
						@Override
						public void run() {
							listener.onYodo1RequestComplete(resp);
						}
					});
				} else {
					listener.onYodo1RequestComplete(resp);
				}
			}
		});
	}

	/** Success means the server answered HTTP 200; the body is kept whatever the status. */
	private Yodo1SDKResponse request(HttpConnInfo info) {
		// Starts as a failure with error code -1. The caller gets this when execute or reading the
		// body throws.
		Yodo1SDKResponse resp = new Yodo1SDKResponse(info.getRequestType(), false, -1);
		// A new client for each request, shut down in finally, so no connection is kept between
		// requests.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
		try {
			HttpUriRequest request;
			// Any method other than exactly "POST" sends a GET; the comparison is case-sensitive.
			if ("POST".equals(info.getMethod())) {
				HttpPost post = new HttpPost(info.getUrl());
				// A POST whose postStringEntity flag is off, or whose postString is null, goes out
				// with no body.
				if (info.isPostStringEntity() && info.getPostString() != null) {
					post.setEntity(new StringEntity(info.getPostString(), HTTP.UTF_8));
				}
				request = post;
			} else {
				request = new HttpGet(info.getUrl());
			}
			HttpResponse httpResponse = client.execute(request);
			int status = httpResponse.getStatusLine().getStatusCode();
			resp.setRawData(httpResponse.getEntity() == null ? null : EntityUtils.toByteArray(httpResponse.getEntity()));
			resp.setSuccess(status == HttpStatus.SC_OK);
			// 0 on HTTP 200 and the status code otherwise; for example, a 404 answer stores 404.
			resp.setErrorCode(status == HttpStatus.SC_OK ? 0 : status);
			YLog.i("http " + info.getMethod() + " " + info.getUrl() + " -> " + status + " " + resp.getResponseString());
		} catch (Exception e) {
			YLog.e("http " + info.getMethod() + " " + info.getUrl() + " failed: " + e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return resp;
	}
}
