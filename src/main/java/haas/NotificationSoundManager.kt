/*
 * Plays one sound at a time with MediaPlayer and temporarily lifts the device's silencing for it.
 * Before playback it may switch DND to allow everything and set the ringer to normal, which needs
 * DND permission. It also raises the notification stream to maximum, or the music stream if that
 * fails. The original values are kept in volumeSetting and silentSetting, and restoreSoundState
 * writes them back when playback completes, fails or is stopped. It then clears both fields so the
 * next play records fresh originals. All state lives in fields of a single object shared by every
 * caller.
 */
package haas

import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

object NotificationSoundManagerImpl : NotificationSoundManager {
    /**
     * Non-null only from a successful start until completion or stop.
     */
    private var player: MediaPlayer? = null
    /**
     * Null means no original volume is recorded. It is filled at most once between restores.
     */
    private var volumeSetting: VolumeSetting? = null
    private var silentSetting: SilentSetting? = null

    /**
     * Runs block on receiver and reports any exception to both Logger and AppLog. The Result lets
     * callers fold a failure into null or a fallback value.
     */
    private fun <T, R> runSafely(block: (T) -> R, receiver: T): Result<R> {
        return runCatching { block(receiver) }
            .onFailure { Logger.recordException(it) }
            .onFailure {
                AppLog.log("NotificationSoundManagerImpl", it.toString())
            }
    }

