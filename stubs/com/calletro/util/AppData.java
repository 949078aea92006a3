package com.calletro.util;

import com.calletro.model.APAccount;
import com.calletro.model.APBroadcaster;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the platform SDK's shared app data: the app's settings and flags, kept in memory. */
public class AppData {

    private static final Map<String, String> properties = new HashMap<>();

    public static void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public static String getProperty(String key) {
        return properties.get(key);
    }

    public static void setBooleanProperty(String key, boolean value) {
        setProperty(key, String.valueOf(value));
    }

    public static boolean getBooleanProperty(String key) {
        return Boolean.parseBoolean(getProperty(key));
    }

    public static APAccount getAPAccount() {
        return new APAccount(getProperty("accountId"));
    }

    public static APBroadcaster getBroadcaster() {
        return new APBroadcaster(getProperty("broadcasterId"));
    }

    /** The "screensWithoutStatusBar" setting: a comma-separated list of screen names, or "all". */
    public static List<String> getScreensWithoutStatusBar() {
        String screens = getProperty("screensWithoutStatusBar");
        return Arrays.asList(screens == null ? new String[0] : screens.split(","));
    }
}
