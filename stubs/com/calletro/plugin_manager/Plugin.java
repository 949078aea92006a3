package com.calletro.plugin_manager;

/** Stand-in for the platform SDK's plug-in description, as read from the app's plug-in configuration. */
public class Plugin {

    public enum Type { PLAYER, ADVERTISEMENT, ROOT, NAVIGATION_BAR, GENERAL }

    public Type type;
    /** The plug-in's entry class, created by the plug-in manager. */
    public String className;
    public boolean isRNPlugin;
    public String reactBundleUrl;
}
