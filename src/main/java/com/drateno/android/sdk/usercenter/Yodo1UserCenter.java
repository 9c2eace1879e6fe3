/*
 * Keeps one shared user record and wraps each user-center request. Every public request method
 * copies its arguments into a request object and hands it to Yodo1UserCenterHelper with a
 * listener; the listener decodes the raw reply as UTF-8 and reports it through the optional
 * Yodo1ResultCallback as success or failure. Successful channel, device and game-user logins and
 * registrations first pass the reply to saveGameInfo, which stores the user-center token and uid
 * plus any third-party token or uid in the shared userInfo. Passwords are set on requests only as
 * MD5EncodeUtil digests.
 */
package com.drateno.android.sdk.usercenter;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultType;
import com.drateno.android.core.utils.MD5EncodeUtil;
import com.drateno.android.core.utils.RR;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1UserCenter{
	/**
	 * Created on the first getInstance call and then reused for every later call.
	 */
	private static Yodo1UserCenter mInstance = null;
	
	/**
	 * Created once with a null argument and then updated field by field, not replaced in this
	 * class, so a reference from getYodo1User sees later logins.
	 */
	private Yodo1UserInfo userInfo; // user's roleinfo,and userinfo
	
	private Yodo1UserCenter(){
		userInfo = new Yodo1UserInfo(null);
	}
	
	public static Yodo1UserCenter getInstance(){
		if(mInstance == null){
			mInstance = new Yodo1UserCenter();
		}
		
		return mInstance;
	}

	public Yodo1UserInfo getYodo1User() {
		return userInfo;
	}

	/**
	 * Copies only the role fields (role id, name, level, server id and name, party, vip) into the
	 * existing record; tokens and uids stored by a login are kept. The argument must not be null.
	 */
	public void setYodo1User(Yodo1UserInfo user) {
		// set role info
		this.userInfo.setRoleId(user.getRoleId());
		this.userInfo.setRoleName(user.getRoleName());
		this.userInfo.setRoleLevel(user.getRoleLevel());
		this.userInfo.setServerId(user.getServerId());
		this.userInfo.setServerName(user.getServerName());
		this.userInfo.setPartyName(user.getPartyName());
		this.userInfo.setVip(user.getVip());
	}
	
	/**
	 * Passes both values straight to the record, null included, whereas saveGameInfo sets only
	 * non-empty third-party values.
	 */
	public void setThirdPartyUserInfo(String thirdPartyToken, String thirdPartyUid){
		userInfo.setThirdPartyToken(thirdPartyToken);
		userInfo.setThirdPartyUid(thirdPartyUid);
	}
	
	/**
	 * 渠道登录
	 * 
	 * @param activity
	 * @param arg1
	 * @param channelCode
	 *            渠道标识
	 * @param callback 
	 * 
	 */
	public void userCenterChannelLogin(Activity activity, String arg1, String arg2, String arg3, String appkey, String regionCode, String channelCode, final Yodo1ResultCallback callback) {
		
		final Yodo1UserCenterHelper userCenterHelper = Yodo1UserCenterHelper.getInstance();
		UserCenterLoginRequest userCenterRequest = new UserCenterLoginRequest();
		userCenterRequest.setChannelCode(channelCode);
		userCenterRequest.setRegionCode(regionCode);
		userCenterRequest.setGameAppkey(appkey);
		// Null arguments are skipped, so the request keeps whatever value it holds by default for
		// that field.
		if (null != arg1) {
			userCenterRequest.setArg1(arg1);
		}
		if (null != arg2) {
			userCenterRequest.setArg2(arg2);
		}
		if (null != arg3) {
			userCenterRequest.setArg3(arg3);
		}
		
		userCenterHelper.channelLogin(userCenterRequest, new Yodo1RequestListener(){

			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
				
				// resMsg is null when the response or its raw bytes are missing, and it reaches
				// the callback as is.
				String resMsg = getResponseString(responseObject);
				
				if (responseObject.isSuccess()) {
					
					// Stores the login result before the callback runs, so the callback can read
					// the new token and uid through getYodo1User.
					saveGameInfo(Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), resMsg);
					
					if(callback != null)
						callback.onResult(ResultType.Login, ResultCode.Success, resMsg);
				}else {
					if(callback != null)
						callback.onResult(ResultType.Login, ResultCode.Failed, resMsg);
				}
					
			}
		});
	}

	
    /** 
	 * 设备登录
	 * @param activity 			
	 * @param deviceId 				设备ID                      
	 * @param appkey         		游戏的appkey
	 * @param regionCode            区号
	 * @param channelCode           渠道编号   
	 * @param callback 	        
	 *   
	 *      
	 */
	public  void userCenterDeviceLogin(Activity activity, String deviceId, final String appkey, final String regionCode, final String channelCode, final Yodo1ResultCallback callback){
		
		DeviceLoginRequest request = new DeviceLoginRequest();
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		request.setGameAppkey(appkey);
		request.setDeviceId(deviceId);
		
		Yodo1UserCenterHelper.getInstance().deviceLogin(request, new Yodo1RequestListener(){

			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
				
				String resMsg = getResponseString(responseObject);
				
				if (responseObject.isSuccess()) {
					
					// Same storing step as channel login; the values passed come from
					// Yodo1OPSBuilder, not from this method's appkey and regionCode arguments.
					saveGameInfo(Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), resMsg);	
					
					if(callback != null)
						callback.onResult(ResultType.Login, ResultCode.Success, resMsg);
				}else {
					if(callback != null)
						callback.onResult(ResultType.Login, ResultCode.Failed, resMsg);
				}
					
			}
		});
	}


   /**
	* 获取区服信息
	* @param channelCode 渠道编号
	* @param gameAppkey 游戏的appkey
	* @param regionGroupCode 区服Code
	* @param callback 	      
	 */
	public  void getRegionList(String channelCode, String gameAppkey, String regionGroupCode, final Yodo1ResultCallback callback){

		RegionListRequest request = new RegionListRequest();
		request.setChannelCode(channelCode);
		request.setGameAppkey(gameAppkey);
		request.setRegionGroupCode(regionGroupCode);

		Yodo1UserCenterHelper.getInstance().getRegionList(request, new Yodo1RequestListener(){

			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {

				String resMsg = getResponseString(responseObject);
				
				// Region results are forwarded without touching the stored user record.
				if (responseObject.isSuccess()) {
					if(callback != null)
						callback.onResult(ResultType.RegionList, ResultCode.Success, resMsg);
				}else {
					if(callback != null)
						callback.onResult(ResultType.RegionList, ResultCode.Failed, resMsg);
				}
					
			}
		});
	}
	
	
	
	/** 
	 * 为设备账号绑定用户名和密码
	 * @param activity 			
	 * @param uid 				用户ID                      
	 * @param deviceId         		设备ID
	 * @param appKey            游戏的appkey
	 * @param regionCode           区号   
	 * @param channelCode 	   渠道编号
	 * @param username 	        
	 * @param password 	        
	 * @param callback 	        
	 *   
	 *      
	 */
	public  void userCenterDeviceConvert(Activity activity, String uid, String deviceId, String appKey,String regionCode, String channelCode, String username , String password, final Yodo1ResultCallback callback){
		
		DeviceConvertRequest request = new DeviceConvertRequest();
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		request.setGameAppkey(appKey);
		request.setUid(uid);
		request.setDeviceId(deviceId);
		request.setUsername(username);
		// The username is sent unchanged and, unlike registration, is not checked with
		// verifyUsername before the request.
		request.setPassword(MD5EncodeUtil.MD5Encode(password));
		
		Yodo1UserCenterHelper.getInstance().deviceConvert(request, new Yodo1RequestListener(){
			
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
				
				String resMsg = getResponseString(responseObject);
				
				// Binding does not call saveGameInfo, so the stored token and uid remain those of
				// the last login.
				if (responseObject.isSuccess()) {
					if(callback != null)
						callback.onResult(ResultType.DeviceConvert, ResultCode.Success, resMsg);
				}else {
					if(callback != null)
						callback.onResult(ResultType.DeviceConvert, ResultCode.Failed, resMsg);
				}
					
			}
		});
	}
	
	
	
	/** 
	 * 替换uid对应的设备
	 * @param activity 			
	 * @param uid 				用户ID                      
	 * @param deviceId         		设备ID
	 * @param appkey            游戏的appkey
	 * @param regionCode           区号   
	 * @param channelCode 	        渠道编号
	 * @param callback 	        
	 *   
	 *      
	 */
	public  void userCenterDeviceUidReplace(Activity activity, String uid, String deviceId, String appkey,String regionCode, String channelCode, final Yodo1ResultCallback callback){
		
		DeviceReplaceRequest request = new DeviceReplaceRequest();
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		request.setGameAppkey(appkey);
		request.setUid(uid);
		request.setDeviceId(deviceId);
		
		Yodo1UserCenterHelper.getInstance().deviceUidReplace(request, new Yodo1RequestListener(){

			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
				
				String resMsg = getResponseString(responseObject);
				
				if (responseObject.isSuccess()) {
					if(callback != null)
						callback.onResult(ResultType.DeviceReplace, ResultCode.Success, resMsg);
				}else {
					if(callback != null)
						callback.onResult(ResultType.DeviceReplace, ResultCode.Failed, resMsg);
				}
					
			}
		});
	}
	
	
	/** 
	 * 设备uid迁移
	 * @param activity 			
	 * @param uid 				用户ID                      
	 * @param deviceId         	设备ID
	 * @param appkey            游戏的appkey
	 * @param regionCode           区号   
	 * @param channelCode 	        渠道编号
	 * @param callback 	        
	 *   
	 *      
	 */
	public  void userCenterDeviceUidTransfer(Activity activity, String uid, String deviceId, String appkey,String regionCode, String channelCode, final Yodo1ResultCallback callback){
		
		// Builds the same DeviceReplaceRequest as userCenterDeviceUidReplace; only the helper call
		// and the reported ResultType differ.
		DeviceReplaceRequest request = new DeviceReplaceRequest();
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		request.setGameAppkey(appkey);
		request.setUid(uid);
		request.setDeviceId(deviceId);
		
		Yodo1UserCenterHelper.getInstance().deviceUidTransfer(request, new Yodo1RequestListener(){

			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
				
				String resMsg = getResponseString(responseObject);
				
				if (responseObject.isSuccess()) {
					if(callback != null)
						callback.onResult(ResultType.DeviceTransfer, ResultCode.Success, resMsg);
				}else {
					if(callback != null)
						callback.onResult(ResultType.DeviceTransfer, ResultCode.Failed, resMsg);
				}
					
			}
		});
	}

	
   /** 
	* 游戏用户登录
	* @param activity 			
	* @param username 				用户名                      
	* @param password         		密码
	* @param appkey            游戏的appkey
	* @param regionCode           区号   
	* @param channelCode 	        渠道编号
	* @param callback 	        
	*   
	* 
	*      
	*/
	public   void userCenterGameUserLogin(Activity activity, String username, String password, String appkey, String regionCode, String channelCode, final Yodo1ResultCallback callback ){
		
		GameUserLoginRequest request = new GameUserLoginRequest();
		request.setUsername(username);
		// Login hashes the password without format checks, so a password that verifyPassword would
		// reject is still sent.
		request.setPassword(MD5EncodeUtil.MD5Encode(password));
		 
		request.setGameAppkey(appkey);
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		
		Yodo1UserCenterHelper.getInstance().gameUserLogin(request, new Yodo1RequestListener(){
			
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
				
				String resMsg = getResponseString(responseObject);
				
				if (responseObject.isSuccess()) {
					saveGameInfo(Yodo1OPSBuilder.getInstance().getGameAppKey(),
							Yodo1OPSBuilder.getInstance().getGameRegionCode(), resMsg);
				
					if(callback != null)
						callback.onResult(ResultType.Login, ResultCode.Success, resMsg);
				}else {
					if(callback != null)
						callback.onResult(ResultType.Login, ResultCode.Failed, resMsg);
				}
				
				
			}
		});
	}

	
	/**
	 * 验证用户名格式是否符合要求
	 * @param username
	 * @return
	 */
	public static boolean verifyUsername(String username){
		// Accepts 6 to 32 characters, each a Latin letter, digit, CJK character from U+4E00 to
		// U+9FA5, hyphen, underscore, dot or @; for example "ab_12" (5 characters) fails and
		// "player.one@x" (12) passes.
		String usernameRegex = "^[A-Za-z0-9\u4e00-\u9fa5\\-\\_\\.\\@]{6,32}$";
		
		return verify(username, usernameRegex);
	}
	
	/**
	 * 验证用户密码格式是否符合要求
	 * @param password
	 * @return
	 */
	public static boolean verifyPassword(String password){
		// Accepts 6 to 32 characters drawn from ASCII letters, digits, the listed punctuation
		// including quotes and backslash, and whitespace; for example "abc 123" passes and "abc12"
		// fails on length.
		String passwordRegex = "^[A-Za-z0-9\\`\\~\\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\-\\_\\=\\+\\[\\{\\]\\}\\|\\;\\:\\'\\\"\\,\\<\\.\\>\\/\\?\\\\\\s]{6,32}$";
		
		return verify(password, passwordRegex);
	}

	/**
	 * 验证字符串是否匹配
	 * @param source 源字符串
	 * @param regex 规则
	 * @return
	 */
	public static boolean verify(String source, String regex){
		boolean matches = false;
		Pattern p = null;
		Matcher m = null;
		// A null source or regex gives false; matches() requires the whole string to fit, and the
		// pattern is compiled again on each call.
		if(source != null && regex != null){
			p = Pattern.compile(regex);
			m = p.matcher(source);
			matches = m.matches();
		}
		return matches;
	}
	
   /** 
	 * 实现游戏账号的注册功能
	 * @param activity 			
	 * @param username 		 		  用户名                      
	 * @param password         		密码
	 * @param appkey            游戏的appkey
	 * @param regionCode           区号   
	 * @param channelCode 	        渠道编号
	 * @param callback 	        
	 *   
	 * 参考{@link #verifyUsername(String)}
	 * 参考{@link #verifyPassword(String)}
	 *      
	 */
	public   void userCenterGameUserRegister(Activity activity, String username, String password, String appkey, String regionCode, String channelCode, final Yodo1ResultCallback callback ){
		
		// Checks run before any request; on failure the callback gets Regist and Failed with a
		// locally built JSON body, and the helper is never called.
		if (!verifyUsername(username)){
			JSONObject jsonObj = new JSONObject();					
			try {
				// -1022 marks a bad username and -1024 a bad password; both use the same message
				// resource, so callers must tell them apart by error_code. activity must be
				// non-null here to read that resource.
				jsonObj.put("error_code", -1022 );
				jsonObj.put("error",activity.getResources().getString(RR.string(activity, "drateno_string_message_error_login_input_length")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(callback != null)
				callback.onResult(ResultType.Regist, ResultCode.Failed, jsonObj.toString());
			return;
		}
		 
		if (!verifyPassword(password)) {
			
			JSONObject jsonObj = new JSONObject();					
			try {
				jsonObj.put("error_code", -1024 );
				jsonObj.put("error",activity.getResources().getString(RR.string(activity, "drateno_string_message_error_login_input_length")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(callback != null)
				callback.onResult(ResultType.Regist, ResultCode.Failed, jsonObj.toString());
			return;
		}
		
		GameUserRegRequest request = new GameUserRegRequest();
		
		request.setUsername(username);
		request.setPassword(MD5EncodeUtil.MD5Encode(password));
		request.setGameAppkey(appkey);
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		
		Yodo1UserCenterHelper.getInstance().gameUserReg(request, new Yodo1RequestListener(){
			
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
				
				String resMsg = getResponseString(responseObject);
				
				if (responseObject.isSuccess()) {
					
					// Successful registration stores the token and uid just as a login does, so
					// the new account counts as logged in.
					saveGameInfo(Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), resMsg);
					
					if(callback != null)
						callback.onResult(ResultType.Regist, ResultCode.Success, resMsg);
				}else {
					if(callback != null)
						callback.onResult(ResultType.Regist, ResultCode.Failed, resMsg);
				}
				
			}
		});
	}

	
    /** 
	 * 获取软件更新的最新状态
	 * @param activity 			
	 * @param callback 	        
	 *   
	 *      
	 */
	public  void userCenterGetGameUpdate(Activity activity, final Yodo1ResultCallback callback){
		
		GameUpdateRequest request = new GameUpdateRequest();
		// App key and channel come from Yodo1OPSBuilder rather than arguments, so it must be set
		// up before this call.
		request.setGameAppkey(Yodo1OPSBuilder.getInstance().getGameAppKey());
		request.setChannelCode(Yodo1OPSBuilder.getInstance().getGamePublishChannelCode());
		
		Yodo1UserCenterHelper.getInstance().getApplicationUpdate(request, new Yodo1RequestListener(){
			
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
				
				String resMsg = getResponseString(responseObject);
				
				if (responseObject.isSuccess()) {
					if(callback != null)
						callback.onResult(ResultType.UpdateInfo, ResultCode.Success, resMsg);
				}else {
					if(callback != null)
						callback.onResult(ResultType.UpdateInfo, ResultCode.Failed, resMsg);
				}
					
			}
		});
	}
	
	/**
	 * Decodes the raw bytes as UTF-8; a null response gives null, and a null byte array makes the
	 * String constructor throw, which is caught so the result is also null.
	 */
	private String getResponseString(Yodo1SDKResponse responseObject){
		String resMsg = null;
		if(responseObject != null){
			byte[] rawData = responseObject.getRawData();
			try {
				resMsg = new String(rawData, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		
		return resMsg;
	}
	
	
    /**
	 * 1) parse the json 
	 * 2) store the token and uid, and the third party token and uid from "extra"
	 * @param msg
	 */
	private void saveGameInfo(String appKey, String regionCode, String msg) {
		
		// Token and uid are stored even when parsing fails, in which case both become null, and
		// the login flag is set to true either way.
		userInfo.setUcToken(getToken(msg));
		userInfo.setUcId(getUid(msg));
		userInfo.setLoginUserCenter(true);
		
		try {
			// optString returns a nested object's JSON text, so "data" and "extra" may be objects
			// or strings holding JSON. A missing "data" yields "", the next constructor throws,
			// and the exception is caught after the token and uid were already stored.
			String data  = new JSONObject(msg).optString("data");
			String extra = new JSONObject(data).optString("extra");
			// Example: with extra {"access_token":"a","qihoo_uid":""} the third-party token
			// becomes "a" and the third-party uid keeps its earlier value, since empty values do
			// not overwrite.
			if(null != extra && !"".equals(extra)){
				JSONObject extrajson = new JSONObject(extra); 
				String token = extrajson.optString("access_token");
		        String uid = extrajson.optString("qihoo_uid");
				
		        if (!TextUtils.isEmpty(token))
		        	userInfo.setThirdPartyToken(token);
		        if (!TextUtils.isEmpty(uid))
		        	userInfo.setThirdPartyUid(uid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns data.uid, or null when msg is null, not JSON, lacks a data object, or data has no
	 * uid; getToken follows the same rule for data.token. getString coerces non-string values, so
	 * a numeric uid 42 comes back as "42".
	 */
	private String getUid(String msg) {
		String uid = null;
		if (msg != null) {
			try {
				JSONObject dataJson = new JSONObject(msg).getJSONObject("data");
				if (dataJson != null) {
					uid = dataJson.getString("uid");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return uid;
	}

	private String getToken(String msg) {
		String token = null;
		if (msg != null) {
			try {
				JSONObject dataJson = new JSONObject(msg).getJSONObject("data");
				if (dataJson != null) {
					token = dataJson.getString("token");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return token;
	}
	
	/**
	 * Unlike getUid, yields "" rather than null when msg parses but has no data key; null results
	 * only from a null or unparseable msg.
	 */
	private String getData(String msg) {
		String dataJson = null;
		if (msg != null) {
			try {
				dataJson =  new JSONObject(msg).optString("data");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dataJson;
	}
}
