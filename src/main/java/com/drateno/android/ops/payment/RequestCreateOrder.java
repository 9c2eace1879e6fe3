/*
 * Holds the fields of a payment order request and renders them as a signed JSON string. The
 * constructor sets every field except extra and ucId, which callers may set later through their
 * setters, and signs the order immediately. toString then nests all fields under "data" beside the
 * "sign" value.
 */
package com.drateno.android.ops.payment;

import com.drateno.android.core.utils.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCreateOrder {

	private String orderId; // 订单号
	private String itemId; // 商品内容
	private String money; // 支付的总金额
	private String playerId; // 游戏内该游戏玩家的唯一id
	private String appKey; // 游戏app_key
	private String regionCode; // 游戏服务器id
	private String channelCode; // 支付channel_code
	private String publishChannelCode; // pr_channel_code
	private String extra; // 预留参数
	private String ucId; // 游戏平台的用户id
	/**
	 * Computed once in the constructor from orderId alone, so later setExtra or setUcId calls do
	 * not change it.
	 */
	private String sign;
	private String deviceid;
	private String nickname;
	

	public RequestCreateOrder(String orderId, String itemId, String money, String playerId, String appKey, String regionCode, String channelCode, String publishChannelCode, String deviceid, String nickname) {
		this.orderId = orderId;
		this.itemId = itemId;
		this.money = money;
		this.playerId = playerId;
		this.appKey = appKey;
		this.regionCode = regionCode;
		this.channelCode = channelCode;
		this.publishChannelCode = publishChannelCode;
		this.deviceid = deviceid;
		this.nickname = nickname;
		this.sign = getSignedString(orderId);
	}

	@Override
	public String toString() {
		JSONObject params = new JSONObject();
		JSONObject data = new JSONObject();
		// org.json's put removes the key when the value is null instead of storing it. Any field
		// left null, such as extra or ucId when their setters were never called, is therefore
		// absent from data rather than sent as null.
		try {
			data.put("channel_code", channelCode);
			data.put("pr_channel_code", publishChannelCode);
			data.put("game_appkey", appKey);
			data.put("region_code", regionCode);
			data.put("orderid", orderId);
			data.put("item_code", itemId);
			data.put("uid", playerId);
			data.put("ucuid", ucId);
			data.put("extra", extra);
			data.put("order_money", money);
			data.put("deviceid", deviceid);
			data.put("nickname", nickname);
			params.put("data", data);
			params.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params.toString();
	}

	/**
	 * 通过orderId 和salt获取签名。 格式：MD5( salt+orderId )
	 * 
	 * @param orderId
	 * @return
	 */
	private String getSignedString(String orderId) {
		String salt = "payment";
		// The salt is prefixed, so orderId "123" is hashed as "payment123"; a null orderId becomes
		// "paymentnull" through string concatenation.
		String unsigned = salt + orderId;
		String signed = MD5EncodeUtil.MD5Encode(unsigned);
		return signed;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setUcId(String ucId) {
		this.ucId = ucId;
	}
	
	public String getOrderId() {
		return orderId;
	}

	public String getItemId() {
		return itemId;
	}

	public String getMoney() {
		return money;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getPublishChannelCode() {
		return publishChannelCode;
	}

	public String getExtra() {
		return extra;
	}

	public String getUcId() {
		return ucId;
	}

	public String getSign() {
		return sign;
	}
	
	public String getDeviceid() {
		return deviceid;
	}

	public String getNickname() {
		return nickname;
	}
}
