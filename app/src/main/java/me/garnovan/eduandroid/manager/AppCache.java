/*
 * Keeps flat values in one private SharedPreferences file behind a lazy singleton. Every getter
 * reads the raw map and converts whatever type is stored, so missing keys read as an empty string,
 * 0 or false.
 */
package me.garnovan.eduandroid.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's small key-value store (token, uid, consent and download flags) in SharedPreferences.
 */
public final class AppCache {

    /**
     * Volatile so the double-checked lock in getInstance never publishes a half-built instance.
     */
    private static volatile AppCache sInstance;

    private final SharedPreferences mPreferences;

    private AppCache(Context context) {
        mPreferences = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public static AppCache getInstance() {
        if (sInstance == null) {
            synchronized (AppCache.class) {
                if (sInstance == null) {
                    sInstance = new AppCache(Utils.getApp());
                }
            }
        }
        return sInstance;
    }

    public String getString(String key) {
        Object value = mPreferences.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = mPreferences.getAll().get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            // A stored string is parsed, e.g. "12" gives 12, while "abc" or a missing key gives 0.
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        Object value = mPreferences.getAll().get(key);
        // Besides a stored Boolean, only the text "true", in any case, reads as true; a missing
        // key parses "null" and gives false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Other types, such as a long, are stored as their text, e.g. 3L becomes "3".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void saveToken(String token) {
        setToken(token);
    }
}
