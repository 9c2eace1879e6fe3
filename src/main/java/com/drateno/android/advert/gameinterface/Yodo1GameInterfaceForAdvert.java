package com.drateno.android.advert.gameinterface;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.android.advert.Yodo1AdvertManager;
import com.drateno.android.entity.Yodo1AdvertSetting;

/**
 * 广告的接口 游戏调用广告 需要在 游戏本身对应的生命周期方法实现中调用如下方法 onCreate, onDestroy, onRestart,
 * onStart,onStop ,onResume,onPause,onActivityResult,onNewIntent
 *
 */
public class Yodo1GameInterfaceForAdvert {
    /**
     * Each method forwards to the Yodo1AdvertManager singleton, so all calls share one manager
     * state.
     */
    public static void initConfig(Yodo1AdvertSetting config) {
        Yodo1AdvertManager.getInstance().initConfig(config);
    }

    /**
     * 在Application 中初始化
     *
     * @param paramApplication
     */
    public static void onCreateForApplication(Application paramApplication) {

        // Meant to be called from the Application, before the Activity lifecycle calls below.
        Yodo1AdvertManager.getInstance().onCreateForApplication(
                paramApplication);

    }

    /**
     * 实现 Activity.onCreate()； onCreate 初始化广告接口；
     *
     * @param paramActivity
     */
    public static void onCreate(Activity paramActivity) {

        // Must be called from the game Activity's own onCreate; the other lifecycle methods here
        // follow the same rule for their matching callbacks.
        Yodo1AdvertManager.getInstance().onCreate(paramActivity);

    }

    /**
     * 实现 Activity.onDestroy()；
     *
     * @param paramActivity
     */
    public static void onDestory(Activity paramActivity) {

        Yodo1AdvertManager.getInstance().onDestory(paramActivity);

    }

    /**
     * 实现 Activity.onPause()；
     *
     * @param paramActivity
     */
    public static void onPause(Activity paramActivity) {

        Yodo1AdvertManager.getInstance().onPause(paramActivity);

    }

    /**
     * 实现 Activity.onRestart()；
     *
     * @param paramActivity
     */
    public static void onRestart(Activity paramActivity) {

        Yodo1AdvertManager.getInstance().onRestart(paramActivity);

    }

    /**
     * 实现 Activity.onResume()；
     *
     * @param paramActivity
     */
    public static void onResume(Activity paramActivity) {

        Yodo1AdvertManager.getInstance().onResume(paramActivity);

    }

    /**
     * 实现 Activity.onStart()；
     *
     * @param paramActivity
     */
    public static void onStart(Activity paramActivity) {

        Yodo1AdvertManager.getInstance().onStart(paramActivity);

    }

    /**
     * 实现 Activity.onStop()；
     *
     * @param paramActivity
     */
    public static void onStop(Activity paramActivity) {

        Yodo1AdvertManager.getInstance().onStop(paramActivity);

    }

    /**
     * Pass the same Activity and the Intent received by the Activity's onNewIntent.
     */
    public static void onNewIntent(Activity activity, Intent intent) {

        Yodo1AdvertManager.getInstance().onNewIntent(activity, intent);

    }

    /**
     * 实现 Activity.onActivityResult()；
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity, int requestCode,
                                        int resultCode, Intent data) {

        // Forward the raw request and result codes unchanged so the manager can match its own
        // requests.
        Yodo1AdvertManager.getInstance().onActivityResult(activity,
                requestCode, resultCode, data);

    }

}
