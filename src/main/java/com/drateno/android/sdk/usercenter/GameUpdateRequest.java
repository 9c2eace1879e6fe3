package com.drateno.android.sdk.usercenter;

import org.json.JSONObject;

/** Asks for the latest published update of the game on its channel. */
public class GameUpdateRequest extends UserCenterRequest {

	/**
	 * Adds no fields of its own.
	 */
	@Override
	protected void putFields(JSONObject data) {
	}
}
