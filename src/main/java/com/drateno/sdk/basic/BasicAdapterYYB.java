/*
 * Connects the host activity lifecycle to the MSDK WGPlatform API and keeps configuration and the
 * logged-in account in IConfigYYB's static fields. initOnApplicationCreate copies config
 * parameters into IConfigYYB, and onCreate and initAccount build MsdkBaseInfo from them, so that
 * step has to come first. The first onCreateForSplash registers an observer. Its wake-up and login
 * callbacks fill the account fields through saveAccount and report the outcome to
 * AccountAdapterYYB.mHandler. After that, launch and new intents only go to handleCallback so they
 * reach that observer, and the other lifecycle methods forward to WGPlatform after the base call.
 */
package com.drateno.sdk.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.msdk.api.CardRet;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.sdk.Yodo1GameUtils;
import com.drateno.android.sdk.adapter.BasicAdapterBase;
import com.drateno.sdk.account.AccountAdapterYYB;

public class BasicAdapterYYB extends BasicAdapterBase {


    /**
     * While false, onCreateForSplash runs initAccount, and afterwards it only passes the launch
     * intent to handleCallback. This is an instance field, so it starts false for each new adapter
     * instance.
     */
    private boolean isInitAccount = false;

    @Override
    public String getChannelCode() {
        return "TXYYB";
    }

    @Override
    public void initOnApplicationCreate(Context context) {
        //初始化配置
        initConfig();
    }

    @Override
    public void onCreate(final Activity activity) {
        super.onCreate(activity);
        // The ids and keys come from IConfigYYB, so they hold whatever initConfig stored; before
        // that they are the class defaults.
        MsdkBaseInfo baseInfo = new MsdkBaseInfo();
        baseInfo.qqAppId = IConfigYYB.qqAppId;
        baseInfo.qqAppKey = IConfigYYB.qqAppKey;
        baseInfo.wxAppId = IConfigYYB.wxAppId;
        baseInfo.msdkKey = IConfigYYB.MSDKKEY;
        baseInfo.offerId = IConfigYYB.OFFERID;
        // This version name and code are duplicated in initAccount; a change must be made in both
        // places or the two Initialized calls will report different values.
        baseInfo.appVersionName = "2.8.0";
        baseInfo.appVersionCode = 280;
        WGPlatform.Initialized(activity, baseInfo);
    }

    private void initConfig() {
        String mode = Yodo1GameUtils.getConfigParameter("yyb_mode");
        // Only the exact value "1" selects "release"; any other value, including a missing
        // parameter, selects "test".
        if ("1".equals(mode)) {
            IConfigYYB.env = "release";
        } else {
            IConfigYYB.env = "test";
        }
        String openAccount = Yodo1GameUtils.getConfigParameter("yyb_account_isopen");
        // When the account center is off, platform is forced to 4. A later saveAccount overwrites
        // it with the real login platform.
        if ("true".equals(openAccount)) {
            IConfigYYB.isOpenAccount = true;
        } else {
            IConfigYYB.isOpenAccount = false;
            IConfigYYB.platform = 4;
        }

        IConfigYYB.APPKEY = Yodo1GameUtils.getConfigParameter("yyb_appkey");
        IConfigYYB.OFFERID = Yodo1GameUtils.getConfigParameter("yyb_offerid");
        IConfigYYB.MSDKKEY = Yodo1GameUtils.getConfigParameter("yyb_account_appkey");
        IConfigYYB.qqAppId = Yodo1GameUtils.getConfigParameter("yyb_qq_appid");
        IConfigYYB.qqAppKey = Yodo1GameUtils.getConfigParameter("yyb_qq_appkey");
        IConfigYYB.wxAppId = Yodo1GameUtils.getConfigParameter("yyb_wx_appid");

        YLog.i("msdk, init, IConfigYYB.OFFERID = " + IConfigYYB.OFFERID);
        YLog.i("msdk, init, IConfigYYB.qqAppId = " + IConfigYYB.qqAppId);
        YLog.i("msdk, init, IConfigYYB.wxAppId = " + IConfigYYB.wxAppId);
    }

