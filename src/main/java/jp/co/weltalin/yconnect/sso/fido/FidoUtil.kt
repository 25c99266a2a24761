/*
 * Records per-account FIDO prompt timestamps and checks whether FIDO verification may be usable.
 * updateFidoLog reads the current user's log under a lock on the secret store and edits a copy. It
 * then writes the whole list back under a second lock and sends the updated log with the stored
 * tokens as shared data. mayVerifyAvailable checks device authenticator support, login state, an
 * access token and a cookie, in that order, and stops at the first failure.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Context
import haas.AccountSecretStore
import haas.TimeUtil
import haas.FidoLogCallback
import haas.LocationCookies
import haas.SharedDataSender
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.getLocalAuthenticationPromotionOptions
import jp.co.weltalin.yconnect.data.storage.FidoLogList
import jp.co.weltalin.yconnect.sdk.SharedData
import com.google.android.gms.fido.fido2.Fido2ApiClient
import kotlinx.coroutines.tasks.await

internal object FidoUtil {
    /**
     * A null argument leaves that field as loaded, or at the current second when no log is stored
     * yet; nothing happens if both are null or no user is logged in.
     */
    internal fun updateFidoLog(context: Context, canceled: Long? = null, fidoDialogShowTime: Long? = null) {
        // 少なくとも1つは指定されている
        if (canceled == null && fidoDialogShowTime == null) return

        val accountSecretStore = AccountSecretStore.getInstance()

        // ログイン中のサブIDを取得・ログイン中のFIDO情報を取得
        accountSecretStore.getCurrentUserId(context)?.let { userId ->
            val fidoLog = synchronized(accountSecretStore) {
                val accountId = accountSecretStore.getOrCreateAccountId(context, userId)
                accountSecretStore.loadFidoLogList(context)?.getFidoLog(accountId)
            }
            val value = TimeUtil.currentTimeSeconds()
            // Copying leaves the loaded log untouched until the save; with no stored log, both
            // timestamps start at the current time in seconds.
            val updatedFidoLog = fidoLog?.copy() ?: FidoLogList.FidoLog(value, value)
            // 新しい値をセット
            canceled?.let { updatedFidoLog.lastFailureTime = it }
            fidoDialogShowTime?.let { updatedFidoLog.lastPromotionTime = it }
            // FIDO情報を保存
            synchronized(accountSecretStore) {
                // The ID and list are reloaded under the lock because it was released between the
                // blocks, so entries saved meanwhile are kept and only this account's entry is
                // replaced.
                val accountId = accountSecretStore.getOrCreateAccountId(context, userId)
                val fidoLogList = (accountSecretStore.loadFidoLogList(context) ?: FidoLogList())
                    .apply { put( accountId, updatedFidoLog) }
                accountSecretStore.saveFidoLogList(context, fidoLogList.toString())
            }

            // 共有データとして送信する
            val sharedData = SharedData(
                accountSecretStore.getIdTokenString(context),
                accountSecretStore.getSharedNonce(context),
                accountSecretStore.getRefreshTokenString(context),
                updatedFidoLog.toString())
            // The local save finishes before sending starts.
            SharedDataSender(context).send(
                sharedData = sharedData,
                callback = FidoLogCallback(updatedFidoLog, 3))
        }
    }

    internal suspend fun mayVerifyAvailable(context: Context): Boolean {
        val loginManager = YJLoginManager.getInstance()

        // FIDO用のプラットフォーム認証が利用可能かどうか
        val fidoClient = Fido2ApiClient(context)
        // await suspends until the Play services task completes, and a failed task throws instead
        // of returning false.
        val granted = fidoClient.isUserVerifyingPlatformAuthenticatorAvailable().await()
        if (!granted) return false

        // アプリがログイン中か（FIDOはログイン中のみ利用可能）
        if (!YJLoginManager.isLoggedIn(context)) return false
        // Being logged in is not enough on its own, because a stored access token must also exist.
        if (loginManager.getCurrentAccessToken(context.applicationContext) == null) return false

        // Cookieが取得可能か
        if (LocationCookies.readCookie(context) == null) return false

        return true
    }

    internal suspend fun shouldDisplayPromotion(context: Context): Boolean {
        val loginManager = YJLoginManager.getInstance()

        // promotionOptionsが取得できることを確認する
        loginManager.getLocalAuthenticationPromotionOptions()!!
        return false
    }
}
