/*
 * Static wrappers that forward game analytics calls to the Yodo1AnalyticsManager singleton. Each
 * wrapper catches Yodo1CheckSignException and only prints its stack trace, so the caller gets no
 * sign of the failure and the method returns normally. setEnable instead writes four switches to
 * the Yodo1AnalyticsBuilder singleton. getOnlineConfigParams returns the manager's value directly.
 */
package com.drateno.android.dmp;

import com.drateno.android.core.Yodo1CheckSignException;

import java.util.Map;

/**
 * analytics
 *
 */
public class Yodo1Analytics {
    /**
     * 记录自定义事件
     *
     * @param map 描述性 MAP
     */

    public static void eventAnalytics(String pointName, Map<String, Object> map) {
        // pointName and map go to the manager untouched; this layer does no null, empty or copy
        // handling.
        try {
            Yodo1AnalyticsManager.getInstance().event(pointName, map);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other wrappers, this call has no Yodo1CheckSignException to catch: the online
     * parameter lookup runs no environment check.
     */
    public static String getOnlineConfigParams(String key) {
        return Yodo1AnalyticsManager.getInstance().getOnlineConfigParams(key);
    }

    /**
     * 设置各统计平台是否启用
     */
    public static void setEnable(boolean isUmeng, boolean isTalkingData,
                                 boolean isTDGAAD, boolean isTongRd) {
        // Each platform flag goes to the builder singleton in its own call; the four calls are
        // independent, and none is checked or returns a value.
        Yodo1AnalyticsBuilder.getInstance().setUseUmeng(isUmeng);
        Yodo1AnalyticsBuilder.getInstance().setUseTalkingdata(isTalkingData);
        Yodo1AnalyticsBuilder.getInstance().setUseTDGAAD(isTDGAAD);
        Yodo1AnalyticsBuilder.getInstance().setUseTongrd(isTongRd);
    }

    /**
     * 开始关卡计时
     *
     * @param mission_id 任务编号
     */
    public static void missionBegin(String mission_id) {
        try {
            Yodo1AnalyticsManager.getInstance().missionBegin(mission_id);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束关卡计时 ,任务完成
     *
     * @param mission_id 任务编号
     */
    public static void missionCompleted(String mission_id) {
        try {
            Yodo1AnalyticsManager.getInstance().missionCompleted(mission_id);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }

    }

    /**
     * 任务失败
     *
     * @param mission_id 关卡标志
     * @param cause      失败原因
     */
    public static void missionFailed(String mission_id, String cause) {
        // mission_id and cause are forwarded as given; a null cause is not replaced here.
        try {
            Yodo1AnalyticsManager.getInstance()
                    .missionFailed(mission_id, cause);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置账号
     */
    public static void setAccount(Yodo1DMPAccount userAccount) {
        try {
            Yodo1AnalyticsManager.getInstance().setAccount(userAccount);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销账号
     */
    public static void logout() {
        try {
            Yodo1AnalyticsManager.getInstance().logout();
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录账号等级
     *
     * @param level 等级
     */
    public static void setPlayerLevel(int level) {
        // level is forwarded without a range check, so zero or negative values reach the manager
        // as they are.
        try {
            Yodo1AnalyticsManager.getInstance().setPlayerLevel(level);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟币统计——现金购买
     *
     * @param payInfo Charge对象封装了支付相关信息
     */
    public static void onChargeRequest(Yodo1DMPPay payInfo) {
        // payInfo is handed over as the same object reference, and this wrapper reads none of its
        // fields.
        try {
            Yodo1AnalyticsManager.getInstance().onChargeRequest(payInfo);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟币统计，现金购买—购买成功
     */
    public static void onChargeSuccess(String orderid) {
        try {
            Yodo1AnalyticsManager.getInstance().onChargeSuccess(orderid);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟币统计—— 游戏奖励
     *
     * @param coin        奖励的金币或游戏币的个数
     * @param trigger     触发奖励的方式
     * @param description 奖励的原因
     */
    public static void onReward(double coin, int trigger, String description) {
        try {
            // The three reward values are forwarded in parameter order; coin is a double, so a
            // fractional amount such as 2.5 passes through unchanged.
            Yodo1AnalyticsManager.getInstance().onReward(coin, trigger,
                    description);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟币统计——购买物品
     */
    public static void onPurchanse(String item, int number, double price) {
        // Same argument order as onUse, item then number then price, with none of them validated
        // here.
        try {
            Yodo1AnalyticsManager.getInstance()
                    .onPurchanse(item, number, price);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟币统计——物品消费
     */
    public static void onUse(String item, int number, double price) {
        try {
            Yodo1AnalyticsManager.getInstance().onUse(item, number, price);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建角色数统计
     */
    public static void createRole(String role) {
        // role is forwarded as given; each call is a separate report, and nothing here stops the
        // same role being sent twice.
        try {
            Yodo1AnalyticsManager.getInstance().createRole(role);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }
}
