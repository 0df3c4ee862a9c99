/*
 * Keeps the current user in memory and mirrors it as JSON under the key "user" in JDStorage. The
 * constructor restores the user, and resetUser replaces it and notifies registered listeners.
 * JDStorage depends on MyApplication.getInstance(), so the application instance must exist before
 * a UserManager is built.
 */
package com.bridavex.pocket.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.storage.JDStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录用户，保存在本地存储中，重启后仍然有效
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private UserBean userBean;
    private final List<OnUserStateChangeListener> listeners = new ArrayList<>();

    public interface OnUserStateChangeListener {
        void onUserChanged(UserBean user);
    }

    public UserManager() {
        String json = JDStorage.getInstance().getStringValue(KEY_USER, null);
        // A missing or empty stored value yields an empty UserBean, which has no token and so
        // reads as logged out.
        userBean = TextUtils.isEmpty(json) ? new UserBean() : JSON.parseObject(json, UserBean.class);
    }

    /**
     * 未登录时返回一个空的 UserBean，不返回 null
     */
    public UserBean getUserBean() {
        return userBean;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(userBean.getToken());
    }

    /**
     * 保存新的用户并通知监听者；传入 null 即退出登录
     */
    public void resetUser(UserBean user) {
        userBean = user == null ? new UserBean() : user;
        // Putting null into SharedPreferences removes the key, so the next start restores an empty
        // user.
        JDStorage.getInstance().storeStringValue(KEY_USER, user == null ? null : JSON.toJSONString(user));
        // Listeners receive the argument, so on logout they get null while getUserBean returns an
        // empty bean. Looping over a copy lets a listener unregister during the loop.
        for (OnUserStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onUserChanged(user);
        }
    }

    public void registerOnUserChanged(OnUserStateChangeListener listener) {
        // The contains check stops a listener from being added twice and therefore called twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterOnUserChanged(OnUserStateChangeListener listener) {
        listeners.remove(listener);
    }
}
