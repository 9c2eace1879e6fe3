/*
 * Puts a user name and password into the request data. The register request inherits these fields
 * unchanged.
 */
package com.drateno.android.sdk.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/** Login with a user name and (MD5) password. */
public class GameUserLoginRequest extends UserCenterRequest {

	private String username;
	private String password;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	protected void putFields(JSONObject data) throws JSONException {
		// No hashing happens here; the password is sent exactly as it was set.
		data.put("username", username);
		data.put("password", password);
	}
}
