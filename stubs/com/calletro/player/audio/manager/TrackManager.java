package com.calletro.player.audio.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.calletro.app.CustomApplication;
import com.calletro.player.audio.data.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform SDK's audio playback engine. No sound is made: it keeps a queue, the
 * current item, its state and position (advancing with the clock while playing), and broadcasts
 * MEDIA_ITEM_STATE_CHANGED and MEDIA_ITEM_PROGRESS_UPDATED with the MEDIA_ITEM extra.
 */
public class TrackManager {

    private static final long PROGRESS_INTERVAL = 250;
    private static TrackManager sharedInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MediaItem> queue = new ArrayList<>();
    private MediaItem currentMediaItem;
    private long position;
    private long playingSince;
    private boolean seeking;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            MediaProgress progress = getCurrentMediaItemProgress();
            if (progress.getDuration() > 0 && progress.getPosition() >= progress.getDuration()) {
                setState(MediaItem.State.ENDED);
                return;
            }
            broadcast("MEDIA_ITEM_PROGRESS_UPDATED");
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public static TrackManager getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new TrackManager();
        }
        return sharedInstance;
    }

    public MediaItem getCurrentMediaItem() {
        return currentMediaItem;
    }

    public boolean isMediaItemCurrent(MediaItem item) {
        return item != null && currentMediaItem != null && item.getMediaUrl().equals(currentMediaItem.getMediaUrl());
    }

    public boolean isMediaItemResumable(MediaItem item) {
        return item != null && item.getState() != MediaItem.State.ENDED && item.getState() != MediaItem.State.ERROR;
    }

    public MediaProgress getCurrentMediaItemProgress() {
        if (currentMediaItem == null) {
            return null;
        }
        long now = position;
        if (currentMediaItem.getState() == MediaItem.State.PLAYING && !seeking) {
            now += SystemClock.uptimeMillis() - playingSince;
        }
        if (currentMediaItem.getDuration() > 0) {
            now = Math.min(now, currentMediaItem.getDuration());
        }
        return new MediaProgress(now, currentMediaItem.getDuration());
    }

    public void resetTrack(MediaItem item) {
        handler.removeCallbacks(progressTick);
        queue.clear();
        currentMediaItem = null;
    }

    public void addTrack(MediaItem item, int startTime) {
        queue.add(item);
        if (currentMediaItem == null) {
            play(item, startTime);
        }
    }

    private void play(final MediaItem item, long startTime) {
        currentMediaItem = item;
        position = startTime;
        // an item left PLAYING earlier starts again from startTime, not from the time since then
        playingSince = SystemClock.uptimeMillis();
        setState(MediaItem.State.LOADING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentMediaItem == item && item.getState() == MediaItem.State.LOADING) {
                    setState(MediaItem.State.PLAYING);
                }
            }
        });
    }

    public void togglePlay() {
        setState(currentMediaItem.getState() == MediaItem.State.PLAYING ? MediaItem.State.PAUSED : MediaItem.State.PLAYING);
    }

    public void startSeeking() {
        position = getCurrentMediaItemProgress().getPosition();
        seeking = true;
        handler.removeCallbacks(progressTick);
    }

    public void endSeeking(int newPosition) {
        seeking = false;
        position = newPosition;
        playingSince = SystemClock.uptimeMillis();
        setState(currentMediaItem.getState());
    }

    public void playNext() {
        int index = queue.indexOf(currentMediaItem);
        if (index >= 0 && index < queue.size() - 1) {
            play(queue.get(index + 1), 0);
        }
    }

    public void playPrevious() {
        int index = queue.indexOf(currentMediaItem);
        if (index > 0) {
            play(queue.get(index - 1), 0);
        }
    }

    private void setState(MediaItem.State state) {
        position = getCurrentMediaItemProgress().getPosition();
        handler.removeCallbacks(progressTick);
        currentMediaItem.setState(state);
        playingSince = SystemClock.uptimeMillis();
        broadcast("MEDIA_ITEM_STATE_CHANGED");
        if (state == MediaItem.State.PLAYING) {
            handler.postDelayed(progressTick, PROGRESS_INTERVAL);
        }
    }

    private void broadcast(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("MEDIA_ITEM", (android.os.Parcelable) currentMediaItem);
        LocalBroadcastManager.getInstance(CustomApplication.getAppContext()).sendBroadcast(intent);
    }
}
