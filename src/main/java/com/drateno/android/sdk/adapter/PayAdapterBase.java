/*
 * Runs an in-app purchase for a channel adapter: pay checks the item, may force a channel login
 * and then call itself again, creates a server order, and hands that order to the subclass's
 * thirdPartySdkPay. When the SDK reports success, the flow either polls the order status, reports
 * the local order as paid, or returns at once for online games. Subclasses choose the branch
 * through needLogin and needQueryOrder, and may override how the order id, extra string and pay
 * channel code are built. A retry counter and a one-shot callback flag are static, so every
 * instance shares them, and pay resets both for each purchase. Polling runs on java.util.Timer
 * threads, and the loading dialog is posted back to the UI thread.
 */
package com.drateno.android.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.payment.OrderInfo;
import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.PaymentTools;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.RequestCreateOrder;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.sdk.Yodo1AccountListener;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.Yodo1Game;
import com.drateno.android.sdk.Yodo1GameUtils;
import com.drateno.android.sdk.Yodo1PaymentService;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.usercenter.Yodo1UserCenter;
import com.drateno.android.sdk.view.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayAdapterBase {
    /**
     * Payment methods, each with a display label and a numeric code that val() returns; for
     * example, wechat gives 1 and carriers gives 4.
     */
    public enum PayType {
        carriers("短信支付", 4),
        channel("渠道支付", 3),
        wechat("微信支付", 1),
        alipay("支付宝", 2);

        private String name;
        private int value;

        private PayType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public int val() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The polling loops make their first run after DELAY and then run about every PERIOD, using
     * fixed-delay scheduling.
     */
    private static final long DELAY = 1000;
    private static final long PERIOD = 2500;
    /**
     * With DELAY 1000 and PERIOD 2500, runs fall at about 1000, 3500, … 33500 ms; the run at about
     * 36000 ms is the first past 35000 and ends the loop.
     */
    private static final long TIMEOUT = 35000;
    /**
     * The loop stops only when the counter exceeds this value, so the 26th counted result ends it.
     */
    private static final int STOP_LOOP_UNKNOWN_RETRY_TIME = 25;
    /**
     * Joins the fields in getNoCreateOrderExtraParams.
     */
    private static final String SEPARATOR = "#,#";
    /**
     * Counts network-error results in the submit loop, and unknown or network-error results in the
     * query loop. It is shared by both loops and by every instance, and only pay resets it to 0.
     */
    private static int currentRetryTime = 0;
    /**
     * Becomes true after dealCallback's first call, so later Payment results are dropped; pay
     * resets it to false.
     */
    private static boolean hasCallback = false;

    /**
     * Posts to the UI thread because the polling loops call this from a Timer thread.
     */
    private void showLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIUtils.showLoadingDialog(activity);
            }
        });
    }

    private void hideLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIUtils.hideLoadingDialog(activity);
            }
        });
    }

    /**
     * Checks all three fields instead of stopping at the first failure, so each problem gets its
     * own debug toast and log line. For example, a valid id and name with price 0 (or a negative
     * price) give one message and return false.
     */
    private boolean checkPayInfo(Activity activity, Yodo1PayInfo payInfo) {
        boolean result = true;
        if (TextUtils.isEmpty(payInfo.getProductId())) {
            String err = "支付失败! 必须通过payInfo.setProductId传入道具id。";
            UIUtils.showToastDebug(activity, err);
            YLog.e(err);
            result = false;
        }

        if (TextUtils.isEmpty(payInfo.getProductName())) {
            String err = "支付失败! 必须通过payInfo.setProductName传入道具名称。";
            UIUtils.showToastDebug(activity, err);
            YLog.e(err);
            result = false;
        }

        if (payInfo.getProductPrice() <= 0) {
            String err = "支付失败! 必须通过payInfo.setProductPrice传入大于0的商品价格。";
            UIUtils.showToastDebug(activity, err);
            YLog.e(err);
            result = false;
        }

        return result;
    }

    /**
     * Default hook that never requires login; a subclass returns true for pay types that need a
     * logged-in user-center account before paying.
     */
    public boolean needLogin(Context context, PayType payType) {
        return false;
    }

    /**
     * If the item is invalid, reports Failed and stops. If login is required and the user is not
     * logged in, starts the channel login on the UI thread and returns. After a successful
     * user-center login it calls pay again with the same arguments, which now pass the login
     * check; otherwise it reports Cancel or Failed to both the callback and the account listener.
     * Otherwise it starts a new order.
     */
    public void pay(final Activity activity, final PayType payType, final Yodo1PayInfo payInfo, final Yodo1ResultCallback callback) {
        if (!checkPayInfo(activity, payInfo)) {
            if (callback != null) {
                callback.onResult(Yodo1ResultConst.ResultType.Payment, Yodo1ResultConst.ResultCode.Failed, "缺少必要道具信息!");
            }

            return;
        }

        if (needLogin(activity, payType)) {
            if (!Yodo1UserCenter.getInstance().getYodo1User().isLoginUserCenter()) {
                YLog.w("<<<提示>>>  检测到该渠道支付之前必须要登陆， 正在自动唤起登陆...");

                final Yodo1AccountListener accountListener = Yodo1Game.getInstance()
                        .getYodo1AccountListener();
                // A missing listener only logs and toasts a warning; login still proceeds, and the
                // null checks below skip the listener notifications.
                if (accountListener == null) {
                    String error_str = "<提示>: 请调用setAccountListener()设置监听器, 才可收到回调!";
                    YLog.e(error_str);
                    UIUtils.showToastDebug(activity,
                            error_str);
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        AccountAdapterBase adapter = ChannelAdapterFactory
                                .getInstance().getAccountAdapter();
                        adapter.login(activity, false,
                                new Yodo1ResultCallback() {

                                    @Override
                                    public void onResult(Yodo1ResultConst.ResultType resultType, Yodo1ResultConst.ResultCode resultCode, String resultMsg) {
                                        // A null or unparseable login message leaves loginjson
                                        // null, so arg1 to arg3 stay empty strings and the
                                        // user-center login is still attempted with them.
                                        JSONObject loginjson = null;
                                        if (resultCode == Yodo1ResultConst.ResultCode.Success) {
                                            try {
                                                if (resultMsg != null) {
                                                    loginjson = new JSONObject(resultMsg);

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            String arg1 = "";
                                            String arg2 = "";
                                            String arg3 = "";
                                            if (loginjson != null) {
                                                arg1 = loginjson
                                                        .optString("arg1");
                                                arg2 = loginjson
                                                        .optString("arg2");
                                                arg3 = loginjson
                                                        .optString("arg3");
                                            }

                                            // Exchanges the channel login for a user-center login
                                            // with the game's app key, region code and channel
                                            // code; only a success here leads back into pay.
                                            Yodo1UserCenter
                                                    .getInstance()
                                                    .userCenterChannelLogin(activity,
                                                            arg1,
                                                            arg2,
                                                            arg3,
                                                            Yodo1OPSBuilder
                                                                    .getInstance()
                                                                    .getGameAppKey(),
                                                            Yodo1OPSBuilder
                                                                    .getInstance()
                                                                    .getGameRegionCode(),
                                                            ChannelAdapterFactory
                                                                    .getInstance()
                                                                    .getBasicAdapter()
                                                                    .getChannelCode(),
                                                            new Yodo1ResultCallback() {

                                                                @Override
                                                                public void onResult(Yodo1ResultConst.ResultType resultType, Yodo1ResultConst.ResultCode resultCode, String resultMsg) {
                                                                    if (resultCode == Yodo1ResultConst.ResultCode.Success) {
                                                                        // 调用userLogin成功
                                                                        // , 再调用充值接口

                                                                        pay(activity, payType, payInfo, callback);
                                                                        // The account listener is told of the login only
                                                                        // after the repeated pay call returns, by which
                                                                        // point that call has already shown the loading
                                                                        // dialog and sent the create-order request.
                                                                        if (accountListener != null) {
                                                                            accountListener.onLogin(Yodo1AccountListener.LoginType.Channel, Yodo1ResultConst.ResultCode.Success, resultMsg);
                                                                        }
                                                                    } else {
                                                                        // A failed user-center login reports Failed with an
                                                                        // empty message to the caller and to the listener.
                                                                        if (callback != null) {
                                                                            callback.onResult(Yodo1ResultConst.ResultType.Payment, Yodo1ResultConst.ResultCode.Failed, "");
                                                                        }
                                                                        if (accountListener != null) {
                                                                            accountListener.onLogin(Yodo1AccountListener.LoginType.Channel, Yodo1ResultConst.ResultCode.Failed, "");
                                                                        }
                                                                    }
                                                                }
                                                            });

                                        } else if (resultCode == Yodo1ResultConst.ResultCode.Cancel) {
                                            // A cancelled channel login passes the login message
                                            // through to both receivers as Cancel.
                                            if (callback != null) {
                                                callback.onResult(Yodo1ResultConst.ResultType.Payment, Yodo1ResultConst.ResultCode.Cancel, resultMsg);
                                            }
                                            if (accountListener != null) {
                                                accountListener.onLogin(Yodo1AccountListener.LoginType.Channel, Yodo1ResultConst.ResultCode.Cancel, resultMsg);
                                            }
                                        } else {
                                            // Any other channel-login result code is treated as a
                                            // failure and passes the login message through.
                                            if (callback != null) {
                                                callback.onResult(Yodo1ResultConst.ResultType.Payment, Yodo1ResultConst.ResultCode.Failed, resultMsg);
                                            }
                                            if (accountListener != null) {
                                                accountListener.onLogin(Yodo1AccountListener.LoginType.Channel, Yodo1ResultConst.ResultCode.Failed, resultMsg);
                                            }
                                        }
                                    }
                                });
                    }
                });
                // Returns so no order is created while the login is pending; the repeated pay call
                // creates it.
                return;
            }
        }

        showLoading(activity);
        // Both shared fields are cleared before any callback of this purchase can arrive, so
        // dealCallback reports once per pay call and the retry limit counts from zero.
        hasCallback = false;
        currentRetryTime = 0;
        // The id comes from getOrderId and is a UUID by default; it is used unchanged through
        // order creation, the SDK call, polling and the callbacks.
        final OrderInfo orderInfo = new OrderInfo(
                getOrderId(activity, payType, payInfo));
        Intent intent = new Intent(activity, Yodo1PaymentService.class);
        // Starts the payment service before the order request is sent.
        activity.startService(intent);
        opsCreateOrder(activity, payType, payInfo, orderInfo.orderId, callback);
    }

    /**
     * For a null or empty array, does nothing. Otherwise it sends the delivery confirmation after
     * 10 ms and then every 7500 ms, and stops only when the server reports success; there is no
     * timeout or retry limit here.
     */
    public void sendGoodsOrder(final String[] orders) {
        if (orders != null && orders.length > 0) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    PaymentHelper.getInstance().netSendGoodsOver(orders,
                            new Yodo1ResultCallback() {

                                @Override
                                public void onResult(Yodo1ResultConst.ResultType resultType, Yodo1ResultConst.ResultCode resultCode, String resultMsg) {
                                    if (resultCode == Yodo1ResultConst.ResultCode.Success) {
                                        YLog.i("drateno payment , sendGoods >>>>> success");
                                        timer.cancel();
                                    } else {
                                        YLog.i("drateno payment , sendGoods >>>>> error");
                                    }
                                }

                            });
                }
            }, 10, 7500);
        }
    }

    /**
     * Builds the order request from the item, the current role and the game settings, then asks
     * the server to create it. On success it stores the server reply on payInfo for the subclass
     * and continues to callSdkPay. On failure it reports CreateOrder/Failed with the server
     * message, and the third-party SDK is never called.
     */
    public void opsCreateOrder(final Activity activity,
                               final PayType payType, final Yodo1PayInfo payInfo,
                               final String orderId, final Yodo1ResultCallback callback) {
        String playerId = Yodo1UserCenter.getInstance().getYodo1User()
                .getRoleId();
        // The nickname stays empty when the role name is empty or is the literal "unknown".
        String nickname = "";
        if (!TextUtils.isEmpty(Yodo1UserCenter.getInstance().getYodo1User()
                .getRoleName())
                && !"unknown".equals(Yodo1UserCenter.getInstance()
                .getYodo1User().getRoleName())) {
            nickname = Yodo1UserCenter.getInstance().getYodo1User()
                    .getRoleName();
        }
        // The arguments are positional, so their order must match RequestCreateOrder's
        // constructor.
        RequestCreateOrder requestCreateOrder = new RequestCreateOrder(orderId,
                payInfo.getProductId(), String.valueOf(payInfo.getProductPrice()),
                playerId, Yodo1OPSBuilder.getInstance().getGameAppKey(),
                Yodo1OPSBuilder.getInstance().getGameRegionCode(),
                getPayChannelCode(activity, payType), Yodo1OPSBuilder
                .getInstance().getGamePublishChannelCode(), Yodo1GameUtils
                .generateDeviceId(activity), nickname);
        requestCreateOrder.setUcId(Yodo1UserCenter.getInstance().getYodo1User()
                .getUcId());
        // The extra string from getExtra goes to the server with the order, for example "p1,1,5".
        requestCreateOrder.setExtra(getExtra(activity, payType, orderId,
                payInfo));
        PaymentHelper.getInstance().netCreateOrder(requestCreateOrder,
                new Yodo1ResultCallback() {

                    @Override
                    public void onResult(Yodo1ResultConst.ResultType resultType, Yodo1ResultConst.ResultCode resultCode, String resultMsg) {
                        if (resultCode == Yodo1ResultConst.ResultCode.Success) {
                            payInfo.setResponse(resultMsg);
                            callSdkPay(activity, payType, orderId, payInfo, callback);
                        } else if (callback != null) {
                            callback.onResult(Yodo1ResultConst.ResultType.CreateOrder, Yodo1ResultConst.ResultCode.Failed, resultMsg);
                        }
                    }
                });
    }

    /**
     * When the SDK reports success, there are three outcomes. Online games that need a query
     * report success at once, without polling. Other games that need a query poll the server.
     * Adapters that need no query report the order as paid locally. Every path ends in
     * dealCallback with the order id as the message, not the server or SDK message.
     */
    private void callSdkPay(final Activity activity,
                            final PayType payType, final String orderId, final Yodo1PayInfo payInfo,
                            final Yodo1ResultCallback callback) {
        thirdPartySdkPay(activity, payType, orderId, payInfo,
                new Yodo1ResultCallback() {
                    @Override
                    public void onResult(Yodo1ResultConst.ResultType resultType, Yodo1ResultConst.ResultCode resultCode, String resultMsg) {
                        if (resultCode == Yodo1ResultConst.ResultCode.Success) {
                            Yodo1SDKSetting.GameType gameType = Yodo1Builder
                                    .getInstance().getGameType();
                            // needQueryOrder is called here and again below, so a subclass should
                            // return the same value both times.
                            boolean needQuery = needQueryOrder(activity, payType);

                            YLog.i("yodo1sdk - callSdkPay success>>>> gameType = "
                                    + gameType
                                    + ", needQuery = "
                                    + needQuery
                                    + ", msg = " + resultMsg);
                            if (needQueryOrder(activity, payType)) {
                                // For online games the result is reported without checking the
                                // server.
                                if (gameType == Yodo1SDKSetting.GameType.ONLINE) {
                                    dealCallback(resultCode, orderId, callback);
                                } else {
                                    opsQueryOrder(activity, orderId,
                                            new Yodo1ResultCallback() {

                                                @Override
                                                public void onResult(Yodo1ResultConst.ResultType resultType, Yodo1ResultConst.ResultCode resultCode, String resultMsg) {
                                                    dealCallback(resultCode, orderId, callback);
                                                }

                                            });
                                }
                            } else {
                                netSubmitLocalOrder(activity, orderId,
                                        new Yodo1ResultCallback() {

                                            @Override
                                            public void onResult(Yodo1ResultConst.ResultType resultType, Yodo1ResultConst.ResultCode resultCode, String resultMsg) {
                                                dealCallback(resultCode, orderId, callback);
                                            }

                                        });
                            }
                        } else {
                            // A non-success SDK result passes its code straight to the caller, for
                            // example Cancel or Failed.
                            dealCallback(resultCode, orderId, callback);
                        }
                    }
                });
    }

    /**
     * Only for non-online games; for online games it logs and toasts an error, and the callback is
     * not called. Otherwise it asks the server for missed orders for the current role id, and the
     * server result goes straight to the callback.
     */
    public void queryMissOrders(final Yodo1ResultCallback callback) {
        if (Yodo1Builder.getInstance().getGameType() == Yodo1SDKSetting.GameType.ONLINE) {
            String errorMsg = "<<<警告>>>  这是为单机准备的接口，网游请通过游戏服务器和ops对接漏单接口实现此功能!";
            YLog.e(errorMsg);
            UIUtils.showToastDebug(Yodo1Builder.getInstance().getActivity(),
                    errorMsg);
        } else {
            String appkey = Yodo1OPSBuilder.getInstance().getGameAppKey();
            String regionCode = Yodo1OPSBuilder.getInstance()
                    .getGameRegionCode();
            String uid = Yodo1UserCenter.getInstance().getYodo1User()
                    .getRoleId();
            PaymentHelper.getInstance().netMissOrders(uid, appkey, regionCode,
                     callback);
        }
    }

    /**
     * Repeatedly reports the order as paid until the server accepts it, rejects it, or the loop
     * gives up. A network error is counted and the loop keeps going. Any other result ends the
     * loop as Failed.
     */
    private void netSubmitLocalOrder(final Activity activity,
                                     final String orderid, final Yodo1ResultCallback callback) {
        showLoading(activity);

        // The start time is taken once, so the timeout measures the whole loop and not single
        // requests.
        final long timeStart = System.currentTimeMillis();
        final Timer timer = new Timer();
        YLog.i("该支付方法无回调函数， 正在向ops汇报成功状态... orderId = " + orderid);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The time check runs before each request, so the last request can start just
                // under 35000 ms and its callback may still arrive after the timeout result has
                // been delivered; a late result can then reach the callback a second time.
                // Only network errors keep the loop going, so at the timeout the order is kept as
                // a local missed order, as after too many network errors.
                if (System.currentTimeMillis() - timeStart > TIMEOUT) {
                    YLog.w("submitOrder loop time out, stop loop ...");
                    hideLoading(activity);
                    timer.cancel();
                    // On timeout the order id is added to the builder's local missed-orders queue,
                    // and the same happens after too many network errors.
                    Yodo1Builder.getInstance().getLocalMissOrders().offer(orderid);
                    if (callback != null) {
                        callback.onResult(Yodo1ResultConst.ResultType.QueryOrder, Yodo1ResultConst.ResultCode.Payment_Omissive, "");
                    }
                    return;
                }

                PaymentHelper.getInstance().netSubmitLocalOrder(orderid,
                        new SyncPayResultListener() {

                            @Override
                            public void callBack(QueryResult result, String msg) {
                                // On acceptance the loop reports SubmitOrder/Success with the
                                // order id as the message.
                                if (result == QueryResult.STOP_LOOP_SUCCESSFUL) {
                                    hideLoading(activity);
                                    YLog.i("submit order success, stop loop");
                                    timer.cancel();
                                    if (callback != null) {
                                        callback.onResult(Yodo1ResultConst.ResultType.SubmitOrder, Yodo1ResultConst.ResultCode.Success, orderid);
                                    }
                                } else if (result == QueryResult.NET_ERROR) {
                                    ++currentRetryTime;
                                    // With PERIOD 2500 ms, 25 network errors would take about 1000
                                    // + 25 * 2500 = 63500 ms, longer than TIMEOUT, so in practice
                                    // the 35000 ms timeout, which ends the same way, comes first.
                                    if (currentRetryTime > STOP_LOOP_UNKNOWN_RETRY_TIME) {
                                        hideLoading(activity);
                                        timer.cancel();
                                        Yodo1Builder
                                                .getInstance()
                                                .getLocalMissOrders()
                                                .offer(orderid);
                                        if (callback != null) {
                                            callback.onResult(Yodo1ResultConst.ResultType.SubmitOrder, Yodo1ResultConst.ResultCode.Payment_Omissive, orderid);
                                        }
                                        YLog.i("query order unknown, stop retry ");
                                    } else {
                                        YLog.i("query order unknown, retry : " + currentRetryTime);
                                    }
                                } else {
                                    hideLoading(activity);
                                    YLog.i("submit order error, stop loop");
                                    timer.cancel();

                                    if (callback != null) {
                                        callback.onResult(Yodo1ResultConst.ResultType.SubmitOrder, Yodo1ResultConst.ResultCode.Failed, orderid);
                                    }

                                }
                            }

                        });
            }
        }, DELAY, PERIOD);
    }

    /**
     * Polls the server for the payment result. Either success kind stops the loop with Success,
     * and STOP_LOOP_FAILED stops it with Failed. Unknown and network-error results add to the
     * shared counter until the limit reports Payment_Omissive. Unlike the submit loop, this passes
     * the server's msg to the callback.
     */
    public void opsQueryOrder(final Activity activity,
                              final String orderId, final Yodo1ResultCallback callback) {
        showLoading(activity);
        final long timeStart = System.currentTimeMillis();
        final Timer timer = new Timer();
        YLog.i("opsQueryOrder, start query order loop, orderId = " + orderId);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - timeStart > TIMEOUT) {
                    YLog.w("opsQueryOrder loop time out, stop loop ...");
                    hideLoading(activity);
                    timer.cancel();
                    if (callback != null) {
                        // A query timeout is reported as Payment_Omissive, as the submit loop's is.
                        callback.onResult(Yodo1ResultConst.ResultType.QueryOrder, Yodo1ResultConst.ResultCode.Payment_Omissive, "");
                    }
                    return;
                }

                PaymentHelper.getInstance().netQueryPayResult(orderId,
                        new SyncPayResultListener() {

                            @Override
                            public void callBack(QueryResult result, String msg) {
                                if (result == QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO
                                        || result == QueryResult.STOP_LOOP_SUCCESSFUL) {
                                    hideLoading(activity);
                                    YLog.i("query order success, stop loop");
                                    timer.cancel();
                                    if (callback != null) {
                                        callback.onResult(Yodo1ResultConst.ResultType.QueryOrder, Yodo1ResultConst.ResultCode.Success, msg);
                                    }
                                } else if (result == QueryResult.STOP_LOOP_FAILED) {
                                    hideLoading(activity);
                                    YLog.i("query order failed, stop loop");
                                    timer.cancel();
                                    if (callback != null) {
                                        callback.onResult(Yodo1ResultConst.ResultType.QueryOrder, Yodo1ResultConst.ResultCode.Failed, msg);
                                    }
                                } else if (result == QueryResult.STOP_LOOP_UNKNOWN || result == QueryResult.NET_ERROR) {
                                    ++currentRetryTime;
                                    if (currentRetryTime > STOP_LOOP_UNKNOWN_RETRY_TIME) {
                                        hideLoading(activity);
                                        timer.cancel();
                                        if (callback != null) {
                                            callback.onResult(Yodo1ResultConst.ResultType.QueryOrder, Yodo1ResultConst.ResultCode.Payment_Omissive, msg);
                                        }
                                        YLog.i("query order unknown, stop retry ");
                                    } else {
                                        YLog.i("query order unknown, retry : " + currentRetryTime);
                                    }
                                } else {
                                    // Results not listed above keep polling without counting
                                    // toward the limit, so only the timeout or a later decisive
                                    // result ends them.
                                    YLog.i("query order unknown, continue loop");
                                }

                            }

                        });
            }
        }, DELAY, PERIOD);
    }

    /**
     * Forwards the order id to the server's validate call; the result goes straight to the
     * callback.
     */
    public void validateOrder(final String orderid,
                              Yodo1ResultCallback callback) {
        YLog.i("yodo1sdk, validate order >>>>> orderid = " + orderid);
        PaymentHelper.getInstance().netValidateOrder(orderid, callback);
    }

    /**
     * Only the first report of a purchase reaches the caller. For example, if a loop reports
     * Payment_Omissive at timeout and a late success arrives from its last request, both come here
     * and the success is dropped. The flag is set even when the callback is null.
     */
    private void dealCallback(Yodo1ResultConst.ResultCode payStatus, String msg,
                              Yodo1ResultCallback callback) {
        if (callback != null && !hasCallback) {
            YLog.i("pay, dealCallback payStatus = " + payStatus + " msg = "
                    + msg);
            callback.onResult(Yodo1ResultConst.ResultType.Payment, payStatus, msg);
        }
        hasCallback = true;
    }

    /**
     * Decides whether a successful SDK result is checked by polling the server or reported as a
     * local order; see callSdkPay.
     */
    public abstract boolean needQueryOrder(Context context, PayType payType);

    /**
     * Must call the callback with a result code; only Success continues to the server steps, and
     * any other code is passed to the caller. payInfo's response holds the server's create-order
     * reply.
     */
    public abstract void thirdPartySdkPay(Activity activity,
                                          PayType payType, String orderId, Yodo1PayInfo payInfo,
                                          Yodo1ResultCallback callback);

    /**
     * Builds six fields joined by SEPARATOR: player id, order id, app key, region code, item id
     * and getExtra's string. For example, "p1#,#o1#,#key#,#reg#,#item#,#p1,1,5". A null field
     * shows up as "null" through String.valueOf or StringBuilder.append.
     */
    public String getNoCreateOrderExtraParams(Context context,
                                               PayType payType, String orderId, Yodo1PayInfo payInfo) {
        String playerId = Yodo1UserCenter.getInstance().getYodo1User()
                .getRoleId();
        String itemId = payInfo.getProductId();
        String appKey = Yodo1OPSBuilder.getInstance().getGameAppKey();
        String regionCode = Yodo1OPSBuilder.getInstance().getGameRegionCode();
        String extra = getExtra(context, payType, orderId, payInfo);
        String extraParams = new StringBuilder(String.valueOf(playerId)).append(SEPARATOR)
                .append(orderId).append(SEPARATOR).append(appKey)
                .append(SEPARATOR).append(regionCode).append(SEPARATOR)
                .append(itemId).append(SEPARATOR).append(extra).toString();
        YLog.i("extraParams=" + extraParams);
        return extraParams;
    }

    /**
     * Default order id is a fresh UUID; a subclass can override it to produce a channel-specific
     * id.
     */
    public String getOrderId(Context context, PayType payType,
                             Yodo1PayInfo payInfo) {
        return PaymentTools.getUuid();
    }

    /**
     * Returns "playerId,1,roleLevel" and appends ",extra" only when the item's extra is non-null
     * and non-empty. For example, role p1 at level 5 with extra "x" gives "p1,1,5,x", and without
     * extra gives "p1,1,5".
     */
    public String getExtra(Context context, PayType payType, String orderId,
                           Yodo1PayInfo payInfo) {
        String playerId = Yodo1UserCenter.getInstance().getYodo1User()
                .getRoleId();
        if (payInfo.getExtra() != null && !("".equals(payInfo.getExtra()))) {
            return new StringBuilder(String.valueOf(playerId)).append(",").append("1")
                    .append(",")
                    .append(Yodo1UserCenter.getInstance().getYodo1User().getRoleLevel())
                    .append(",").append(payInfo.getExtra()).toString();
        }
        return new StringBuilder(String.valueOf(playerId)).append(",").append("1").append(",")
                .append(Yodo1UserCenter.getInstance().getYodo1User().getRoleLevel())
                .toString();
    }

    /**
     * By default every pay type uses the basic adapter's channel code; a subclass can override
     * this per pay type.
     */
    public String getPayChannelCode(Context context, PayType payType) {
        return ChannelAdapterFactory.getInstance().getBasicAdapter()
                .getChannelCode();
    }
}
