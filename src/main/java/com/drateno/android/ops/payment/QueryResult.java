package com.drateno.android.ops.payment;

/**
 * What one order query or submit told about an order: whether the asking loop stops, and how the
 * payment ended.
 */
public enum QueryResult {
	/** Not paid yet: the loop asks again. */
	CONTINUE_LOOP_UNKNOWN,
	/** The server does not know the order. */
	STOP_LOOP_UNKNOWN,
	/** Paid. */
	STOP_LOOP_SUCCESSFUL,
	/** Paid, and the goods were already handed on by the server. */
	STOP_LOOP_SUCCESSFUL_SYNCHRO,
	/** The payment failed. */
	STOP_LOOP_FAILED,
	/** The server could not be reached. */
	NET_ERROR,
}
