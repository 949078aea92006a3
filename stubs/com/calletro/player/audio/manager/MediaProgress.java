package com.calletro.player.audio.manager;

/** Stand-in for the playback engine's progress of the current item, in milliseconds. */
public class MediaProgress {
    private final long position;
    private final long duration;

    public MediaProgress(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }
}
