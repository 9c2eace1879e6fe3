/*
 * Sends only the device id. If the setter was not called, put with null leaves the key out.
 */
package com.drateno.android.sdk.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/** Guest login with the device id. */
public class DeviceLoginRequest extends UserCenterRequest {

	private String deviceId;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	protected void putFields(JSONObject data) throws JSONException {
		data.put("deviceid", deviceId);
	}
}
