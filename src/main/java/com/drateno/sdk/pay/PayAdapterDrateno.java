/*
 * Routes every payment operation to the pay adapter of the channel that handles the requested
 * PayType. Each method asks the Yodo1AdapterFactory singleton for a ChannelAdapterBase matching
 * the context and payType, then calls the same method on that adapter's getPayAdapter(). When no
 * adapter is found, it logs an error and falls back to one of four things. Codes, extras and order
 * ids come from the PayAdapterBase implementation, and order querying follows the OPS init state.
 * Login is treated as not needed, and the payment itself is not performed.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.adapter.ChannelAdapterBase;
import com.drateno.android.sdk.adapter.PayAdapterBase;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.sdk.basic.Yodo1AdapterFactory;

public class PayAdapterDrateno extends PayAdapterBase {

	// 获取对应支付渠道的渠道代码
	@Override
	public String getPayChannelCode(Context context, PayType payType) {
		// The empty string is only a placeholder; both branches overwrite it.
		String payChannelCode = "";

		// The factory is consulted on every call rather than cached, so the chosen channel follows
		// whatever payType each call passes.
		ChannelAdapterBase channelAdapter = Yodo1AdapterFactory.getInstance()
				.getAdapter(context, payType);
		if (channelAdapter != null) {
			payChannelCode = channelAdapter.getPayAdapter().getPayChannelCode(
					context, payType);
		} else {
			YLog.e("PayAdapterDrateno - getExtra() error >>>>> 获取不到任何一个支付方式的Adapter！");
			payChannelCode = super.getPayChannelCode(context, payType);
		}
		return payChannelCode;
	}

	// 第三方支付SDK，只调用不同渠道Adapter中的thirdPartySdkPay()方法
	@Override
	public void thirdPartySdkPay(Activity activity, PayType payType,
			String orderId, Yodo1PayInfo payInfo, Yodo1ResultCallback callback) {

		// Closes the loading dialog before handing off to the channel SDK, so it is closed
		// whichever branch runs below.
		UIUtils.hideLoadingDialog();

		// 获取对应的adapter，处理自己的部分
		YLog.i("PayAdapterDrateno - thirdPartySdkPay() getAdapter >>>>> payType = "
				+ payType);
		ChannelAdapterBase channelAdapter = Yodo1AdapterFactory.getInstance()
				.getAdapter(activity, payType);
		if (channelAdapter != null) {
			channelAdapter.getPayAdapter().thirdPartySdkPay(activity, payType,
					orderId, payInfo, callback);
		} else {
			// With no adapter the payment is only logged; the callback is not invoked here, so the
			// caller receives no result from this path.
			YLog.e("PayAdapterDrateno - thirdPartySdkPay() error >>>>>  payType = "
					+ payType + ", 支付渠道调用失败！");
		}
	}

	// 获取对应支付渠道的额外参数
	@Override
	public String getExtra(Context context, PayType payType, String orderid,
			Yodo1PayInfo payInfo) {

		String extra = "";

		ChannelAdapterBase channelAdapter = Yodo1AdapterFactory.getInstance()
				.getAdapter(context, payType);
		if (channelAdapter != null) {
			extra = channelAdapter.getPayAdapter().getExtra(context, payType,
					orderid, payInfo);
		} else {
			YLog.e("PayAdapterDrateno - getExtra() error >>>>> 获取不到任何一个支付方式的Adapter！");
			extra = super.getExtra(context, payType, orderid, payInfo);
		}
		return extra;
	}

	@Override
	public String getNoCreateOrderExtraParams(Context context,
			PayType payType, String orderid, Yodo1PayInfo payInfo) {

		String extraParams = "";

		ChannelAdapterBase channelAdapter = Yodo1AdapterFactory.getInstance()
				.getAdapter(context, payType);
		if (channelAdapter != null) {
			extraParams = channelAdapter.getPayAdapter()
					.getNoCreateOrderExtraParams(context, payType, orderid,
							payInfo);
		} else {
			YLog.e("PayAdapterDrateno - getExtraParames() error >>>>> 获取不到任何一个支付方式的Adapter！");
			extraParams = super.getNoCreateOrderExtraParams(context, payType,
					orderid, payInfo);
		}
		return extraParams;
	}

	@Override
	public String getOrderId(Context context, PayType payType,
			Yodo1PayInfo payInfo) {

		String orderId = "";

		ChannelAdapterBase channelAdapter = Yodo1AdapterFactory.getInstance()
				.getAdapter(context, payType);
		if (channelAdapter != null) {
			// Order id generation is delegated too, so each channel may use its own order id
			// format.
			orderId = channelAdapter.getPayAdapter().getOrderId(context,
					payType, payInfo);
		} else {
			YLog.e("PayAdapterDrateno - getOrderInfo() error >>>>> 获取不到任何一个支付方式的Adapter！");
			orderId = super.getOrderId(context, payType, payInfo);
		}
		return orderId;
	}

	// 是否需要进行本地查单
	@Override
	public boolean needQueryOrder(Context context, PayType payType) {
		boolean needQueryOrder = false;
		ChannelAdapterBase channelAdapter = Yodo1AdapterFactory.getInstance()
				.getAdapter(context, payType);
		if (channelAdapter != null) {
			needQueryOrder = channelAdapter.getPayAdapter().needQueryOrder(
					context, payType);
		} else {
			YLog.e("PayAdapterDrateno - needCreateOrder() error >>>>> 获取不到任何一个支付方式的Adapter！");
			// Without a channel adapter, local order querying is required exactly when the OPS
			// client reports it has been initialised.
			needQueryOrder = Yodo1OPSBuilder.getInstance().isInit();
		}
		return needQueryOrder;
	}

	// 进行第三方支付进行前是否要进行登录
	@Override
	public boolean needLogin(Context context, PayType payType) {
		boolean needLogin = false;
		ChannelAdapterBase channelAdapter = Yodo1AdapterFactory.getInstance()
				.getAdapter(context, payType);
		if (channelAdapter != null) {
			needLogin = channelAdapter.getPayAdapter().needLogin(context, payType);
		} else {
			YLog.e("PayAdapterDrateno - needCreateOrder() error >>>>> 获取不到任何一个支付方式的Adapter！");
			// The fallback treats login as not required before paying.
			needLogin = false;
		}
		return needLogin;
	}

}
