package com.calletro.app;

import android.app.Application;
import android.content.Context;

/** Stand-in for the platform SDK's application base: keeps the application context for its utilities. */
public class CustomApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
