/*
 * Obtains network permission for the ZCSX publishing channel before requests go out, and reports
 * the outcome through a Yodo1ZCSXCallback. getNetPermissionForZCSX reads the channel code from
 * Yodo1OPSBuilder. Other channels, and ZCSX calls within 50 seconds of the last success, get
 * Success at once on the caller's thread; otherwise connet posts a form request on a new thread.
 * The reply is passed to a Handler on the main looper, which records the success time and calls
 * back there, so the timestamp is written only on the main thread.
 */
package com.drateno.android.ops.other;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.ops.net.Yodo1OPSBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1ZCSXUtils {
	
    public static final int REQUEST_CODE_GET_NET_PERMISSION = 201112;
    public static final String URL_NET_PERMISSION="http://ria.netaccess.example:8888/rw/service/accesswan.html";
	public static final String CHANNEL_CODE = "ZCSX";
    
    private static Yodo1ZCSXUtils instance;
    public static Yodo1ZCSXUtils getInstance() {
    	if(instance == null) {
    		instance = new Yodo1ZCSXUtils();
    	}
    	return instance;
    }       
    /**
     * Time in milliseconds of the last successful check, starting at 0 so the first ZCSX call
     * always connects; DELAY is 50,000 ms, the window in which that success is reused.
     */
    private long getPermissionTime; private final int DELAY = 50 * 1000;
    private Yodo1ZCSXUtils() { getPermissionTime = 0; }

    public void getNetPermissionForZCSX(Context context, Yodo1ZCSXCallback callback) {
    	String ggCode = Yodo1OPSBuilder.getInstance().getGamePublishChannelCode();
    	if(CHANNEL_CODE.equals(ggCode)) {	
    		// Only successes update getPermissionTime, so after a failure every call connects
    		// again, and two calls made before a reply arrives each start their own request.
    		if(System.currentTimeMillis() - getPermissionTime < DELAY) { //联网授权在DELAY时间内有效
    			if(callback != null) {
    				callback.onResultForNetPermission(ResultCode.Success);
    			}
    		} else {
    			connet(context, callback);
    		}
    	}	
    	else {
    		if(callback != null) {
    			callback.onResultForNetPermission(ResultCode.Success);
    		}
    	}
    }
    
    private void connet(final Context context, final Yodo1ZCSXCallback callback) {
		
		// Bound to the context's main looper, so handleMessage and the callback run on the main
		// thread whichever thread called; what equal to 1 means success and any other value
		// failure.
		final Handler handler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// 处理网络连接信息
				if(msg.what == 1) {
					getPermissionTime = System.currentTimeMillis();
					if(callback != null) {
						callback.onResultForNetPermission(ResultCode.Success);
					}
				} else {
					if(callback != null) {
						callback.onResultForNetPermission(ResultCode.Failed);
					}
				}
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {

				// Passed through toLocalServer so the same system property that redirects the
				// other servers also redirects this request.
				String url = Yodo1OPSBuilder.toLocalServer(URL_NET_PERMISSION);
				HttpPost request = new HttpPost(url);
				// 封装请求参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				  // The whole JSON text from getParams is sent as one form field named requestapp,
				  // URL-encoded as UTF-8.
				  params.add(new BasicNameValuePair("requestapp", getParams(context)));
				YLog.i("params = " + params.toString());
				
				try {
					request.setEntity(new UrlEncodedFormEntity(params,  HTTP.UTF_8));
					HttpResponse httpResponse = new DefaultHttpClient().execute(request);
					// 判断是否请求成功
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// 获得响应信息
						String result = EntityUtils.toString(httpResponse.getEntity());
						try {
							JSONObject json = new JSONObject(result);
							String status = json.optString("status");
							// Only a reply whose status field reads as 0 counts as granted; a
							// missing status gives an empty string and is reported as a failure.
							if("0".equals(status)) {
								handler.sendEmptyMessage(1);
							} else {
								handler.sendEmptyMessage(0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(0);
						}
						YLog.i("Yodo1ZCSX , result = " + result);
					} else {
						// Non-200 replies, unparsable bodies and the caught exceptions below each
						// send 0, which the handler reports as Failed.
						handler.sendEmptyMessage(0);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}				
			}			
		}).start();
		
    }
    
	// 获取授权的字符串
	private String getParams(Context context) {
		// Builds the payload as a JSON object with two fixed string fields; a failing put is only
		// printed, leaving a partial object.
		JSONObject ret = new JSONObject();
		try {
			ret.put("pass", "1");
			ret.put("ip", "203.0.113.12");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret.toString();
	}
	
	private String getParamsForNetPermission(Context context) {

		// Nests the pass field inside requestapp as JSON text, so the outer object carries an
		// escaped string rather than a nested object.
		JSONObject obj = new JSONObject();
		try {
			JSONObject data = new JSONObject();
			data.put("pass", "1");
			
			obj.put("requestapp", data.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return obj.toString();
	}
    
}
