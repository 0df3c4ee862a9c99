/*
 * Adds and removes a push alias with the Umeng PushAgent for a context. Each call returns at once,
 * and the outcome only reaches the debug log through the callback.
 */
package com.bridavex.pocket.utils;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * 友盟推送别名：登录后按手机号添加，退出时删除
 */
public class UmengPushUtil {

    /**
     * The agent is obtained once per instance, and both alias calls go through it.
     */
    private final PushAgent pushAgent;

    public UmengPushUtil(Context context) {
        pushAgent = PushAgent.getInstance(context);
    }

    public void setAliasandtype(String alias, String type) {
        // A null or empty alias is skipped silently, so nothing is sent and no callback fires.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        pushAgent.addAlias(alias, type, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Logger.d("addAlias %s %s", isSuccess, message);
            }
        });
    }

    public void removeAliasandtype(String alias, String type) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        pushAgent.deleteAlias(alias, type, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Logger.d("deleteAlias %s %s", isSuccess, message);
            }
        });
    }
}
