/*
 * Plays an alert sound through one static MediaPlayer while temporarily forcing the ringer mode
 * and a stream volume, and later puts back the saved audio state. play records the ringer mode,
 * per-stream mute flags, interruption filter and original volume before changing them, then sets
 * soundAdjusted. restoreSoundSettings undoes those changes only while soundAdjusted is set and
 * looping is off, then clears the flag. It is reached from stop, and from isPlaying once playback
 * has ended.
 */
package haas;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class EmergencySoundHelper implements SoundPlayer {

    /**
     * Shared by all helpers, so only one sound plays at a time: play replaces it, and stop
     * releases it and sets it to null.
     */
    public static MediaPlayer mediaPlayer;

    public final Context context;

    /**
     * Set once play has saved and changed the audio state. restoreSoundSettings does nothing while
     * it is false, so the settings are put back at most once per play.
     */
    public boolean soundAdjusted = false;
    /**
     * While this is true restoreSoundSettings returns early. stop clears it first, so a stopped
     * loop is still restored.
     */
    public boolean looping = false;

    /**
     * This field and the mute flags below are captured in play before any change is made, and
     * restoreSoundSettings writes them back.
     */
    public int ringerMode;
    public boolean notificationMuted;
    public boolean alarmMuted;
    public boolean musicMuted;
    public boolean ringMuted;
    public boolean systemMuted;
    /**
     * Set only when a NotificationManager was found, so restore writes back only a filter that was
     * actually read.
     */
    public boolean interruptionFilterChanged = false;
    public int interruptionFilter = NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
    /**
     * The volume of streamType before play changed it: read from the notification stream, or from
     * the music stream when the notification stream could not be set.
     */
    public int originalVolume;
    /**
     * The stream actually used for playback and restored later; it defaults to the notification
     * stream.
     */
    public int streamType = AudioManager.STREAM_NOTIFICATION;

    public EmergencySoundHelper(Context context) {
        this.context = context;
    }

    // 現在の instance
    @SuppressLint("StaticFieldLeak")
    public static EmergencySoundHelper instance;

    /**
     * 音を再生
     *
     * @param uri      再生するURI
     * @param volume   音量(1～5)
     * @param soundOut アラーム設定
     * @param looping  ループ再生フラグ
     * @return true: 再生開始 false: 再生失敗
     */
    @Override
    public final boolean play(Context context, Uri uri, int volume, int soundOut, boolean looping) {
        // Stopping the previous playback first restores its settings before this call captures the
        // current state. The saved values are therefore the user's own, not those left by the
        // earlier alert.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // 既に再生中であれば停止（ stop() 内で restoreSoundSettings() が呼ばれるのでそのまま続行）
            if (instance != null) {
                // The earlier helper is stopped through its own fields, since its saved state
                // lives in that instance.
                instance.stop(this.context);
            } else {
                stop(this.context);
            }
        }

        // The player is created before the try, so the static field refers to the new player even
        // when the setup below fails.
        mediaPlayer = new MediaPlayer();

        instance = this;

        try {
            Checks.checkNotNull("uri", uri);
            this.looping = looping;

            mediaPlayer.setDataSource(this.context, uri);

            mediaPlayer.setLooping(this.looping);

            if (this.looping) {
                // ループ再生の場合自動で停止
                final Handler handler = new Handler(Looper.getMainLooper());
                // A looping sound is stopped automatically by LoopStopTask after 0x1F40 ms, which
                // is 8000 ms.
                handler.postDelayed(new LoopStopTask(this), 0x1F40);
            }

            AudioManager manager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            // Nothing has been changed yet at this point, so returning false needs no restore.
            if (manager == null) {
                AppLog.log("EmgPushSoundHelper", "audioManager is null");
                return false;
            }
            ringerMode = manager.getRingerMode();
            notificationMuted = manager.isStreamMute(AudioManager.STREAM_NOTIFICATION);
            alarmMuted = manager.isStreamMute(AudioManager.STREAM_ALARM);
            musicMuted = manager.isStreamMute(AudioManager.STREAM_MUSIC);
            ringMuted = manager.isStreamMute(AudioManager.STREAM_RING);
            systemMuted = manager.isStreamMute(AudioManager.STREAM_SYSTEM);

            NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                interruptionFilterChanged = true;
                interruptionFilter = notificationManager.getCurrentInterruptionFilter();
            }
            // The ringer is forced to normal when it is silent or vibrate, and also whenever
            // soundOut is 1, even if it is already normal.
            if (ringerMode != AudioManager.RINGER_MODE_NORMAL || soundOut == 1) {
                try {
                    manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    // setRingerModeの処理完了待ち
                    Thread.sleep(50);
                } catch (SecurityException e) {
                    AppLog.log("EmgPushSoundHelper", e.toString());
                    Logger.report(e);
                }
            }

            // The notification stream is tried first. If setting its volume is refused, the music
            // stream's volume is saved and set instead, and that stream is used for playback.
            originalVolume = manager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (setStreamVolumeSafely(manager, AudioManager.STREAM_NOTIFICATION, volume)) {
                streamType = AudioManager.STREAM_NOTIFICATION;
            } else {
                Logger.tree.error("STREAM_NOTIFICATIONを変更することができませんでした", new Object[0]);
                originalVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                setStreamVolumeSafely(manager, AudioManager.STREAM_MUSIC, volume);
                streamType = AudioManager.STREAM_MUSIC;
            }
            mediaPlayer.setAudioStreamType(streamType);

            // From here on, restoreSoundSettings will undo the changes.
            soundAdjusted = true;

            mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));

            // prepare is synchronous, so start can follow at once, and seekTo(0) makes playback
            // begin from the start.
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } catch (Exception e) {
            AppLog.log("EmgPushSoundHelper", e.toString());
            Logger.report(e);
            return false;
        }
        return true;
    }

    /**
     * 音再生中の判定
     *
     * @return true: 再生中 false: 停止中
     */
    @Override
    public final boolean isPlaying() {
        // With no player this returns false without touching the audio settings.
        if (null == mediaPlayer) {
            return false;
        }
        // A player that exists but has stopped triggers restoreSoundSettings, which does nothing
        // when the settings were already restored or while looping is set.
        if (mediaPlayer.isPlaying()) {
            return true;
        } else {
            // 再生が終わっていれば音の設定を戻す
            restoreSoundSettings();
            return false;
        }
    }

    /**
     * 音停止
     */
    @Override
    public final void stop(Context context) {
        // looping is cleared first because restoreSoundSettings returns early while it is true;
        // otherwise a stopped loop would keep the changed settings.
        looping = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            restoreSoundSettings();
        }
        // instance is cleared even when no player existed.
        instance = null;
    }

    /**
     * Scales the 1–5 volume to the stream's maximum, unless the headset_is_set preference is true,
     * in which case volume 1 is used. For example, a maximum of 15 with volume 3 gives 15 * 3 / 5
     * = 9, and integer division makes a maximum of 7 with volume 1 give 1. Returns false only when
     * the system throws SecurityException.
     */
    public final boolean setStreamVolumeSafely(AudioManager audioManager, int streamType, int configuredVolume) {
        int max = new PrefStore(context, "headset").preferences.getBoolean("headset_is_set", false) ?
                1 // ヘッドセット接続中は規定値の音量を指定
                // 5スケールを各音量に変更
                : audioManager.getStreamMaxVolume(streamType) * configuredVolume / 5;
        try {
            audioManager.setStreamVolume(streamType, max, 0);
        } catch (SecurityException e) {
            AppLog.log("EmgPushSoundHelper", e.toString());
            return false;
        }
        return true;
    }

    // サウンドに関する設定を戻す
    public final void restoreSoundSettings() {
        if (!soundAdjusted) return;

        // While looping, the changed settings stay in place and soundAdjusted remains true, so a
        // later stop, which clears looping, can still restore them.
        if (looping) {
            AppLog.log("EmgPushSoundHelper", "resetSoundSetting is loop");
            return;
        }

        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) return;

        try {
            manager.setStreamVolume(streamType, originalVolume, 0);
        } catch (SecurityException e) {
            Logger.report(e);
            AppLog.log("EmgPushSoundHelper", e.toString());
        }

        try {
            // Mute states are written back only when notification policy access is granted;
            // without it this step is skipped.
            boolean permitted = context.checkSelfPermission("android.permission.ACCESS_NOTIFICATION_POLICY") == PackageManager.PERMISSION_GRANTED;
            if (permitted) {
                manager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, notificationMuted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
                manager.adjustStreamVolume(AudioManager.STREAM_ALARM, alarmMuted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
                manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, musicMuted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
                manager.adjustStreamVolume(AudioManager.STREAM_RING, ringMuted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
                manager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, systemMuted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
            }
        } catch (SecurityException e) {
            AppLog.log("EmgPushSoundHelper", e.toString());
            Logger.report(e);
        }

        // This handles two cases. If the ringer was normal before play but is not now, it is set
        // back to normal. If it was silent or vibrate and is now normal, the saved mode and any
        // saved interruption filter are put back. When both modes are normal, or neither is,
        // nothing changes.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL && manager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            try {
                manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } catch (SecurityException e) {
                AppLog.log("EmgPushSoundHelper", e.toString());
                Logger.report(e);
            }
        } else if ((ringerMode != AudioManager.RINGER_MODE_NORMAL && manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)) {
            try {
                manager.setRingerMode(ringerMode);
                if (interruptionFilterChanged) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.setInterruptionFilter(interruptionFilter);
                    }
                }
            } catch (SecurityException e) {
                AppLog.log("EmgPushSoundHelper", e.toString());
                Logger.report(e);
            }
        }

        // The flag is cleared last, even if some steps above failed, so any later call does
        // nothing until play runs again.
        soundAdjusted = false;
    }
}
