/*
 * Sets up process-wide state once when the app process starts. It stores itself in a static field
 * so any code can reach it through getInstance, and it initializes the utility and logging
 * libraries. It also creates the shared UserManager and a main-thread Handler, and registers a
 * custom click handler on the push agent. The static getters return useful values only after
 * onCreate has run. The device and version helpers read Build fields or the app's own version
 * name.
 */
package com.bridavex.pocket;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.bridavex.pocket.listener.CustomNotificationHandler;
import com.bridavex.pocket.manager.UserManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;

public class MyApplication extends Application {
    /**
     * Set in onCreate, and null until the Application object has been created.
     */
    private static MyApplication instance;
    private static PushAgent mPushAgent;
    /**
     * 推送的设备号，注册成功后写入
     */
    public static String deviceToken;
    public UserManager userManager;
    private Handler workHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        userManager = new UserManager();
        // Bound to the main looper, so work posted through getWorkHandler runs on the UI thread,
        // not on a background thread.
        workHandler = new Handler(Looper.getMainLooper());
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationClickHandler(new CustomNotificationHandler());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static PushAgent getmPushAgent() {
        return mPushAgent;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as
        // unavailable, and a network that exists but is not yet connected also gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }
}
