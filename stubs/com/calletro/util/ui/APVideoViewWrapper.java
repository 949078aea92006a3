package com.calletro.util.ui;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the platform SDK's video view: a device's video output is not rebuilt, this view
 * only keeps whether playback runs.
 */
public class APVideoViewWrapper extends View {

    private boolean playing;

    public APVideoViewWrapper(Context context) {
        super(context);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }
}
