/*
 * Logs a header click as an analytics event named after the component's title.
 */
package com.calletro.genericapp.analytics;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.genericapp.components.model.ComponentMetaData;

public class CellClickAnalyticsUtil {

    public void reportHeaderClicked(ComponentMetaData componentMetaData) {
        AnalyticsAgentUtil.logEvent("Header Clicked: " + componentMetaData.getTitle());
    }
}
