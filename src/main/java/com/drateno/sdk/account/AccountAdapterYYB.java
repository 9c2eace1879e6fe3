/*
 * Logs in and out through the MSDK WGPlatform API and reports each login result to the caller's
 * callback through a main-thread Handler. login picks a platform from loginType: 1 is QQ, 3 is
 * auto login, 4 is guest and any other value is Weixin. It uses QR code login when the Weixin
 * client is not installed, and for an account switch it logs out first and starts the new login
 * from the logout callback. The static mHandler is rebuilt by each non-guest login, so the account
 * dialog's messages reach the callback of the latest login. The success result is built from
 * shared static IConfigYYB fields.
 */
package com.drateno.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.sdk.Yodo1AccountListener;
import com.drateno.android.sdk.Yodo1Game;
import com.drateno.android.sdk.adapter.AccountAdapterBase;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.sdk.basic.BasicAdapterYYB;
import com.drateno.sdk.basic.IConfigYYB;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAdapterYYB extends AccountAdapterBase {

    /**
     * 消息列表定义
     */
    public static final int MSG_FAILED = 0; // 失败消息
    /**
     * Only MSG_SUCCESS and MSG_CANCEL have their own branch in the handler, so MSG_FAILED and any
     * unknown code are handled as failure.
     */
    public static final int MSG_SUCCESS = 1; // 成功消息
    public static final int MSG_CANCEL = 2; // 取消消息


    /**
     * Static so that the dialog listeners can reach it. It stays null until the first non-guest
     * login and then holds the handler of the most recent one.
     */
    public static Handler mHandler;

    @Override
    public void login(Activity activity, boolean isSwitchAccount,
                      final Yodo1ResultCallback callback) {
        login(activity, isSwitchAccount, 0, callback);
    }

    @Override
    public void login(Activity activity, boolean isSwitchAccount, int loginType,
                      final Yodo1ResultCallback callback) {
        // 腾讯的接口需要传入一个<登陆类型>的参数，所以从上游我们得到具体是微信，还是QQ
        if (loginType <= 0) {
            // This only warns: a non-positive loginType is left as it is, and because it is
            // neither 1 nor 3 the platform below stays Weixin.
            String msg = "腾讯MSDK, 检测到传递的<登陆类型>不正确, 将默认为微信登陆。如需改变，请调用有三个参数的Yodo1Game.loginChannel，最后的参数为时1为手Q，2是微信，3是自动登录, 4为游客登陆。";
            YLog.w(msg);
            UIUtils.showToastDebug(activity, msg);
        }
        // 游客直接回调成功
        if (loginType == 4) {
            // Guest login stores 4 in IConfigYYB.platform and notifies only the global account
            // listener. The callback passed in is not called here, and no handler is created.
            IConfigYYB.platform = loginType; // 保存登陆方式
            if (Yodo1Game.getInstance().getYodo1AccountListener() != null) {
                Yodo1Game
                        .getInstance()
                        .getYodo1AccountListener()
                        .onLogin(
                                Yodo1AccountListener.LoginType.Channel_GUEST,
                                Yodo1ResultConst.ResultCode.Success,
                                "");
            }
        } else {
            // A new handler on the main looper replaces any earlier one, so results arrive on the
            // UI thread and go to this call's callback.
            mHandler = new Handler(activity.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        default: // 失败
                            if (callback != null) {
                                callback.onResult(
                                        Yodo1ResultConst.ResultType.Login, Yodo1ResultConst.ResultCode.Failed, "");
                            }
                            break;
                        case MSG_SUCCESS: // 成功
                            YLog.i("msdk accountAdapter callback, success !!");
                            // arg1 and arg2 are the session and open id read from IConfigYYB when
                            // the message is handled. loginType is added only when the stored
                            // platform equals the Weixin or QQ value, otherwise the JSON has no
                            // loginType.
                            JSONObject loginResult = new JSONObject();
                            try {
                                loginResult.put("arg1", IConfigYYB.open_session);
                                loginResult.put("arg2", IConfigYYB.open_id);
                                if (IConfigYYB.platform == EPlatform.ePlatform_Weixin.val()) {
                                    loginResult.put("loginType", Yodo1AccountListener.LoginType.Channel_WX.val());
                                } else if (IConfigYYB.platform == EPlatform.ePlatform_QQ.val()) {
                                    loginResult.put("loginType", Yodo1AccountListener.LoginType.Channel_QQ.val());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (callback != null) {
                                callback.onResult(
                                        Yodo1ResultConst.ResultType.Login, Yodo1ResultConst.ResultCode.Success, loginResult.toString());
                            }
                            break;
                        case MSG_CANCEL: // 取消
                            if (callback != null) {
                                callback.onResult(
                                        Yodo1ResultConst.ResultType.Login, Yodo1ResultConst.ResultCode.Cancel, "");
                            }
                            break;
                    }
                }
            };

            // 根据参数选择登陆类型，并调用msdk的接口
            EPlatform loginPlatform = EPlatform.ePlatform_Weixin;
            if (loginType == 1) {
                loginPlatform = EPlatform.ePlatform_QQ;
            } else if (loginType == 3) {
                // 自动登录
                loginPlatform = EPlatform.ePlatform_None;
                // 如果从唤醒成功，避免重复登录，直接进行回调
                if (IConfigYYB.isWakeupSuccess) {
                    // A successful wake-up already holds a login, so success is reported without
                    // calling WGLogin, and the flag is cleared so that the next auto login does
                    // log in.
                    mHandler.sendEmptyMessage(MSG_SUCCESS);
                    IConfigYYB.isWakeupSuccess = false;
                    return; // 避免直接进行登陆
                } else if (IConfigYYB.needShowSelectAccount) {
                    // 需要显示选择账号菜单
                    this.showSelectAccountDialog(activity);
                    // The dialog takes over from here and its buttons post the result to mHandler;
                    // the flag is cleared so the dialog is shown once per request.
                    IConfigYYB.needShowSelectAccount = false;
                    return;// 直接返回
                }
            }

            // 根据类型来判断是否需要用二维码登陆，微信支持二维码登陆，QQ不需要用二维码
            boolean isQrLogin = false;
            // Auto login skips the install check and ends in WGLogin with ePlatform_None.
            // Otherwise QR code login is chosen only for Weixin without its client; QQ without its
            // client still uses WGLogin.
            if (loginPlatform != EPlatform.ePlatform_None) {
                if (!WGPlatform.WGIsPlatformInstalled(loginPlatform)) {// 本地没有安装微信手q的客户端
                    if (loginPlatform == EPlatform.ePlatform_QQ) { // 手Q授权不用二维码登陆
                        isQrLogin = false;
                    } else if (loginPlatform == EPlatform.ePlatform_Weixin) {
                        isQrLogin = true;
                    }
                }
            }

            // Switching account: log out first, then log in from the logout callback.
            if (isSwitchAccount) {// 切换账号（先退出登陆，然后再登陆的）
                YLog.i("msdk login, switch account, mLoginType = " + loginPlatform
                        + ", isQrLogin = " + isQrLogin);
                // Copied into final locals so the logout callback can use them. logout below calls
                // its callback with Success right after WGLogout, so the new login starts at once.
                final EPlatform platform = loginPlatform;
                final boolean useQrCodeLogin = isQrLogin;
                // 1.退出登录；2.登陆
                this.logout(activity, new Yodo1ResultCallback() {

                    @Override
                    public void onResult(Yodo1ResultConst.ResultType type,
                                         Yodo1ResultConst.ResultCode resultCode,
                                         String msg) {
                        if (useQrCodeLogin) {
                            WGPlatform.WGQrCodeLogin(platform); // 二维码登陆
                        } else {
                            WGPlatform.WGLogin(platform);
                        }
                    }
                });
            } else {// 正常登陆
                YLog.i("msdk login, login, mLoginType = " + loginPlatform
                        + ", isQrLogin = " + isQrLogin);
                if (isQrLogin) {
                    WGPlatform.WGQrCodeLogin(loginPlatform); // 二维码登陆
                } else {
                    WGPlatform.WGLogin(loginPlatform);
                }
            }
        }

    }

    /**
     * 展示选择账号的菜单，让用户选择是否要切换
     *
     * @param activity
     */
    private void showSelectAccountDialog(Activity activity) {
        // Switch calls WGSwitchUser(true) and posts only a failure from this listener. Keep calls
        // WGSwitchUser(false) and, if that returns true, reads the stored login record: flag 0
        // saves it through BasicAdapterYYB and posts success, any other flag posts failure.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("此帐号与当前游戏登录的帐号不一致，是否切换帐号：");
        builder.setPositiveButton("切换",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // 切换账号
                        if (!WGPlatform.WGSwitchUser(true)) {
                            // 切换回调失败
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_FAILED);
                            }
                        }
                    }
                });
        builder.setNeutralButton("不切换",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (!WGPlatform.WGSwitchUser(false)) {
                            // 不切换回调失败
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_FAILED);
                            }
                        } else {
                            LoginRet ret = new LoginRet();
                            WGPlatform.WGGetLoginRecord(ret);

                            YLog.i("msdk letUserLogin, open_id = "
                                    + ret.open_id + ", userid = " + ret.user_id
                                    + ", pf = " + ret.pf + ", pf_key = "
                                    + ret.pf_key + ",  platform = "
                                    + ret.platform + ", accessToken = "
                                    + ret.getAccessToken() + ", desc = "
                                    + ret.desc);
                            // 不切换回调时有可能已经登录成功，也需要进行保存等工作。
                            if (ret.flag == 0) {
                                // The account is saved before MSG_SUCCESS is posted, so saving is
                                // done by the time the handler builds its result.
                                BasicAdapterYYB.saveAccount(ret);
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(MSG_SUCCESS);
                                }
                            } else {
                                YLog.e("msdk letUserLogin , error !!!");
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(MSG_FAILED);
                                }
                            }
                        }
                    }
                });
        builder.show();
    }

    @Override
    public void logout(Activity activity, final Yodo1ResultCallback callback) {
        // 直接退出登陆
        WGPlatform.WGLogout();
        // Success is reported as soon as WGLogout returns, without waiting for a result from it;
        // the switch-account path depends on this to chain straight into the new login.
        if (callback != null) {
            callback.onResult(
                    Yodo1ResultConst.ResultType.Logout,
                    Yodo1ResultConst.ResultCode.Success, "");
        }
    }

}
