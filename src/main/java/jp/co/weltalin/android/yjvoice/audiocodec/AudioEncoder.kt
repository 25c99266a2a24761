/*
 * Wraps a native audio encoder through JNI. The constructor checks the codec and rate and creates
 * a native handle for mono 16-bit audio. encode and release then use that handle while holding the
 * object's lock.
 */
package jp.co.weltalin.android.yjvoice.audiocodec

import java.nio.ByteBuffer

internal class AudioEncoder(codecName: String, sampleRate: Int) {
    companion object {
        init {
            try {
                System.loadLibrary("yjvoice-audiocodec-1.2.0")
            } catch (e: UnsatisfiedLinkError) {
                e.toString()
            }
        }
    }

    /**
     * Only speex or flac at 8000 or 16000 Hz pass; this block runs before the native handle is
     * created below.
     */
    init {
        when (codecName) {
            "speex" -> when (sampleRate) {
                8000, 16000 -> { }
                else -> throw IllegalArgumentException("sampleRate: $sampleRate")
            }
            "flac" -> when (sampleRate) {
                8000, 16000 -> { }
                else -> throw IllegalArgumentException("sampleRate: $sampleRate")
            }
            else -> throw IllegalArgumentException("codecName: $codecName")
        }
    }

    fun finalize() = release()

    private var nativeHandle = AudioEncoder_create(codecName, sampleRate, 1, 16, -1, -1)

    init {
        // A zero handle means native creation failed.
        if (nativeHandle == 0L) throw RuntimeException("AudioEncoder_create()")
    }

    @Synchronized
    fun encode(dstData: ByteBuffer, srcData: ByteBuffer) {
        val result = AudioEncoder_encode(
                nativeHandle,
                dstData, dstData.position(), dstData.limit(),
                srcData, srcData.position(), srcData.limit()
        )
        // The result is the encoded byte count: with position 0 and 120 bytes written, the limit
        // becomes 120 and the position stays put, so the buffer is ready to read; zero or negative
        // throws.
        if (result > 0) dstData.limit(dstData.position() + result)
        else            throw RuntimeException("AudioEncoder_encode(): return: $result")
    }

    @Synchronized
    fun release() {
        AudioEncoder_destroy(nativeHandle)
        nativeHandle = 0
    }

    private external fun AudioEncoder_create(_codecName: String, _sampleRate: Int, _channels: Int, _sampleBit: Int, _param1: Int, _param2: Int): Long

    private external fun AudioEncoder_destroy(_handle: Long): Int

    private external fun AudioEncoder_encode(_handle: Long, _dstData: ByteBuffer, _dstPosition: Int, _dstLimit: Int, _srcData: ByteBuffer, _srcPosition: Int, _srcLimit: Int): Int
}
