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
     * @param application
     */
    public static void onCreateForApplication(Application application) {

        // Meant to be called from the Application, before the Activity lifecycle calls below.
        Yodo1AdvertManager.getInstance().onCreateForApplication(
                application);

    }

    /**
     * 实现 Activity.onCreate()； onCreate 初始化广告接口；
     *
     * @param activity
     */
    public static void onCreate(Activity activity) {

        // Must be called from the game Activity's own onCreate; the other lifecycle methods here
        // follow the same rule for their matching callbacks.
        Yodo1AdvertManager.getInstance().onCreate(activity);

    }

    /**
     * 实现 Activity.onDestroy()；
     *
     * @param activity
     */
    public static void onDestory(Activity activity) {

        Yodo1AdvertManager.getInstance().onDestory(activity);

    }

    /**
     * 实现 Activity.onPause()；
     *
     * @param activity
     */
    public static void onPause(Activity activity) {

        Yodo1AdvertManager.getInstance().onPause(activity);

    }

    /**
     * 实现 Activity.onRestart()；
     *
     * @param activity
     */
    public static void onRestart(Activity activity) {

        Yodo1AdvertManager.getInstance().onRestart(activity);

    }

    /**
     * 实现 Activity.onResume()；
     *
     * @param activity
     */
    public static void onResume(Activity activity) {

        Yodo1AdvertManager.getInstance().onResume(activity);

    }

    /**
     * 实现 Activity.onStart()；
     *
     * @param activity
     */
    public static void onStart(Activity activity) {

        Yodo1AdvertManager.getInstance().onStart(activity);

    }

    /**
     * 实现 Activity.onStop()；
     *
     * @param activity
     */
    public static void onStop(Activity activity) {

        Yodo1AdvertManager.getInstance().onStop(activity);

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
