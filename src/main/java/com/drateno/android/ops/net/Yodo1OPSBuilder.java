/*
 * Builds the full HTTP endpoints for the user-center and payment servers and holds the game
 * identifiers set by create. Each endpoint getter goes through getServerHost, which picks the
 * production or test base from the shared build code. It then goes through toLocalServer, which
 * can replace scheme, host and port with a system property while keeping the path. The build code
 * and the property are read on every call, so changing either affects all later URLs. create
 * should run before callers read the context or identifiers, since until then those fields are
 * null.
 */
package com.drateno.android.ops.net;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.core.utils.YLog;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;

public class Yodo1OPSBuilder {
	
	private Context context;
	
	public static final String BUILD_PRODUCTION = "product";
	public static final String BUILD_TEST = "test";
	
	/**
	 * Static, so setOPSBuildCode on any instance changes the server choice for the whole process;
	 * any value other than BUILD_TEST, including null or empty, leads to the production servers.
	 */
	private static String BUILD_CODE = BUILD_PRODUCTION;//默认为正式build
	public void setOPSBuildCode(String buildName) {
		BUILD_CODE = buildName;
	}
	
	/** 是否测试服务器 */
	public boolean isTestServer() {
		// Reads the shared static code, so the answer reflects the latest setOPSBuildCode call
		// from any caller.
		return BUILD_TEST.equals(BUILD_CODE);
	}
	
	private String gameAppKey;
	private String gameRegionCode;
	private String gamePublishChannelCode;
	/**
	 * Set only by create; the setters below change identifiers without touching this flag.
	 */
	private boolean isInit = false;
	
	private static final String API_SERVER_URL_PRODUCTION = "http://uc-ap.api.sdkvendor.example/uc_ap";
	private static final String API_SERVER_URL_TEST = "http://192.168.1.192:8090/uc_ap";	
	private static final String PAYMENT_SERVER_PRODUCT ="http://payment.api.sdkvendor.example/payment";
	private static final String PAYMENT_SERVER_TEST = "http://192.168.1.192:8080/payment";
    
	/**
	 * Created on the first getInstance call; every caller then shares this one object and its
	 * fields.
	 */
	private static Yodo1OPSBuilder instance;
	private Yodo1OPSBuilder() {}
	public static Yodo1OPSBuilder getInstance() {
		if(instance == null) {
			instance = new Yodo1OPSBuilder();
		}
		return instance;
	}
	
	public void create(Context context, String gameAppKey, String gameRegionCode, String gamePublishChannelCode) {
		// Keeps the application context rather than the one passed in, so an Activity given here
		// is not held by the singleton.
		this.context = context.getApplicationContext();
		this.gameAppKey = gameAppKey;		
		this.gameRegionCode = gameRegionCode;		
		this.gamePublishChannelCode = gamePublishChannelCode;
		isInit = true;
		
		// All fields are stored before the permission check that follows, which reads the channel
		// code back from this singleton; with a null callback, a successful check only updates the
		// shared permission timestamp.
		YLog.i("[OPS - GameAppKey] : " + gameAppKey);
		YLog.i("[OPS - RegionCode] : " + gameRegionCode);
		YLog.i("[发布渠道] : " + gamePublishChannelCode);
		
		// ZCSX渠道特殊联网授权
		Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(this.context, null);
	}
	
	
	private static final int SERVER_USERCENTER = 0;
	private static final int SERVER_PAYMENT = 1;
	/**
	 * Any type other than SERVER_PAYMENT, not only SERVER_USERCENTER, gets the user-center base
	 * because default shares that case; the result always passes through toLocalServer.
	 */
	private String getServerHost(int hostType) {
		
		String ret = "";
		
		switch (hostType) {
		case SERVER_USERCENTER: 
		default:
			ret = getServerHostForUserCenter();
			break;
			
		case SERVER_PAYMENT: 
			ret = getServerHostForPayment();
			break;
		}
		
		return toLocalServer(ret);
	}
	
