package com.drateno.android.ops.payment;

import java.util.UUID;

/**
 * Holds no state, only the static id helper.
 */
public class PaymentTools {

	/** A fresh order id: a random UUID without its dashes, 32 hex digits. */
	public static String getUuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
