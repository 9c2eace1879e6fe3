/*
 * Static helpers the game calls for platform features: switches read from the config resource
 * through ConfigUtil, login and logout, exit and more-games flows, analytics events,
 * activation-code dialogs and current-date queries in China time. Most calls fetch the current
 * activity or application from Yodo1Builder when they run, so the SDK must be initialised first.
 * Boolean switches are config strings parsed with Boolean.parseBoolean, each with its own default
 * when the key is missing.
 */
package com.zaldelix.zframework.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Time;
import android.util.Log;

import com.drateno.android.advert.Yodo1Advert;
import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultType;
import com.drateno.android.core.utils.SysUtils;
import com.drateno.android.dmp.Yodo1Analytics;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.Yodo1Game;
import com.drateno.android.sdk.Yodo1GameUtils;
import com.drateno.sdk.game.activationcode.Drateno4GameCommonMethod;
import com.drateno.sdk.game.activationcode.Drateno4GameCommonMethodListener;

import java.util.Properties;

import melbera.game.bridge.Bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers that read switches from the config resource and wrap the Drateno SDK calls.
 */
public class Yodo1SDKHelper {
    public static boolean launchNetworkOK = false;

    public static boolean isNetworkConnected() {
        return Yodo1GameUtils.isNetworkAvailable(Yodo1Builder.getInstance().getApplication());
    }
    /**
     * 获取基础配置文件中特定key的值
     * @param key 配置的key值
     * @return key的值
     */
    public static String getBasicConfigValue(String key){
        // Same lookup as ConfigUtil.getBasicConfigValue: null when the config resource could not
        // be loaded or the key is absent.
        Properties info = ConfigUtil.getInstance().getBasicConfigProperties();
        return (info == null ? null : info.getProperty(key));
    }

    // 是否需要硬计费
    public static boolean isHardBilling() {
        // A missing key means hard billing is on. A value that is present counts as true only if
        // it equals "true" ignoring case, so "yes" or "1" turn hard billing off.
        String value = getBasicConfigValue("hasHardBilling");
        if (value == null) {
            return true;
        }
        return   Boolean.parseBoolean(value);
    }

    // 是否开启Music
    public static boolean isMusicAvailable() {
        return false;
    }

    // 是否需要激活码

    public static boolean isShowActivation() {
        // Unlike hard billing, a missing key here means the activation prompt is off.
        String vaule = getBasicConfigValue("isShowActivation");
        if (vaule == null) {
            return false;
        }
        return   Boolean.parseBoolean(vaule);
    }

