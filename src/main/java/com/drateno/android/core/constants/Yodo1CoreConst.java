/*
 * Shared core strings: the name of the basic configuration resource and the key names for payment
 * parameters. Yodo1PropertiesUtils returns CONFIG_FILE_NAME_BASIC_PREFIX unchanged as the file
 * name and looks it up as a raw resource. A resource of exactly that name must therefore exist, or
 * every basic configuration read returns null. The payment keys are plain names with no checks in
 * this class, so renaming one changes the key every user of it reads or writes.
 */
package com.drateno.android.core.constants;

/**
 * core 的常量
 * 
 */

public class Yodo1CoreConst {

	// 基础配置文件 名字前缀
	public static final String CONFIG_FILE_NAME_BASIC_PREFIX = "drateno_games_config";

	// 支付参数标签
	public static final String PAYMENT_KEY_COIN = "coin";
	public static final String PAYMENT_KEY_CURRENCY = "currency";
	public static final String PAYMENT_KEY_FID_CHANNEL = "fid_channel"; // 市场渠道
	public static final String PAYMENT_KEY_FID_UNICOM = "fid_unicom";
	public static final String PAYMENT_KEY_FID_CMMM = "fid_cmmm";
	public static final String PAYMENT_KEY_FID_CMCC = "fid_cmcc";
	public static final String PAYMENT_KEY_FID_TELECOM = "fid_telecom";
	public static final String PAYMENT_KEY_EXTRA = "extra"; // 附加字段
	public static final String PAYMENT_KEY_NUMBER = "number";
	public static final String PAYMENT_KEY_ARG1 = "arg1";
	public static final String PAYMENT_KEY_ARG2 = "arg2";
	public static final String PAYMENT_KEY_REPEATED = "isrepeated";
	public static final String PAYMENT_KEY_ORDER_ID = "order_id";
	public static final String PAYMENT_KEY_PRODUCT_ID = "product_id";
	public static final String PAYMENT_KEY_PRODUCT_PRICE = "product_price";
	public static final String PAYMENT_KEY_PRODUCT_NAME = "product_name";
	public static final String PAYMENT_KEY_PRODUCT_DESC = "product_desc";

}
