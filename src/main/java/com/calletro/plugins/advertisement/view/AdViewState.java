/*
 * States a presenter reports through AdView.stateChanged.
 */
package com.calletro.plugins.advertisement.view;

public enum AdViewState { LOADING, LOADED, FAILED }
