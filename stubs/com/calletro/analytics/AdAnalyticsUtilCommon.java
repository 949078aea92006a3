package com.calletro.analytics;

import android.util.Log;

import com.calletro.plugins.advertisement.presenter.AdViewPresenter;
import com.calletro.plugins.advertisement.view.AdViewState;

/** Stand-in for the platform SDK's ad analytics: state changes go to the log. */
public class AdAnalyticsUtilCommon {

    public static void logStateChanged(AdViewPresenter presenter, AdViewState state, String priority) {
        Log.i("AdAnalytics", priority + ": " + state);
    }
}
