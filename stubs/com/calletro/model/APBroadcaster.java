package com.calletro.model;

/** Stand-in for the platform SDK's broadcaster model. */
public class APBroadcaster {
    private final String broadcasterId;

    public APBroadcaster(String broadcasterId) {
        this.broadcasterId = broadcasterId;
    }

    public String getBroadcaster_id() {
        return broadcasterId;
    }
}
