/*
 * Plays short vibration patterns and matching sounds for four effects. The vibrator and the
 * SoundPool are created lazily from the application context. Sounds load asynchronously, and each
 * is tracked by a LoadedSound that the load-complete callback marks and whose waiters it wakes.
 * playSound plays at once when the sample has loaded. Otherwise it queues one wait-and-play task
 * on a single-thread executor and cancels any earlier task that has not finished.
 */
package haas

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.SparseArray
import android.util.SparseIntArray
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class VibrationSoundPlayer(activity: Activity) {

    /**
     * Works like a latch over one sample load. The load callback sets both flags together under
     * this object's monitor and then wakes all waiters. It can never be cancelled.
     */
    class LoadedSound : Future<Boolean?> {
        @JvmField
        var isLoaded: Boolean = false
        @JvmField
        var isSuccessful: Boolean = false

        /**
         * Waits once, for at most the timeout, and then returns isSuccessful even if loading has
         * not finished, so false can also mean not loaded yet. A timeout of 0 becomes wait(0),
         * which waits with no limit.
         */
        @Synchronized
        override fun get(timeout: Long, unit: TimeUnit): Boolean? {
            if (!isLoaded) {
                @Suppress("NAME_SHADOWING")
                val timeout = unit.toMillis(timeout)
                (this as Object).wait(timeout)
            }
            return isSuccessful
        }

        override fun isCancelled(): Boolean = false

        override fun get(): Boolean? {
            synchronized(this) {
                // The loop waits again after any wakeup that comes before loading is done.
                while (!isLoaded) (this as Object).wait()
                return isSuccessful
            }
        }

        override fun cancel(mayInterruptIfRunning: Boolean) = false

        @Synchronized
        override fun isDone(): Boolean = isLoaded
    }

    /**
     * A single value is one vibration of that many milliseconds. Longer arrays alternate off and
     * on times starting with a delay, so FAILURE waits 0, vibrates 30, pauses 60 and vibrates 30.
     */
    enum class Effect(@JvmField val pattern: LongArray) {
        START(longArrayOf(30)),
        CANCEL(longArrayOf(30)),
        FAILURE(longArrayOf(0, 30, 60, 30)),
        SUCCESS(longArrayOf(30))
    }

    @JvmField
    val appContext: Context = activity.applicationContext

    /**
     * Keyed by the sample id that SoundPool.load returns.
     */
    @JvmField
    val loadedSounds = SparseArray<LoadedSound>()

    /**
     * Maps an effect's ordinal to its sample id.
     */
    @JvmField
    val soundIds = SparseIntArray(Effect.values().size)

    /**
     * Read when loading as the sound resource for each ordinal; an entry of 0 means the effect has
     * no sound.
     */
    @JvmField
    val streamIds = SparseIntArray(Effect.values().size)

    /**
     * Lets queued play tasks run one at a time.
     */
    @JvmField
    val lock = Any()

    @JvmField
    var soundPool: SoundPool? = null

    @JvmField
    var executorService: ExecutorService? = null

    @JvmField
    var pendingFuture: Future<*>? = null

    /**
     * The first lookup is cached. API 31 and later go through VibratorManager; older versions use
     * the deprecated vibrator service.
     */
    fun getVibrator(): Vibrator {
        vibrator?.let { return it }
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                appContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION") val vibrator =
                appContext.getSystemService(Context.VIBRATOR_SERVICE)
            vibrator as Vibrator
        }
        return vibrator!!
    }

    @JvmField
    var vibrator: Vibrator? = null

    /**
     * Does nothing for an empty pattern or a single 0. Any running vibration is cancelled before
     * the new one starts, so effects never overlap.
     */
    @SuppressLint("MissingPermission")
    fun vibratePattern(effect: Effect) {
        val vibration = effect.pattern
        when {
            vibration.isEmpty() -> return
            vibration.size == 1 -> {
                val milliseconds = vibration.first()
                if (milliseconds == 0L) return
                val vibrator = getVibrator()
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        vibrator.cancel()
                        vibrator.vibrate(OneShotVibration.create(milliseconds))
                    }
                    else -> {
                        @Suppress("DEPRECATION")
                        vibrator.cancel()
                        @Suppress("DEPRECATION")
                        vibrator.vibrate(milliseconds)
                    }
                }
            }
            else -> {
                val vibrator = getVibrator()
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        vibrator.cancel()
                        vibrator.vibrate(WaveformVibration.create(vibration))
                    }
                    else -> {
                        @Suppress("DEPRECATION")
                        vibrator.cancel()
                        @Suppress("DEPRECATION")
                        vibrator.vibrate(vibration, -1)
                    }
                }
            }
        }
    }

    /**
     * Built once with a single stream, so at most one sound plays at a time. The listener is
     * registered before any load starts, so no completion can be missed.
     */
    fun getSoundPool(): SoundPool {
        soundPool?.let { return it }
        val attributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()

        val soundPool = SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(1).build()

        soundPool.setOnLoadCompleteListener { _: SoundPool, sampleId: Int, status: Int ->
            val loadedSound = loadedSounds[sampleId] ?: return@setOnLoadCompleteListener
            synchronized(loadedSound) {
                loadedSound.isLoaded = true
                // SoundPool reports status 0 for a successful load.
                loadedSound.isSuccessful = status == 0
                (loadedSound as Object).notifyAll()
            }
        }

        for (effect in Effect.values()) {
            val resourceId = streamIds[effect.ordinal]
            // Effects without a resource are skipped, so they get no sample id and no LoadedSound.
            if (resourceId == 0) continue
            val streamId = soundPool.load(appContext, resourceId, 1)
            soundIds.put(effect.ordinal, streamId)
            loadedSounds.put(streamId, LoadedSound())
        }
        this.soundPool = soundPool
        return soundPool
    }

    fun playSound(sound: Effect) {
        val soundPool = getSoundPool()

        // Only the newest request may wait for its sample; an older unfinished task is
        // interrupted.
        pendingFuture?.let { if (!it.isDone) it.cancel(true) }

        val soundId = soundIds[sound.ordinal]

        // Returns silently for an effect that was never loaded.
        val loadedSound = loadedSounds[soundId] ?: return

        // When the sample has already loaded, the wait loop below does not block, and the sound
        // plays on the calling thread.
        if (loadedSound.isDone) {
            try {
                val isSuccessful = synchronized(loadedSound) {
                    while (!loadedSound.isLoaded) (loadedSound as Object).wait()
                    loadedSound.isSuccessful
                }
                if (isSuccessful) {
                    val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
                    // Plays at the current music volume as a fraction of its maximum. Example: 7
                    // of 15 gives about 0.47 for both channels.
                    val curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVol
                    soundPool.play(soundId, curVol, curVol, 0, 0, 1F)
                }
            } catch (e: InterruptedException) {
            }
        } else {
            // The executor is created on first need and reused after that.
            pendingFuture = (executorService ?: Executors.newSingleThreadExecutor().also {
                executorService = it
            }).submit {
                synchronized(lock) {
                    // A task cancelled before it got the lock exits without playing.
                    if (Thread.currentThread().isInterrupted) return@submit
                    try {
                        // Wait until the sample has finished loading, then play it.
                        if (loadedSound.get() == true) {
                            val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            val maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
                            val curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVol
                            getSoundPool().play(soundId, curVol, curVol, 0, 0, 1F)
                        }
                    } catch (e: InterruptedException) {
                    }
                }
            }
        }
    }
}