    /**
     * Runs once per process from onCreateForSplash. The observer is registered before the wake-up
     * check, so it hears the results of that first handleCallback.
     */
    private void initAccount(final Activity activity) {
        // Same MsdkBaseInfo as onCreate, built again so account setup does not depend on onCreate
        // having run first.
        MsdkBaseInfo baseInfo = new MsdkBaseInfo();
        baseInfo.qqAppId = IConfigYYB.qqAppId;
        baseInfo.qqAppKey = IConfigYYB.qqAppKey;
        baseInfo.wxAppId = IConfigYYB.wxAppId;
        baseInfo.msdkKey = IConfigYYB.MSDKKEY;
        baseInfo.offerId = IConfigYYB.OFFERID;
        baseInfo.appVersionName = "2.8.0";
        baseInfo.appVersionCode = 280;
        WGPlatform.Initialized(activity, baseInfo);

        isInitAccount = true;

        WGPlatform.WGSetPermission(16777215);
        WGPlatform.WGSetObserver(new WGPlatformObserver() {

            @Override
            public void OnWakeupNotify(WakeupRet ret) {
                YLog.i("msdk login callback, OnWakeupNotify, flag = " + ret.flag);
                YLog.i("msdk login callback, OnWakeupNotify, desc = " + ret.desc);
                YLog.i("msdk login callback, OnWakeupNotify, platform = " + ret.platform);

                // Set before the flag is checked, so the next OnLoginNotify treats that login as
                // wake-up driven. OnLoginNotify clears it again.
                IConfigYYB.isWakeup = true;

                // Flags 0 and 3004 restore the stored login via letUserLogin, and 3003 only
                // records that account selection should be shown. 3001 and any other flag only
                // log.
                if (0 == ret.flag || 3004 == ret.flag) {
                    letUserLogin();
                } else if (3002 == ret.flag) {
                    // nothing to do for this flag
                } else if (3003 == ret.flag) {
                    IConfigYYB.needShowSelectAccount = true;
                } else if (3001 == ret.flag) {
                    YLog.w("msdk login callback, OnWakeupNotify, eFlag_NeedLogin");
                } else {
                    YLog.w("msdk login callback, OnWakeupNotify, failed");
                }
            }

            @Override
            public void OnRelationNotify(RelationRet ret) {

            }

            @Override
            public void OnShareNotify(ShareRet ret) {

            }

            @Override
            public void OnLoginNotify(LoginRet ret) {
                YLog.i("msdk login callback, LoginRet = " + ret.toLogStr());
                YLog.i("msdk login callback, flag = " + ret.flag);
                YLog.i("msdk login, open_id = " + ret.open_id
                        + ", userid = " + ret.user_id + ", pf = " + ret.pf + ", pf_key = "
                        + ret.pf_key + ",  platform = " + ret.platform
                        + ", desc = " + ret.desc);
                // 0 and 2005 save the account and report success, 1001 and 2002 report cancel, and
                // any other flag reports failure. With no mHandler set, the result is not
                // reported, although a successful account is still saved.
                switch (ret.flag) {
                    case 0:
                    case 2005:
                        // Both branches save the account; only a wake-up login also sets
                        // isWakeupSuccess.
                        if (IConfigYYB.isWakeup) {
                            IConfigYYB.isWakeupSuccess = true;
                            BasicAdapterYYB.saveAccount(ret);
                        } else {
                            BasicAdapterYYB.saveAccount(ret);
                        }
                        if (AccountAdapterYYB.mHandler != null) {
                            AccountAdapterYYB.mHandler.sendEmptyMessage(AccountAdapterYYB.MSG_SUCCESS);
                        }
                        break;
                    case 1001: // 取消登录
                    case 2002:
                        if (AccountAdapterYYB.mHandler != null) {
                            AccountAdapterYYB.mHandler.sendEmptyMessage(AccountAdapterYYB.MSG_CANCEL);
                        }
                        break;
                    default:
                        if (AccountAdapterYYB.mHandler != null) {
                            AccountAdapterYYB.mHandler.sendEmptyMessage(AccountAdapterYYB.MSG_FAILED);
                        }
                        break;
                }
                // Cleared on every outcome, so a later ordinary login is not mistaken for a
                // wake-up login.
                IConfigYYB.isWakeup = false;
            }

            @Override
            public String OnCrashExtMessageNotify() {
                return null;
            }


            @Override
            public void OnAddWXCardNotify(CardRet ret) {

            }

            @Override
            public void OnFeedbackNotify(int flag, String desc) {

            }

            @Override
            public void OnLocationGotNotify(LocationRet ret) {

            }

            @Override
            public void OnLocationNotify(RelationRet ret) {

            }


        });
        // When the launch comes from the hall, handleCallback is not called here. Otherwise the
        // launch intent is handled at once, which can trigger the observer just registered.
        if (WGPlatform.wakeUpFromHall(activity.getIntent())) {
            YLog.i("msdk login , LoginPlatform is Hall");
        } else {
            YLog.i("msdk login , LoginPlatform not is Hall");
            WGPlatform.handleCallback(activity.getIntent());
        }

    }

