/*
 * Acts as the single entry point a game calls for SDK setup, activity lifecycle forwarding,
 * platform menus, payment and account login. Almost every call is routed to the adapters from
 * ChannelAdapterFactory, to the advert, DMP and OPS game interfaces, or to Yodo1UserCenter, which
 * holds the current user. Setup is expected to go createApp from the Application, then initSDK
 * from the main activity, then the lifecycle methods from the matching activity callbacks. Payment
 * and login checks read shared state: the role id stored by sumbitUserInfo, the OPS init flag and
 * the account listener from setAccountListener. The cashier flow spans showPay and
 * onActivityResult, which pass a pending callback through one field.
 */
package com.drateno.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.drateno.android.advert.gameinterface.Yodo1GameInterfaceForAdvert;
import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultType;
import com.drateno.android.core.utils.SysUtils;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.dmp.Yodo1AnalyticsManager.Yodo1DMPSetting;
import com.drateno.android.dmp.gameinterface.Yodo1GameInterfaceForDMP;
import com.drateno.android.ops.gameinterface.Yodo1GameInterfaceForOPS;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.Yodo1AccountListener.LoginType;
import com.drateno.android.sdk.Yodo1PayCallback.Platform;
import com.drateno.android.sdk.adapter.AccountAdapterBase;
import com.drateno.android.sdk.adapter.ChannelAdapterFactory;
import com.drateno.android.sdk.adapter.PayAdapterBase;
import com.drateno.android.sdk.adapter.PayAdapterBase.PayType;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.usercenter.Yodo1UserCenter;
import com.drateno.android.sdk.usercenter.Yodo1UserInfo;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.android.sdk.view.Yodo1PayActivity;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. Its own state is the account listener, the pending cashier callback and
 * the last pay time, and every caller of getInstance shares all three.
 */
public class Yodo1Game {

    /**
     * Created by getInstance on its first call and then reused for the life of the process.
     */
    private static Yodo1Game instance;

    /**
     * Receives login, switch-account, logout and register results. It is read when each
     * asynchronous result arrives, so replacing it through setAccountListener also affects
     * requests already in flight. While it is null those results are dropped after a warning.
     */
    private Yodo1AccountListener listener;

    // 收银台支付界面的结果回调
    private Yodo1PayCallback payCallback;

    /**
     * Wall-clock millis of the last pay request that passed the 800 ms guard in pay. It starts at
     * 0, so the first request is always far outside the window.
     */
    private long prePayTime;

    /**
     * Private so that instances only come from getInstance.
     */
    private Yodo1Game() {

    }

    /**
     * Returns the shared instance, creating it on the first call; later calls return the same
     * object.
     */
    public static Yodo1Game getInstance() {

        if (instance == null) {
            instance = new Yodo1Game();
        }

        return instance;
    }

    /**
     * Sets the build code that Yodo1OPSBuilder keeps: true stores "test", false stores "product".
     */
    public void switchTestServer(boolean isTestServer) {
        if (isTestServer) {
            Yodo1OPSBuilder.getInstance().setOPSBuildCode("test");
        } else {
            Yodo1OPSBuilder.getInstance().setOPSBuildCode("product");
        }
    }

    /**
     * 创建Application
     *
     * @param application
     */
    public void createApp(Application application) {
        // An Application's onCreate runs once in each process of the app, so the current process
        // name is needed to limit channel setup to the main process.
        String process = SysUtils.getProcessName(application, android.os.Process.myPid());
        // Registers the Application with Yodo1Builder. initSDK later reads it back through
        // getApplication when it creates the OPS interface.
        Yodo1Builder.getInstance().create(application);

        YLog.i("createApp, processName = " + process);

        // Only the process whose name equals the package name runs the channel adapter's
        // application hook. A secondary process such as "pkg:remote" skips it, while the advert
        // application hook below still runs in every process.
        if (Yodo1GameUtils.getPackageName(application).equals(process)) {
            YLog.i("createApp, channel application onCreate, begin ...");
            // 调用渠道Application中的onCreate方法
            ChannelAdapterFactory.getInstance().getBasicAdapter().initOnApplicationCreate(application);
        }

        // 调用广告Application中的onCreate方法
        Yodo1GameInterfaceForAdvert.onCreateForApplication(application);
    }

    /**
     * 查询订单
     *
     * @param orderId  订单号
     * @param callback 查询结果回调
     */
    public void queryOrder(String orderId, Yodo1ResultCallback callback) {
        // When the factory gives no pay adapter, the query is dropped and the callback is never
        // called.
        PayAdapterBase payAdapter = ChannelAdapterFactory.getInstance().getPayAdapter();
        if (payAdapter != null) {
            payAdapter.validateOrder(orderId, callback);
        }
    }

    /**
     * 查询漏单（补发）订单，需先提交带有roleId的用户信息
     *
     * @param callback 查询补发回调
     */
    public void queryOmissiveOrder(Yodo1ResultCallback callback) {
        // Missed-order queries need a role id first. It comes from the user stored by
        // sumbitUserInfo. A null or empty role id logs, shows a debug toast and reports
        // ResultType.QueryMissOrder with Failed and an empty message.
        if (TextUtils.isEmpty(Yodo1UserCenter.getInstance().getYodo1User().getRoleId())) {
            String error_str = "<<<警告>>> 支付失败。原因: 获取的roleId为空。请在适当位置调用Yodo1Game.getInstance().sumbitUserInfo()提交用户信息!ps:没有账号系统的游戏可在初始化后将roleId设置为设备号，有则在登陆之后设置。";
            YLog.e(error_str);
            UIUtils.showToastDebug(Yodo1Builder.getInstance().getActivity(), error_str);
            if (callback != null) {
                callback.onResult(ResultType.QueryMissOrder, ResultCode.Failed, "");
            }
            return;
        }

        // As in queryOrder, a missing pay adapter means the callback never hears back.
        PayAdapterBase payAdapter = ChannelAdapterFactory.getInstance().getPayAdapter();
        if (payAdapter != null) {
            payAdapter.queryMissOrders(callback);
        }
    }

