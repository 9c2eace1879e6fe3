/*
 * Declares the "yyb" channel with its own basic, account and payment adapter classes. Only these
 * three getters and the name are overridden, so ad, push and UI adapters come from
 * ChannelAdapterBase.
 */
package com.drateno.sdk.channel;

import com.drateno.android.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.account.AccountAdapterYYB;
import com.drateno.sdk.basic.BasicAdapterYYB;
import com.drateno.sdk.pay.PayAdapterYYB;

public class ChannelAdapterYYB extends ChannelAdapterBase {

	@Override
	public String getChannelName() {
		return "yyb";
	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return BasicAdapterYYB.class;
	}

	@Override
	public Class<?> getAccountAdapterClass() {
		return AccountAdapterYYB.class;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		return PayAdapterYYB.class;
	}

}
