/*
 * Fills the JSON data of a user-center request with the uid, device id, user name and password set
 * beforehand.
 */
package com.drateno.android.sdk.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/** Binds a user name and (MD5) password to the device account uid. */
public class DeviceConvertRequest extends UserCenterRequest {

	private String uid;
	private String deviceId;
	private String username;
	private String password;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	protected void putFields(JSONObject data) throws JSONException {
		// A field left unset is null, and JSONObject.put with a null value removes the key, so it
		// is left out rather than sent as null.
		data.put("uid", uid);
		data.put("deviceid", deviceId);
		data.put("username", username);
		data.put("password", password);
	}
}
