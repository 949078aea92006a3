package com.calletro.util;

import android.content.Context;

import com.calletro.app.CustomApplication;

/** Stand-in for the platform SDK's OS helper: resources looked up by name in the app's package. */
public class OSUtil {

    private static int getIdentifier(String name, String type) {
        Context context = CustomApplication.getAppContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutResourceIdentifier(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getResourceId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getDrawableResourceIdentifier(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getColorResourceIdentifier(String name) {
        return getIdentifier(name, "color");
    }

    public static int getStringResourceIdentifier(String name) {
        return getIdentifier(name, "string");
    }

    public static int convertDPToPixels(int dp) {
        return Math.round(dp * CustomApplication.getAppContext().getResources().getDisplayMetrics().density);
    }
}
