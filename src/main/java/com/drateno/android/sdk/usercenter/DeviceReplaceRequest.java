/*
 * Puts the account uid and the device id into the request data. Either one left unset is dropped
 * from the JSON.
 */
package com.drateno.android.sdk.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/** Moves the account uid onto the device (replace or transfer). */
public class DeviceReplaceRequest extends UserCenterRequest {

	private String uid;
	private String deviceId;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	protected void putFields(JSONObject data) throws JSONException {
		data.put("uid", uid);
		data.put("deviceid", deviceId);
	}
}
