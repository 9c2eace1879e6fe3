package com.drateno.android.sdk.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/** Channel login: the channel's own login result (arg1..arg3) exchanged for a user-center account. */
public class UserCenterLoginRequest extends UserCenterRequest {

	private String arg1;
	private String arg2;
	private String arg3;

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	public void setArg3(String arg3) {
		this.arg3 = arg3;
	}

	@Override
	protected void putFields(JSONObject data) throws JSONException {
		// The three values are passed on unread, and what they mean depends on the channel's
		// login.
		data.put("arg1", arg1);
		data.put("arg2", arg2);
		data.put("arg3", arg3);
	}
}
