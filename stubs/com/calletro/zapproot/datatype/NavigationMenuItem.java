package com.calletro.zapproot.datatype;

/** Stand-in for the platform SDK's navigation menu item: one screen the root can show. */
public class NavigationMenuItem {

    public enum Type { HOME, SCREEN, URL }

    private final Type type;

    public NavigationMenuItem(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