    /**
     * open_id, pf, pf_key and platform are always copied. The key and session fields change only
     * for Weixin or QQ platforms; any other platform keeps their earlier values.
     */
    public static void saveAccount(LoginRet ret) {
        IConfigYYB.open_id = ret.open_id;
        IConfigYYB.pf = ret.pf;
        IConfigYYB.pf_key = ret.pf_key;
        IConfigYYB.platform = ret.platform;
        if (ret.platform == EPlatform.ePlatform_Weixin.val()) {
            // For Weixin, open_key and open_session both come from token type 3.
            IConfigYYB.open_key = ret.getTokenByType(3);
            YLog.i("msdk login, type = wx");
            IConfigYYB.session_id = "hy_gameid";
            IConfigYYB.session_type = "wc_actoken";
            IConfigYYB.open_session = ret.getTokenByType(3);
        } else if (ret.platform == EPlatform.ePlatform_QQ.val()) {
            // For QQ, open_key comes from token type 2 but open_session from token type 1.
            IConfigYYB.open_key = ret.getTokenByType(2);
            YLog.i("msdk login, type = qq");
            IConfigYYB.session_id = "openid";
            IConfigYYB.session_type = "kp_actoken";
            IConfigYYB.open_session = ret.getTokenByType(1);
        }
    }

    private void letUserLogin() {
        // A fresh LoginRet is filled by WGGetLoginRecord. Only a flag of 0 is trusted; otherwise
        // the account fields stay unchanged and isWakeupSuccess is not set.
        LoginRet ret = new LoginRet();
        WGPlatform.WGGetLoginRecord(ret);
        YLog.i("msdk letUserLogin, open_id = " + ret.open_id
                + ", userid = " + ret.user_id + ", pf = " + ret.pf + ", pf_key = " + ret.pf_key
                + ",  platform = " + ret.platform
                + ", desc = " + ret.desc);
        if (ret.flag == 0) {
            saveAccount(ret);
            IConfigYYB.isWakeupSuccess = true;
        } else {
            YLog.e("msdk letUserLogin , error !!!");
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        WGPlatform.onResume();
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        WGPlatform.onRestart();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        WGPlatform.onPause();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        WGPlatform.onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        WGPlatform.onDestory(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // New intents delivered to the running activity go through handleCallback so their login
        // or wake-up results reach the observer.
        WGPlatform.handleCallback(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        WGPlatform.onActivityResult(requestCode, resultCode, data);
        YLog.w("msdk, onActivityResult");
    }

    @Override
    public void onCreateForSplash(Activity activity) {
        super.onCreateForSplash(activity);

        // After the first splash create, only the intent is handled, so the observer and
        // permissions are not registered again.
        if (isInitAccount) {
            WGPlatform.handleCallback(activity.getIntent());
        } else {
            initAccount(activity);
        }
    }

    @Override
    public void onNewIntentForSplash(Activity activity, Intent intent) {
        super.onNewIntentForSplash(activity, intent);
        WGPlatform.handleCallback(intent);
    }

}
