package com.zaldelix.zframework;

import android.app.Activity;

/**
 * The review request service the view registers for the engine; it keeps the activity and view
 * it was made for.
 */
public class ZReviewRequest {
	/**
	 * Subclasses reach both through these fields; neither changes after construction.
	 */
	protected final Activity activity;
	protected final ZView view;

	public ZReviewRequest(Activity activity, ZView view) {
		this.activity = activity;
		this.view = view;
	}
}
