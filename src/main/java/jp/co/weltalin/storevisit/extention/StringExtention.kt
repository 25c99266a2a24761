/*
 * Compresses a string with gzip and encodes the bytes as padded Base64 text, and reverses that by
 * decoding Base64 and then gunzipping. Encoding and decoding are done by hand through
 * Base64Table.ENCODE_TABLE and DECODE_TABLE rather than a library codec, so the two tables must
 * map the same 64 characters in opposite directions. A third helper joins a list of strings with
 * no separator.
 */
package jp.co.weltalin.storevisit.extention

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * String を gzip圧縮して Base64 エンコードする
 *
 */
@Throws(IOException::class)
internal fun gzipBase64(str: String): String {
    // gzip圧縮して Base64 エンコードする
    val firstOutputStream = ByteArrayOutputStream()
    // Kotlin's bufferedWriter writes UTF-8 by default, and closing it through use finishes the
    // gzip trailer, so toByteArray must come after this block.
    GZIPOutputStream(firstOutputStream).bufferedWriter()
        .use {
        it.write(str)
    }
    val source = firstOutputStream.toByteArray()

    // For 10 bytes there are 80 bits, so 3 full triplets and a remainder of 8 bits, giving an
    // output of 4 * 4 = 16 characters.
    val lengthDataBits = source.size * 8
    val fewerThan24bits = lengthDataBits % 24
    val numberTriplets = lengthDataBits / 24
    val ret = ByteArray(if (fewerThan24bits != 0) (numberTriplets + 1) * 4 else numberTriplets * 4)
    var dIndex = 0

    // 3バイトずつ 4文字に変換する
    for (i in 0 until numberTriplets) {
        val sIndex = i * 3
        val b1 = source[sIndex].toInt()
        val b2 = source[sIndex + 1].toInt()
        val b3 = source[sIndex + 2].toInt()
        val l = b2 and 0xf
        val k = b1 and 3
        // 負のバイトは符号なしとして右シフトする
        val val1 = (if (b1 < 0) (b1 shr 2) xor 0xc0 else b1 shr 2).toByte().toInt()
        val val2 = (if (b2 < 0) (b2 shr 4) xor 0xf0 else b2 shr 4).toByte().toInt()
        val val3 = (if (b3 < 0) (b3 shr 6) xor 0xfc else b3 shr 6).toByte().toInt()
        val table = Base64Table.ENCODE_TABLE
        ret[dIndex] = table[val1]
        // The low two bits of the first byte become the top two bits of the second 6-bit group.
        ret[dIndex + 1] = table[val2 or (k shl 4)]
        ret[dIndex + 2] = table[(l shl 2) or val3]
        ret[dIndex + 3] = table[b3 and 0x3f]
        dIndex += 4
    }

    // 残りの 1バイトまたは 2バイトはパディング付きで変換する
    val sIndex = numberTriplets * 3
    if (fewerThan24bits == 8) {
        val b1 = source[sIndex].toInt()
        val k = b1 and 3
        val val1 = (if (b1 < 0) (b1 shr 2) xor 0xc0 else b1 shr 2).toByte().toInt()
        val table = Base64Table.ENCODE_TABLE
        ret[dIndex] = table[val1]
        ret[dIndex + 1] = table[k shl 4]
        // One leftover byte fills only two characters, so two '=' pad the group to four.
        ret[dIndex + 2] = '='.code.toByte()
        ret[dIndex + 3] = '='.code.toByte()
    } else if (fewerThan24bits == 16) {
        val b1 = source[sIndex].toInt()
        val b2 = source[sIndex + 1].toInt()
        val l = b2 and 0xf
        val k = b1 and 3
        val val1 = (if (b1 < 0) (b1 shr 2) xor 0xc0 else b1 shr 2).toByte().toInt()
        val val2 = (if (b2 < 0) (b2 shr 4) xor 0xf0 else b2 shr 4).toByte().toInt()
        val table = Base64Table.ENCODE_TABLE
        ret[dIndex] = table[val1]
        ret[dIndex + 1] = table[val2 or (k shl 4)]
        ret[dIndex + 2] = table[l shl 2]
        ret[dIndex + 3] = '='.code.toByte()
    }

    // Every output byte is an ASCII table character or '=', so decoding as UTF-8 gives the same
    // text.
    return String(ret, Charsets.UTF_8)
}

/**
 * Base64 デコードして gzip解凍する
 *
 */
@Throws(IOException::class)
internal fun ungzipBase64(str: String): String {
    val inputUtf8Bytes = str.toByteArray(Charsets.UTF_8)
    // Base64 の文字と '=' 以外を取り除く
    val ary = ByteArray(inputUtf8Bytes.size).let {
        var idx = 0
        inputUtf8Bytes.forEach { b ->
            if (b.toInt() == 61 || Base64Table.DECODE_TABLE[b.toInt()] != (-1).toByte()) it[idx++] = b
        }
        val s = ByteArray(idx)
        System.arraycopy(it, 0, s, 0, idx)
        s
    }

    val decoded = if (ary.size != 0) {
        // 末尾の '=' を除いた長さから出力サイズを決める
        var lastData = ary.size
        // Trailing '=' characters are skipped so that lastData counts only data characters.
        while (lastData > 0 && ary[lastData - 1].toInt() == 61) {
            lastData--
        }
        if (lastData == 0) {
            ByteArray(0)
        } else ByteArray(lastData - ary.size / 4).let {
            var idx = 0
            for (i in 0 until ary.size / 4) {
                val s0 = ary[i * 4]
                val s1 = ary[i * 4 + 1]
                val s2 = ary[i * 4 + 2]
                val s3 = ary[i * 4 + 3]

                val d0 = Base64Table.DECODE_TABLE[s0.toInt()]
                val d1 = Base64Table.DECODE_TABLE[s1.toInt()]

                if (s2.toInt() != 61 && s3.toInt() != 61) {
                    val d2 = Base64Table.DECODE_TABLE[s2.toInt()]
                    val d3 = Base64Table.DECODE_TABLE[s3.toInt()]
                    it[idx] = (d0.toInt() shl 2 or (d1.toInt() shr 4)).toByte()
                    it[idx + 1] = (((d1.toInt() and 0xf) shl 4) or ((d2.toInt() shr 2) and 0xF)).toByte()
                    it[idx + 2] = (d2.toInt() shl 6 or d3.toInt()).toByte()
                } else if (s2.toInt() == 61) {
                    it[idx] = (d0.toInt() shl 2 or (d1.toInt() shr 4)).toByte()
                } else if (s3.toInt() == 61) {
                    val d2 = Base64Table.DECODE_TABLE[s2.toInt()]
                    it[idx] = (d0.toInt() shl 2 or (d1.toInt() shr 4)).toByte()
                    it[idx + 1] = (((d1.toInt() and 0xf) shl 4) or ((d2.toInt() shr 2) and 0xF)).toByte()
                }
                idx += 3
            }
            it
        }
    } else {
        ByteArray(0)
    }

    // gzip解凍する
    return GZIPInputStream(decoded.inputStream()).bufferedReader()
        .use {
            it.readText()
        }
}

/**
 * 複数の文字列を連結して返す
 *
 */
internal fun concat(list: List<String>): String =
    list.joinTo(buffer = StringBuilder(), separator = "").toString()
