/*
 * Drives playback of one MediaItem through the shared TrackManager singleton and exposes it
 * through the player contract. init(Playable) casts the playable, points it at a finished local
 * download if one exists, and registers a local broadcast receiver. stop unregisters that receiver
 * and saves the last position, so the two calls pair up. TrackManager broadcasts update the
 * private state field and are re-sent as "player_state_change" or "player_progress_update"
 * intents, with positions in whole seconds. The last position is saved as JSON under the app files
 * directory, keyed by the lowercase md5 of the media URL.
 */
package com.calletro.player.defaultplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import com.calletro.app.CustomApplication
import com.calletro.hqme.CryptoUtil
import com.calletro.player.audio.data.MediaItem
import com.calletro.player.audio.manager.MediaProgress
import com.calletro.player.audio.manager.TrackManager
import com.calletro.plugin_manager.playersmanager.Playable
import com.calletro.plugin_manager.playersmanager.PlayableConfiguration
import com.calletro.plugin_manager.playersmanager.PlayerContract
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileWriter
import java.util.concurrent.TimeUnit

class DefaultAudioPlayer : BasePlayer() {
    private var mediaItem: MediaItem? = null
    /**
     * Mirrors the playback state. Commands set it directly, and TrackManager broadcasts later
     * correct it.
     */
    private var state: PlayerContract.State = PlayerContract.State.Stop

    /**
     * Holds whole seconds, not milliseconds. It is updated only by progress broadcasts.
     */
    private var lastSavedPosition: Long = 0

