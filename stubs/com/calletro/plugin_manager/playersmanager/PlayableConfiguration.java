package com.calletro.plugin_manager.playersmanager;

/** Stand-in for the platform SDK's playback configuration. */
public class PlayableConfiguration {
    public int startTime;
}
