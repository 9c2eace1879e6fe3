/*
 * Forwards game analytics calls to UMGameAgent through static methods and reads online config
 * parameters through OnlineConfigAgent. init sets up the agent, turns debug mode off and requests
 * the online parameters that getConfigParam later reads.
 */
package com.drateno.plugin.dmp.umeng;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.HashMap;

public class Yodo1AnalyticsForUM {


    /**
     * 初始化
     */
    public static void init(Context context) {
        UMGameAgent.init(context);// 集成SDK
        UMGameAgent.setDebugMode(false);// 是否打开debug模式
        // 动态获取在线参数
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }

    /**
     * 切换回foreground时调用这个
     */
    public static void onResume(Activity activity) {
        UMGameAgent.onResume(activity);
    }

    /**
     * 退到background时调用这个
     */
    public static void onPause(Activity activity) {
        UMGameAgent.onPause(activity);
    }

    /**
     * 做一些退出用户状态同步的工作 destory
     */
    public static void onDestory(Activity activity) {
        UMGameAgent.onKillProcess(activity);
    }

    /**
     * 统计游戏中的事件
     */
    public static void onEvent(Context context, String event, HashMap<String, String> map) {
        // A null or empty map goes to the overload without attributes, so events with no
        // parameters use the two-argument call.
        if (map != null && map.size() > 0) {
            UMGameAgent.onEvent(context, event, map);
        } else {
            UMGameAgent.onEvent(context, event);
        }
    }

    /**
     * 开始关卡
     */
    public static void missionBegin(String missionId) {
        UMGameAgent.startLevel(missionId);
    }

    /**
     * 完成关卡
     */
    public static void missionCompleted(String missionId) {
        UMGameAgent.finishLevel(missionId);
    }

    /**
     * 关卡失败
     */
    public static void missionFailed(String missionId) {
        UMGameAgent.failLevel(missionId);
    }

    /**
     * 登陆
     */
    public static void setAccount(String accountId, String provider, int level) {
        // The provider string REGISTERED signs in with the id alone; any other provider, null
        // included, is passed as the provider name.
        if ("REGISTERED".equals(provider)) {
            UMGameAgent.onProfileSignIn(accountId);
        } else {
            UMGameAgent.onProfileSignIn(provider, accountId);
        }
        // -100 is the no-level sentinel, as in the TalkingData wrapper; any other value is sent as
        // the player level.
        if (level != -100) {
            setPlayerLevel(level);
        }
    }

    /**
     * 注销
     */
    public static void logout() {
        UMGameAgent.onProfileSignOff();
    }

    /**
     * 设置玩家等级
     */
    public static void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    /**
     * 充值成功
     */
    public static void onChargeSuccess(double cash, double coin, int source) {
        UMGameAgent.pay(cash, coin, source);
    }

    /**
     * 赠送虚拟币
     */
    public static void onReward(double coin, int trigger) {
        // Trigger codes outside 1 to 10 are forced to 1 before bonus is called. For example, 0 or
        // 12 both become 1, while 7 stays 7.
        if (trigger < 1 || trigger > 10) {
            trigger = 1;
        }
        UMGameAgent.bonus(coin, trigger);
    }

    /**
     * 购买道具（使用游戏币购买道具）
     */
    public static void onPurchanse(String item, int itemNumber, double price) {
        UMGameAgent.buy(item, itemNumber, price);
    }

    /**
     * 使用道具
     */
    public static void onUse(String item, int itemNumber, double price) {
        UMGameAgent.use(item, itemNumber, price);
    }

    /**
     * get paramter from OnLineConfigure
     */
    public static String getConfigParam(Context context, String key) {
        // Reads from the parameters that init asked OnlineConfigAgent to update.
        return OnlineConfigAgent.getInstance().getConfigParams(context, key);
    }
}
