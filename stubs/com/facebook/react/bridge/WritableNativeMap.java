/*
 * This map is a HashMap that stores each value as the Java object given, so put also takes any
 * object; React Native's native-backed map does not.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

/** Stand-in for React Native's WritableNativeMap, backed by a plain map instead of native memory. */
public class WritableNativeMap extends HashMap<String, Object> implements WritableMap {

    @Override
    public void putNull(String key) {
        put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        put(key, value);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        put(key, value);
    }
}
