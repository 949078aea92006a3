package com.calletro.zapproot.datatype;

/** Stand-in for the platform SDK's view data of a menu or toolbar item. */
public class NavigationMenuViewHolder {
    private final String title;
    private final int iconResId;

    public NavigationMenuViewHolder(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
