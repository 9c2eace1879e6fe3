package com.zaldelix.zframework;

import android.content.Intent;

/**
 * Receives the activity results that the view hands on.
 */
public interface ZOnActivityResultListener {
	/**
	 * Returns true when this listener has handled the result, which stops the view from offering
	 * it to the listeners after it.
	 */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
