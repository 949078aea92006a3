package com.calletro.plugin_manager.playersmanager;

import java.io.Serializable;

/** Stand-in for the platform SDK's playable item, handed to players and player activities. */
public interface Playable extends Serializable {
    boolean isLive();
}
