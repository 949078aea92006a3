package com.calletro.plugins.advertisement.model

import com.calletro.genericapp.components.model.ComponentMetaData
import com.calletro.plugins.advertisement.AdCacheManager
import com.calletro.plugins.advertisement.view.AdType

object AdConfigMapper {
    /**
     * The ad unit is the banner id AdCacheManager holds for the component's screen.
     */
    fun map(type: AdType, componentMetaData: ComponentMetaData): AdConfig {
        val unitId = componentMetaData.screenID?.let { AdCacheManager.getBannerId(it) }
        return AdConfig(unitId, type)
    }
}
