package com.bratavik.mobile.common;

import android.app.Application;
import android.content.Context;

/**
 * The application object; gives code without an Activity at hand the application context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
