package com.calletro.genericapp.zapp.uibuilder;

import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.components.styles.ComponentStyle;

import javax.inject.Inject;

/**
 * Layouts of the UI builder's components.
 */
public class ComponentRepository {

    @Inject
    public ComponentRepository() {
    }

    /**
     * @param bannerType a CellLayout name such as "BANNER_01"; an unknown or missing type gives
     *                   BANNER_01's layout
     * @return the name of the banner's layout resource
     */
    public String getBannerLayout(ComponentMetaData componentMetaData, String bannerType) {
        for (ComponentStyle.CellLayout cellLayout : ComponentStyle.CellLayout.values()) {
            if (cellLayout.name().equals(bannerType)) {
                return cellLayout.getLayoutName();
            }
        }
        return ComponentStyle.CellLayout.BANNER_01.getLayoutName();
    }
}