    override fun init(playable: Playable, context: Context) {
        super.init(playable, context)
        // Any playable that is not a MediaItem makes this cast throw ClassCastException.
        mediaItem = playable as MediaItem
        val localFilePath = getLocalStreamUrl()
        // When a finished download matches the media URL, its path is stored as downloadedUrl.
        // Otherwise the item is left unchanged.
        localFilePath?.let {
            mediaItem?.downloadedUrl = localFilePath
        }

        // Register custom intent receiver
        val intentFilter = IntentFilter().apply {
            addAction("MEDIA_ITEM_STATE_CHANGED")
            addAction("MEDIA_ITEM_PROGRESS_UPDATED")
            addAction("PLAYLIST_UPDATED")
        }
        this.context!!.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(trackManagerBroadcastReceiver, intentFilter)
        }
    }

    override fun init(playableList: List<Playable>, context: Context) {
        super.init(playableList, context)
    }

    override fun getPlayerType(): PlayerContract.PlayerType {
        return PlayerContract.PlayerType.Audio
    }

    override fun play(configuration: PlayableConfiguration?) {
        super.play(configuration)
        state = PlayerContract.State.Playing
        // With no configuration or start time, playback starts at 0.
        startPlayback(configuration?.startTime ?: 0)
    }

    override fun pause() {
        super.pause()
        state = PlayerContract.State.Paused
        val trackManager = TrackManager.getSharedInstance()

        // Pausing only acts when this item is the one TrackManager is playing. togglePlay is
        // skipped when it is already paused, so a second pause does not resume it.
        if (trackManager.isMediaItemCurrent(mediaItem)) {
            if (trackManager.currentMediaItem.state != MediaItem.State.PAUSED) {
                trackManager.togglePlay()
            }
        }
    }

    override fun stop() {
        super.stop()
        state = PlayerContract.State.Stop

        // The position is saved before the receiver is removed, so it holds the last whole second
        // reported by a progress broadcast.
        savePlaybackPosToFile()

        context!!.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(trackManagerBroadcastReceiver)
        }
    }

    override fun seekTo(time: Long) {
        super.seekTo(time)
        val trackManager = TrackManager.getSharedInstance()

        // A resumable current item is moved with a start/end seek pair, and the Seeking state is
        // broadcast in between. Otherwise playback starts fresh at the requested time.
        if (isMediaItemActiveOnTrackManager()) {
            state = PlayerContract.State.Seeking
            trackManager.startSeeking()
            sendStateChanged(mediaItem, null)
            trackManager.endSeeking(time.toInt())
        } else {
            startPlayback(time.toInt())
        }
    }

    override fun seekBy(time: Long) {
        super.seekTo(time)
        val trackManager = TrackManager.getSharedInstance()

        if (isMediaItemActiveOnTrackManager()) {
            state = PlayerContract.State.Seeking
            trackManager.startSeeking()
            sendStateChanged(mediaItem, null)

            // The offset is added to the current position, and results below zero become 0. For
            // example, 3000 - 5000 gives 0.
            val newPosition = trackManager.currentMediaItemProgress.position + time
            val validatedNewPosition = if (newPosition < 0) 0L else newPosition

            trackManager.endSeeking(validatedNewPosition.toInt())
        } else {
            // Without an active item, the saved seconds are converted to milliseconds before the
            // offset is added, and the result is clamped at 0. For example, 42 s and -5000 give
            // 37000.
            val newPosition = Math.max((TimeUnit.SECONDS.toMillis(lastSavedPosition) + time).toInt(), 0)
            startPlayback(newPosition)
        }
    }

    override fun moveNext() {
        super.moveNext()
        val trackManager = TrackManager.getSharedInstance()
        trackManager.playNext()
    }

    override fun movePrev() {
        super.movePrev()
        val trackManager = TrackManager.getSharedInstance()
        trackManager.playPrevious()
    }

    override fun getPlayerState(): PlayerContract.State {
        return state
    }

    override fun getPlaybackPosition(): Long? {
        var position: Long? = null
        if (isMediaItemActiveOnTrackManager()) {
            val trackManager = TrackManager.getSharedInstance()
            trackManager.currentMediaItemProgress?.let {
                // The conversion truncates, so 12900 ms reports 12.
                position = TimeUnit.MILLISECONDS.toSeconds(it.position)
            }
        }
        return position
    }

    override fun getPlaybackDuration(): Long? {
        var duration: Long? = null
        if (isMediaItemActiveOnTrackManager()) {
            val trackManager = TrackManager.getSharedInstance()
            trackManager.currentMediaItemProgress?.let {
                duration = TimeUnit.MILLISECONDS.toSeconds(it.duration)
            }
        }
        return duration
    }

    private fun handleMediaItemStateChange(mediaItem: MediaItem, mediaItemProgress: MediaProgress?) {
        when (mediaItem.state) {
            // LOADING only changes the state when the player was stopped, so a Playing or Paused
            // state is not overwritten by loading.
            MediaItem.State.LOADING -> if (state == PlayerContract.State.Stop) {
                state = PlayerContract.State.LoadingPlayable
            }
            MediaItem.State.PLAYING -> state = PlayerContract.State.Playing
            // A pause reported during a seek leaves the state at Seeking.
            MediaItem.State.PAUSED -> if (state != PlayerContract.State.Seeking) {
                state = PlayerContract.State.Paused
            }
            // An ended or failed item counts as stopped, and its last position is saved as in
            // stop.
            MediaItem.State.ENDED,
            MediaItem.State.ERROR -> {
                state = PlayerContract.State.Stop
                savePlaybackPosToFile()
            }
            else -> {
            }
        }

        sendStateChanged(mediaItem, mediaItemProgress)
    }

    private fun isMediaItemActiveOnTrackManager(): Boolean {
        val trackManager = TrackManager.getSharedInstance()
        // The item counts as active only when it is TrackManager's current item and that item is
        // resumable.
        return if (trackManager.isMediaItemCurrent(mediaItem)) {
            trackManager.isMediaItemResumable(trackManager.currentMediaItem)
        } else {
            false
        }
    }

    private fun addCurrentPlaybackProgressParameters(intent: Intent, mediaItemProgress: MediaProgress?) {
        if (mediaItemProgress != null) {
            intent.putExtra("position", TimeUnit.MILLISECONDS.toSeconds(mediaItemProgress.position))
            intent.putExtra("duration", TimeUnit.MILLISECONDS.toSeconds(mediaItemProgress.duration))
        }
    }

    private fun startPlayback(time: Int) {
        val trackManager = TrackManager.getSharedInstance()

        // Without a media item there is nothing to start.
        if (mediaItem == null) {
            return
        }

        if (trackManager.isMediaItemCurrent(mediaItem)) {
            if (trackManager.isMediaItemResumable(trackManager.currentMediaItem)) {
                // A current, resumable item is resumed in place, and togglePlay is skipped when it
                // is already playing. Anything else is reset and queued again from the given time.
                if (trackManager.currentMediaItem.state != MediaItem.State.PLAYING) {
                    trackManager.togglePlay()
                }
                return
            }
        }

        // In any other case (current media item is another one or not resumable)
        trackManager.resetTrack(mediaItem)
        trackManager.addTrack(mediaItem, time)
    }

    private fun sendStateChanged(mediaItem: MediaItem?, mediaItemProgress: MediaProgress?) {
        mediaItem?.let {
            val intent = Intent("player_state_change")
            addCurrentPlaybackProgressParameters(intent, mediaItemProgress)

            intent.putExtra("state", state)
            intent.putExtra("playableStreamUrl", mediaItem.mediaUrl)
            LocalBroadcastManager.getInstance(CustomApplication.getAppContext()).sendBroadcast(intent)
        }
    }

    private fun savePlaybackPosToFile() {
        val params = hashMapOf(
                "position" to lastSavedPosition
        )

        val gson = GsonBuilder().create()
        val json = gson.toJson(params)
        // The file is named by the hashed URL, so each media URL has a single position file.
        // FileWriter replaces the earlier contents.
        val urlHash = CryptoUtil.md5(mediaItem?.mediaUrl).toLowerCase()
        val folder = File(context!!.filesDir, "AudioPlayerPlugin")
        if (!folder.exists())
            folder.mkdir()
        try {
            val jsonFile = File(folder, urlHash)
            val writer = FileWriter(jsonFile)
            writer.append(json)
            writer.flush()
            writer.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleMediaItemProgressUpdate(mediaItem: MediaItem, mediaItemProgress: MediaProgress?) {
        if (mediaItemProgress == null) {
            return
        }

        val newPlaybackPosition = TimeUnit.MILLISECONDS.toSeconds(mediaItemProgress.position)
        // A broadcast goes out only when the whole-second value changes. For example, position values
        // of 12400 and 12900 ms both give 12 and produce one broadcast.
        if (lastSavedPosition != newPlaybackPosition) {
            lastSavedPosition = newPlaybackPosition

            val intent = Intent("player_progress_update")
            addCurrentPlaybackProgressParameters(intent, mediaItemProgress)

            intent.putExtra("state", state)
            intent.putExtra("playableStreamUrl", mediaItem.mediaUrl)
            LocalBroadcastManager.getInstance(CustomApplication.getAppContext()).sendBroadcast(intent)
        }
    }

    /**
     * Scans the downloads folder. A file whose text is "downloading", "error" or "halted" is not
     * finished and is skipped. The first other file whose name contains the URL hash is returned,
     * and null is returned when none matches.
     */
    private fun getLocalStreamUrl(): String? {
        mediaItem?.let {
            val urlHash = CryptoUtil.md5(it.mediaUrl).toLowerCase()
            val folder = File(context!!.filesDir, "AudioPlayerPlugin/Downloads")
            if (folder.exists()) {
                val files = folder.listFiles()
                files.forEach { file ->

                    val stringContent = file.readText()

                    if (stringContent != "downloading" &&
                            stringContent != "error" &&
                            stringContent != "halted") {
                        if (file.name.contains(urlHash)) {
                            return file.path

                        }
                    }
                }
            }
        }
        return null
    }

    private val trackManagerBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without a MEDIA_ITEM extra are dropped.
            val mediaItem = intent.getParcelableExtra<MediaItem>("MEDIA_ITEM") ?: return
            val trackManager = TrackManager.getSharedInstance()

            // The progress always comes from TrackManager's current item, not from the intent.
            val mediaItemProgress = trackManager.currentMediaItemProgress

            // Only state and progress actions lead to a handler here.
            when (intent.action) {
                "MEDIA_ITEM_STATE_CHANGED" -> handleMediaItemStateChange(mediaItem, mediaItemProgress)
                "MEDIA_ITEM_PROGRESS_UPDATED" -> handleMediaItemProgressUpdate(mediaItem, mediaItemProgress)
            }
        }
    }

}
