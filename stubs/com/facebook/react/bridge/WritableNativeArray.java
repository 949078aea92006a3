package com.facebook.react.bridge;

import java.util.ArrayList;

/** Stand-in for React Native's WritableNativeArray, backed by a plain list instead of native memory. */
public class WritableNativeArray extends ArrayList<Object> implements WritableArray {

    @Override
    public ArrayList<Object> toArrayList() {
        // This returns a shallow copy, so pushed ints stay Integer and nested arrays or maps stay
        // as pushed; React Native gives numbers as Double and converts nested values.
        return new ArrayList<>(this);
    }

    @Override
    public void pushNull() {
        add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        add(value);
    }

    @Override
    public void pushDouble(double value) {
        add(value);
    }

    @Override
    public void pushInt(int value) {
        add(value);
    }

    @Override
    public void pushString(String value) {
        add(value);
    }

    @Override
    public void pushArray(WritableArray array) {
        add(array);
    }

    @Override
    public void pushMap(WritableMap map) {
        add(map);
    }
}
