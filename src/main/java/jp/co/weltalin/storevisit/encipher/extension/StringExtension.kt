/*
 * Top-level helpers that join strings, convert bytes to and from Base64, and gzip UTF-8 text; each
 * call stands alone with no shared state.
 */
package jp.co.weltalin.storevisit.encipher.extension

import okio.Buffer
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString
import okio.GzipSink
import okio.GzipSource
import jp.co.weltalin.storevisit.encipher.SVEncipherError

fun concat(list: List<String>): String {
    return list.joinToString("")
}

// Throws SVEncipherError when the input is not valid Base64.
fun decodeBase64(str: String): ByteArray {
    return str.decodeBase64()?.toByteArray() ?: throw SVEncipherError()
}

fun encodeToBase64(bytes: ByteArray): String {
    return bytes.toByteString().base64()
}

fun gzipCompress(str: String): ByteArray {
    val source = Buffer()
    source.writeUtf8(str)
    val sink = Buffer()
    // Closing the GzipSink through use writes the remaining compressed data and trailer into sink,
    // so it must finish before sink is read.
    GzipSink(sink).use { gzipSink ->
        gzipSink.write(source, source.size)
    }
    return sink.readByteArray(sink.size)
}

fun gzipUncompress(bytes: ByteArray): String {
    val sink = Buffer()
    val source = Buffer()
    source.write(bytes, 0, bytes.size)
    val gzipSource = GzipSource(source)
    // Each read moves decompressed bytes into sink; the empty loop repeats until -1 marks the end
    // of the stream.
    while (gzipSource.read(sink, Long.MAX_VALUE) != -1L) {
    }
    return sink.readUtf8()
}
