/*
 * Gson fills the private fields by JSON key name, so a key must match a field name exactly, such
 * as screenID. Keys that are absent leave their field null. Enum fields take the constant's name,
 * so 'CATEGORY' becomes SourceType.CATEGORY, while a name with no matching constant gives null.
 */
package com.calletro.genericapp.components.model;

import com.calletro.genericapp.components.styles.ComponentStyle;

/**
 * One component of a generic screen, as the screen's layout JSON describes it (read with Gson).
 */
public class ComponentMetaData {

    /**
     * Not stored on the component; callers pass it, for example to
     * ComponentStyle.getComponentLayoutId, to choose a layout family.
     */
    public enum ComponentType {
        CAROUSEL, LIST, GRID, COMPOSITE_COMPONENT_LIST, DYNAMIC_COMPONENT_LIST, SELECTOR, TAB_SELECTOR,
        WEB_VIEW, IMAGE_VIEW, TAB_SWIPE, DOUBLE_COLUMN, RECYCLER_VIEW, BANNER
    }

    public enum SourceType { CATEGORY, COLLECTION, ATOM_FEED }

    private ComponentStyle componentStyle;
    private ComponentHeaderMetaData header;
    private String screenID;
    private SourceType sourceType;
    private String dataSourceId;
    private String dataSourceUiTag;
    private String title;

    public ComponentStyle getComponentStyle() {
        return componentStyle;
    }

    public ComponentHeaderMetaData getHeader() {
        return header;
    }

    public String getScreenID() {
        return screenID;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public String getDataSourceUiTag() {
        return dataSourceUiTag;
    }

    public String getTitle() {
        return title;
    }
}
