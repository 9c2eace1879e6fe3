package com.drateno.android.sdk;

import com.drateno.android.core.constants.Yodo1ResultConst;

/**
 * 第三方SDK支付用到的回调
 *
 */
public interface Yodo1PayCallback {

	/**
	 * 支付结果回调
	 * @param platform 支付种类 alipy wechat等
	 * @param resultCode 结果
	 * @param msg 消息
	 */
	public void onResult(Platform platform ,Yodo1ResultConst.ResultCode resultCode,String msg);
	
	/**
	 * val() codes are fixed, and UNKNOWN is 0 although declared last, so use val() rather than
	 * ordinal().
	 */
	public enum Platform{
		WECHAT(1),ALIPAY(2),UNKNOWN(0);

		private int val;
		private Platform(int val){
			this.val=val;
		}
		public int val(){
			return this.val;
		}
	}
}
