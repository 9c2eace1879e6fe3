package com.drateno.android.sdk.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user-center request: the game and channel it comes from, and the fields of its kind, posted
 * as {"data":{...}}. Fields left unset are not sent.
 */
abstract class UserCenterRequest {

	private String gameAppkey;
	private String channelCode;
	private String regionCode;

	public void setGameAppkey(String gameAppkey) {
		this.gameAppkey = gameAppkey;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	/** Puts the fields of this kind of request into data. */
	protected abstract void putFields(JSONObject data) throws JSONException;

	/**
	 * This is the request body, not a debug string: post sends exactly what it returns, so
	 * changing it changes what the server receives.
	 */
	@Override
	public String toString() {
		JSONObject params = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			// org.json drops a key whose value is null, so an unset field is left out rather than
			// sent as null.
			data.put("game_appkey", gameAppkey);
			data.put("channel_code", channelCode);
			data.put("region_code", regionCode);
			// Runs after the common fields, so a subclass putting one of these keys replaces its
			// value.
			putFields(data);
			// Put last, so a JSONException before it leaves the body as {} with no data object.
			params.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}
}
