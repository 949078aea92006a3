package com.facebook.react.bridge;

import java.util.ArrayList;

/** Stand-in for React Native's ReadableArray (the bridge needs native libraries). */
public interface ReadableArray {
    ArrayList<Object> toArrayList();
}
