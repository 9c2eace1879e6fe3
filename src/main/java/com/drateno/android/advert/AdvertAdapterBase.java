/*
 * Base class for ad channel adapters. A subclass supplies a channel code and application-level
 * setup, and may override the activity lifecycle hooks, which do nothing here. Each ad method
 * reports NOT_SUPPORT through the callback's onAdError by default, so a subclass overrides only
 * the ad types its channel offers. Yodo1AdvertManager forwards lifecycle and show calls to a
 * single adapter of this kind.
 */
package com.drateno.android.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.drateno.android.entity.AdError;

/**
 * 所有广告适配器的基类
 */
public abstract class AdvertAdapterBase {
    /**
     * 获取广告渠道标识
     */
    public abstract String getAdvertCode();

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestory(Activity activity) {
    }

    /**
     * Abstract, unlike the activity hooks, so every adapter must handle application-level
     * creation; Yodo1AdvertManager.onCreateForApplication forwards to it.
     */
    public abstract void onCreateForApplication(Application application);

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Default for an unsupported ad type: with a null callback this does nothing, otherwise the
     * error is delivered directly on the calling thread before the method returns.
     */
    public void showBanner(Activity activity, ViewGroup parentRL, Yodo1AdvertCallback callback) {
        if (null != callback) {
            callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
        }
    }

    public void showInterstitialAd(Activity activity, Yodo1AdvertCallback callback) {
        if (null != callback) {
            callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
        }
    }

    public void showSplashAd(Activity activity, Yodo1AdvertCallback callback) {
        if (null != callback) {
            callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
        }
    }

    public void showAppWall(Activity activity, Yodo1AdvertCallback callback) {
        if (null != callback) {
            callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
        }
    }


    public void showGridAppWall(Activity activity, Yodo1AdvertCallback callback) {
        if (null != callback) {
            callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
        }
    }

    /**
     * Each reward method falls back to NOT_SUPPORT on its own, so overriding requestRewardVideo
     * alone leaves showRewardVideo unsupported.
     */
    public void requestRewardVideo(Activity activity, Yodo1AdvertCallback callback) {
        if (null != callback) {
            callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
        }
    }

    public void showRewardVideo(Activity activity, Yodo1AdvertCallback callback) {
        if (null != callback) {
            callback.onAdError(new AdError(AdError.ErrorType.NOT_SUPPORT));
        }
    }
}
