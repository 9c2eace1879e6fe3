/*
 * Wraps one ErrorType for ad callbacks; toString prints it, e.g. AdError{NOT_SUPPORT}.
 */
package com.drateno.android.entity;

/**
 * 广告错误
 */
public class AdError {

	public enum ErrorType {
		// 当前广告渠道不支持该广告
		NOT_SUPPORT,
		// 广告加载或显示失败
		ERROR
	}

	public ErrorType mType;

	public AdError(ErrorType type) {
		this.mType = type;
	}

	@Override
	public String toString() {
		return "AdError{" + mType + "}";
	}
}
