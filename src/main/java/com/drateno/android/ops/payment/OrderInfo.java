package com.drateno.android.ops.payment;

import com.drateno.android.core.utils.MD5EncodeUtil;

/**
 * An order id and the signed form in which the order status query sends it.
 */
public class OrderInfo {

	public final String orderId;

	public OrderInfo(String orderId) {
		this.orderId = orderId;
	}

	public String getSubmitString() {
		// The sign is the MD5 of a fixed salt followed by orderId, as 32 lower-case hex digits.
		String sign = MD5EncodeUtil.MD5Encode("SIGN_SALT_PLACEHOLDER" + orderId);
		return "orderid=" + orderId + "&sign=" + sign;
	}
}
