/*
 * Sends the payment calls, which are order creation, status query, validation, missed-order
 * lookup, final submit and delivery confirmation, and turns each server reply into a callback
 * result. Each public net method builds a query or form string, usually signed with an MD5 of a
 * fixed prefix plus the order or user id, and hands it to process. process waits for the ZCSX
 * network permission check, then resolves the URL through getServerUrl and the Yodo1OPSBuilder
 * singleton and queues the request with Yodo1HttpManage. Replies are classified by getErrorCode
 * and getStatusCode, which read the error_code and status fields of the JSON body.
 */
package com.drateno.android.ops.payment;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultType;
import com.drateno.android.core.utils.MD5EncodeUtil;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.ops.net.HttpConnInfo;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHelper {
	
	/***************************
	 *     请求类型 
	 ***************************/
	public static final int REQUEST_TYEP_QUERY_ORDER = 16;
	/**
	 * Request types are distinct powers of two from 16 to 512; getRequestType maps each TYPE_
	 * index onto one of them for HttpConnInfo and Yodo1SDKResponse.
	 */
	public static final int REQUEST_TYEP_CREATE_ORDER = 32;
	public static final int REQUEST_TYEP_VALIDATE = 64;
	public static final int REQUEST_TYEP_MISSORDERS = 128;
	public static final int REQUEST_TYEP_SUBMIT_ORDER = 256;
	public static final int REQUEST_TYEP_SEND_GOODS = 512;
	
	
	/********************************
	 *          服务器类型
	 ********************************/
	public static final String BUILD_DEV = "dev";
	public static final String BUILD_DEBUG = "debug";
	public static final String BUILD_PRODUCTION = "product";
	public static final String BUILD_TEST = "test";
	public static String BUILD_CODE = null;
	
	/******************************
	 *         接口类型
	 ******************************/
	public static final int TYPE_QUERY_ORDER = 0;
	/**
	 * The TYPE_ values 0 to 5 select the endpoint in getServerUrl and the request type in
	 * getRequestType.
	 */
	public static final int TYPE_CREATE_ORDER = 1;
	public static final int TYPE_VALIDATE_ORDER = 2;
	public static final int TYPE_MISS_ORDER = 3;
	public static final int TYPE_SUBMIT_ORDER = 4;
	public static final int TYPE_SEND_GOODS = 5;	
	
    private static final String TAG = "PaymentHelper";
    
	public static PaymentHelper mInstance = null;
	private PaymentHelper(){ }
	public static PaymentHelper getInstance(){
		if(mInstance == null){
			mInstance = new PaymentHelper();
		}
		return mInstance;
	}
	
	/**
	 * The base is re-resolved on every call from the current build code; an unknown type returns
	 * the empty string.
	 */
	public static String getServerUrl(int type){
		String url = "";
		
		switch (type) {
		case TYPE_CREATE_ORDER:  // 创建订单
			url = Yodo1OPSBuilder.getInstance().getCreateOrder();
			break;
			
		case TYPE_VALIDATE_ORDER: // 验证订单
			url = Yodo1OPSBuilder.getInstance().getValidateOrder();
			break;
			
		case TYPE_QUERY_ORDER: // 支付查询
	    	url = Yodo1OPSBuilder.getInstance().getQueryOrderStatus();
			break;
			
		case TYPE_SUBMIT_ORDER: // 提交最后订单
			url = Yodo1OPSBuilder.getInstance().getSubmitLocalOrder();
			break;			
			
		case TYPE_MISS_ORDER: // 补漏单查询
			url = Yodo1OPSBuilder.getInstance().getMissOrder();
			break;
        case TYPE_SEND_GOODS: // 发货完成
        	url = Yodo1OPSBuilder.getInstance().getSendGoods();
        	break;
		}
		
		return url;
	}
	
	/**
	 * An unknown type yields 0, which matches none of the REQUEST_TYEP_ values.
	 */
	private int getRequestType(int type){
		int requestType = 0;
		
		switch (type) {
		case TYPE_CREATE_ORDER: // 创建订单
			requestType = REQUEST_TYEP_CREATE_ORDER;
			break;
		case TYPE_QUERY_ORDER: //支付查询
			requestType = REQUEST_TYEP_QUERY_ORDER;
			break;
		case TYPE_VALIDATE_ORDER: //验证订单
			requestType = REQUEST_TYEP_VALIDATE;
			break;
		case TYPE_MISS_ORDER: // 补漏单查询
			requestType = REQUEST_TYEP_MISSORDERS;
			break;
		case TYPE_SUBMIT_ORDER: // 提交最后订单
			requestType = REQUEST_TYEP_SUBMIT_ORDER;
			break;	
		case TYPE_SEND_GOODS:// 发货完成
			requestType = REQUEST_TYEP_SEND_GOODS;
			break;
		}
		return requestType;
	}

/*	异步
	@param httpType = 0 : Get , httpType = 1 : Post ;*/
	private void process(final int type, final int httpType, final String submitString, final Yodo1RequestListener listener) {
		// ZCSX渠道需要特殊联网授权处理
		Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(Yodo1OPSBuilder.getInstance().getApplicationContext(), new Yodo1ZCSXCallback() {
			@Override
			public void onResultForNetPermission(ResultCode resultCode) {
				if(resultCode == ResultCode.Success) {
					YLog.i("httpType = " + httpType + ", submit str = " + submitString);
					String url = getServerUrl(type);
					// With httpType 0, a submit string such as orderid=A&sign=S is appended after
					// a question mark; with 1 it goes into the POST body instead. Any other value
					// sends a GET with no parameters.
					if(httpType == 0) {
						url += "?"+ submitString;
					}
					YLog.i("url : " + url);
					HttpConnInfo info = new HttpConnInfo(url);
					if(httpType == 1) {
						info.setPostStringEntity(true);
						info.setPostString(submitString);
						info.setMethod("POST");
					} else {
						info.setMethod("GET");
					}
					// Registers the listener under the mapped request type so the response object
					// carries that type back.
					info.setListener(getRequestType(type), null, listener);
					Yodo1HttpManage.getInstance().connect(info);						
				} else {
					// 10104: 联网授权失败
					Yodo1SDKResponse resp = new Yodo1SDKResponse(getRequestType(type), false, 10104);
					if(listener != null) {
						listener.onYodo1RequestComplete(resp);
					}
				}
				
			}
		});
	}
	/**
	 *  发货完成接口：
	 *  @param orderids:包含多个订单的列表
	 */
	public void netSendGoodsOver(String[] orderids,final Yodo1ResultCallback  callback){
		// A null or empty array fails at once and sends no request.
		if(null == orderids ||orderids.length <=0){
			 if (callback != null)
             {
                 callback.onResult(ResultType.SendGoods,ResultCode.Failed,"");
             }
			 return;
		}
		String sign = null;
		List<String> orderIdList = new ArrayList<String>();
		for (int i = 0; i < orderids.length; i++) {
			// Skips null entries, empty strings and the literal text "null", so A, null, empty, B
			// leaves the list A, B.
			if(null != orderids[i]&&!"null".equals(orderids[i])&&!"".equals(orderids[i])){
				orderIdList.add(orderids[i]);
			}
		}
		String orders = "";
		// Joins the kept ids with commas and no trailing comma, so A and B become A,B; if every
		// entry was skipped the string stays empty and is still sent.
		for (int i = 0; i < orderIdList.size(); i++) {
			if(i==(orderIdList.size()-1)){
				orders = orders+orderIdList.get(i);
	    	}else{
	    		orders = orders+orderIdList.get(i)+",";
	    	}
		}
		
		// The signature covers the joined id string exactly as it is sent in orderids, so both
		// must be built from the same text.
		sign = MD5EncodeUtil.MD5Encode("SIGN_SALT_PLACEHOLDER"+orders);
		final String submitString="orderids="+orders+"&sign="+sign;
		// Sent as a GET; only the response's success flag is checked, not error_code in the body.
		process(TYPE_SEND_GOODS, 0, submitString, new Yodo1RequestListener() {
			
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
            	if(responseObject.isSuccess())
            	{
	            	if (callback != null)
                    {
                        callback.onResult(ResultType.SendGoods,ResultCode.Success,"");
                    }
            	}else{
            		if (callback != null)
                    {
                        callback.onResult(ResultType.SendGoods,ResultCode.Failed,"");
                    }
            	}
			}
		});
	}
	/**
	上报最后的订单
	 * */
	public void netSubmitLocalOrder(final String orderid,final  SyncPayResultListener listener) {		
    	// Signs only the order id; the request is a GET to the ClientCallback endpoint.
    	String sign = MD5EncodeUtil.MD5Encode("SIGN_SALT_PLACEHOLDER"+orderid);
    	final String submitString="orderid="+orderid+"&sign="+ sign;
		process(TYPE_SUBMIT_ORDER, 0, submitString, new Yodo1RequestListener() {
			  @Override
	          public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
				    String resMsg = responseObject.getResponseString();	
	            	if(responseObject.isSuccess()){
	            		// getErrorCode returns -1 for a null or unparsable body and 0 for a JSON
	            		// body without error_code, so such a body also counts as success here.
	            		int errorCode = getErrorCode(resMsg);	
	            		if(errorCode == 0) {
	            			if(listener != null) {
	            				listener.callBack(QueryResult.STOP_LOOP_SUCCESSFUL, orderid);
	            			}
	            		} else {
		            		if(listener != null) {
		            			listener.callBack(QueryResult.STOP_LOOP_FAILED, orderid);
		            		}
	            		}
	                }else{
	                	YLog.e("queryOrder, network error");
	                	if(listener != null) {
	                		listener.callBack(QueryResult.NET_ERROR, orderid);
	                	}
	                }
	          }
		});		
	}
	
	public void netMissOrders(String uid,String gameAppKey,String gameRegionCode,final Yodo1ResultCallback  callback){
		// The signature covers only uid; game_appkey and region_code are appended to the query as
		// given.
		String sign = MD5EncodeUtil.MD5Encode("SIGN_SALT_PLACEHOLDER"+uid);
    	final String submitString="uid="+uid+"&game_appkey="+gameAppKey+"&region_code="+gameRegionCode+"&sign="+ sign;
		 process(TYPE_MISS_ORDER, 0, submitString, new Yodo1RequestListener() {
           @Override
           public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = responseObject.getResponseString();
            	if(responseObject.isSuccess()){
            		int errorCode = getErrorCode(resMsg);
            		switch (errorCode) {
					
                	case 0:
                		if(callback != null) {
            				// The raw reply text is passed on as the message, on success and on
            				// failure.
            				callback.onResult(ResultType.QueryMissOrder,ResultCode.Success,resMsg);
						}
						break;

					default:
						if(callback != null) {
            				callback.onResult(ResultType.QueryMissOrder,ResultCode.Failed,resMsg);
						}
						break;
					}
            	}else{
            		if(callback != null) {
        				callback.onResult(ResultType.QueryMissOrder,ResultCode.Failed,resMsg);
        			}
            	}
           }
       });
		
		
	}
	
	public void netValidateOrder(final String orderId,final Yodo1ResultCallback  callback){
		    // Same signed-orderid GET as netSubmitLocalOrder; the callback reports under
		    // ResultType.QueryOrder and returns the order id rather than the reply text.
		    String sign = MD5EncodeUtil.MD5Encode("SIGN_SALT_PLACEHOLDER"+orderId);
	    	final String submitString="orderid="+orderId+"&sign="+ sign;
	    	process(TYPE_VALIDATE_ORDER, 0, submitString, new Yodo1RequestListener() {
	               @Override
	               public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
	                   String resMsg = responseObject.getResponseString();
	                	if(responseObject.isSuccess()){
		            		int errorCode = getErrorCode(resMsg);
		            		switch (errorCode) {
							case 0:
								if(callback !=null){
                                	callback.onResult(ResultType.QueryOrder,ResultCode.Success,orderId);
								}
								break;

							default:
								if(callback !=null){
                                	callback.onResult(ResultType.QueryOrder,ResultCode.Failed,orderId);
								}
								break;
							}
		            	}else{
		            		if(callback !=null){
                            	callback.onResult(ResultType.QueryOrder,ResultCode.Failed,orderId);
							}
		            	}
	               }
	           });
	}
	
	//查询订单支付流程的结果
	public void netQueryPayResult(final String orderId, final SyncPayResultListener listener) {
		// The only query sent as POST; its body comes from OrderInfo, and each reply steers the
		// caller's polling through the QueryResult values below.
		OrderInfo orderinfo = new OrderInfo(orderId);
		String submitString = orderinfo.getSubmitString();
		process(TYPE_QUERY_ORDER, 1, submitString, new Yodo1RequestListener() {
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
				String resMsg = responseObject.getResponseString();
				if(responseObject.isSuccess()) {
					int errorCode = getErrorCode(resMsg);
					int status = getStatusCode(resMsg);
					// error_code 10 ends polling with an unknown result, 0 goes on to the status
					// field, and any other code, including -1 for an unparsable body, ends polling
					// as failed.
					if(errorCode == 10) {
						if(listener != null) {
							listener.callBack(QueryResult.STOP_LOOP_UNKNOWN, orderId);	
						}
					} else if(errorCode == 0){
						// Status 0 keeps polling, 1 and 6 stop as successful, 3 and 7 stop with
						// the SYNCHRO success, and 2 or any other value stops as failed; a reply
						// without a status field reads as 0 and keeps polling.
						switch (status) {
						case 0:
							if(listener != null) {
								listener.callBack(QueryResult.CONTINUE_LOOP_UNKNOWN, orderId);								
							}
							break;
						case 1:
						case 6:
							if(listener != null) {
								listener.callBack(QueryResult.STOP_LOOP_SUCCESSFUL, orderId);
							}
							break;
						case 2:
							if(listener != null) {
								listener.callBack(QueryResult.STOP_LOOP_FAILED, orderId);
							}
							break;
						case 3:
						case 7:
							if(listener != null) {
								listener.callBack(QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO, orderId);
							}
							break;	
						default:
							if(listener != null) {
								listener.callBack(QueryResult.STOP_LOOP_FAILED, orderId);
							}
							break;
						}
					} else {
		        		if(listener != null) {
		        			listener.callBack(QueryResult.STOP_LOOP_FAILED, orderId);
		        		}
					}		
                }else{
                	YLog.e("queryOrder, network error");
                	if(listener != null) {
                		listener.callBack(QueryResult.NET_ERROR, orderId);
                	}
                }
				
			}
			
		});
	}

	/**创建订单流程相关	*/
	public void netCreateOrder(RequestCreateOrder request, final Yodo1ResultCallback  callback) {
	    	// The request object's toString form is the POST body; the raw reply text is passed
	    	// back in both outcomes.
	    	String submitString = request.toString();
	    	process(TYPE_CREATE_ORDER, 1, submitString, new Yodo1RequestListener() {
	               @Override
	               public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
	                   String resMsg = responseObject.getResponseString();
	            	if(responseObject.isSuccess())
	            	{
	            		int errorCode = getErrorCode(resMsg);
	            		if(errorCode == 0) {
	                		if(callback != null) {
	                			callback.onResult(ResultType.CreateOrder,ResultCode.Success,resMsg);
	            			}
	            		} else {
	            			if(callback != null) {
	                			callback.onResult(ResultType.CreateOrder,ResultCode.Failed,resMsg);
	            			}
	            		}
	            	}else{
	                	if(callback != null)
                        {
                            callback.onResult(ResultType.CreateOrder,ResultCode.Failed,resMsg);
                        }
	            	}
	               }
	           });
	}
	
	/*********************************************服务器返回包检验方法**********************************************/
	private int getErrorCode(String resMsg) {
		// Returns -1 when the text is null or not a JSON object; otherwise optInt gives the
		// error_code value, or 0 when that key is absent or not numeric.
		int ret = -1;
		JSONObject jsonObj = null;
		if(resMsg != null) {
			try {
				jsonObj = new JSONObject(resMsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObj != null) {
			ret = jsonObj.optInt("error_code");
		}
		return ret;
	}

	private int getStatusCode(String resMsg) {
		// Same parsing as getErrorCode but reads status, so the body is parsed a second time.
		int ret = -1;
		JSONObject jsonObj = null;
		if(resMsg != null) {
			try {
				jsonObj = new JSONObject(resMsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObj != null) {
			ret = jsonObj.optInt("status");
		}
		return ret;
	}		
}
