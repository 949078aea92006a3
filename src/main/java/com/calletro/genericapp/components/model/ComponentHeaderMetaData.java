package com.calletro.genericapp.components.model;

/**
 * The header of a component, as the screen's layout JSON describes it (read with Gson).
 */
public class ComponentHeaderMetaData {

    private int sidePadding;
    /** Name of a colour resource. */
    private String backgroundColor;
    private String title;
    private boolean showTitle;
    private boolean showActionImage;
    private boolean clickable;
    private boolean genericScreen;
    private String targetScreen;

    public int getSidePadding() {
        return sidePadding;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitle() {
        return title;
    }

    public boolean shouldShowTitle() {
        return showTitle;
    }

    public boolean shouldShowActionImage() {
        return showActionImage;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isGenericScreen() {
        return genericScreen;
    }

    public String getTargetScreen() {
        return targetScreen;
    }
}
