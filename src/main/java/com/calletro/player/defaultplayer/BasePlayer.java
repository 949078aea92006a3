/*
 * Gives player plug-ins a shared base that holds what the player manager passes in:
 * setPluginConfigurationParams keeps the configuration map, and init keeps the items and context,
 * which subclasses read back through the getters and the protected field. Every other call does
 * nothing or reports a stopped Default player with null position and duration, so callers must
 * allow for nulls. BabyPlayerTest calls a subclass in the order setPluginConfigurationParams,
 * init, playInFullscreen.
 */
package com.calletro.player.defaultplayer;

import android.content.Context;

import com.calletro.plugin_manager.playersmanager.Playable;
import com.calletro.plugin_manager.playersmanager.PlayableConfiguration;
import com.calletro.plugin_manager.playersmanager.PlayerContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the player plug-ins: keeps what the player manager hands over (configuration, items,
 * context). The playback calls do nothing here; players override those they support.
 */
public class BasePlayer implements PlayerContract {

    protected Context context;
    /**
     * Starts empty, so getPlayableList returns an empty list rather than null before init.
     */
    private List<Playable> playableList = new ArrayList<>();
    private Map pluginConfigurationParams = new HashMap();

    @Override
    public void setPluginConfigurationParams(Map params) {
        pluginConfigurationParams = params;
    }

    public Map getPluginConfigurationParams() {
        return pluginConfigurationParams;
    }

    public List<Playable> getPlayableList() {
        return playableList;
    }

    @Override
    public void init(Playable playable, Context context) {
        // Wraps the one item in an immutable one-element list, so the list getPlayableList returns
        // afterwards can't be added to.
        init(Collections.singletonList(playable), context);
    }

    @Override
    public void init(List<Playable> playableList, Context context) {
        this.playableList = playableList;
        this.context = context;
    }

    @Override
    public void play(PlayableConfiguration configuration) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void seekTo(long time) {
    }

    @Override
    public void seekBy(long time) {
    }

    @Override
    public void moveNext() {
    }

    @Override
    public void movePrev() {
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.Default;
    }

    @Override
    public State getPlayerState() {
        return State.Stop;
    }

    @Override
    public Long getPlaybackPosition() {
        return null;
    }

    @Override
    public Long getPlaybackDuration() {
        return null;
    }

    @Override
    public void playInFullscreen(PlayableConfiguration configuration, int requestCode, Context context) {
    }
}
