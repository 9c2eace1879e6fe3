/*
 * Each public method pairs one request kind with its REQUEST_TYPE constant and the matching URL
 * from Yodo1OPSBuilder, then hands all three to post. post first waits for the ZCSX net
 * permission, then sends the request's JSON text as a POST body through Yodo1HttpManage. On the
 * way back it rewrites the response's success flag from the body's error_code before passing it to
 * the caller's listener. The helper keeps no state between calls apart from its single instance.
 */
package com.drateno.android.sdk.usercenter;

import android.os.Handler;
import android.os.Looper;

import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.ops.net.HttpConnInfo;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;

import org.json.JSONObject;

/**
 * Posts the user-center requests to the user-center server. An answer counts as success only when
 * the server answered and its error_code is 0; the body goes to the listener either way, on the
 * main thread, where the game's account listener shows its toasts.
 */
public class Yodo1UserCenterHelper {

	/**
	 * These values travel in every Yodo1SDKResponse, so one listener used for several calls can
	 * tell which request answered; each of the nine is distinct.
	 */
	public static final int REQUEST_TYPE_CHANNEL_LOGIN = 1;
	public static final int REQUEST_TYPE_DEVICE_LOGIN = 2;
	public static final int REQUEST_TYPE_REGION_LIST = 3;
	public static final int REQUEST_TYPE_DEVICE_CONVERT = 4;
	public static final int REQUEST_TYPE_DEVICE_REPLACE = 5;
	public static final int REQUEST_TYPE_DEVICE_TRANSFER = 6;
	public static final int REQUEST_TYPE_GAME_LOGIN = 7;
	public static final int REQUEST_TYPE_GAME_REG = 8;
	public static final int REQUEST_TYPE_UPDATE = 9;

	/**
	 * Created on the first getInstance call and reused after that; it holds no other state.
	 */
	private static Yodo1UserCenterHelper instance;

	private Yodo1UserCenterHelper() {}

	public static Yodo1UserCenterHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1UserCenterHelper();
		}
		return instance;
	}

	public void channelLogin(UserCenterLoginRequest request, Yodo1RequestListener listener) {
		post(REQUEST_TYPE_CHANNEL_LOGIN, Yodo1OPSBuilder.getInstance().getChannelLoginUrl(), request, listener);
	}

	public void deviceLogin(DeviceLoginRequest request, Yodo1RequestListener listener) {
		post(REQUEST_TYPE_DEVICE_LOGIN, Yodo1OPSBuilder.getInstance().getDeviceLoginUrl(), request, listener);
	}

	public void getRegionList(RegionListRequest request, Yodo1RequestListener listener) {
		post(REQUEST_TYPE_REGION_LIST, Yodo1OPSBuilder.getInstance().getRegionListUrl(), request, listener);
	}

	public void deviceConvert(DeviceConvertRequest request, Yodo1RequestListener listener) {
		post(REQUEST_TYPE_DEVICE_CONVERT, Yodo1OPSBuilder.getInstance().getDeviceConvertUrl(), request, listener);
	}

	/**
	 * Replace and transfer both take a DeviceReplaceRequest and differ only in request type and
	 * URL.
	 */
	public void deviceUidReplace(DeviceReplaceRequest request, Yodo1RequestListener listener) {
		post(REQUEST_TYPE_DEVICE_REPLACE, Yodo1OPSBuilder.getInstance().getDeviceUidReplace(), request, listener);
	}

	public void deviceUidTransfer(DeviceReplaceRequest request, Yodo1RequestListener listener) {
		post(REQUEST_TYPE_DEVICE_TRANSFER, Yodo1OPSBuilder.getInstance().getDeviceUidTransfer(), request, listener);
	}

	public void gameUserLogin(GameUserLoginRequest request, Yodo1RequestListener listener) {
		post(REQUEST_TYPE_GAME_LOGIN, Yodo1OPSBuilder.getInstance().getGameLoginUrl(), request, listener);
	}

	public void gameUserReg(GameUserRegRequest request, Yodo1RequestListener listener) {
		post(REQUEST_TYPE_GAME_REG, Yodo1OPSBuilder.getInstance().getGameRegUrl(), request, listener);
	}

	public void getApplicationUpdate(GameUpdateRequest request, Yodo1RequestListener listener) {
		post(REQUEST_TYPE_UPDATE, Yodo1OPSBuilder.getInstance().getUpdateUrl(), request, listener);
	}

	/**
	 * Nothing reaches the network until the permission callback reports Success, so the listener
	 * may be called later from that callback rather than from this call.
	 */
	private void post(final int requestType, final String url, final UserCenterRequest request, final Yodo1RequestListener listener) {
		// Like the payment requests, the ZCSX channel needs its net permission first.
		Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(Yodo1OPSBuilder.getInstance().getApplicationContext(), new Yodo1ZCSXCallback() {
			@Override
			public void onResultForNetPermission(ResultCode resultCode) {
				// Any result other than Success stops here without a network request; the listener
				// gets a failed response carrying the request type and code 10104.
				if (resultCode != ResultCode.Success) {
					// 10104: 联网授权失败
					if (listener != null) {
						listener.onYodo1RequestComplete(new Yodo1SDKResponse(requestType, false, 10104));
					}
					return;
				}
				// The body has the form {"data":{...}}, built by the request's toString from the
				// shared game fields plus its own fields.
				String body = request.toString();
				YLog.i("usercenter url : " + url + ", submit str = " + body);
				HttpConnInfo info = new HttpConnInfo(url);
				info.setPostStringEntity(true);
				info.setPostString(body);
				info.setMethod("POST");
				info.setListener(requestType, new Handler(Looper.getMainLooper()), new Yodo1RequestListener() {
					@Override
					public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
						// Only a transport success is checked again. For example, {"error_code":0}
						// stays a success with code 0, {"error_code":2} becomes a failure with
						// code 2, and a body without error_code becomes a failure with -1. A
						// transport failure keeps its own flag and code.
						if (responseObject.isSuccess()) {
							int errorCode = getErrorCode(responseObject.getResponseString());
							responseObject.setErrorCode(errorCode);
							responseObject.setSuccess(errorCode == 0);
						}
						if (listener != null) {
							listener.onYodo1RequestComplete(responseObject);
						}
					}
				});
				// The call starts the request; the answer arrives only through the listener set
				// above.
				Yodo1HttpManage.getInstance().connect(info);
			}
		});
	}

	/**
	 * Returns -1 when the body is missing error_code or cannot be parsed at all; any exception
	 * counts. Since -1 is never 0, such an answer always counts as a failure.
	 */
	private int getErrorCode(String resMsg) {
		try {
			return new JSONObject(resMsg).optInt("error_code", -1);
		} catch (Exception e) {
			YLog.e("usercenter, bad answer: " + resMsg);
			return -1;
		}
	}
}
