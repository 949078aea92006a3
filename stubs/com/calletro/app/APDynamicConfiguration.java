package com.calletro.app;

/** Stand-in for the platform SDK's dynamic configuration: the player settings the app was given. */
public class APDynamicConfiguration {

    private static final PlayerConfiguration playerConfiguration = new PlayerConfiguration();

    public static PlayerConfiguration getPlayerConfiguration() {
        return playerConfiguration;
    }

    public static class PlayerConfiguration {
        public boolean disableInAnimation;
    }
}
