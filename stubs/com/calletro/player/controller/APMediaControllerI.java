package com.calletro.player.controller;

import com.calletro.plugin_manager.playersmanager.Playable;
import com.calletro.util.ui.APVideoViewWrapper;

/** Stand-in for the platform SDK's media controller contract, driven by its Player. */
public interface APMediaControllerI {
    void setPlayer(APVideoViewWrapper v);

    void setDefaultVisibility();

    void hide();

    void show();

    void initView();

    void initSubtitlesBtn();

    void setIsLive(boolean isLive);

    void setFBData(APSocialBarData data);

    void toggleMediaControllerState();

    MidrollView getMidrollImageView();

    void initCastButton();

    void setPlayableItem(Playable item);
}
