/*
 * Declares the "drateno" channel by returning its name and the adapter classes for its basic,
 * account, payment, ad, push and UI behaviour. Each getter returns a Class object, not an
 * instance.
 */
package com.drateno.sdk.channel;

import com.drateno.android.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.account.AccountAdapterDrateno;
import com.drateno.sdk.ad.ADAdapterDrateno;
import com.drateno.sdk.basic.BasicAdapterDrateno;
import com.drateno.sdk.pay.PayAdapterDrateno;
import com.drateno.sdk.push.PushAdapterDrateno;
import com.drateno.sdk.ui.UIAdapterDrateno;

public class ChannelAdapterDrateno extends ChannelAdapterBase {

	@Override
	public String getChannelName() {
		// Channel key string; the YYB channel returns "yyb" in the same slot.
		return "drateno";
	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return BasicAdapterDrateno.class;
	}

	@Override
	public Class<?> getAccountAdapterClass() {
		return AccountAdapterDrateno.class;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		return PayAdapterDrateno.class;
	}
	
	@Override
	public Class<?> getADAdapterClass() {
		return ADAdapterDrateno.class;
	}
	
	@Override
	public Class<?> getPushAdapterClass() {
		return PushAdapterDrateno.class;
	}

	@Override
	public Class<?> getUIAdapterClass() {
		return UIAdapterDrateno.class;
	}
}
