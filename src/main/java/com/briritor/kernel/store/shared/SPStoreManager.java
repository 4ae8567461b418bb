/*
 * Stores and reads the app's settings by key in one private SharedPreferences file named
 * "sp_store", reached through a single lazily created instance. Primitive values go straight into
 * the file, while objects pass through one shared Gson and are kept as JSON text, so getObject
 * must be given a class that fits the saved JSON. Each getter takes a default that is returned
 * when the key is absent: false, 0 or null for the one-argument forms.
 */
package com.briritor.kernel.store.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.config.AppContextHolder;

/**
 * The app's settings store: one SharedPreferences file of the application context (looked up on
 * each use; Android keeps the file's instance). Objects are kept as their JSON text.
 */
public class SPStoreManager {

    private static final String SP_NAME = "sp_store";
    /**
     * volatile so that a thread which sees a non-null instance also sees it fully built, which the
     * double-checked lock in getInstance depends on.
     */
    private static volatile SPStoreManager instance;

    private final Gson gson = new Gson();

    private SPStoreManager() {
    }

    public static SPStoreManager getInstance() {
        if (instance == null) {
            synchronized (SPStoreManager.class) {
                if (instance == null) {
                    instance = new SPStoreManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences sp() {
        return AppContextHolder.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // following get sees the new value without waiting for the disk.
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public void saveObject(String key, Object value) {
        sp().edit().putString(key, gson.toJson(value)).apply();
    }
}
