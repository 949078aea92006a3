package com.calletro.player.audio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.plugin_manager.playersmanager.Playable;

/** Stand-in for the platform SDK's audio item: a playable track with its URLs and playback state. */
public class MediaItem implements Playable, Parcelable {

    public enum State { LOADING, PLAYING, PAUSED, ENDED, ERROR }

    private String mediaUrl;
    private String downloadedUrl;
    private State state;
    private long duration;

    public MediaItem(String mediaUrl, long duration) {
        this.mediaUrl = mediaUrl;
        this.duration = duration;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getDownloadedUrl() {
        return downloadedUrl;
    }

    public void setDownloadedUrl(String downloadedUrl) {
        this.downloadedUrl = downloadedUrl;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /** Length of the track in milliseconds. */
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaUrl);
        dest.writeString(downloadedUrl);
        dest.writeString(state != null ? state.name() : null);
        dest.writeLong(duration);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            MediaItem item = new MediaItem(in.readString(), 0);
            item.downloadedUrl = in.readString();
            String state = in.readString();
            item.state = state != null ? State.valueOf(state) : null;
            item.duration = in.readLong();
            return item;
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
