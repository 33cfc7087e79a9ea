/*
 * Lazily created singleton that reads and writes boolean flags in one private preferences file,
 * looked up through the application context.
 */
package com.norvitor.abp.aneu.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.abp.aneu.App;

/**
 * The app's flags (first start, guide seen) in one preferences file.
 */
public class SharedPreUtils {

    private static final String NAME = "aneu_prefs";
    private static SharedPreUtils sInstance;

    public static synchronized SharedPreUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreUtils();
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply makes the value readable at once and writes it to disk in the background.
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * App.onCreate must have run first, because the context comes from the static field it sets.
     */
    private SharedPreferences preferences() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
