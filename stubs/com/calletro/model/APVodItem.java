package com.calletro.model;

import com.calletro.plugin_manager.playersmanager.Playable;

/** Stand-in for the platform SDK's VOD item: a playable that belongs to a category. */
public class APVodItem implements Playable {
    private final String id;
    private final String showCategoryId;
    private String color;

    public APVodItem(String id, String showCategoryId) {
        this.id = id;
        this.showCategoryId = showCategoryId;
    }

    public String getId() {
        return id;
    }

    public String getShow_category_id() {
        return showCategoryId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public boolean isLive() {
        return false;
    }
}