    /**********************************************************
     * 游戏SDK API
     **********************************************************/

    /**
     * 初始化SDK
     *
     * @param mainActivity 游戏启动主Activity
     */
    public void initSDK(Activity mainActivity, Yodo1SDKSetting sdkSetting) {
        // Runs before the null check, so the activity is registered with Yodo1Builder even when
        // the setting is missing and the rest of setup is skipped.
        Yodo1Builder.getInstance().onCreate(mainActivity);

        // 判断初始化参数是否为空
        if (sdkSetting == null) {
            String error_str = "<<<警告>>>   初始化失败! 请正确设置设置初始化参数。";
            YLog.e(error_str);
            UIUtils.showToastDebug(mainActivity, error_str);
            return;
        } else {
            // The game type is stored only when a setting was supplied.
            Yodo1Builder.getInstance().setGameType(sdkSetting.getGameType());
        }

        // 初始化OPS统计平台
        Yodo1GameInterfaceForOPS.create(Yodo1Builder.getInstance().getApplication(), sdkSetting.getAppkey(), sdkSetting.getRegionCode(), Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_PUBLISH"));
        // The DMP environment check is only logged. Setup continues whatever it returns.
        YLog.i("dmp check ... result = " + SysUtils.checkDMPEnvironment(mainActivity));

        // 初始化第三方统计平台
        String value_importTalkingdata = Yodo1GameUtils.getConfigParameter("dmp_import_talkingdata");
        String value_importUmeng = Yodo1GameUtils.getConfigParameter("dmp_import_umeng");
        String value_importTalkingdata_ad = Yodo1GameUtils.getConfigParameter("dmp_import_talkingdata_ad");
        String value_importTongrd = Yodo1GameUtils.getConfigParameter("dmp_import_tongrd");

        // Each flag becomes true only when its config value is exactly the string "true". A
        // missing value (null) or "TRUE" leaves it false, because the comparison is a
        // case-sensitive "true".equals.
        boolean usedUmeng = false;
        boolean usedTDGA = false;
        boolean usedTDGA_AD = false;
        boolean usedTongrd = false;
        if ("true".equals(value_importUmeng)) {
            usedUmeng = true;
        }
        if ("true".equals(value_importTalkingdata)) {
            usedTDGA = true;
        }
        if ("true".equals(value_importTalkingdata_ad)) {
            usedTDGA_AD = true;
        }
        if ("true".equals(value_importTongrd)) {
            usedTongrd = true;
        }

        // 配置DMP第三方统计平台参数
        Yodo1DMPSetting setting = new Yodo1DMPSetting(usedUmeng, usedTDGA, usedTDGA_AD, usedTongrd);
        // Per-service keys are read only for enabled services. Both enabled ids below take their
        // channel from the same CHANNEL_CODE_DMP config value.
        if (usedTDGA) {
            String tdga_appId = Yodo1GameUtils.getConfigParameter("dmp_key_talkingdata_appid");
            String tdga_channelId = Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_DMP");
            setting.setTDGA(tdga_appId, tdga_channelId);
        }
        // The second analytics service reads its own app id key but shares the CHANNEL_CODE_DMP
        // channel value with the first.
        if (usedTDGA_AD) {
            String tdga_ad_appId = Yodo1GameUtils.getConfigParameter("dmp_key_talkingdata_ad_appid");
            String tdga_ad_channelId = Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_DMP");
            setting.setTDGA_AD(tdga_ad_appId, tdga_ad_channelId);
        }
        // This service needs only an app key, not a channel id.
        if (usedTongrd) {
            String tongrd_appkey = Yodo1GameUtils.getConfigParameter("dmp_key_tongrd_appkey");
            setting.setTongrd(tongrd_appkey);
        }
        // DMP is created only after the setting is fully assembled. Then the channel basic adapter
        // and the advert interface get the activity's onCreate, and last the payment service
        // starts.
        Yodo1GameInterfaceForDMP.create(mainActivity, setting);
        ChannelAdapterFactory.getInstance().getBasicAdapter().onCreate(mainActivity);
        Yodo1GameInterfaceForAdvert.onCreate(mainActivity);

        // 启动支付服务
        Intent intent = new Intent(mainActivity, Yodo1PaymentService.class);
        // Starts Yodo1PaymentService with an explicit intent. When the setting was null, initSDK
        // has already returned, so the service is not started.
        mainActivity.startService(intent);
    }

    /**
     * 请在Activity的onStart方法中调用
     *
     * @param activity
     */
    public void onStart(Activity activity) {
        // onStart goes only to the channel basic adapter and the advert interface; DMP and
        // Yodo1Builder are not told.
        ChannelAdapterFactory.getInstance().getBasicAdapter().onStart(activity);
        Yodo1GameInterfaceForAdvert.onStart(activity);
    }

    /**
     * 如果游戏有自身的生命周期管理，请将该方法放至在onResume方法中，否则会产生未知问题
     *
     * @param activity
     */
    public void onResume(Activity activity) {
        // Yodo1Builder learns of the resumed activity first, before the channel, DMP and advert
        // hooks run.
        Yodo1Builder.getInstance().onResume(activity);
        ChannelAdapterFactory.getInstance().getBasicAdapter().onResume(activity);
        Yodo1GameInterfaceForDMP.onResume(activity);
        Yodo1GameInterfaceForAdvert.onResume(activity);
    }

    /**
     * 如果游戏有自身的生命周期管理，请将该方法放至在onPause方法中，否则会产生未知问题
     *
     * @param activity
     */
    public void onPause(Activity activity) {
        // Pause is forwarded to the channel, DMP and advert hooks; Yodo1Builder gets no pause
        // call.
        ChannelAdapterFactory.getInstance().getBasicAdapter().onPause(activity);
        Yodo1GameInterfaceForDMP.onPause(activity);
        Yodo1GameInterfaceForAdvert.onPause(activity);
    }

    /**
     * 如果游戏有自身的生命周期管理，请将该方法放至在onRestart方法中，否则会产生未知问题
     *
     * @param activity
     */
    public void onRestart(Activity activity) {
        // Restart reaches only the channel basic adapter and the advert interface.
        ChannelAdapterFactory.getInstance().getBasicAdapter().onRestart(activity);
        Yodo1GameInterfaceForAdvert.onRestart(activity);
    }

    /**
     * 如果游戏有自身的生命周期管理，请将该方法放至在onStop方法中，否则会产生未知问题
     *
     * @param activity
     */
    public void onStop(Activity activity) {
        // Yodo1Builder is stopped first, then the channel and advert hooks; DMP gets no stop call.
        Yodo1Builder.getInstance().onStop();
        ChannelAdapterFactory.getInstance().getBasicAdapter().onStop(activity);
        Yodo1GameInterfaceForAdvert.onStop(activity);
    }

    /**
     * 请在Activity的onDestroy方法中调用，同时销毁SDK浮动球入口
     *
     * @param activity
     */
    public void onDestroy(Activity activity) {
        // Besides the lifecycle hooks, this also removes the channel's floating button. That is
        // the same adapter call as destoryFloatButton, but here it runs on the caller's thread
        // instead of being posted to the UI thread.
        Yodo1Builder.getInstance().onDestroy();
        ChannelAdapterFactory.getInstance().getBasicAdapter().onDestroy(activity);
        ChannelAdapterFactory.getInstance().getUIAdapter().destoryFloatButton(activity);
        Yodo1GameInterfaceForDMP.onDestory(activity);
        Yodo1GameInterfaceForAdvert.onDestory(activity);
    }

    /**
     * Activity结果回调
     *
     * @param activity    游戏主Activity
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据意图
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for request code 100001 and for the cashier view are kept from the channel and
        // advert handlers. Every other request code is forwarded to both of them.
        if (requestCode != 100001 && requestCode != Yodo1Game.RESULT_FOR_ACTIVITY_PAY_VIEW) {
            ChannelAdapterFactory.getInstance().getBasicAdapter().onActivityResult(activity, requestCode, resultCode, data);
            Yodo1GameInterfaceForAdvert.onActivityResult(activity, requestCode, resultCode, data);
        }

        // 收银台支付界面的返回结果
        if (requestCode == Yodo1Game.RESULT_FOR_ACTIVITY_PAY_VIEW) {
            if (payCallback != null) {
                // Missing intent data, for example when the cashier is closed with back, is
                // reported as Cancel with Platform.UNKNOWN and an empty order id.
                if (data == null) {
                    payCallback.onResult(Platform.UNKNOWN, ResultCode.Cancel, "");
                    payCallback = null;
                    return;
                }

                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Bundle.getString gives null for a missing key, so orderId may reach the
                    // callback as null.
                    String orderId = bundle.getString("orderId");
                    int type = bundle.getInt("payType");
                    // getInt gives 0 when "payType" is absent. Any value matching neither of the
                    // two checked platform values stays UNKNOWN.
                    Platform platform = Platform.UNKNOWN;
                    if (type == Platform.ALIPAY.val()) {
                        platform = Platform.ALIPAY;
                    } else if (type == Platform.WECHAT.val()) {
                        platform = Platform.WECHAT;
                    }

                    // The activity's resultCode is compared with the ResultCode values. For
                    // example, a resultCode equal to ResultCode.Cancel.value() gives Cancel, and a
                    // value matching none of Success, Cancel or Payment_Omissive falls back to
                    // Failed.
                    ResultCode code = ResultCode.Failed;
                    if (resultCode == ResultCode.Success.value()) {
                        code = ResultCode.Success;
                    } else if (resultCode == ResultCode.Cancel.value()) {
                        code = ResultCode.Cancel;
                    } else if (resultCode == ResultCode.Payment_Omissive.value()) {
                        code = ResultCode.Payment_Omissive;
                    }

                    YLog.i("yodo1Cashier callback for onActivityResult, code = " + code + ", payType = " + platform);
                    payCallback.onResult(platform, code, orderId);
                } else {
                    // Data that arrives without extras is also treated as a cancel.
                    payCallback.onResult(Platform.UNKNOWN, ResultCode.Cancel, "");
                }
            }
            // Reached after a delivered result and also when no callback was pending.
            payCallback = null;
        }
    }

    /**
     * 新的意图，如果是由启动模式Sing_Task或Sing_Instance启动的，需要在新Intent回调
     *
     * @param activity
     * @param intent
     */
    public void onNewIntent(Activity activity, Intent intent) {
        // Forwarded to the channel adapter and the advert interface only, on the caller's thread.
        ChannelAdapterFactory.getInstance().getBasicAdapter().onNewIntent(activity, intent);
        Yodo1GameInterfaceForAdvert.onNewIntent(activity, intent);
    }

    /**
     * 注册账号监听器
     *
     * @param listener
     */
    public void setAccountListener(Yodo1AccountListener listener) {
        // Replaces any earlier listener. Passing null leaves later login, logout and register
        // results with nowhere to go.
        this.listener = listener;
    }

    // 菜单相关api
    //
    public void exit(final Activity activity, final Yodo1ResultCallback callback) {
        // Menu calls are posted with runOnUiThread, so the channel UI adapter always runs on the
        // main thread. runOnUiThread runs the task at once when the caller is already on that
        // thread, and queues it otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelAdapterFactory.getInstance().getUIAdapter().exit(activity, callback);
            }
        });
    }

    /**
     * Posted to the UI thread like exit. This call takes no callback, so the game gets no result.
     */
    public void moreGame(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelAdapterFactory.getInstance().getUIAdapter().moreGame(activity);
            }
        });
    }

    /**
     * 查询背景音乐设置
     *
     * @param activity
     * @return
     */
    public boolean isMusicEnabled(Activity activity) {
        // Unlike the menu calls, this runs on the caller's thread and returns the basic adapter's
        // answer directly.
        return ChannelAdapterFactory.getInstance().getBasicAdapter().isMusicEnabled(activity);
    }

    /**
     * 打开社区
     *
     * @param activity
     * @param callback 结果返回回调
     */
    public void openCommunity(final Activity activity, final Yodo1ResultCallback callback) {
        // The callback is handed unchanged to the UI adapter, which decides when to call it and on
        // which thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelAdapterFactory.getInstance().getUIAdapter().openCommunity(activity, callback);
            }
        });
    }

    /**
     * Posted to the UI thread. There is no callback, so the game gets no result.
     */
    public void openBBS(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelAdapterFactory.getInstance().getUIAdapter().openBBS(activity);
            }
        });
    }

    /**
     * Posted to the UI thread like openBBS, with no result returned to the game.
     */
    public void openFeedback(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelAdapterFactory.getInstance().getUIAdapter().openFeedback(activity);
            }
        });
    }

    /**
     * msg and callback are passed unchanged to the UI adapter on the UI thread.
     */
    public void antiAddiction(final Activity activity, final String msg, final Yodo1ResultCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelAdapterFactory.getInstance().getUIAdapter().antiAddiction(activity, msg, callback);
            }
        });
    }

    /**
     * visible is passed unchanged to the UI adapter's onShow on the UI thread.
     */
    public void showFloatButton(final Activity activity, final boolean visible) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelAdapterFactory.getInstance().getUIAdapter().onShow(activity, visible);
            }
        });
    }

    /**
     * Posted version of the float-button removal that onDestroy performs synchronously.
     */
    public void destoryFloatButton(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelAdapterFactory.getInstance().getUIAdapter().destoryFloatButton(activity);
            }
        });
    }

    // 支付相关api
    //

    /**
     * 将商品订单号发送至渠道平台，进行商品匹配
     *
     * @param orders 商品订单列表
     */
    public void sendGoods(String[] orders) {
        // The array is passed as given to the pay adapter, which does the matching.
        ChannelAdapterFactory.getInstance().getPayAdapter().sendGoodsOrder(orders);
    }

    /**
     * 将商品订单号发送至渠道平台，进行商品匹配
     *
     * @param order 商品订单号
     */
    public void sendGoods(String order) {
        // Wraps the single order into a one-element array, so both overloads reach the same
        // adapter call.
        String[] orders = {order};
        ChannelAdapterFactory.getInstance().getPayAdapter().sendGoodsOrder(orders);
    }

    /**
     * Yodo1平台云端支付方式
     *
     * @param activity 游戏Activity
     * @param payinfo  支付信息
     * @param callback 支付结果回调
     */
    public void showPay(Activity activity, Yodo1PayInfo payinfo, Yodo1PayCallback callback) {
        // Overwrites any pending cashier callback, so only the most recent showPay gets a result
        // in onActivityResult. It is stored before the activity starts, so the result has a target
        // when it returns.
        payCallback = callback;
        Intent intent = new Intent(activity, Yodo1PayActivity.class);
        // payinfo is serialized with toJson under the "payInfo" extra that Yodo1PayActivity
        // receives. A null payinfo throws NullPointerException here.
        intent.putExtra("payInfo", payinfo.toJson());
        // Uses RESULT_FOR_ACTIVITY_PAY_VIEW so that onActivityResult can pick this result out. The
        // game's activity must forward its onActivityResult to this class, or the callback never
        // fires.
        activity.startActivityForResult(intent, RESULT_FOR_ACTIVITY_PAY_VIEW);
    }

    /**
     * 渠道自身支付方式
     *
     * @param activity 游戏Activity
     * @param payType  支付方式
     * @param payInfo  支付信息
     * @param callback 支付结果回调
     */
    public void pay(final Activity activity, final PayType payType, final Yodo1PayInfo payInfo, final Yodo1ResultCallback callback) {
        // Checks run on the caller's thread in order: network, then role id. Each failure reports
        // ResultType.Payment with Failed and returns before anything is posted.
        if (!Yodo1GameUtils.isNetworkAvailable(activity)) {
            UIUtils.showNetworkToast(activity);
            if (callback != null)
                callback.onResult(ResultType.Payment, ResultCode.Failed, "");
            return;
        }

        // The role id comes from the user stored by sumbitUserInfo. Without it, pay fails just as
        // queryOmissiveOrder does.
        if (TextUtils.isEmpty(Yodo1UserCenter.getInstance().getYodo1User().getRoleId())) {
            String error_str = "<<<警告>>> 支付失败。原因: 获取的roleId为空。请在适当位置调用Yodo1Game.getInstance().sumbitUserInfo()提交用户信息!ps:没有账号系统的游戏可在初始化后将roleId设置为设备号，有则在登陆之后设置。";
            YLog.e(error_str);
            UIUtils.showToastDebug(activity, error_str);
            if (callback != null) {
                callback.onResult(ResultType.Payment, ResultCode.Failed, "");
            }
            return;
        }

        // The debounce and the adapter call run on the UI thread, so prePayTime is only read and
        // written there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 防止短时间内重复发起支付
                if (System.currentTimeMillis() - prePayTime < 800) {
                    if (callback != null)
                        callback.onResult(ResultType.Payment, ResultCode.Cancel, "");
                    return;
                }

                // Only accepted requests update the stamp, so rejected taps do not extend the
                // window. Example: with a stamp at 10,000 ms, a tap at 10,500 ms gives 500 < 800
                // and is reported as Cancel without reaching the adapter, while a tap at 10,900 ms
                // gives 900 and goes through.
                prePayTime = System.currentTimeMillis();

                PayAdapterBase payAdapter = ChannelAdapterFactory.getInstance().getPayAdapter();
                // Wraps the game's callback so the loading dialog is dealt with and the result is
                // re-posted, whatever thread the adapter answers on.
                payAdapter.pay(activity, payType, payInfo, new Yodo1ResultCallback() {
                    @Override
                    public void onResult(final ResultType type, final ResultCode resultCode, final String msg) {
                        try {
                            // Hides the loading dialog before reporting. An exception from hiding
                            // it is only printed and does not stop the result from reaching the
                            // game.
                            UIUtils.hideLoadingDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (callback != null) {
                            // The adapter may answer on any thread, so the result is posted back
                            // to the UI thread before the game's callback sees it. A null callback
                            // skips the post entirely.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(type, resultCode, msg);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * 提交用户信息
     *
     * @param activity
     * @param info     用户信息
     */
    public void sumbitUserInfo(Activity activity, Yodo1UserInfo info) {
        // Stores the info in Yodo1UserCenter first, because the role id checked by pay and
        // queryOmissiveOrder is read from there. Then the account adapter is informed.
        Yodo1UserCenter.getInstance().setYodo1User(info);
        ChannelAdapterFactory.getInstance().getAccountAdapter().sumbitUserInfo(activity, info);
    }

    /**
     * 更新排行榜分数
     *
     * @param activity
     * @param score
     * @param topicId
     * @param callback
     */
    public void updateScore(Activity activity, String score, String topicId, Yodo1ResultCallback callback) {
        // Passed straight to the account adapter, which owns the score submission and the
        // callback.
        ChannelAdapterFactory.getInstance().getAccountAdapter().updateScore(activity, score, topicId, callback);
    }

    // 账户相关api
    //
    public void loginChannel(Activity activity, boolean isSwitchAccount) {
        // Uses loginType 0, which the three-argument overload maps to the adapter's default login
        // without a type.
        this.loginChannel(activity, isSwitchAccount, 0);
    }

    /**
     * 登陆渠道用户系统
     *
     * @param activity
     * @param isSwitchAccount 是否是切换账号
     * @param loginType       登陆渠道类型
     * @param callback        登陆结果回调
     */
    @Deprecated
    public void loginChannel(final Activity activity, final boolean isSwitchAccount, int loginType, final Yodo1ResultCallback callback) {
        // When there is no network, this variant notifies the account listener, not the callback,
        // and returns without touching the adapter.
        if (!Yodo1GameUtils.isNetworkAvailable(activity)) {
            UIUtils.showNetworkToast(activity);
            if (getYodo1AccountListener() != null)
                getYodo1AccountListener().onLogin(LoginType.Channel, ResultCode.Failed, "");
        } else {
            // When OPS isn't initialized, it returns with neither the callback nor the listener
            // told.
            if (checkOPSError(activity)){
                return;
            }

            // A missing listener only raises a warning. The login still goes ahead and reports
            // through callback.
            if (getYodo1AccountListener() == null) {
                String error_str = "<错误>: 请调用setAccountListener()设置监听器, 才可收到回调!";
                YLog.e(error_str);
                UIUtils.showToastDebug(activity, error_str);
            }

            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    AccountAdapterBase adapter = ChannelAdapterFactory.getInstance().getAccountAdapter();

                    Yodo1ResultCallback loginCallback = new Yodo1ResultCallback() {

                        @Override
                        public void onResult(ResultType type, ResultCode resultCode, String msg) {

                            JSONObject loginjson = null;

                            // Only a channel Success leads to the second, user-center login. Every
                            // other code is reported as it came.
                            if (resultCode == ResultCode.Success) {

                                if (msg != null) {
                                    try {
                                        // A msg that isn't valid JSON is printed and leaves
                                        // loginjson null, so all three args stay empty strings.
                                        loginjson = new JSONObject(msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                String arg1 = "", arg2 = "", arg3 = "";
                                if (loginjson != null) {
                                    // optString returns an empty string for a missing key, so
                                    // absent fields reach the user center as "".
                                    arg1 = loginjson.optString("arg1");
                                    arg2 = loginjson.optString("arg2");
                                    arg3 = loginjson.optString("arg3");
                                }

                                // The channel's args, the OPS app key and region code, and the
                                // channel code are sent to the user center. The game's callback
                                // gets the user center's result, tagged Login or SwitchAccount by
                                // isSwitchAccount.
                                Yodo1UserCenter.getInstance().userCenterChannelLogin(
                                        activity, arg1, arg2, arg3, Yodo1OPSBuilder.getInstance().getGameAppKey(),
                                        Yodo1OPSBuilder.getInstance().getGameRegionCode(), ChannelAdapterFactory.getInstance()
                                                .getBasicAdapter().getChannelCode(),
                                        new Yodo1ResultCallback() {

                                            @Override
                                            public void onResult(ResultType type, ResultCode resultCode, String msg) {
                                                if (callback != null) {
                                                    if (!isSwitchAccount)
                                                        callback.onResult(ResultType.Login, resultCode, msg);
                                                    else
                                                        callback.onResult(ResultType.SwitchAccount, resultCode, msg);
                                                }
                                            }
                                        });
                            } else {
                                // A channel failure or cancel skips the user center and passes the
                                // channel's code and msg straight on, with the same Login or
                                // SwitchAccount tag.
                                if (callback != null) {
                                    if (!isSwitchAccount)
                                        callback.onResult(ResultType.Login, resultCode, msg);
                                    else
                                        callback.onResult(ResultType.SwitchAccount, resultCode, msg);
                                }
                            }
                        }
                    };
                    // loginType of 0 or below uses the adapter's default login. Positive values
                    // pick the overload that takes the type.
                    if (loginType <= 0) {
                        adapter.login(activity, isSwitchAccount, loginCallback);
                    } else {
                        adapter.login(activity, isSwitchAccount, loginType, loginCallback);
                    }
                }
            });
        }
    }

    /**
     * 登陆渠道用户系统
     *
     * @param activity
     * @param isSwitchAccount 传入true，则使用渠道自身的登陆界面做账号切换使用；false，则只进行登陆回调。
     * @param loginType       登陆渠道类型，小于等于0时使用渠道默认登陆
     */
    public void loginChannel(final Activity activity, final boolean isSwitchAccount, int loginType) {
        // This variant reports through the account listener. When there is no network, it sends
        // onLogin with LoginType.Channel and Failed, even when isSwitchAccount is true.
        if (!Yodo1GameUtils.isNetworkAvailable(activity)) {
            UIUtils.showNetworkToast(activity);
            if (getYodo1AccountListener() != null)
                getYodo1AccountListener().onLogin(LoginType.Channel, ResultCode.Failed, "");
        } else {
            // When OPS isn't initialized, it returns before posting anything, and the listener
            // gets no result.
            if (checkOPSError(activity)){
                return;
            }

        // A missing listener only raises a warning. The login still runs, but its results are
        // dropped.
        if (getYodo1AccountListener() == null) {
                String error_str = "<错误>: 请调用setAccountListener()设置监听器, 才可收到回调!";
                YLog.e(error_str);
                UIUtils.showToastDebug(activity, error_str);
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    AccountAdapterBase adapter = ChannelAdapterFactory.getInstance().getAccountAdapter();

                    Yodo1ResultCallback loginCallback = new Yodo1ResultCallback() {

                        @Override
                        public void onResult(ResultType type, ResultCode resultCode, String msg) {
                            JSONObject loginjson = null;

                            if (resultCode == ResultCode.Success) {

                                if (msg != null) {
                                    try {
                                        loginjson = new JSONObject(msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                String arg1 = "", arg2 = "", arg3 = "";
                                // Defaults to 0, so a missing or unparsable answer is reported as
                                // plain LoginType.Channel below.
                                int answeredLoginType = 0;
                                if (loginjson != null) {
                                    arg1 = loginjson.optString("arg1");
                                    arg2 = loginjson.optString("arg2");
                                    arg3 = loginjson.optString("arg3");
                                    // optInt returns 0 when the key is missing or is not a number.
                                    answeredLoginType = loginjson.optInt("loginType");
                                }

                                // Copied into a final local so that the inner user-center callback
                                // can read it.
                                final int channelLoginType = answeredLoginType;
                                Yodo1UserCenter.getInstance().userCenterChannelLogin(activity, arg1, arg2, arg3,
                                        Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance()
                                                .getGameRegionCode(), ChannelAdapterFactory.getInstance()
                                                .getBasicAdapter().getChannelCode(),
                                        new Yodo1ResultCallback() {
                                            @Override
                                            public void onResult(ResultType type, ResultCode resultCode, String msg) {
                                                // The listener is read when the user center answers,
                                                // not when the login started.
                                                if (listener != null) {
                                                    {
                                                        if (!isSwitchAccount) {
                                                            // Example: an answered loginType equal to
                                                            // LoginType.Channel_WX.val() is reported as
                                                            // Channel_WX. A value matching none of the four
                                                            // checked types, such as 0, is reported as Channel.
                                                            LoginType reportedLoginType = LoginType.Channel;
                                                            if (channelLoginType == LoginType.Channel_QQ.val())
                                                                reportedLoginType = LoginType.Channel_QQ;
                                                            else if (channelLoginType == LoginType.Channel_WX.val())
                                                                reportedLoginType = LoginType.Channel_WX;
                                                            else if (channelLoginType == LoginType.Channel_Weibo.val())
                                                                reportedLoginType = LoginType.Channel_Weibo;
                                                            else if (channelLoginType == LoginType.Channel_GUEST.val())
                                                                reportedLoginType = LoginType.Channel_GUEST;

                                                            listener.onLogin(reportedLoginType, resultCode, msg);
                                                        } else {
                                                            // A switch-account result carries only the code and
                                                            // msg, with no login type.
                                                            listener.onSwitchAccount(resultCode, msg);
                                                        }
                                                    }
                                                }
                                            }

                                        });
                            } else {
                                // A failed or cancelled channel login reaches the listener
                                // directly, with type Channel or as onSwitchAccount, and no
                                // user-center call is made.
                                if (listener != null) {
                                    if (!isSwitchAccount) {
                                        listener.onLogin(LoginType.Channel, resultCode, msg);
                                    } else {
                                        listener.onSwitchAccount(resultCode, msg);
                                    }
                                }
                            }
                        }
                    };
                    if (loginType <= 0) {
                        adapter.login(activity, isSwitchAccount, loginCallback);
                    } else {
                        adapter.login(activity, isSwitchAccount, loginType, loginCallback);
                    }
                }
            });
        }
    }

    /**
     * 游戏账号登陆
     *
     * @param activity
     * @param username 游戏用户系统中的用户名
     * @param password 该用户的登陆密码
     */
    public void loginAccount(Activity activity, String username, String password) {
        // A network failure is reported to the listener as LoginType.Account with Failed.
        if (!Yodo1GameUtils.isNetworkAvailable(activity)) {
            UIUtils.showNetworkToast(activity);
            if (getYodo1AccountListener() != null)
                getYodo1AccountListener().onLogin(LoginType.Account, ResultCode.Failed, "");
            return;
        }

        // When OPS isn't initialized, it returns without calling the listener.
        if (checkOPSError(activity)){
            return;
        }

        if (getYodo1AccountListener() == null) {
            String error_str = "<错误>: 请调用setAccountListener()设置监听器, 才可收到回调!";
            YLog.e(error_str);
            UIUtils.showToastDebug(activity, error_str);
        }



        // Username and password go straight to the user center, together with the OPS app key,
        // region code and channel code. No channel adapter login is involved.
        Yodo1UserCenter.getInstance().userCenterGameUserLogin(activity, username, password,
                Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), ChannelAdapterFactory
                        .getInstance().getBasicAdapter().getChannelCode(),
                new Yodo1ResultCallback() {

                    @Override
                    public void onResult(ResultType type, ResultCode resultCode, String msg) {
                        if (listener != null) {
                            listener.onLogin(LoginType.Account, resultCode, msg);
                        }
                    }

                });
    }

    /**
     * 使用设备号进行游客身份登陆
     *
     * @param activity
     */
    public void loginDevice(Activity activity) {
        // A network failure is reported to the listener as LoginType.Device with Failed.
        if (!Yodo1GameUtils.isNetworkAvailable(activity)) {
            UIUtils.showNetworkToast(activity);
            if (getYodo1AccountListener() != null)
                getYodo1AccountListener().onLogin(LoginType.Device, ResultCode.Failed, "");
            return;
        }

        if (checkOPSError(activity)){
            return;
        }

        if (getYodo1AccountListener() == null) {
            String error_str = "<错误>: 请调用setAccountListener()设置监听器, 才可收到回调!";
            YLog.e(error_str);
            UIUtils.showToastDebug(activity, error_str);
        }

        // SysUtils.generateDeviceId identifies the guest account. The same generator supplies the
        // device id for userConvert, userTransfer and userReplace.
        Yodo1UserCenter.getInstance().userCenterDeviceLogin(activity, SysUtils.generateDeviceId(activity),
                Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), ChannelAdapterFactory.getInstance()
                        .getBasicAdapter().getChannelCode(),
                new Yodo1ResultCallback() {
                    @Override
                    public void onResult(ResultType type, ResultCode resultCode, String msg) {
                        if (listener != null) {
                            listener.onLogin(LoginType.Device, resultCode, msg);
                        }
                    }

                });
    }

    /**
     * 注销账号，即退出登陆
     *
     * @param activity
     */
    public void logout(final Activity activity) {
        // Logout has no network or OPS check. Only a missing listener is warned about.
        if (getYodo1AccountListener() == null) {
            String error_str = "<错误>: 请调用setAccountListener()设置监听器, 才可收到回调!";
            YLog.e(error_str);
            UIUtils.showToastDebug(activity, error_str);
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The channel account adapter logs out on the UI thread, and its result goes to
                // the listener's onLogout.
                AccountAdapterBase adapter = ChannelAdapterFactory.getInstance().getAccountAdapter();
                adapter.logout(activity, new Yodo1ResultCallback() {

                    @Override
                    public void onResult(ResultType type, ResultCode resultCode, String msg) {
                        if (listener != null) {
                            listener.onLogout(resultCode, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 注册游戏用户系统中的账号
     *
     * @param activity
     * @param username
     * @param password
     */
    public void registAccount(Activity activity, String username, String password) {
        // A network failure is reported through onRegist with Failed.
        if (!Yodo1GameUtils.isNetworkAvailable(activity)) {
            UIUtils.showNetworkToast(activity);
            if (getYodo1AccountListener() != null)
                getYodo1AccountListener().onRegist(ResultCode.Failed, "");
            return;
        }

        if (checkOPSError(activity)){
            return;
        }

        if (getYodo1AccountListener() == null) {
            String error_str = "<错误>: 请调用setAccountListener()设置监听器, 才可收到回调!";
            YLog.e(error_str);
            UIUtils.showToastDebug(activity, error_str);
        }

        // Registration goes to the user center with the OPS app key, region code and channel code,
        // and the result goes to onRegist.
        Yodo1UserCenter.getInstance().userCenterGameUserRegister(activity, username, password,
                Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), ChannelAdapterFactory
                        .getInstance().getBasicAdapter().getChannelCode(),
                new Yodo1ResultCallback() {
                    @Override
                    public void onResult(ResultType type, ResultCode resultCode, String msg) {
                        if (listener != null) {
                            listener.onRegist(resultCode, msg);
                        }
                    }
                });
    }

    /**
     * 游戏账号转换。将当前设备账号转换成游戏用户系统中的账号
     *
     * @param activity
     * @param username
     * @param password
     * @param callback
     */
    public void userConvert(Activity activity, String username, String password, Yodo1ResultCallback callback) {
        // There is no network check here, only the OPS check. When that check fails, the method
        // returns without calling callback.
        if (checkOPSError(activity)){
            return;
        }

        // Sends the current user's ucId from Yodo1UserCenter and this device's id along with the
        // new username and password. The user center answers through callback.
        Yodo1UserCenter.getInstance().userCenterDeviceConvert(activity, Yodo1UserCenter.getInstance().getYodo1User().getUcId(),
                SysUtils.generateDeviceId(activity), Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), ChannelAdapterFactory.getInstance()
                        .getBasicAdapter().getChannelCode(),
                username, password, callback);
    }

    /**
     * 账号转移：把指定uid的账号转移到当前设备上
     *
     * @param activity
     * @param uid
     * @param callback
     */
    public void userTransfer(Activity activity, String uid, Yodo1ResultCallback callback) {
        // When OPS isn't initialized, it returns without calling callback.
        if (checkOPSError(activity)){
            return;
        }

        // Sends the given uid with this device's id, so the user center can move that account to
        // the device.
        Yodo1UserCenter.getInstance().userCenterDeviceUidTransfer(activity, uid, SysUtils.generateDeviceId(activity),
                Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), ChannelAdapterFactory.getInstance()
                        .getBasicAdapter().getChannelCode(),
                callback);
    }

    /**
     * 账号挂靠：把指定uid的账号挂靠到当前设备上
     *
     * @param activity
     * @param uid
     * @param callback
     */
    public void userReplace(Activity activity, String uid, Yodo1ResultCallback callback) {
        // When OPS isn't initialized, it returns without calling callback.
        if (checkOPSError(activity)){
            return;
        }

        // Same arguments as userTransfer, but sent to the user center's replace request.
        Yodo1UserCenter.getInstance().userCenterDeviceUidReplace(activity, uid, SysUtils.generateDeviceId(activity),
                Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), ChannelAdapterFactory.getInstance()
                        .getBasicAdapter().getChannelCode(),
                callback);
    }

    /**
     * 获取游戏更新信息
     *
     * @param activity
     * @param callback
     */
    public void getGameUpdateInfo(Activity activity, Yodo1ResultCallback callback) {
        // When OPS isn't initialized, it returns without calling callback. Otherwise the user
        // center answers.
        if (checkOPSError(activity)){
            return;
        }

        Yodo1UserCenter.getInstance().userCenterGetGameUpdate(activity, callback);
    }

    /**
     * 获取大区列表
     *
     * @param channelCode
     * @param appkey
     * @param regionGroupCode
     * @param callback
     */
    public void getRegionList(String channelCode, String appkey, String regionGroupCode, Yodo1ResultCallback callback) {
        // Passes null because there is no activity here, so an OPS failure is only logged, with no
        // toast, and callback is not called.
        if (checkOPSError(null)) {
            return;
        }

        // channelCode, appkey and regionGroupCode come from the caller rather than from OPS or the
        // basic adapter.
        Yodo1UserCenter.getInstance().getRegionList(channelCode, appkey, regionGroupCode, callback);
    }

    public boolean isLogin() {
        // Reads the login flag kept on the user center's current user. It reflects only logins
        // that went through Yodo1UserCenter.
        return Yodo1UserCenter.getInstance().getYodo1User().isLoginUserCenter();
    }

    public Yodo1UserInfo getYodo1User() {
        return Yodo1UserCenter.getInstance().getYodo1User();
    }

    public void setPushTags(Context context, Set<String> tags) {
        // Tags and alias go straight to the channel push adapter, on the caller's thread.
        ChannelAdapterFactory.getInstance().getPushAdapter().setTags(context, tags);
    }

    public void setPushAlias(Context context, String alias) {
        ChannelAdapterFactory.getInstance().getPushAdapter().setAlias(context, alias);
    }

    /**
     * 获取账号监听器
     *
     * @return
     */
    public Yodo1AccountListener getYodo1AccountListener() {
        return this.listener;
    }

    /**
     * Returns true when Yodo1OPSBuilder reports it is not initialized. It logs and shows a debug
     * toast only when an activity is given. Callers return at once on true, so their callbacks and
     * listeners are not called.
     */
    private boolean checkOPSError(Activity activity){
        boolean hasError = false;
        if (!Yodo1OPSBuilder.getInstance().isInit()) {
            final String error_ops = "<错误>: OPS没有初始化, 请在正确位置调用OPS初始化功能, 并确保参数正确!";
            YLog.e(error_ops);
            if (activity != null) {
                UIUtils.showToastDebug(activity, error_ops);
            }
            hasError = true;
        }
        return hasError;
    }

    // Request Id
    public static final int RESULT_FOR_ACTIVITY_PAY_VIEW = 10212;
}
