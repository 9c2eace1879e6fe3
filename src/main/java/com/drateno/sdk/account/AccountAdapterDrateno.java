/*
 * Routes every account operation to the account adapter of a channel adapter when a channel SDK is
 * configured, and otherwise falls back to the base class. Each override runs the same test:
 * Yodo1IConfig.SDK_CODE must be non-empty and not the string none, and Yodo1AdapterFactory must
 * return a channel adapter for the activity. The factory is asked again on every call instead of
 * keeping one adapter.
 */
package com.drateno.sdk.account;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.sdk.adapter.AccountAdapterBase;
import com.drateno.android.sdk.adapter.ChannelAdapterBase;
import com.drateno.android.sdk.adapter.PayAdapterBase;
import com.drateno.android.sdk.usercenter.Yodo1UserInfo;
import com.drateno.sdk.basic.Yodo1AdapterFactory;
import com.drateno.sdk.basic.Yodo1IConfig;

public class AccountAdapterDrateno extends AccountAdapterBase {

    @Override
    public void login(Activity activity, boolean useSwitchAccount, Yodo1ResultCallback callback) {
        // An empty code and the literal none both mean no channel SDK. In either case, or when the
        // factory returns null, the call goes to AccountAdapterBase.
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase adapter = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (adapter != null) {
                adapter.getAccountAdapter().login(activity, useSwitchAccount, callback);
                // Returning here stops the base login from also running after the channel adapter
                // has taken the call.
                return;
            }
        }
        super.login(activity, useSwitchAccount, callback);
    }

    @Override
    public void login(Activity activity, boolean useSwitchAccount, int loginType, Yodo1ResultCallback callback) {
        // Same routing as the three-argument login, with loginType passed on to the channel
        // adapter.
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase adapter = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (adapter != null) {
                adapter.getAccountAdapter().login(activity, useSwitchAccount, loginType, callback);
                return;
            }
        }
        super.login(activity, useSwitchAccount, loginType, callback);
    }

    @Override
    public void logout(Activity activity, Yodo1ResultCallback callback) {
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase adapter = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (adapter != null) {
                adapter.getAccountAdapter().logout(activity, callback);
                return;
            }
        }
        super.logout(activity, callback);
    }

    @Override
    public void sumbitUserInfo(Activity activity, Yodo1UserInfo userInfo) {
        // User info goes to the channel adapter only; the base implementation is skipped when an
        // adapter is found.
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase adapter = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (adapter != null) {
                adapter.getAccountAdapter().sumbitUserInfo(activity, userInfo);
                return;
            }
        }
        super.sumbitUserInfo(activity, userInfo);
    }

    @Override
    public void updateScore(Activity activity, String score, String topicId, Yodo1ResultCallback callback) {
        // Score and topic id are passed through unchanged.
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase adapter = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (adapter != null) {
                adapter.getAccountAdapter().updateScore(activity, score, topicId, callback);
                return;
            }
        }
        super.updateScore(activity, score, topicId, callback);
    }


}
