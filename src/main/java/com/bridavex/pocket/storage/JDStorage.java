/*
 * Wraps one private SharedPreferences file named "jd_storage" in a singleton that is created on
 * first use from the application context. Each typed getter returns the given default when the key
 * is missing, and each store call writes one key.
 */
package com.bridavex.pocket.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridavex.pocket.MyApplication;

/**
 * 本地键值存储（SharedPreferences）
 */
public class JDStorage {
    private static final String PREFS_NAME = "jd_storage";
    private static JDStorage instance;
    private final SharedPreferences preferences;

    private JDStorage(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two threads from creating two instances. MyApplication.getInstance() must
     * already be set when the first call happens.
     */
    public static synchronized JDStorage getInstance() {
        if (instance == null) {
            instance = new JDStorage(MyApplication.getInstance());
        }
        return instance;
    }

    public String getStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void storeStringValue(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after the call already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void storeBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void storeLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void clearAll() {
        // This also removes the "user" key, but UserManager's in-memory user stays as it was until
        // resetUser runs.
        preferences.edit().clear().apply();
    }
}
