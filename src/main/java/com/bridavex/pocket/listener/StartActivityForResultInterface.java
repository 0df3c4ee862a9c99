/*
 * Lets a caller start an activity for a result while registering the listener that receives that
 * result.
 */
package com.bridavex.pocket.listener;

import android.content.Intent;
import android.preference.PreferenceManager;

public interface StartActivityForResultInterface {
    /**
     * 启动activity，并在activity返回结果，由监听接收
     */
    void startActivityForResult(Intent intent, int requestCode, PreferenceManager.OnActivityResultListener listener);
}
