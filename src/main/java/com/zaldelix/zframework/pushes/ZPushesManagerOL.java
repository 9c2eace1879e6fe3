/*
 * Holds the state of a push-notification manager: context and activity, preference keys for a GCM
 * registration id and app version, tag strings, locks and status flags. It exposes the ZLifecycle
 * hooks and methods to enable notifications and update an apps tag. In this class, the
 * constructor, initialize, every lifecycle hook, those methods and the enable and disable
 * runnables all have empty bodies, so calling them changes no state. getPushedMetadata always
 * returns an empty array, and getTags is implemented in native code.
 */
package com.zaldelix.zframework.pushes;

import android.app.Activity;
import android.content.Context;

import com.zaldelix.zframework.ZLifecycle;
import com.zaldelix.zframework.ZPreferences;
import com.zaldelix.zframework.ZSystemInfo;
import com.zaldelix.zframework.ZView;

import java.util.ArrayList;

/**
 * Manager for push notifications
 */
public class ZPushesManagerOL implements ZLifecycle {


    private static final String TAG = "ZPushesManagerOL";
    
    private static final String OUR_APPS_TAG = "our_games_installed";

	private final String PREFS_GCM_APP_VERSION = "GCM_app_version";
	private final String PREFS_GCM_REGID = "GCM_regid";

	private final Object appTagsLock = new Object();

    protected Context context;
    protected volatile Activity activity;
    protected volatile ArrayList<String> pushedMetaTags;
    protected volatile String appTags;
    private String olPushChannel;
    private String olAppId;
    private String olAuthKey;
    private String gcmProjectId;
    protected ZPreferences prefs;
    protected ZSystemInfo systemInfo;

    protected volatile boolean inited = false;
    private volatile boolean initialized = false;
    private volatile String ourAppsTag = null;
    private final Object ourAppsLock = new Object();
    private volatile ZView view = null;
    private volatile Runnable pendingRunnable = null;
    private final Object lock = new Object();
    private volatile boolean running = false;


    public ZPushesManagerOL() {

    }

    public void initialize(Context context, Activity activity, ZPreferences prefs, ZSystemInfo systemInfo, ZView view) {

    }

    @Override
    public void zOnPause() {
    }

    @Override
    public void zOnResume() {
    }

    @Override
    public void zOnDestroy() {
    }


    /**
     * Converts a newly created empty list, so callers always get a non-null, zero-length String[].
     */
    public String[] getPushedMetadata() {
        ArrayList<String> result;
        result = new ArrayList<String>(0);
        String[] res = new String[result.size()];
        return result.toArray(res);
    }

    private final Runnable enable = new Runnable() {
        @Override
        public void run() {
        }
    };

    private final Runnable disable = new Runnable() {
        @Override
        public void run() {

        }
    };

    public void enableNotifications(boolean enabled) {
    }
    

    public void updateAppsTag(String tag) {
    }

    private void sendAppsTag(String apps) {
    }

    /**
     * Resolved through JNI. The native library that defines it must be loaded before the call,
     * otherwise Java throws UnsatisfiedLinkError.
     */
    public native String getTags();
}
