/*
 * Callbacks a presenter uses to report a loaded ad view, a failure or a state change, each naming
 * the presenter.
 */
package com.calletro.plugins.advertisement.view;

import android.view.View;

import com.calletro.plugins.advertisement.presenter.AdViewPresenter;

/**
 * Receives an ad presenter's callbacks.
 */
public interface AdView {
    void adLoaded(AdViewPresenter builder, View adView);

    void adLoadFailed(AdViewPresenter builder, Exception exception);

    void stateChanged(AdViewPresenter builder, AdViewState state);
}
