package com.drateno.sdk.pay;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.sdk.adapter.PayAdapterBase;
import com.drateno.android.sdk.entity.Yodo1PayInfo;

/**
 * 应用宝(YYB)渠道支付。The channel's own payment service is not in this build: the order created
 * on the payment server is the payment, so it counts as paid only when the payment server reports
 * it paid, and anything else ends the payment as failed.
 */
public class PayAdapterYYB extends PayAdapterBase {

	// 支付成功后由ops查单确认
	@Override
	public boolean needQueryOrder(Context context, PayType payType) {
		// Asks for the follow-up order query only once the payment server is initialized.
		return Yodo1OPSBuilder.getInstance().isInit();
	}

	@Override
	public void thirdPartySdkPay(Activity activity, PayType payType,
			final String orderId, Yodo1PayInfo payInfo,
			final Yodo1ResultCallback callback) {
		YLog.i("PayAdapterYYB - thirdPartySdkPay, orderId = " + orderId
				+ ", productId = " + payInfo.getProductId());
		// No channel payment screen is shown. The payment server's answer for orderId is the whole
		// payment.
		PaymentHelper.getInstance().netQueryPayResult(orderId,
				new SyncPayResultListener() {

					@Override
					public void callBack(QueryResult queryResult, String extra) {
						YLog.i("PayAdapterYYB - pay result = " + queryResult + ", orderId = " + orderId);
						// With no callback, the result is only logged.
						if (callback == null) {
							return;
						}
						// Only these two results count as paid. Any other result, null included,
						// reports Failed with the same orderId.
						if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL
								|| queryResult == QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO) {
							callback.onResult(Yodo1ResultConst.ResultType.Payment,
									Yodo1ResultConst.ResultCode.Success, orderId);
						} else {
							callback.onResult(Yodo1ResultConst.ResultType.Payment,
									Yodo1ResultConst.ResultCode.Failed, orderId);
						}
					}
				});
	}
}
