/*
 * Stand-in for Umeng analytics (com.umeng.umsdk:common). The served AAR's classes fail bytecode verification
 * under Robolectric (no stack map frames), and the analytics service cannot be reached here: page and sign-in
 * events are only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String id) {
        onProfileSignIn("_adhoc", id);
    }

    public static void onProfileSignIn(String provider, String id) {
        Log.d(TAG, "signIn " + provider + " " + id);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "signOff");
    }
}
