/*
 * Checks whether packages are signed with one expected certificate. It takes the first signature a
 * package reports, hashes it with SHA-256, renders the 32 bytes as 64 uppercase hex characters and
 * compares that text with a stored constant. The list function applies this check to every
 * installed application. The uid function applies it to the first package under that uid. A
 * missing package or hash algorithm counts as no match.
 */
package jp.co.weltalin.android.haas.core.util

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.pm.PackageInfoCompat

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * インストールされている、公式署名アプリの一覧を取得する
 *
 * @param context アプリケーションコンテキスト
 * @return 公式署名アプリの一覧
 */
fun getInstalledYahooApps(context: Context): List<String> {
    // GET_SIGNATURESフラグのつけ忘れ等すると署名情報が取れないので注意
    return context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        .map { it.packageName }
        .filter { isYahooApp(context, it) }
        .toList()
}

/**
 * 指定したパッケージ名が公式署名アプリかどうかを判定する
 *
 * @param context アプリケーションコンテキスト
 * @param packageName 対象のパッケージ名
 * @return 公式署名アプリの時はtrue
 */
fun isYahooApp(context: Context, packageName: String): Boolean {
    return isYahooAppSignature(context, packageName)
}

/**
 * uidから公式署名アプリの判定を行う
 * @param context アプリケーションコンテキスト
 * @param uid 対象のuid
 * @return 指定したUidが公式署名アプリかどうか
 */
fun isYahooAppForUid(context: Context, uid: Int): Boolean {
    val packages = context.packageManager.getPackagesForUid(uid)
    // Only the first package listed for the uid is tested.
    return isYahooApp(context, packages?.getOrNull(0) ?: "")
}

/**
 * 指定したパッケージ名が公式署名アプリかどうかを判定する(署名による比較)
 *
 * @param context アプリケーションコンテキスト
 * @param packageName 対象のパッケージ名
 * @return 公式署名アプリの場合はtrue
 */
private fun isYahooAppSignature(context: Context, packageName: String): Boolean {
    return try {
        val packageManager = context.packageManager
        // Only the first entry returned here is hashed. A package with no signatures returns
        // false.
        val packageInfo = PackageInfoCompat
            .getSignatures(packageManager, packageName)

        // 判定を行うアプリのパッケージ情報から、サインを取り出す
        val signature = packageInfo.firstOrNull() ?: return false
        val data = signature.toByteArray()

        //　署名のSHA256ハッシュ値を作成する
        //　SHA256の出力は32バイト長
        val buffMd = MessageDigest.getInstance("SHA-256").digest(data)

        // 上記のSHA256のバイト長32で作るので16進数だと64文字なる
        val hashString = StringBuilder()
        for (i in buffMd.indices) {
            // %02X prints each byte as two uppercase hex digits, and a negative byte such as -1
            // prints FF. This keeps the text at 64 characters in the constant's case.
            hashString.append(String.format("%02X", buffMd[i]))
        }
        // This is plain string equality, so the constant must stay uppercase with no separators.
        YAHOO_APP_SIG_HASH == hashString.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        // Thrown when the package is not installed or not visible; it is treated as no match.
        false
    } catch (e: NoSuchAlgorithmException) {
        false
    }
}

/**
 * 公式アプリの署名情報のSHA256のhash
 */
private const val YAHOO_APP_SIG_HASH =
    "C0D9FE65AE0C2D761DA830418CF3B68F6D23C349D912BCABA9C2B1174D99CF04"
