/*
 * Picks out installed packages whose first signing certificate has a fixed SHA-256 hash. The
 * listing function maps every installed application to its package name and keeps those that pass
 * the signature check. That check reads the certificate through the package manager, hex-encodes
 * its digest and compares the text with the constant. A missing package or an unavailable digest
 * algorithm counts as no match rather than an error.
 */
package jp.co.weltalin.android.haas.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

const val YAHOO_APP_SIG_HASH =
    "C0D9FE65AE0C2D761DA830418CF3B68F6D23C349D912BCABA9C2B1174D99CF04"

internal fun Context.getInstalledYahooApps(): List<String> =
    packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        .map { it.packageName }
        .filter { isYahooApp(it) }
        .toList()

internal fun Context.isYahooApp(packageName: String): Boolean =
    isYahooAppSignature(packageName)

// Compares the SHA-256 hash of the package's first signing certificate with the known hash.
@SuppressLint("PackageManagerGetSignatures")
internal fun Context.isYahooAppSignature(packageName: String): Boolean {
    return try {
        val signature = packageManager
            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            .signatures[0].toByteArray()
        val digest = MessageDigest.getInstance("SHA-256").digest(signature)
        val signatureHash = StringBuilder().apply {
            for (value in digest) {
                // %02X prints each signed byte as two uppercase hex digits, e.g. -1 becomes FF,
                // matching the constant's case and length.
                append(String.format("%02X", value))
            }
        }.toString()
        // Plain string equality is case-sensitive, so the uppercase formatting above is required
        // for a match.
        YAHOO_APP_SIG_HASH == signatureHash
    } catch (e: PackageManager.NameNotFoundException) {
        false
    } catch (e: NoSuchAlgorithmException) {
        false
    }
}
