package com.drateno.android.core.constants;

/**
 * 结果常量
 *
 */
public class Yodo1ResultConst {

    // 服务器结果类型
    public enum ResultCode {

        /**
         * The int values are not contiguous (3 is absent), so use value() rather than ordinal()
         * when converting.
         */
        Success("成功", 1), // Succeed
        Failed("失败", 0), // Failed
        Cancel("取消", 2), // Cancel
        Payment_Omissive("漏单", 4), // Omissive

        ;

        private String name = "";
        private int value = 0;

        private ResultCode(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Returns the Chinese display name, not the constant name, so valueOf(toString()) will not
         * round-trip.
         */
        public String toString() {
            return name;
        }

        public int value() {
            return this.value;
        }
    }

    // 服务器通讯类型
    public enum ResultType {
        Unknown, // 未知
        Login, // 登录
        Logout, // 注销
        CreateOrder, // 创建订单
        Payment, // 支付
        QueryOrder, // 查询订单
        QueryMissOrder, // 查询漏单
        Exit, // 退出
        UpdateInfo, // 更新内容
        SwitchAccount, // 切换账号
        Community, // 更新粉丝数
        ProgressLoadingBar, // 显示loading bar
        RegionList, // 显示region list
        DeviceConvert, // device account convert
        DeviceReplace, // replace device id
        DeviceTransfer, // transfer device id
        Regist, // 注册
        updateScore, // 更新游戏分数
        antiAddiction, // 防沉迷
        SubmitOrder, //请求大计费接口
        SendGoods, // 发货通知
    }
}
