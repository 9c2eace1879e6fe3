package com.zaldelix.zframework;

/**
 * Build constants of the game shell.
 */
public final class BuildConfig {
	public static final String BUILD_TYPE = "release";
}
