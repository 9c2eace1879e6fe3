/*
 * Describes one recharge for the analytics platforms: the product, its price and currency, the
 * coins granted, and the payment channel as both a number and a name.
 */
package com.drateno.android.dmp;

/**
 * 统计用的充值信息, 以orderId对应下单和充值成功
 */
public class Yodo1DMPPay {

	private String orderId;
	private String productName;
	private double productPrice;
	private String currencyType;
	private double coin;
	// 支付渠道编号(友盟)
	private int channel;
	// 支付渠道名称(TalkingData)
	private String channelDescription;

	public String getOrderId() { return orderId; }
	public String getProductName() { return productName; }
	public double getProductPrice() { return productPrice; }
	public String getCurrencyType() { return currencyType; }
	public double getCoin() { return coin; }
	public int getChannel() { return channel; }
	public String getChannelDescription() { return channelDescription; }
}
