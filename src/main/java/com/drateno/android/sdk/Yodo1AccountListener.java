package com.drateno.android.sdk;

import com.drateno.android.core.constants.Yodo1ResultConst;

/**
 * Ops平台Account接口回调. 接入Ops平台的游戏，必须实现该接口。
 * 
 */
public interface Yodo1AccountListener {

	/**
	 * 登录结果回调
	 * 
	 * @param loginType
	 *            区分登录类型是GUEST、QQ、WEIXIN、PUBLICHANNEL
	 * @param errorcode
	 *            错误码
	 * @param msg
	 *            描述
	 */
	public void onLogin(LoginType loginType, Yodo1ResultConst.ResultCode errorcode, String msg);

	/**
	 * 登出结果回调
	 * 
	 * @param errorcode
	 *            错误码
	 * @param msg
	 *            描述
	 */
	public void onLogout(Yodo1ResultConst.ResultCode errorcode, String msg);

	/**
	 * 切换账号结果回调
	 * 
	 * @param errorcode
	 *            错误码
	 * @param msg
	 *            描述
	 */
	public void onSwitchAccount(Yodo1ResultConst.ResultCode errorcode, String msg);

	/**
	 * 注册结果回调
	 * 
	 * @param errorcode
	 *            错误码
	 * @param msg
	 *            描述
	 */
	public void onRegist(Yodo1ResultConst.ResultCode errorcode, String msg);

	/**
	 * val() returns a fixed code independent of declaration order. Base types use 0–2 and channel
	 * sub-types use 10–13.
	 */
	public enum LoginType {
		Channel(0), Device(1), Account(2), Channel_GUEST(10), Channel_QQ(11), Channel_WX(12), Channel_Weibo(13);

		private int val;

		private LoginType(int val) {
			this.val = val;
		}

		public int val() {
			return this.val;
		}

	}
}
