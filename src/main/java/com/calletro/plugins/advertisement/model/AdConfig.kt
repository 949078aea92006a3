package com.calletro.plugins.advertisement.model

import com.calletro.plugins.advertisement.view.AdType

/**
 * What an ad presenter loads: the ad unit of the given type.
 */
data class AdConfig(val adUnitId: String?, val type: AdType)
