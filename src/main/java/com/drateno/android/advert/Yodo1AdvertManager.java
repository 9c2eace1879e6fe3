/*
 * Process-wide holder of the ad configuration and of the one adapter built from it, created lazily
 * through AdvertFactory from the setting's channel code on first use. Lifecycle callbacks and show
 * requests are forwarded to that adapter. With no adapter, lifecycle calls are dropped, and show
 * requests report NOT_SUPPORT when no channel code is configured. They report ERROR, with a log
 * line, when a code is set but yields no adapter. Once built, the adapter is kept even if
 * initConfig later supplies a different setting.
 */
package com.drateno.android.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.drateno.android.advert.factory.AdvertFactory;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.entity.AdError;
import com.drateno.android.entity.Yodo1AdvertSetting;

public class Yodo1AdvertManager {
    /**
     * Single shared manager; setting and adapter live on it, so every caller of getInstance sees
     * the same configuration.
     */
    private static Yodo1AdvertManager instance;

    private Yodo1AdvertSetting setting;
    /**
     * Cached adapter. It stays null until a non-null setting exists, and a null result from the
     * factory leaves it null, so the lookup is retried on the next call.
     */
    private AdvertAdapterBase adapter;

    private Yodo1AdvertManager() {

    }

    public static Yodo1AdvertManager getInstance() {
        if (null == instance) {
            instance = new Yodo1AdvertManager();
        }
        return instance;
    }


    /**
     * 初始化广告配置
     */
    public void initConfig(Yodo1AdvertSetting setting) {
        // Only stores the setting; an adapter already cached by getAdapter is not rebuilt, so a
        // new channel code here takes effect only if no adapter was built yet.
        this.setting = setting;
    }


    /**
     * 获取当前广告配置
     */
    public Yodo1AdvertSetting getConfig() {
        return setting;
    }

    /**
     * Like the other lifecycle forwards, this does nothing when no adapter can be built, for
     * example before initConfig.
     */
    public void onCreateForApplication(Application application) {
        if (null != getAdapter()) {
            getAdapter().onCreateForApplication(application);
        }
    }

    public void onCreate(Activity activity) {
        if (null != getAdapter()) {
            getAdapter().onCreate(activity);
        }
    }

    public void onDestory(Activity activity) {
        if (null != getAdapter()) {
            getAdapter().onDestory(activity);
        }
    }

