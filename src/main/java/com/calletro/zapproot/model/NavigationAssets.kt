package com.calletro.zapproot.model

/**
 * Assets of a navigation bar.
 */
class NavigationAssets
