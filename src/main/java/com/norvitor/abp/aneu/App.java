package com.norvitor.abp.aneu;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the helpers that have none of their own (SharedPreUtils).
 */
public class App extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