	/** 系统属性drateno.ops.server(如 http://127.0.0.1:8090)设置时, 请求改发到该服务器, 路径不变 */
	public static String toLocalServer(String url) {
		// An unset or empty property leaves the URL unchanged.
		String localServer = System.getProperty("drateno.ops.server");
		if (TextUtils.isEmpty(localServer)) {
			return url;
		}
		// Starts the slash search just past the scheme separator: when "://" begins at index 4 the
		// search begins at index 7, so the host and port are skipped and the first match is the
		// start of the path. With no path, pathStart is -1 and only the property value is
		// returned.
		int pathStart = url.indexOf('/', url.indexOf("://") + 3);
		return localServer + (pathStart < 0 ? "" : url.substring(pathStart));
	}
	
	
	/**
	 * Starts from production so a null or empty build code still yields the production base; only
	 * the exact value BUILD_TEST selects the test server.
	 */
	private String getServerHostForUserCenter() {
		String ret = API_SERVER_URL_PRODUCTION;
		// 这里可用BUILD CODE可自行扩充
		if(!TextUtils.isEmpty(BUILD_CODE)) {
			if(BUILD_TEST.equals(BUILD_CODE)) {
				ret = API_SERVER_URL_TEST;
			} else {
				ret = API_SERVER_URL_PRODUCTION;
			}
		}
		return ret;
	}
	/**
	 * Same selection as the user-center host, applied to the payment bases.
	 */
	private String getServerHostForPayment() {
		String ret = PAYMENT_SERVER_PRODUCT;
		// 这里可用BUILD CODE可自行扩充
		if(!TextUtils.isEmpty(BUILD_CODE)) {
			if(BUILD_TEST.equals(BUILD_CODE)) {
				ret = PAYMENT_SERVER_TEST;
			} else {
				ret = PAYMENT_SERVER_PRODUCT;
			}
		}		
		return ret;
	}
	

	public Context getApplicationContext() {
		return context;
	}
	
	public String getGameAppKey() {
		return gameAppKey;
	}

	public void setGameAppKey(String gameAppKey) {
		this.gameAppKey = gameAppKey;
	}

	public String getGameRegionCode() {
		return gameRegionCode;
	}

	public void setGameRegionCode(String gameRegionCode) {
		this.gameRegionCode = gameRegionCode;
	}
	
	public String getGamePublishChannelCode() {
		return gamePublishChannelCode;
	}
	
	public boolean isInit() {
		return isInit;
	}

	public void setGamePublishChannelCode(String gamePublishChannelCode) {
		this.gamePublishChannelCode = gamePublishChannelCode;
	}

	//*************************************************************************************************
	// Server API
	//*************************************************************************************************	
	
	public String getDeviceUidReplace(){
		// Each getter appends a fixed path to the resolved base, and the base already ends in its
		// own path segment, so the result keeps both, for example the user-center segment followed
		// by /channel/device/uidReplace.
		return getServerHost(SERVER_USERCENTER)+"/channel/device/uidReplace";
	}
	
	
	public String getDeviceUidTransfer(){
		return getServerHost(SERVER_USERCENTER)+"/channel/device/uidTransfer";
	}
	
	public String getChannelLoginUrl() {
		return getServerHost(SERVER_USERCENTER)+"/channel/login";
	}
	
	public String getDeviceConvertUrl() {
		return getServerHost(SERVER_USERCENTER)+"/channel/device/convert";
	}
	
	public String getDeviceLoginUrl() {
		return getServerHost(SERVER_USERCENTER)+"/channel/device/login";
	}	
	
	public String getGameLoginUrl() {
		return getServerHost(SERVER_USERCENTER)+"/channel/drateno/login";
	}
		
	public String getGameRegUrl() {
		return getServerHost(SERVER_USERCENTER)+"/channel/drateno/reg";
	}

/**
一.		统一更新接口
	PATH: /uc_ap/client/update
 */	
	public String getUpdateUrl() {
		return getServerHost(SERVER_USERCENTER)+"/client/update";
	}
	public String getRegionListUrl() {
		return getServerHost(SERVER_USERCENTER)+"/client/getRegionList";
	}
/**	补单查询接口*/
	public String getQueryOrderStatus()
	{
		// Endpoints from here down use the payment base; PaymentHelper.getServerUrl maps its TYPE_
		// constants onto these getters.
		return getServerHost(SERVER_PAYMENT)+"/order/getOrderStatus";
	}
	/** 创建订单URL
	 * */
	public String getCreateOrder()
	{
		return getServerHost(SERVER_PAYMENT)+"/order/create";
	}	
	/** 验证是真实订单 
	 */
	public String getValidateOrder()
	{
		return getServerHost(SERVER_PAYMENT)+"/order/validate";
	}
	/**
	补漏单查询接口*/
	public String getMissOrder(){
		return getServerHost(SERVER_PAYMENT)+"/order/missorders";
	}
	/** 提交最后订单
	 * */
	public String getSubmitLocalOrder()
	{
		return getServerHost(SERVER_PAYMENT)+"/order/ClientCallback";
	}
	/**
	发货完成接口*/
	public String getSendGoods(){
		return getServerHost(SERVER_PAYMENT)+"/order/sendGoodsOver";
		
	}
	
	
}
