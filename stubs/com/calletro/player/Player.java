package com.calletro.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.calletro.player.controller.APMediaControllerI;
import com.calletro.plugin_manager.playersmanager.Playable;
import com.calletro.util.ui.APVideoViewWrapper;

import java.util.Arrays;

/**
 * Stand-in for the platform SDK's player activity: it shows the "playable_key" items one at a
 * time in a full-screen container with a video view, starts playback and lets the subclass add
 * its media controller.
 */
public class Player extends Activity {

    protected RelativeLayout playerContainer;
    protected APVideoViewWrapper videoView;
    protected Playable playable;

    private Playable[] playables;
    private int position;
    private APMediaControllerI customMediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object[] items = (Object[]) getIntent().getSerializableExtra("playable_key");
        playables = Arrays.copyOf(items, items.length, Playable[].class);
        playerContainer = new RelativeLayout(this);
        videoView = new APVideoViewWrapper(this);
        playerContainer.addView(videoView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(playerContainer);
        showItem(0);
    }

    private void showItem(int newPosition) {
        if (customMediaController != null) {
            playerContainer.removeView((View) customMediaController);
        }
        position = newPosition;
        playable = playables[position];
        setMediaController();
        videoView.start();
    }

    protected void setMediaController() {
    }

    public void setCustomMediaController(APMediaControllerI mediaController) {
        customMediaController = mediaController;
    }

    public APVideoViewWrapper getVideoViewWrapper() {
        return videoView;
    }

    public Playable getPlayable() {
        return playable;
    }

    public void restart() {
        showItem(position);
    }

    public boolean isPlayList() {
        return playables.length > 1;
    }

    public boolean isNextAvailable() {
        return position < playables.length - 1;
    }

    public boolean isPreviousAvailable() {
        return position > 0;
    }

    public void goToNextVideo() {
        if (isNextAvailable()) {
            showItem(position + 1);
        }
    }

    public void goToPreviousVideo() {
        if (isPreviousAvailable()) {
            showItem(position - 1);
        }
    }
}
