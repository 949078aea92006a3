package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for React Native's root view (React Native needs native libraries): a plain container. */
public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }
}
