/*
 * Static helpers shared across the SDK: config lookup, device and network queries, and small JSON
 * builders and parsers. Config values come from the basic properties, read against the Application
 * that Yodo1Builder holds. Every config-based helper here therefore depends on Yodo1Builder.create
 * having stored that Application first.
 */
package com.drateno.android.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.drateno.android.core.utils.SysUtils;
import com.drateno.android.core.utils.YDeviceIDUtils;
import com.drateno.android.core.utils.Yodo1PropertiesUtils;
import com.drateno.android.sdk.adapter.ChannelAdapterFactory;
import com.drateno.android.sdk.utils.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1GameUtils {

	/**
	 * 给BD 游戏的特殊接口，修改计费点
	 * @param bdIndex	（必传）原始的商品文档ID，countly数据统计用
	 * @param mDoData	（可选）移动代码，不支持直接传null
	 * @param mmData	（可选）基地代码，不支持直接传null
	 * @param cmccData  （可选）基地代码，不支持直接传null
	 * @param mcpData	（可选）基地代码，不支持直接传null
	 */	
	public static String getProductIndexForBDGame(String bdIndex,PayUtils.BDMdoData mDoData,
			PayUtils.BDMMData mmData,PayUtils.BDCMCCData cmccData,PayUtils.BDMCPData mcpData){
		// bdIndex is always written. Each carrier group is added only when its object is non-null,
		// so passing only mmData yields just bdIndex and mmIndex.
		JSONObject jsonObj = new JSONObject();
		try {
			//countly计费点
			jsonObj.put("bdIndex", bdIndex);
			
			//基地mdo计费点
			if(mDoData != null){
				jsonObj.put("mdoIndex", mDoData.index);
				jsonObj.put("mdoCode", mDoData.code);
				jsonObj.put("mdoDest", mDoData.dest);
				jsonObj.put("mdoChannel", mDoData.channel);
			}
			
			//基地mm计费点
			if(mmData != null){
				jsonObj.put("mmIndex", mmData.index);
			}
			
			//基地cmcc计费点
			if(cmccData != null){
				jsonObj.put("cmccIndex", cmccData.index);
				jsonObj.put("cmccUseSms", cmccData.useSms);
				jsonObj.put("cmccIsRepeat", cmccData.isRepeated);
				jsonObj.put("cmccPropsType", cmccData.propsType);
			}
			
			//基地mcp计费点
			if(mcpData != null){
				jsonObj.put("mcpIndex", mcpData.index);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObj.toString();
	}
	
	/**
	 * 获取基础配置文件的信息
	 * @param keyName
	 * @return
	 */
	public static String getConfigParameter(String keyName){
		// Before Yodo1Builder.create runs, the Application is still null and the lookup receives
		// that null.
		return Yodo1PropertiesUtils.getInstance().getBasicConfigValue(Yodo1Builder.getInstance().getApplication(), keyName);
		
	}
	
	/**
	 * 判断网络是否可用
	 * @param ctx
	 * @return
	 */
	public static boolean isNetworkAvailable(Context ctx){
		// Returns false for a null context or when there is no active network; otherwise it
		// reports whether that network is connected.
		if(ctx != null){
			ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isConnected();
			}
		}
		return false;
	}
	
	/**generateDeviceId这个生成DeviceId的方法，作废，请使用generateDeviceIdNew*/
	@Deprecated
	public static String generateDeviceId(Context context) {
		return YDeviceIDUtils.getDeviceID(context);
	}
	
	/**
	 * 生成DeviceId
	 * @param context
	 * @return
	 */
	public static String generateDeviceIdNew(Context context) {
		return YDeviceIDUtils.getDeviceIdNew(context);
	}
	
	/**
	 * 获取发布渠道号
	 * @return
	 */
	public static String getPublishChannelCode(){
		return getConfigParameter("CHANNEL_CODE_PUBLISH");
	}
	
	/**
	 * 获取支付渠道号
	 * @return
	 */
	public static String getPayChannelCode(){
		return ChannelAdapterFactory.getInstance().getBasicAdapter().getChannelCode();
	}
	
	/**
	 * 检测是否存在第三方支付
	 * @return
	 */
	public static boolean isExistThirdPay(){
		String sdkName = getConfigParameter("useSdkName");
		// Only the exact value "none" means no third-party pay, so a missing key counts as
		// present.
		return !("none".equals(sdkName));
	}
	
	public static String getSDCardPath(){
		return SysUtils.getSDCardPath();
	}
	
	public static String getAppName(Context context){
		return SysUtils.getAppName(context);
	}
	
	public static String getMAC(Context context){
		return SysUtils.getMAC(context);
	}
	
	public static String getIP(Context context){
		return SysUtils.getIP(context);
	}
	
	public static String getIMEI(Context context){
		return SysUtils.getIMEI(context);
	}
	
	/**
	 * 获取App版本
	 * @param context
	 * @return
	 */
	public static String getAppVersion(Context context){
		// Concatenation turns the int version code into text, e.g. 12 becomes "12".
		return SysUtils.getVersionCode(context)+"";
	}
	
	public static int getOpsErrorCode(String opsReturnStr){
		// -1 marks input that is empty or not valid JSON. For valid JSON without a numeric
		// error_code, optInt yields 0, e.g. "{}" gives 0 and {"error_code":5} gives 5.
		int errorCode = -1;
		if(!TextUtils.isEmpty(opsReturnStr)){
			try {
				errorCode = new JSONObject(opsReturnStr).optInt("error_code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return errorCode;
	}
	
	public static String getPackageName(Context context){
		// A null context gives null rather than throwing.
		return context != null ? context.getApplicationInfo().packageName : null;
	}
}
