/*
 * Static entry points for showing ads, each delegating to the Yodo1AdvertManager singleton. For
 * banners and interstitials it also logs analytics: a "call" event before the request and a
 * "success" or "failed" result event. It logs the result by wrapping the caller's callback, so the
 * analytics fire before the caller's own handler runs. The other ad types pass the caller's
 * callback straight through with no analytics, and requestRewardVideo does nothing.
 */
package com.drateno.android.advert;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.drateno.android.core.utils.Yodo1PropertiesUtils;
import com.drateno.android.dmp.Yodo1Analytics;
import com.drateno.android.entity.AdError;
import com.drateno.android.entity.AdEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告工具类
 */
public class Yodo1Advert {

    /**
     * Returns null when "used_advert_code" is not configured. Otherwise it returns a one-entry map
     * keyed by channel; for a code "X" and label "call" that is {"From_X": "call"}.
     */
    private static Map<String, Object> getEventResult(Context context, String label) {
        // The channel label is read through Yodo1PropertiesUtils from the basic config, not from
        // the manager's Yodo1AdvertSetting.
        String advertCode = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(context, "used_advert_code");

        if (TextUtils.isEmpty(advertCode)) {
            return null;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("From_" + advertCode, label);
        return map;
    }

    /**
     * 显示 Banner  广告
     */
    public static void showBanner(final Activity activity, ViewGroup parentRL, final Yodo1AdvertCallback callback) {
        // The call event is sent only when a channel code is configured; with no code no event is
        // logged, yet the show request below still goes to the manager.
        Map<String, Object> map = getEventResult(activity, "call");
        if (null != map) {
            Yodo1Analytics.eventAnalytics("Banner_Show_Call", map);
        }
        Yodo1AdvertManager.getInstance().showBanner(activity, parentRL, new Yodo1AdvertCallback() {
            @Override
            public void onEvent(AdEvent adEvent) {
                // Both DISPLAY and FINISH count as success, so an ad that reports both logs two
                // success events.
                if (adEvent == AdEvent.DISPLAY || adEvent == AdEvent.FINISH) {
                    Yodo1Analytics.eventAnalytics("Banner_Show_Result", getEventResult(activity, "success"));
                }

                // The caller's callback is optional; the analytics above run whether or not it is
                // null.
                if (null != callback) {
                    callback.onEvent(adEvent);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                // NOT_SUPPORT, which the base adapter and the manager send when no channel is set
                // or the channel lacks this ad type, is not counted as a failure. Every other
                // error type logs "failed", and the caller still receives the error.
                if (adError.mType != AdError.ErrorType.NOT_SUPPORT) {
                    Yodo1Analytics.eventAnalytics("Banner_Show_Result", getEventResult(activity, "failed"));
                }
                if (null != callback) {
                    callback.onAdError(adError);
                }
            }
        });

    }

    /**
     * 显示插页广告
     */
    public static void showInterstitialAd(final Activity activity, final Yodo1AdvertCallback callback) {
        Map<String, Object> map = getEventResult(activity, "call");
        if (null != map) {
            Yodo1Analytics.eventAnalytics("Interstitial_Show_Call", map);
        }
        Yodo1AdvertManager.getInstance().showInterstitialAd(activity, new Yodo1AdvertCallback() {
            @Override
            public void onEvent(AdEvent adEvent) {
                if (adEvent == AdEvent.DISPLAY || adEvent == AdEvent.FINISH) {
                    Yodo1Analytics.eventAnalytics("Interstitial_Show_Result", getEventResult(activity, "success"));
                }

                if (null != callback) {
                    callback.onEvent(adEvent);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                if (adError.mType != AdError.ErrorType.NOT_SUPPORT) {
                    Yodo1Analytics.eventAnalytics("Interstitial_Show_Result", getEventResult(activity, "failed"));
                }

                if (null != callback) {
                    callback.onAdError(adError);
                }
            }
        });
    }

    /**
     * 显示开屏广告
     */
    public static void showSplashAd(Activity activity, Yodo1AdvertCallback callback) {
        // Unlike banners and interstitials, the caller's callback is handed over unwrapped, so no
        // analytics are logged for splash, app wall, grid app wall or reward video.
        Yodo1AdvertManager.getInstance().showSplashAd(activity, callback);
    }

    /**
     * 显示应用墙广告
     */
    public static void showAppWall(Activity activity, Yodo1AdvertCallback callback) {
        Yodo1AdvertManager.getInstance().showAppWall(activity, callback);
    }

    /**
     * 显示九宫格游戏广告
     */
    public static void showGridAppWall(Activity activity, Yodo1AdvertCallback callback) {
        Yodo1AdvertManager.getInstance().showGridAppWall(activity, callback);
    }


    /**
     * 预加载视频广告（当前不做任何处理）
     */
    public static void requestRewardVideo(Activity activity, Yodo1AdvertCallback callback) {
    }

    /**
     * 显示视频广告
     */
    public static void showRewardVideo(Activity activity, Yodo1AdvertCallback callback) {
        // This goes to the manager even though requestRewardVideo above never does, so an
        // adapter's requestRewardVideo is not reached through this class.
        Yodo1AdvertManager.getInstance().showRewardVideo(activity, callback);
    }

}
