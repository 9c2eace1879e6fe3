/*
 * Background service that retries submission of payment orders left unsubmitted. On creation it
 * merges order ids persisted in preferences into the queue shared with Yodo1Builder, clears the
 * stored copy, and starts a timer that submits one order per tick. On destruction it writes the
 * remaining queue back to preferences as a comma-separated string.
 */
package com.drateno.android.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.drateno.android.core.utils.YLog;
import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.sdk.utils.Yodo1SharedPreferences;

import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class Yodo1PaymentService extends Service {

	private Queue<String> orders;
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		YLog.i("Yodo1PaymentService onCreate ...");
		init();
		startSubmitTask();
	}

	/**开始订单提交请求*/
	private void startSubmitTask() {
		timer = new Timer();
		// First run after 10 s, then every 10 s; each tick takes at most one order, so n queued
		// orders need at least n ticks.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (null != orders && orders.size() > 0) {
					final String orderid = orders.poll();
					PaymentHelper.getInstance().netSubmitLocalOrder(orderid, new SyncPayResultListener() {
						
						@Override
						public void callBack(QueryResult queryResult, String extra) {
							// A network error puts the id back at the tail to retry on a later
							// tick; any other result drops it.
							if (queryResult == QueryResult.NET_ERROR) {
								// 网络错误则将订单放回队列
								orders.offer(orderid);
							} else if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
								YLog.i("Yodo1PaymentService, submit LocalOrder success , orderid = " + orderid);
							} else {
								// 失败则不再在Service内提交
								YLog.i("Yodo1PaymentService, submit LocalOrder failed , orderid = " + orderid);
							}
						}
					});
				}
			}
		}, 10 * 1000 , 10 * 1000);
	}

	private void init() {
		orders = Yodo1Builder.getInstance().getLocalMissOrders();
		String orders_str = Yodo1SharedPreferences.getString(this, "pay_order_miss");
		if (!TextUtils.isEmpty(orders_str)) {
			// split omits trailing empty pieces, so "a,b," queues only a and b.
			String[] orders_array = orders_str.split(",");
			if (null != orders_array) {
				for(int i = 0; i < orders_array.length; i++){
					orders.offer(orders_array[i]);
				}
			}
		}
		// Clearing the stored list after loading keeps those ids from being queued again on the
		// next service creation; onDestroy rewrites the list.
		Yodo1SharedPreferences.put(this, "pay_order_miss", "");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
	}

	@Override
	public void onDestroy() {
		if (null != orders) {
			String saveString = "";
			while (orders.size() > 0) {
				String orderId = orders.poll();
				// The comma is skipped after the last id, so a queue holding a then b is saved as
				// "a,b".
				if (orders.size() == 0) {
					saveString += orderId;
				} else {
					saveString += orderId + ",";
				}
			}
			YLog.i("paymentService, save missOrder, saveString = " + saveString);
			Yodo1SharedPreferences.put(this, "pay_order_miss", saveString);
		}
		if(timer != null){
			timer.cancel();
		}
		super.onDestroy();
	}
}
