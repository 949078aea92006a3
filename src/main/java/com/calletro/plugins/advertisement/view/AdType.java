/*
 * Kinds of ad; AdConfigMapper tags each AdConfig with one.
 */
package com.calletro.plugins.advertisement.view;

public enum AdType { INLINE_BANNER }
