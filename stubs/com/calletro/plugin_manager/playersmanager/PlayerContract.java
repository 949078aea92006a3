package com.calletro.plugin_manager.playersmanager;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** Stand-in for the platform SDK's player plug-in contract, called by its player manager. */
public interface PlayerContract {

    enum State { Stop, LoadingPlayable, Playing, Paused, Seeking }

    enum PlayerType { Default, Audio }

    void setPluginConfigurationParams(Map params);

    void init(Playable playable, Context context);

    void init(List<Playable> playableList, Context context);

    void play(PlayableConfiguration configuration);

    void pause();

    void stop();

    void seekTo(long time);

    void seekBy(long time);

    void moveNext();

    void movePrev();

    PlayerType getPlayerType();

    State getPlayerState();

    Long getPlaybackPosition();

    Long getPlaybackDuration();

    void playInFullscreen(PlayableConfiguration configuration, int requestCode, Context context);
}
