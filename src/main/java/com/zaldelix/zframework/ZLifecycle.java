package com.zaldelix.zframework;

/**
 * A service that follows the game view's pause, resume and destroy.
 */
public interface ZLifecycle {
	void zOnPause();

	void zOnResume();

	void zOnDestroy();
}
