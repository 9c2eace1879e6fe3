package com.drateno.android.ops.payment;

/**
 * Receives the result of an order query or submit; extra is the order id.
 */
public interface SyncPayResultListener {

	/**
	 * extra carries the order id, so several pending orders can be told apart.
	 */
	void callBack(QueryResult queryResult, String extra);
}
