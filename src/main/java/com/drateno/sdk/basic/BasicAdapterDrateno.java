/*
 * Fans Android lifecycle events out to every registered channel adapter, and sets the global
 * payment and carrier switches in Yodo1IConfig from the game's config parameters.
 * initOnApplicationCreate must run first because it stores the SDK code that isMusicEnabled and
 * getChannelCode read. Each lifecycle callback gets the map from Yodo1AdapterFactory and passes
 * its arguments unchanged to each non-null adapter's basic adapter. The two query methods ask only
 * the channel-type adapter and fall back to base or fixed answers when none is configured or
 * found.
 */
package com.drateno.sdk.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drateno.android.core.utils.YLog;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.Yodo1GameUtils;
import com.drateno.android.sdk.adapter.BasicAdapterBase;
import com.drateno.android.sdk.adapter.ChannelAdapterBase;
import com.drateno.android.sdk.adapter.PayAdapterBase;

import java.util.Map;

public class BasicAdapterDrateno extends BasicAdapterBase {

    @Override
    public void initOnApplicationCreate(Context context) {

        // Read later by isMusicEnabled and getChannelCode: an empty or "none" value makes both
        // skip the adapter lookup and return their defaults.
        Yodo1IConfig.SDK_CODE = Yodo1Builder.getInstance().getUseSdkName();

        // Each carrier flag is true only when its parameter is exactly "true". A null or missing
        // parameter, or "True", gives false, so carriers_used_cmcc="True" leaves used_cmcc false.
        // Both branches assign, so a second call overwrites the earlier result rather than keeping
        // it.
        String used_cmcc_var = Yodo1GameUtils.getConfigParameter("carriers_used_cmcc");
        String used_cmmm_var = Yodo1GameUtils.getConfigParameter("carriers_used_cmmm");
        String used_unicom_var = Yodo1GameUtils.getConfigParameter("carriers_used_unicom");
        String used_telecom_var = Yodo1GameUtils.getConfigParameter("carriers_used_telecom");

        if ("true".equals(used_cmcc_var)) {
            Yodo1IConfig.used_cmcc = true;
        } else {
            Yodo1IConfig.used_cmcc = false;
        }
        if ("true".equals(used_cmmm_var)) {
            Yodo1IConfig.used_cmmm = true;
        } else {
            Yodo1IConfig.used_cmmm = false;
        }
        if ("true".equals(used_unicom_var)) {
            Yodo1IConfig.used_unicom = true;
        } else {
            Yodo1IConfig.used_unicom = false;
        }
        if ("true".equals(used_telecom_var)) {
            Yodo1IConfig.used_telecom = true;
        } else {
            Yodo1IConfig.used_telecom = false;
        }

        // The raw value is logged before parsing, so a null parameter shows up in the log. The
        // flag itself follows the same exact-"true" rule as the carrier flags.
        String used_wechat_var = Yodo1GameUtils.getConfigParameter("drateno_used_wx_pay");
        YLog.i("是否引入微信支付 : " + used_wechat_var);
        if ("true".equals(used_wechat_var)) {
            Yodo1IConfig.used_wechat = true;
        } else {
            Yodo1IConfig.used_wechat = false;
        }
        String used_alipay_var = Yodo1GameUtils.getConfigParameter("drateno_used_alipay");
        YLog.i("是否引入支付宝 : " + used_alipay_var);
        if ("true".equals(used_alipay_var)) {
            Yodo1IConfig.used_alipay = true;
        } else {
            Yodo1IConfig.used_alipay = false;
        }

        // The flags are set before this loop, so any adapter that reads Yodo1IConfig in its own
        // initOnApplicationCreate already sees the final values.
        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            // Null entries are skipped rather than failing. Adapters are called in the map's
            // iteration order, and each lifecycle method below repeats this pattern.
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().initOnApplicationCreate(context);
            }
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Unlike the other forwarders here, onCreate runs the base implementation before handing
        // the activity to the adapters.
        super.onCreate(activity);
        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onCreate(activity);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {

        // Only the adapters are notified; the base onDestroy is not called.
        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onDestroy(activity);
            }
        }
    }

    @Override
    public void onResume(Activity activity) {

        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onResume(activity);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {

        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onPause(activity);
            }
        }
    }

    @Override
    public void onStop(Activity activity) {

        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onStop(activity);
            }
        }
    }


    @Override
    public void onRestart(Activity activity) {

        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onRestart(activity);
            }
        }
    }

    @Override
    public void onStart(Activity activity) {

        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onStart(activity);
            }
        }
    }


    @Override
    public void onNewIntent(Activity activity, Intent intent) {

        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onNewIntent(activity, intent);
            }
        }
    }

    /**
     * Splash events go to the same adapters. BasicAdapterYYB uses its first onCreateForSplash to
     * register its login observer.
     */
    @Override
    public void onCreateForSplash(Activity activity) {

        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onCreateForSplash(activity);
            }
        }
    }

    @Override
    public void onNewIntentForSplash(Activity activity, Intent intent) {

        // The intent is passed on unchanged, so each adapter receives the same object.
        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onNewIntentForSplash(activity, intent);
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // All three values are passed to every adapter. No adapter is skipped based on
        // requestCode, so each one must ignore results it did not start.
        Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> map = Yodo1AdapterFactory.getInstance().getAdapters();
        for (Map.Entry<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Defers to the channel adapter only when a channel SDK code is set. For example, SDK_CODE
     * "none" returns the base answer without any lookup, and a set code with no channel adapter
     * found also falls back to the base answer.
     */
    @Override
    public boolean isMusicEnabled(Activity activity) {

        if (TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) ||
                "none".equals(Yodo1IConfig.SDK_CODE)) {
            return super.isMusicEnabled(activity);
        } else {
            // Uses the activity passed in, whereas getChannelCode has no argument and takes the
            // activity stored in Yodo1Builder.
            ChannelAdapterBase channelAdapter = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channelAdapter != null) {
                return channelAdapter.getBasicAdapter().isMusicEnabled(activity);
            }
        }
        return super.isMusicEnabled(activity);
    }

    @Override
    public String getChannelCode() {
        // Returns "DRATENO" when no channel SDK is configured or no channel adapter is found;
        // otherwise the channel adapter's own code.
        if (TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) ||
                "none".equals(Yodo1IConfig.SDK_CODE)) {
            return "DRATENO";
        } else {
            Activity activity = Yodo1Builder.getInstance().getActivity();
            ChannelAdapterBase channelAdapter = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channelAdapter != null) {
                return channelAdapter.getBasicAdapter().getChannelCode();
            }
        }
        return "DRATENO";
    }

}