    public void onPause(Activity activity) {
        if (null != getAdapter()) {
            getAdapter().onPause(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (null != getAdapter()) {
            getAdapter().onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        if (null != getAdapter()) {
            getAdapter().onResume(activity);
        }
    }

    public void onStart(Activity activity) {
        if (null != getAdapter()) {
            getAdapter().onStart(activity);
        }
    }

    public void onStop(Activity activity) {
        if (null != getAdapter()) {
            getAdapter().onStop(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (null != getAdapter()) {
            getAdapter().onNewIntent(activity, intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (null != getAdapter()) {
            getAdapter().onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    /**
     * 显示 Banner  广告
     */
    public void showBanner(Activity activity, ViewGroup parentRL, Yodo1AdvertCallback callback) {
        if (null != getAdapter()) {
            getAdapter().showBanner(activity, parentRL, callback);
        } else {
            if (null != callback) {
                // Separates the two no-adapter cases. A missing setting or empty code means ads
                // are off and yields NOT_SUPPORT, which Yodo1Advert does not log as a failure. A
                // code the factory cannot resolve is logged and yields ERROR. With a null callback
                // neither happens and nothing is logged.
                if (null == setting || TextUtils.isEmpty(setting.getAdvertCode())) {
                    callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
                } else {
                    YLog.e("没有找到指定的广告渠道, advertCode = " + setting.getAdvertCode());
                    callback.onAdError(new AdError(AdError.ErrorType.ERROR));
                }
            }
        }
    }

    /**
     * 显示插页广告
     */
    public void showInterstitialAd(Activity activity, Yodo1AdvertCallback callback) {
        if (null != getAdapter()) {
            getAdapter().showInterstitialAd(activity, callback);
        } else {
            if (null != callback) {
                if (null == setting || TextUtils.isEmpty(setting.getAdvertCode())) {
                    callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
                } else {
                    YLog.e("没有找到指定的广告渠道, advertCode = " + setting.getAdvertCode());
                    callback.onAdError(new AdError(AdError.ErrorType.ERROR));
                }
            }
        }
    }

    /**
     * 显示开机广告
     */
    public void showSplashAd(Activity activity, Yodo1AdvertCallback callback) {
        if (null != getAdapter()) {
            getAdapter().showSplashAd(activity, callback);
        } else {
            if (null != callback) {
                if (null == setting || TextUtils.isEmpty(setting.getAdvertCode())) {
                    callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
                } else {
                    YLog.e("没有找到指定的广告渠道, advertCode = " + setting.getAdvertCode());
                    callback.onAdError(new AdError(AdError.ErrorType.ERROR));
                }
            }
        }
    }

    /**
     * 显示应用墙广告
     */
    public void showAppWall(Activity activity, Yodo1AdvertCallback callback) {
        if (null != getAdapter()) {
            getAdapter().showAppWall(activity, callback);
        } else {
            if (null != callback) {
                if (null == setting || TextUtils.isEmpty(setting.getAdvertCode())) {
                    callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
                } else {
                    YLog.e("没有找到指定的广告渠道, advertCode = " + setting.getAdvertCode());
                    callback.onAdError(new AdError(AdError.ErrorType.ERROR));
                }
            }
        }
    }

    /**
     * 显示九宫格游戏广告
     */
    public void showGridAppWall(Activity activity, Yodo1AdvertCallback callback) {
        if (null != getAdapter()) {
            getAdapter().showGridAppWall(activity, callback);
        } else {
            if (null != callback) {
                if (null == setting || TextUtils.isEmpty(setting.getAdvertCode())) {
                    callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
                } else {
                    YLog.e("没有找到指定的广告渠道, advertCode = " + setting.getAdvertCode());
                    callback.onAdError(new AdError(AdError.ErrorType.ERROR));
                }
            }
        }
    }

    /**
     * Same fallback as the show methods; when an adapter exists the request goes to it, and its
     * default also answers NOT_SUPPORT unless overridden.
     */
    public void requestRewardVideo(Activity activity, Yodo1AdvertCallback callback) {
        if (null != getAdapter()) {
            getAdapter().requestRewardVideo(activity, callback);
        } else {
            if (null != callback) {
                if (null == setting || TextUtils.isEmpty(setting.getAdvertCode())) {
                    callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
                } else {
                    YLog.e("没有找到指定的广告渠道, advertCode = " + setting.getAdvertCode());
                    callback.onAdError(new AdError(AdError.ErrorType.ERROR));
                }
            }
        }
    }

    public void showRewardVideo(Activity activity, Yodo1AdvertCallback callback) {
        if (null != getAdapter()) {
            getAdapter().showRewardVideo(activity, callback);
        } else {
            if (null != callback) {
                if (null == setting || TextUtils.isEmpty(setting.getAdvertCode())) {
                    callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
                } else {
                    YLog.e("没有找到指定的广告渠道, advertCode = " + setting.getAdvertCode());
                    callback.onAdError(new AdError(AdError.ErrorType.ERROR));
                }
            }
        }
    }


    /**
     * 获取广告适配器
     */
    private AdvertAdapterBase getAdapter() {
        // Example: a setting with code "X" that the factory resolves builds the adapter once and
        // reuses it afterwards. If the factory returns null, every later call asks it again.
        if (null == adapter && null != setting) {
            adapter = AdvertFactory.getInstance().getAdvertAdapter(setting.getAdvertCode());
        }
        return adapter;
    }


}
