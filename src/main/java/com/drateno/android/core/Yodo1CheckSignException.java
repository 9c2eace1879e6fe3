/*
 * Checked exception with a fixed message; Yodo1Analytics wrappers catch and print it.
 */
package com.drateno.android.core;

/**
 * 签名错误的 统一异常
 *
 */

public class Yodo1CheckSignException extends Exception {

	private static final long serialVersionUID = 1L;

	public Yodo1CheckSignException() {

		super("检测到包签名无效， 统计功能将不能生效");
	}
}
