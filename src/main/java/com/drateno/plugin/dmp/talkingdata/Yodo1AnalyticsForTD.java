/*
 * Forwards game analytics calls to the TalkingDataGA SDK through static methods and keeps no state
 * of its own. init passes the app and channel ids to TalkingDataGA, and onResume and onPause pass
 * on activity lifecycle changes. The other methods send events, mission progress, account details,
 * top-ups and item use to the matching TalkingData classes. Only onEvent and setAccount change
 * their input: a null event map becomes an empty one, integer account type and gender codes become
 * the SDK's enums, and -100 or empty strings leave a field unset.
 */
package com.drateno.plugin.dmp.talkingdata;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAAccount.AccountType;
import com.tendcloud.tenddata.TDGAAccount.Gender;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;

public class Yodo1AnalyticsForTD {

    /**
     * 初始化
     */
    public static void init(Context context, String appId, String channelId) {
        // Logs the channel id under tag YTDGA before init; the app id is not logged.
        Log.i("YTDGA", "tdga init , channelId = " + channelId);
        TalkingDataGA.init(context, appId, channelId);
    }

    /**
     * 切换回foreground时调用这个
     */
    public static void onResume(Activity activity) {
        TalkingDataGA.onResume(activity);
    }

    /**
     * 退到background时调用这个
     */
    public static void onPause(Activity activity) {
        TalkingDataGA.onPause(activity);
    }


    public static void onDestory(Activity activity) {

    }

    /**
     * 统计游戏中的事件
     */
    public static void onEvent(String event, HashMap<String, Object> map) {
        // A null map is replaced by an empty HashMap, so the SDK always gets a map object and
        // callers may pass null for events without parameters.
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        TalkingDataGA.onEvent(event, map);
    }

    /**
     * 开始关卡
     */
    public static void missionBegin(String missionId) {
        TDGAMission.onBegin(missionId);
    }

    /**
     * 完成关卡
     */
    public static void missionCompleted(String missionId) {
        TDGAMission.onCompleted(missionId);
    }

    /**
     * 关卡失败
     */
    public static void missionFailed(String missionId, String cause) {
        TDGAMission.onFailed(missionId, cause);
    }

    public static void setAccount(String accountId, int accountType, String accountName, int level, int gender, int age, String gameServer) {
        // TDGAAccount.setAccount returns the account object for this id, and every setter below is
        // applied to that object.
        TDGAAccount account = TDGAAccount.setAccount(accountId);
        // Codes 1 to 15 pick a concrete type; 0, negatives and anything above 15 match no case and
        // keep ANONYMOUS. For example, 3 gives QQ and 16 gives ANONYMOUS.
        AccountType tdAccountType = AccountType.ANONYMOUS;
        switch (accountType) {
            case 1:
                tdAccountType = AccountType.REGISTERED;
                break;
            case 2:
                tdAccountType = AccountType.SINA_WEIBO;
                break;
            case 3:
                tdAccountType = AccountType.QQ;
                break;
            case 4:
                tdAccountType = AccountType.QQ_WEIBO;
                break;
            case 5:
                tdAccountType = AccountType.ND91;
                break;
            case 6:
                tdAccountType = AccountType.TYPE1;
                break;
            case 7:
                tdAccountType = AccountType.TYPE2;
                break;
            case 8:
                tdAccountType = AccountType.TYPE3;
                break;
            case 9:
                tdAccountType = AccountType.TYPE4;
                break;
            case 10:
                tdAccountType = AccountType.TYPE5;
                break;
            case 11:
                tdAccountType = AccountType.TYPE6;
                break;
            case 12:
                tdAccountType = AccountType.TYPE7;
                break;
            case 13:
                tdAccountType = AccountType.TYPE8;
                break;
            case 14:
                tdAccountType = AccountType.TYPE9;
                break;
            case 15:
                tdAccountType = AccountType.TYPE10;
                break;
        }
        account.setAccountType(tdAccountType);
        // Null or empty names are not sent.
        if (!TextUtils.isEmpty(accountName)) {
            account.setAccountName(accountName);
        }
        // -100 is the sentinel for "no level given"; any other value, including 0 or a negative,
        // is sent.
        if (level != -100) {
            account.setLevel(level);
        }

        // 1 maps to MALE, 2 to FEMALE and every other code to UNKNOW; unlike the optional fields,
        // gender is always set.
        Gender tdGender = Gender.UNKNOW;
        switch (gender) {
            case 1:
                tdGender = Gender.MALE;
                break;
            case 2:
                tdGender = Gender.FEMALE;
                break;
        }

        account.setGender(tdGender);
        // Same -100 sentinel as level.
        if (age != -100) {
            account.setAge(age);
        }
        if (!TextUtils.isEmpty(gameServer)) {
            account.setGameServer(gameServer);
        }

    }

    /**
     * 设置玩家等级
     */
    public static void setPlayerLevel(String accountId, int level) {
        // Gets the account again by id instead of keeping one from setAccount, so this can be
        // called with only the id.
        TDGAAccount account = TDGAAccount.setAccount(accountId);
        account.setLevel(level);
    }

    /**
     * 充值请求
     */
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
        TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    /**
     * 充值成功
     */
    public static void onChargeSuccess(String orderId) {
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    /**
     * 赠送虚拟币
     */
    public static void onReward(double virtualCurrencyAmount, String reason) {
        TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
    }

    /**
     * 购买道具
     */
    public static void onPurchanse(String item, int itemNumber, double price) {
        TDGAItem.onPurchase(item, itemNumber, price);
    }

    /**
     * 使用道具
     */
    public static void onUse(String item, int itemNumber) {
        TDGAItem.onUse(item, itemNumber);
    }

}
