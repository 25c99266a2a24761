@file:JvmName("MD5Kt")

package jp.co.weltalin.android.haas.storevisit.common.util

import java.math.BigInteger
import java.security.MessageDigest

private val digest = MessageDigest.getInstance("MD5")
/**
 * The string is encoded with the platform default charset, which is UTF-8 on Android. BigInteger's
 * hex form drops leading zeros, so it can be shorter than 32 characters before it is padded
 * with zeros.
 */
fun md5(value: String): String {
    val bytes = digest.digest(value.toByteArray())
    return BigInteger(1, bytes).toString(16).padStart(32, '0')
}
