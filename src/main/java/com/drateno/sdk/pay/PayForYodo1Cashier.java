/*
 * Launches the separate cashier app to take a payment and turns its activity result into a payment
 * callback. payForCashier stores the callback and order id in the lazily created singleton, then
 * starts the cashier with startActivityForResult. The host activity must forward its
 * onActivityResult here, so the stored callback fires once and is then cleared. The class also
 * builds 32-character order ids and the key=value parameter string used for WeChat payments.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.Yodo1GameUtils;
import com.drateno.android.sdk.adapter.PayAdapterBase;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.view.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class PayForYodo1Cashier {

	public static final String PACKAGE_NAME_CASHIER = "com.drateno.games.cashier";

	/**
	 * onActivityResult maps only 1, 0 and 2 explicitly and reports any other code as failure.
	 */
	public static final int RESULT_CODE_FAIELD_CHECK_SIGN = -1;
	public static final int RESULT_CODE_FAIELD = 0;
	public static final int RESULT_CODE_SUCCESS = 1;
	public static final int RESULT_CODE_CANCEL = 2;

	/**
	 * onActivityResult matches this request code to recognise results coming back from the
	 * cashier.
	 */
	public static final int REQUEST_CODE_FOR_CASHIER = 88091;

	private static final String NOTIFY_URL_TEST_WX = "http://dev-payment.sdkvendor.example:8080/payment/channel/weixin/callback";
	public static final String NOTIFY_URL_WX = "http://payment.api.sdkvendor.example/payment/channel/weixin/callback";

	/**
	 * True from launch until the cashier result arrives; only read for logging in onResume.
	 */
	private boolean paying = false;

	public static final int RESULT_CODE_FAIELD_NOINSTALL_CLIENT = -2;

	private static PayForYodo1Cashier instance;
	private Yodo1ResultCallback payCallback;
	private String payOrderId;

	private PayForYodo1Cashier() {

	}

	public static PayForYodo1Cashier getInstance() {
		if (instance == null) {
			instance = new PayForYodo1Cashier();
		}
		return instance;
	}

	public void payForCashier(Activity activity, PayAdapterBase.PayType payType,
			String orderId, Yodo1PayInfo payInfo,
			Yodo1ResultCallback callback) {
		payCallback = callback;
		payOrderId = orderId;
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(
				PACKAGE_NAME_CASHIER);

		// A null launch intent means the cashier package is not installed; the payment is reported
		// as Failed at once and nothing is launched.
		if (intent == null) {
			YLog.e("yodo1cashier, uninstall Yodo1Cashier app !");
			UIUtils.showToastDebug(activity, "没有安装收银台程序");
			if (callback != null) {
				callback.onResult(Yodo1ResultConst.ResultType.Payment,
						Yodo1ResultConst.ResultCode.Failed, orderId);
			}
			return;
		}

		Bundle data = new Bundle();
		data.putInt("type", payType.val());
		data.putString("orderid", orderId);
		data.putString("productid", payInfo.getProductId());
		data.putString("productname", payInfo.getProductName());
		data.putDouble("productprice", payInfo.getProductPrice());
		data.putString("productdesc", payInfo.getProductDescription());
		data.putString("payreq", payInfo.getResponse());
		data.putString("packagename", activity.getPackageName());

		intent.putExtras(data);

		paying = true;

		activity.startActivityForResult(intent, REQUEST_CODE_FOR_CASHIER);

	}

	public String getOrderId() {
		Random rd = new Random();
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

		// 日期时间，共17位
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date date = new Date();
		String orderId = Yodo1GameUtils.getPublishChannelCode() + "__" + sdf.format(date);

		// Pads with random uppercase letters or digits to 32 characters. For example, a
		// 3-character channel code gives 3+2+17=22 characters, so 10 random ones are added. A
		// channel code of 13 or more characters leaves the id unpadded.
		while (orderId.length() < 32) {
			orderId += chars.charAt(rd.nextInt(36));
		}

		return orderId;
	}

	public String getExtra(Context context, PayAdapterBase.PayType payType, String orderId,
			Yodo1PayInfo payInfo) {
		String extra = "";

		// Only WeChat gets parameters; every other pay type yields an empty string.
		if (payType == PayAdapterBase.PayType.wechat) {
			extra = getExtraForWx(context, orderId, payInfo);
		}

		return extra;
	}

	public String getExtraForWx(Context context, String orderId,
			Yodo1PayInfo payInfo) {

		StringBuffer sb = new StringBuffer();
		sb.append("body=" + payInfo.getProductName() + "&");

		// The notify URL depends on whether the OPS builder is pointed at the test server.
		if(Yodo1OPSBuilder.getInstance().isTestServer()) {
			sb.append("notify_url=" + NOTIFY_URL_TEST_WX + "&");
		}
		else {
			sb.append("notify_url=" + NOTIFY_URL_WX + "&");
		}

		sb.append("out_trade_no=" + orderId + "&");
		sb.append("spbill_create_ip=" + getIp(context) + "&");
		// Price is converted to cents with rounding: 1.99 * 100 is 198.99999999999997 as a double,
		// which Math.round turns into 199 where a plain cast would give 198.
		sb.append("total_fee="
				+ (int) Math.round(payInfo.getProductPrice() * 100) + "&");

		return sb.toString();
	}

	public void onResume() {
		YLog.i("yodo1cashier onResult for caller , paying = "+ paying);
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_FOR_CASHIER) {
			paying = false;

			// 用户直接返回时data可能为空
			int payType = data != null ? data.getIntExtra("type", 0) : 0;
			// Without data, the order id falls back to the one stored at launch, and payType
			// defaults to 0.
			String orderid = data != null ? data.getStringExtra("orderid") : payOrderId;
			String errorMsg = data != null ? data.getStringExtra("errorMsg") : null;

			YLog.i("yodo1cashier callback for caller, resultCode = "
					+ resultCode);
			YLog.i("yodo1cashier callback for caller, payType = " + payType
					+ ", orderid = " + orderid + ", errorMsg = " + errorMsg);

			// A plain back press yields Activity.RESULT_CANCELED, which is 0, so it is reported as
			// Failed.
			switch (resultCode) {
			case RESULT_CODE_SUCCESS:

				if (payCallback != null) {
					payCallback.onResult(Yodo1ResultConst.ResultType.Payment,
							Yodo1ResultConst.ResultCode.Success, orderid);
				}
				break;

			case RESULT_CODE_FAIELD: {

				if (payCallback != null) {
					payCallback.onResult(Yodo1ResultConst.ResultType.Payment,
							Yodo1ResultConst.ResultCode.Failed, orderid);
				}

				break;
			}
			case RESULT_CODE_CANCEL:

				if (payCallback != null) {
					payCallback.onResult(Yodo1ResultConst.ResultType.Payment,
							Yodo1ResultConst.ResultCode.Cancel, orderid);
				}
				break;

			default:

				if (payCallback != null) {
					payCallback.onResult(Yodo1ResultConst.ResultType.Payment,
							Yodo1ResultConst.ResultCode.Failed, orderid);
				}

				break;
			}
			// Dropping the callback makes each payment report at most once, even if another result
			// with this request code arrives.
			payCallback = null;
		}

	}

	private String getIp(Context context) {
		String result = "";

		String ip = Yodo1GameUtils.getIP(context);
		if (ip != null) {
			String[] array = ip.split("\\.");
			for (int i = 0; i < array.length; i++) {
				if (i != array.length - 1) {
					array[i] = array[i] + ".";
				}
			}
			for (int i = 0; i < array.length; i++) {
				result += array[i];
			}

			return result;
		} else {
			return "127.0.0.1";
		}
	}

}
