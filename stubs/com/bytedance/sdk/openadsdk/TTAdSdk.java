/*
 * Stand-in for the Pangle ad SDK: starts the SDK and hands out the ad manager. It serves its own
 * plain ads with no server; start and every load answer later on the main thread, as the SDK's
 * network round trip would, and fail while the device has no network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static Context appContext;
    private static TTAdConfig config;
    private static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        appContext = context.getApplicationContext();
        config = adConfig;
        started = false;
    }

    /** Succeeds once init was given a config with an app id, and the device is online. */
    public static void start(Callback callback) {
        started = config != null && config.getAppId() != null && isOnline(appContext);
        boolean success = started;
        post(() -> {
            if (success) {
                callback.success();
            } else {
                callback.fail(4000, "no app id, or no network");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** Keeps the update's data in the config in force, or keeps the update if none is. */
    public static void updateAdConfig(TTAdConfig update) {
        if (config == null) {
            config = update;
        } else {
            config.setData(update.getData());
        }
    }

    public static TTAdConfig getAdConfig() {
        return config;
    }

    static boolean isStarted() {
        return started;
    }

    static boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
