package com.calletro.plugins.advertisement.presenter;

import com.calletro.plugins.advertisement.model.AdConfig;

/**
 * Loads one ad and reports it to its AdView.
 */
public interface AdViewPresenter {
    void loadAd(AdConfig adConfig);
}
