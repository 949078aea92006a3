package com.calletro.plugin_manager.reactnative;

/** Stand-in for the platform SDK's base of React Native plug-ins. */
public class ReactNativeBasePlugin {
}
