/*
 * Stand-in for the Tencent MSDK sign-in platform, which cannot be had here. Only the members that
 * this project calls, written from those callers.
 */
package com.tencent.msdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * A login result: flag 0 is success, 1001 and 2002 are cancels, anything else a failure.
 */
public class LoginRet {
	public int flag = -1;
	public String desc = "";
	public int platform;
	public String open_id = "";
	public String user_id = "";
	public String pf = "";
	public String pf_key = "";
	/** Tokens by type (1 QQ access, 2 QQ pay, 3 WeChat access). */
	public final Map<Integer, String> tokens = new HashMap<Integer, String>();

	public String getTokenByType(int type) {
		String token = tokens.get(type);
		return token == null ? "" : token;
	}

	public String getAccessToken() {
		return getTokenByType(platform == 2 ? 1 : 3);
	}

	public String toLogStr() {
		return "LoginRet{flag=" + flag + ", desc=" + desc + ", platform=" + platform + ", open_id=" + open_id + "}";
	}

	void copyTo(LoginRet ret) {
		ret.flag = flag;
		ret.desc = desc;
		ret.platform = platform;
		ret.open_id = open_id;
		ret.user_id = user_id;
		ret.pf = pf;
		ret.pf_key = pf_key;
		ret.tokens.clear();
		ret.tokens.putAll(tokens);
	}
}