    // 是否有激活码并在后台设置开启
    public static boolean isSupportActivateCode() {

       String vaule= getBasicConfigValue("hasActivationCode");
        // Needs a network connection and hasActivationCode parsing as true. The final switch is an
        // online config parameter, so the local and remote settings must both allow the feature.
        if (isNetworkConnected() && vaule != null && Boolean.parseBoolean(vaule)) {//有网络且开启激活码
            String uccode = Yodo1Builder.getInstance().getUseSdkName();
            // Later assignments override earlier ones: with SDK name "uc" the key starts as
            // "ActivateCode_uc", but if isCmmmFXSD and isCmmmFeiXin are both true it ends as
            // "ActivateCode_cmmm_fx".
            String key = "ActivateCode_"+uccode;

            if (getBasicConfigValue("isCmmmFXSD") != null && Boolean.parseBoolean(getBasicConfigValue("isCmmmFXSD"))) {
                key = "ActivateCode_cmmm_fxsd";
            }

            if (getBasicConfigValue("isCmmmFeiXin") != null && Boolean.parseBoolean(getBasicConfigValue("isCmmmFeiXin"))) {
                key = "ActivateCode_cmmm_fx";
            }
            if(getChannelName().equals("wdj"))
            {
                key = "ActivateCode_wandoujia";
            }
            String isfeixin = Yodo1Analytics.getOnlineConfigParams(key);
            // Only the exact lowercase value "on" turns the feature on; "ON", "true" or a missing
            // parameter give false.
            if (isfeixin != null && isfeixin.equals("on")) {

                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    // 是否由渠道SDK提供应用内退出
    public static boolean isExitBySDK() {

        // Either key being present, whatever its value, turns off SDK exit before the channel is
        // checked.
        if (getBasicConfigValue("ads4399_appkey") != null || getBasicConfigValue("duoku_appId") != null) {
            return false;
        }

        String channelName = getChannelName();
        if (channelName.equals("qihoo")
                || channelName.equals("cmcc") || channelName.equals("telecom")
                || channelName.equals("telecom3")) {
            return true;
        }

        return false;
    }

    public static void exitGameBySDK() {
        if (getBasicConfigValue("duoku_appId") != null) {

        }
        final Activity activity = Yodo1Builder.getInstance().getActivity();
        // The activity is captured before the asynchronous exit call, so the callback finishes
        // that same activity. Any result other than Success leaves the game running.
        Yodo1Game.getInstance().exit(activity, new Yodo1ResultCallback() {
            @Override
            public void onResult(ResultType type, ResultCode code, String msg) {
                if (code == ResultCode.Success) activity.finish();
            }
        });
    }

    // 是否显示游戏界面的更多游戏按钮
    public static boolean isShowMoreGamesButton() {
        // 4399版本没有此按钮
        if (getBasicConfigValue("ads4399_appkey") != null) {
            return false;
        }

        String channelName = getChannelName();
        if (channelName.equals("cmcc") || channelName.equals("telecom")
                || channelName.equals("telecom3")) {
            return true;
        }

        return false;
    }

    public static void showMoreGames() {
        Yodo1Game.getInstance().moreGame(Yodo1Builder.getInstance().getActivity());
    }

    // 是否是激活版本
    public static boolean isGameActivated() {

        return false;
    }

    // 打开Uri
    public static void OpenUri(String uri) {
        Uri uriUrl = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
        // Launches from the current SDK activity, so the viewer opens on top of the game.
        Yodo1Builder.getInstance().getActivity().startActivity(intent);

    }

    // 是否已登录
    public static boolean userIsLogin() {
        return Yodo1Game.getInstance().isLogin();
    }

    // 渠道登录
    public static void loginChannel(final int platform) {

        Yodo1Game.getInstance().loginChannel(Yodo1Builder.getInstance().getActivity(), false, platform);
    }


    public static String getLoginUserId() {
        return Yodo1Game.getInstance().getYodo1User().getUcId();
    }


    public static boolean isYybChannel() {
        String channelName = Yodo1Builder.getInstance().getUseSdkName();
        return channelName.equals("yyb");
    }
    public static void logout() {
        Yodo1Game.getInstance().logout(Yodo1Builder.getInstance().getActivity());
    }

    public static final String WECHAT = "wx";
    public static final String QQ = "qq";
    public static final  String GUEST = "guest";

    public static String userLoginType;

    public static String getUserLoginType() {
        // Null and empty both map to "unknow", so callers get a non-empty string.
        return (userLoginType == null || userLoginType.equals("")) ? "unknow" : userLoginType;
    }

    /**
     * 统计自定义事件；
     * @param eventName
     *        用户定义的事件名称。该名称是事件的唯一标识；
     */
    public static void eventAnalytics(String eventName) {
        Log.d("Yodo1SDKHelper","===eventName===="+eventName);
        Yodo1Analytics.eventAnalytics(eventName,null);
    }
    /**
     * 统计用户账户信息；账户ID为空时使用设备ID
     * @param accountName 用户账户名
     * @param accountId 用户账户ID
     */
    public static void setAccount(String accountName,String accountId) {

        // A null or empty account id is replaced by an id generated from the device before the
        // account is sent to analytics.
        if (accountId == null || accountId.isEmpty()) {
            accountId = SysUtils.generateDeviceId(Yodo1Builder.getInstance().getApplication());
        }

        Yodo1DMPAccount account = new Yodo1DMPAccount();
        account.setAccountId(accountId);
        account.setAccountName(accountName);
        Yodo1Analytics.setAccount(account);

    }


    public static void showAds() {
        // Passes no callback, so the caller learns nothing about whether an ad was shown.
        Yodo1Advert.showInterstitialAd(Yodo1Builder.getInstance().getActivity(), null);

    }

    // 获取卡类型
    public static String getCardName() {


        return "";


    }

    public static String getChannelName() {
        return "";
    }

    /**
     * 显示激活码兑换对话框
     */
    public static void showActivateCodeDialog() {
        final int action = 1;
        // Action 1 is passed to the SDK's common-method entry. The listener receives a JSON string
        // whose state field decides which result dialog appears.
        Drateno4GameCommonMethod.excuteCommonMethod(Yodo1Builder.getInstance().getActivity(), action, null,
                new Drateno4GameCommonMethodListener() {
                    @Override
                    public void callback(String resultData) {
                        try {
                            JSONObject resultObject = new JSONObject(resultData);
                            int state = resultObject.getInt("state");
                            // State 0 shows a failure message and 1 a success message. Any other
                            // state shows nothing, and JSON without a state field is caught below
                            // with no dialog.
                            switch (state) {
                                case 0: {
                                    String msg = "激活码验证失败!";
                                    showActivateCodeResult(state, msg);
                                    break;
                                }
                                case 1:

                                    showActivateCodeResult(state,"激活码验证成功!");

                                    break;
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void showActivateCodeResult(final int state, final String msg){
        final Activity activity=Yodo1Builder.getInstance().getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(msg);
                // The dialog cannot be cancelled, so the button is the only way out; that ensures
                // the success notification runs once the user confirms.
                builder.setCancelable(false);
                builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (state) {
                            case 1: {
                                // Only a successful validation reaches the game, and only after
                                // the dialog is dismissed.
                                Bridge.onActivateCodeSucceeded();
                                break;
                            }
                        }
                    }
                });

                builder.show();

    }

    public static void call360Method(final int type, final int evaluationStar) {
    	
    }

    public static void setUmengLevelInfo(int state, int pack, int level) {
        // pack and level arrive zero-based and are shown one-based: pack 0, level 4 gives "IN1-5".
        String levelName = "IN" + (pack + 1) + "-" + (level + 1);
        // State 0 starts the mission, 1 completes it, and any other value fails it with a reason
        // such as "state 2".
        if (state == 0) Yodo1Analytics.missionBegin(levelName);
        else if (state == 1) Yodo1Analytics.missionCompleted(levelName);
        else Yodo1Analytics.missionFailed(levelName, "state " + state);
    }

    public static void setUmengPurchaseInfo(String info) {
        Yodo1Analytics.onPurchanse(info, 1, 0);

    }

    // 东八区当前年份
    public static int getLocalTimeOfYear() {
        // China Standard Time (UTC+8 all year), so the result ignores the device time zone.
        Time time = new Time("Asia/Shanghai");
        // Each date getter reads the clock on its own, so year, month and day taken from three
        // calls made across midnight can belong to two different dates.
        time.setToNow();
        return time.year;
    }

    // 东八区当前月份（0-11）
    public static int getLocalTimeOfMonth() {
        Time time = new Time("Asia/Shanghai");
        time.setToNow();
        return time.month;
    }

    // 东八区当前日期
    public static int getLocalTimeOfDay() {
        Time time = new Time("Asia/Shanghai");
        time.setToNow();
        // monthDay is the day of the month, from 1 to 31, not the day of the year.
        return time.monthDay;
    }

}
