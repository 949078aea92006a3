package com.calletro.analytics;

import android.util.Log;

/** Stand-in for the platform SDK's analytics agent: events go to the log. */
public class AnalyticsAgentUtil {

    public static void logEvent(String eventName) {
        Log.i("AnalyticsAgentUtil", eventName);
    }
}
