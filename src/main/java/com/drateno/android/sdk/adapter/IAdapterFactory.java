/*
 * Contract for a source of the push, AD, account, basic, pay and UI adapters, each returned by its
 * own getter.
 */
package com.drateno.android.sdk.adapter;

public interface IAdapterFactory {
	public PushAdapterBase getPushAdapter();
	public ADAdapterBase getADAdapter();
	public AccountAdapterBase getAccountAdapter();
	public BasicAdapterBase getBasicAdapter();
	public PayAdapterBase getPayAdapter();
	public UIAdapterBase getUIAdapter();
}
