/*
 * JVM implementations of the expected gzip helpers: strings are UTF-8 encoded and gzip-compressed
 * into bytes, and gzip bytes are decompressed back into text.
 */
package jp.co.weltalin.storevisit.encipher.extension

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

@Throws(IOException::class)
actual fun gzipCompress(str: String): ByteArray {
    val out = ByteArrayOutputStream()
    GZIPOutputStream(out).bufferedWriter(Charsets.UTF_8).use {
        it.write(str)
    }
    // Read only after use closes the writer, which finishes the gzip stream and writes its
    // trailer; reading earlier would return incomplete data.
    return out.toByteArray()
}

@Throws(IOException::class)
actual fun gzipUncompress(bytes: ByteArray): String {
    return GZIPInputStream(ByteArrayInputStream(bytes)).bufferedReader(Charsets.UTF_8).use {
        it.readText()
    }
}
