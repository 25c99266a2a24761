package jp.co.weltalin.android.yjvoice;

import android.media.AudioRecord;

import java.nio.ByteBuffer;

/**
 * AudioRecord that sends capture through a native recorder whenever the static nativeEnabled is
 * nonzero.
 */
public class ExAudioRecord extends AudioRecord {
    /**
     * Read only at construction and on each call, so changing it after instances exist makes their
     * paths disagree.
     */
    public static int nativeEnabled = 0;
    public long nativeHandle = 0;
    /**
     * -1 means no direction is available; it is set only after a successful native read.
     */
    public int degree = -1;

    public ExAudioRecord(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) {
        super(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);

        if (nativeEnabled != 0) {
            // The native recorder uses fixed values, 16000 Hz, 4 and 16, whatever arguments were
            // passed to super.
            nativeHandle = ExAudioRecord_create(ExAudioRecord.nativeEnabled, 16000, 4, 16);
        }
    }

    @Override
    public void finalize() {
        if (nativeEnabled != 0) {
            if (nativeHandle != 0) {
                ExAudioRecord_destroy(nativeHandle);
                nativeHandle = 0;
            }
        }
        super.finalize();
    }

    @Override
    public int read(ByteBuffer audioData, int sizeInBytes) {
        // In native mode with no handle, the method returns -1 without falling back to the
        // platform read.
        int ret = -1;
        if (nativeEnabled != 0) {
            if (nativeHandle != 0) {
                ret = ExAudioRecord_read(nativeHandle, audioData, sizeInBytes);
                if (ret > 0) {
                    this.degree = ExAudioRecord_getDegree(this.nativeHandle);
                } else {
                    this.degree = -1;
                    // Zero results are turned into -1 as well, so callers never see a zero-length
                    // success from the native path.
                    ret = -1;
                }
            } else {
                this.degree = -1;
            }
        } else {
            this.degree = -1;
            ret = super.read(audioData, sizeInBytes);
        }

        return ret;
    }

    @Override
    public void release() {
        if (nativeEnabled != 0) {
            if (nativeHandle != 0) {
                ExAudioRecord_release(nativeHandle);
            }
        }
        // Platform resources are released in both modes, because super.release always runs.
        super.release();
    }

    @Override
    public void startRecording() {
        if (nativeEnabled != 0) {
            if (nativeHandle != 0) {
                ExAudioRecord_startRecording(nativeHandle);
            }
        } else {
            super.startRecording();
        }
    }

    @Override
    public void stop() {
        if (nativeEnabled != 0) {
            if (nativeHandle != 0) {
                ExAudioRecord_stop(nativeHandle);
            }
        } else {
            super.stop();
        }
    }

    public final native long ExAudioRecord_create(int nativeRecord, int sampleRateInHz, int channels, int bit);
    public final native int ExAudioRecord_read(long handle, ByteBuffer audioData, int sizeInBytes);
    public final native int ExAudioRecord_release(long handle);
    public final native int ExAudioRecord_stop(long handle);
    public final native int ExAudioRecord_destroy(long handle);
    public final native int ExAudioRecord_startRecording(long handle);
    public final native int ExAudioRecord_getDegree(long handle);
}
