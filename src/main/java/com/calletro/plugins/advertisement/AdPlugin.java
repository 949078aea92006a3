/*
 * Lets an advertisement plug-in build a presenter that reports to the given AdView.
 */
package com.calletro.plugins.advertisement;

import android.content.Context;

import com.calletro.plugins.advertisement.presenter.AdViewPresenter;
import com.calletro.plugins.advertisement.view.AdView;

/**
 * Entry class of an advertisement plug-in.
 */
public interface AdPlugin {
    AdViewPresenter createAd(Context context, AdView adView);
}
