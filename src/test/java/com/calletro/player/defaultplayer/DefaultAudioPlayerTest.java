/*
 * Checks `DefaultAudioPlayer` state, position and persistence by listening for its local
 * broadcasts on the state-change and progress-update actions. The main looper is advanced by hand,
 * so timed work in the player runs only when `idle` moves the clock forward. `received` pulls one
 * extra from the intents of one action and then clears the whole list. `savedPosition` reads the
 * file in which the player stores a track's position, keyed by the MD5 of the media URL.
 */
package com.calletro.player.defaultplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.calletro.hqme.CryptoUtil;
import com.calletro.player.audio.data.MediaItem;
import com.calletro.plugin_manager.playersmanager.PlayableConfiguration;
import com.calletro.plugin_manager.playersmanager.PlayerContract.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefaultAudioPlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The receiver appends intents in delivery order, which is the order the expected strings
     * list.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private final DefaultAudioPlayer player = new DefaultAudioPlayer();

    @Before
    public void listen() {
        IntentFilter filter = new IntentFilter("player_state_change");
        filter.addAction("player_progress_update");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    private void idle(long ms) {
        // `idleFor` advances the paused main looper's clock and runs every task that falls due
        // within that window. `idle(0)` runs only the tasks that are due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private List<String> received(String action, String extra) {
        List<String> values = new ArrayList<>();
        for (Intent intent : broadcasts) {
            if (intent.getAction().equals(action)) {
                // `String.valueOf` turns a missing extra into the text `null`, not an exception.
                values.add(String.valueOf(intent.getExtras().get(extra)));
            }
        }
        // Intents of every action are discarded, not only the ones returned, so each check sees
        // only broadcasts sent after the previous check.
        broadcasts.clear();
        return values;
    }

    private String savedPosition(MediaItem item) throws Exception {
        return new String(Files.readAllBytes(new File(context.getFilesDir(), "AudioPlayerPlugin/" + CryptoUtil.md5(item.getMediaUrl())).toPath()));
    }

    @Test
    public void playSeekPauseStopThroughTheTrackManager() throws Exception {
        MediaItem item = new MediaItem("http://127.0.0.1/song.mp3", 60000);
        player.init(item, context);
        PlayableConfiguration configuration = new PlayableConfiguration();
        // Times go in as milliseconds but are read back in seconds. A start time of 5000 gives a
        // position of 5, and a 60000 ms item gives a duration of 60.
        configuration.startTime = 5000;
        player.play(configuration);
        idle(0);
        assertEquals(State.Playing, player.getPlayerState());
        assertEquals(Long.valueOf(5), player.getPlaybackPosition());
        assertEquals(Long.valueOf(60), player.getPlaybackDuration());
        assertEquals("[Playing, Playing]", received("player_state_change", "state").toString());

        idle(1600);
        // Over 1600 ms of looper time, two progress updates arrive, carrying positions 5 and 6.
        assertEquals("[5, 6]", received("player_progress_update", "position").toString());

        // Seeking 10 s back from about 6 s stops at 0 rather than going negative. It passes
        // through `Seeking` before returning to `Playing`.
        player.seekBy(-10000);
        idle(0);
        assertEquals(Long.valueOf(0), player.getPlaybackPosition());
        assertEquals("[Seeking, Playing]", received("player_state_change", "state").toString());

        player.pause();
        idle(0);
        assertEquals("[Paused]", received("player_state_change", "state").toString());
        // A seek while paused leaves the state at `Seeking`, with the position already at 30 s.
        player.seekTo(30000);
        idle(0);
        assertEquals(State.Seeking, player.getPlayerState());
        assertEquals(Long.valueOf(30), player.getPlaybackPosition());

        player.stop();
        assertEquals(State.Stop, player.getPlayerState());
        // `stop` writes the position as a small JSON object to the per-URL file.
        assertEquals("{\"position\":6}", savedPosition(item));
    }

    @Test
    public void loadingFromStopAndEndOfTrack() throws Exception {
        MediaItem item = new MediaItem("http://127.0.0.1/short.mp3", 2000);
        player.init(item, context);
        // A seek on an item that was never played first loads and then plays. The position is
        // clamped from −5 s to 0.
        player.seekBy(-5000);
        idle(0);
        assertEquals("[LoadingPlayable, Playing]", received("player_state_change", "state").toString());
        assertEquals(Long.valueOf(0), player.getPlaybackPosition());
        // Idling 3000 ms runs past the 2000 ms track. The player ends in `Stop`, its state
        // broadcast carries position 2, the file holds 1, and the current position becomes null.
        idle(3000);
        assertEquals(State.Stop, player.getPlayerState());
        assertEquals("[2]", received("player_state_change", "position").toString());
        assertEquals("{\"position\":1}", savedPosition(item));
        assertNull(player.getPlaybackPosition());
    }

    @Test
    public void initTakesAFinishedDownload() throws Exception {
        MediaItem item = new MediaItem("http://127.0.0.1/downloaded.mp3", 1000);
        String md5 = CryptoUtil.md5(item.getMediaUrl());
        File downloads = new File(context.getFilesDir(), "AudioPlayerPlugin/Downloads");
        downloads.mkdirs();
        // Two files named with the URL's MD5 sit in the downloads folder, one with an `a` prefix
        // and one with a `b` prefix. `init` is expected to take the `b` file as the downloaded
        // URL.
        Files.write(new File(downloads, "a" + md5).toPath(), "downloading".getBytes());
        Files.write(new File(downloads, "b" + md5).toPath(), "audio".getBytes());
        player.init(item, context);
        assertEquals(new File(downloads, "b" + md5).getPath(), item.getDownloadedUrl());

        MediaItem other = new MediaItem("http://127.0.0.1/other.mp3", 1000);
        // An item with no matching download gets a null downloaded URL. No position file exists
        // for the first item, because that item was only initialised and never stopped.
        new DefaultAudioPlayer().init(other, context);
        assertNull(other.getDownloadedUrl());
        assertFalse(new File(context.getFilesDir(), "AudioPlayerPlugin/" + md5).exists());
    }
}
