/*
 * Declares the static native callbacks through which Java code hands billing and activation
 * results to the engine: product data and the end or failure of its request, purchase outcomes and
 * receipts, restore outcomes and a code's activation. Native code implements each of them.
 */
package melbera.game.bridge;

/**
 * The engine's side of billing and activation codes: each call hands a result to native code.
 */
public class Bridge {
	/**
	 * The price arrives as a string and the amount as an int, passed to the engine unchanged.
	 */
	public static native void onProductDataReceived(String productid, String price, int amount, String description);

	public static native void onProductDataRequestCompleted();

	public static native void onProductDataRequestError(String message);

	public static native void onPurchased(String productid);

	public static native void onTransactionReceiptArrived(String base64encodedTransactionReceipt);

	public static native void onPurchaseCanceled(String productid);

	public static native void onPurchaseRequestError(String productid, String message);

	public static native void onRestoreRequestCompleted();

	public static native void onRestoreRequestError(String message);

	public static native void onActivateCodeSucceeded();
}