    override fun play(
        context: Context,
        uri: Uri?,
        usage: Int,
        streamType: Int,
        loopSound: Boolean,
    ): Boolean {
        // Returns before any device state is touched.
        if (uri == null) {
            AppLog.log("NotificationSoundManagerImpl", "uri is null")
            return false
        }
        // The previous player is released without a restore. Because the saved settings stay set,
        // the new play keeps the originals recorded earlier.
        player?.let {
            it.stop()
            it.release()
            player = null
        }
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val targetStreamType = AudioManager.STREAM_NOTIFICATION // Always target the notification stream first
        // Read before the volume is raised, so this holds the user's mute state.
        val isOriginallyMute = audioManager.isStreamMute(targetStreamType)

        // Remember ringer mode and DND state, then allow all interruptions
        if (silentSetting == null) {
            // Without the permission, SilentSetting(null, null) is stored, so no ringer or DND
            // change is made or later restored.
            val hadDndPermission = context.hasDndPermission()
            silentSetting = if (hadDndPermission) {
                val originalDnd = notificationManager.currentInterruptionFilter
                // map runs only if setting the filter succeeded. If it failed, getOrElse stores
                // SilentSetting(null, null), and neither value is restored.
                runSafely(
                    { manager: NotificationManager ->
                        manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
                    },
                    notificationManager,
                ).map {
                    // Blocks the calling thread for 50 ms between the DND change and reading the
                    // ringer mode.
                    Thread.sleep(50)
                    val originalRinger = audioManager.ringerMode
                    // If the ringer change throws, ringerMode is stored as null, so only DND is
                    // restored later.
                    runSafely({ audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL }, this).fold(
                        onSuccess = {
                            SilentSetting(
                                ringerMode = originalRinger,
                                dndMode = originalDnd,
                            )
                        },
                        onFailure = {
                            SilentSetting(null, originalDnd)
                        },
                    )
                }.getOrElse {
                    SilentSetting(null, null)
                }
            } else {
                SilentSetting(null, null)
            }
        }

        // Raised to max on every play, but the value returned is the volume before the change.
        val notificationVolume = runSafely(
            {
                audioManager.getStreamVolume(targetStreamType).also {
                    // Change volume
                    audioManager.setStreamVolume(
                        targetStreamType,
                        audioManager.getStreamMaxVolume(targetStreamType),
                        AudioManager.FLAG_SHOW_UI,
                    )
                }
            },
            this,
        ).fold(
            onSuccess = { it },
            onFailure = { null },
        )

        // The check stops a second play from overwriting the original. For example, at volume 3 of
        // 7 the first play stores 3 and sets 7. A second play before any restore reads 7, but the
        // field keeps 3.
        if (volumeSetting == null) {
            // notificationVolume is null only when getting or setting the notification volume
            // threw. The music stream is then tried instead.
            volumeSetting = if (notificationVolume != null) {
                VolumeSetting(targetStreamType, notificationVolume, isOriginallyMute)
            } else {
                // Fall back to the music stream
                val musicStream = AudioManager.STREAM_MUSIC
                val isMusicMute = audioManager.isStreamMute(musicStream)
                runSafely(
                    {
                        audioManager.getStreamVolume(musicStream).also {
                            // Change volume
                            audioManager.setStreamVolume(
                                musicStream,
                                audioManager.getStreamMaxVolume(musicStream),
                                1,
                            )
                        }
                    },
                    this,
                ).fold(
                    onSuccess = { it },
                    onFailure = { null },
                ).let { musicVolume ->
                    if (musicVolume != null) {
                        VolumeSetting(musicStream, musicVolume, isMusicMute)
                    } else {
                        // With all fields null, restore changes no volume or mute.
                        VolumeSetting(null, null, null)
                    }
                }
            }
        }
        // Created after the device state has changed, so each failure below restores it before
        // returning false.
        val mediaPlayer = MediaPlayer()
        runCatching {
            mediaPlayer.setDataSource(context, uri)
        }.onFailure {
            mediaPlayer.release()
            restoreSoundState(context)
            // A non-local return from play through the inline onFailure.
            return false
        }
        // Set looping if loopSound is true
        if (loopSound) {
            mediaPlayer.isLooping = true
            // Posted to the main looper. After 8000 ms it turns looping off on whatever player is
            // stored then, so that sound finishes its current pass and then completes.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    player?.isLooping = false
                },
                TimeUnit.SECONDS.toMillis(8), // Stop looping after 8 seconds
            )
        }
        // Apply audio attributes matching the stream whose volume was changed
        volumeSetting?.stream?.let { streamType ->
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(
                        when (streamType) {
                            // The usage follows the stream whose volume was raised. If no stream
                            // was recorded, the player keeps its default attributes.
                            AudioManager.STREAM_MUSIC -> AudioAttributes.USAGE_MEDIA
                            AudioManager.STREAM_NOTIFICATION -> AudioAttributes.USAGE_NOTIFICATION
                            else -> AudioAttributes.USAGE_NOTIFICATION
                        },
                    )
                    .build(),
            )
        }
        mediaPlayer.setOnCompletionListener {
            mediaPlayer.stop()
            mediaPlayer.release()
            // Cleared before the restore, so its isPlaying check doesn't return early.
            player = null
            restoreSoundState(context)
        }
        runCatching {
            // A synchronous prepare on the calling thread.
            mediaPlayer.prepare()
        }.onFailure {
            mediaPlayer.release()
            restoreSoundState(context)
            return false
        }
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
        // Stored only after start succeeded, so isPlaying reflects this player.
        player = mediaPlayer
        return true
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    // Stops playback and restores the sound state
    override fun stop(context: Context) {
        // Stopping first means the player is no longer playing, so restoreSoundState doesn't
        // return early.
        player?.let {
            it.stop()
            restoreSoundState(context)
            it.release()
        }
        player = null
    }

    private fun restoreSoundState(context: Context) {
        // Leaves the settings raised while a sound is still audible.
        if (player?.isPlaying == true) {
            return
        }
        // Local copies allow smart casts on the nullable fields.
        val volumeSetting = volumeSetting
        val silentSetting = silentSetting
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Restore Volume
        volumeSetting?.let {
            val stream = volumeSetting.stream
            val volume = volumeSetting.volume
            if (stream != null && volume != null) {
                // Flags 0 restores the volume without showing UI.
                audioManager.setStreamVolume(stream, volume, 0)
            }
        }

        // Restore Ringer Mode and DND State (only if DND permission was granted initially)
        silentSetting ?: kotlin.run {
            this.volumeSetting = null
            this.silentSetting = null
            return
        }
        // The ringer is restored before the DND filter.
        silentSetting.ringerMode?.let {
            audioManager.ringerMode = it
        }
        // A failure here is only logged, and the remaining restore steps still run.
        silentSetting.dndMode?.let { dndMode ->
            runSafely(
                { manager: NotificationManager -> manager.setInterruptionFilter(dndMode) },
                notificationManager,
            )
        }
        // mute to last state
        volumeSetting?.let {
            val stream = volumeSetting.stream
            val mute = volumeSetting.mute
            if (stream != null && mute != null) {
                // Adjust direction to unmute or mute
                val direction = if (mute) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE
                // Applied after the volume write. For example, a stream that was muted at volume 4
                // gets 4 back and is then muted again.
                audioManager.adjustStreamVolume(stream, direction, 0)
            }
        }
        // Reset tracked states
        this.volumeSetting = null
        this.silentSetting = null
    }

    // --- Private Helper Classes ---

    // Holds the state of volume/mute before interruption
    private data class VolumeSetting(
        val stream: Int?, // Use nullable Int
        val volume: Int?, // Use nullable Int
        val mute: Boolean?, // Use nullable Boolean
    )

    // Holds the state of ringer/DND before interruption
    private data class SilentSetting(
        val ringerMode: Int?, // Use nullable Int
        val dndMode: Int?, // Use nullable Int
    )
}

/**
 * Plays a notification sound with the device's sound settings lifted for it (NotificationSoundManagerImpl).
 */
interface NotificationSoundManager {
    /**
     * Returns true only when playback actually started. A null uri, or a failed data source or
     * prepare, returns false.
     */
    fun play(context: Context, uri: Uri?, usage: Int, streamType: Int, loopSound: Boolean): Boolean

    fun isPlaying(): Boolean

    /**
     * Ends playback and puts the recorded sound settings back.
     */
    fun stop(context: Context)
}
