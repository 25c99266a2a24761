/*
 * Collects static helpers used across the app, plus one instance type whose variant decides which
 * flag value get() returns. The companion object holds shared constants and mostly stateless
 * helpers for hex digits, base64, bit packing, hash mixing, cookies, media page bundles and FIDO2
 * responses. Two helpers keep state: a click throttle keyed on the last allowed time, and a
 * notification ID queue stored as a comma-separated string in shared preferences. Getting a
 * lifecycle scope uses a compare-and-set loop, so callers racing on one lifecycle end up sharing a
 * single scope.
 */
package haas

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.TextView
import android.graphics.BitmapFactory
import androidx.lifecycle.LifecycleOwner as HasLifecycle
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity
import jp.co.weltalin.android.emg.view.BaseActivity
import jp.co.weltalin.yconnect.YJLoginManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The interface overrides other than get() do no work: they return null or false, do nothing, or
 * throw. DEFAULT_INSTANCE is built with variant 3, which takes the else branch of get() and also
 * serves as the marker object in lazy().
 */
class CommonUtils(@JvmField val variant: Int) : RequestAuthenticator, Action, java.util.function.Supplier<Any?>, SchemaFactory {

    /**
     * isSupported returns false for every class, so this path is not expected to run; reaching it
     * throws IllegalStateException.
     */
    override fun schemaFor(c: Class<*>): SchemaInfo {
        throw IllegalStateException("This should never be called.")
    }

    override fun authenticate(route: ConnectionRoute?, response: ServerResponse): OutgoingRequest? {
        return null
    }

    override fun isSupported(c: Class<*>): Boolean {
        return false
    }

    override fun perform() {}

    /**
     * variant に応じた値を返す
     */
    override fun get(): Any? {
        // Variants 19 to 22 each read a different value from a flag holder's supplier. Every other
        // variant, including 3, returns the upper limit. The casts throw ClassCastException if a
        // supplier yields another type, and both limit values are converted with toInt().
        return when (variant) {
            19 -> (PrimaryFlagHolder.supplier.get() as PrimaryFlags).current()
            20 -> (SecondaryFlagHolder.supplier.get() as SecondaryFlags).mainValue()
            21 -> (SecondaryFlagHolder.supplier.get() as SecondaryFlags).extraValue()
            22 -> (LimitFlagHolder.supplier.get() as LimitFlags).lowerLimit().toInt()
            else -> (LimitFlagHolder.supplier.get() as LimitFlags).upperLimit().toInt()
        }
    }

    companion object {
        /**
         * Lowercase digits indexed by nibble value, so HEX_DIGITS[10] is 'a'.
         */
        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmField
        val EMPTY_ITEMS = arrayOf<Item>()

        @JvmField
        val DEFAULT_INSTANCE = CommonUtils(3)

        @JvmField
        val SHARED_STATE = SharedState()

        /** expireCookie under the name that the cookie sync calls. */
        @JvmStatic
        fun removeCookie(key: String, domain: String, path: String) = expireCookie(key, domain, path)

        /** packInts under the name that the layout code calls (width high, height low). */
        @JvmStatic
        fun makeLong(high: Int, low: Int): Long = packInts(high, low)

        /**
         * Android の getsockname 失敗による AssertionError か (ソケットを閉じるときに無視してよい)
         */
        @JvmStatic
        fun isIgnorableAssertion(error: AssertionError): Boolean {
            // Matches only errors that have no cause. A null message makes the safe call yield
            // null, and null == true is false, so such errors are not ignorable.
            return error.cause == null && error.message?.contains("getsockname failed") == true
        }

        @JvmStatic
        fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

        private var lastClickTime = 0L

        /**
         * 連打防止: 前回許可したクリックから interval ミリ秒以上経っていれば許可する
         */
        @JvmStatic
        @Synchronized
        fun isClickAllowed(interval: Long): Boolean {
            val now = android.os.SystemClock.elapsedRealtime()
            // Example: interval 500, last allowed at 1000. A call at 1400 gives 400 < 500 and
            // returns false without updating lastClickTime, so rejected taps do not extend the
            // window; a call at 1500 is allowed. elapsedRealtime is monotonic, so wall-clock
            // changes have no effect.
            if (lastClickTime != 0L && now - lastClickTime < interval) return false
            lastClickTime = now
            return true
        }

        /**
         * initializer を初回の getValue で一度だけ実行する遅延値を作る
         */
        @JvmStatic
        fun lazy(initializer: LambdaBase<*>): LazyValue<Any?> {
            val value = LazyValue<Any?>(0)
            value.initializer = initializer
            // The marker means "not computed yet" to LazyValue.
            value.b = DEFAULT_INSTANCE
            return value
        }

        /**
         * assets の画像を ImageView に表示する (読めなければ何もしない)
         */
        @JvmStatic
        fun loadAssetImage(context: Context, imageView: ImageView, path: String) {
            try {
                // use closes the asset stream even if decoding throws. If the bytes cannot be
                // decoded, decodeStream returns null and the view's image is cleared. Only
                // IOException is caught.
                context.assets.open(path).use { imageView.setImageBitmap(BitmapFactory.decodeStream(it)) }
            } catch (e: java.io.IOException) {
                android.util.Log.w("CommonUtils", "asset image not found: $path")
            }
        }

        /**
         * 上位32bitと下位32bitに2つのintを詰める
         */
        @JvmStatic
        fun packInts(high: Int, low: Int): Long {
            // low is masked to 32 bits so its sign bit does not fill the upper half. Example: high
            // 1, low -1 gives 0x00000001FFFFFFFF; without the mask, -1 would sign-extend and the
            // OR would give -1.
            return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
        }

        /**
         * 期限切れのCookieを設定することで、Cookieを削除する
         * @param key Cookieのキー名
         * @param domain CookieのDomain属性
         * @param path CookieのPath属性
         */
        @JvmStatic
        fun expireCookie(key: String, domain: String, path: String) {
            try {
                val manager = CookieManager.getInstance()
                manager.setAcceptCookie(true)
                // The cookie gets an empty value and an expiry in the past, so the stored cookie
                // with the same name, Domain and Path is replaced and treated as expired. A Domain
                // or Path that differs from the stored cookie leaves that cookie in place. Any
                // exception is swallowed, which leaves the cookie unchanged.
                manager.setCookie("https://www.portal.example/", "$key=; Expires=Wed, 1 Jan 2020 00:00:00 GMT; Domain=$domain; Path=$path")
            } catch (ignored: Exception) {
            }
        }

        /**
         * 16進数の1文字を数値に変換する
         * @param c
         * @return
         */
        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            // ':' is the character after '9' and 'g' the one after 'f', so these are the ranges
            // '0'..'9' and 'a'..'f'. Examples: 'b' gives 98 - 97 + 10 = 11, and 'C' gives 12. Any
            // other character throws.
            if (c >= '0' && c < ':') {
                return c.code - 48
            }
            if (c >= 'a' && c < 'g') {
                return (c.code - 97) + 10
            }
            if (c < 'A' || c >= 'G') {
                throw IllegalArgumentException("Unexpected hex digit: $c")
            }
            return (c - 'A') + 10
        }

        /**
         * ページ指定の比較 (null safe)
         * @param b1
         * @param b2
         * @return
         */
        @JvmStatic
        fun equalPageBundles(b1: Bundle?, b2: Bundle?): Boolean {
            // This check covers the case where both are null, so b2!! below cannot fail. A null
            // bundle counts as equal to one with neither PAGE nor PAGE_SIZE set, because both
            // reads default to -1. Example: null compared with a bundle holding PAGE 0 gives
            // false.
            if (b1 === b2) {
                return true
            }
            return if (b1 == null) {
                b2!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                        b2.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            } else if (b2 == null) {
                b1.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                        b1.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            } else {
                b1.getInt("android.media.browse.extra.PAGE", -1) ==
                        b2.getInt("android.media.browse.extra.PAGE", -1) &&
                        b1.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                        b2.getInt("android.media.browse.extra.PAGE_SIZE", -1)
            }
        }

        /**
         * URLセーフ・パディングなし・改行なしでbase64にエンコード
         * @param byteArray
         * @return
         */
        @JvmStatic
        fun encodeBase64(byteArray: ByteArray): String {
            // '-' and '_' replace '+' and '/', and the '=' padding is dropped. Example: 2 bytes
            // encode to 3 characters instead of 4.
            return Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }

        @JvmStatic
        fun isZero(flag: Int): Boolean {
            return flag == 0
        }

        /**
         * 通知IDのキューから空いているIDを割り当てる。<br>
         * 空きがなければ先頭のIDを末尾に回して再利用する
         * @param context
         * @return 割り当てた通知ID
         */
        @JvmStatic
        fun pollNotificationQueue(context: Context): Int {
            // max is the user's limit, 3 by default. The first slot below max that is empty, null
            // or holds the text "null" gets a fresh ID. If every slot is filled, the oldest ID is
            // reused. Example: max 3 and queue "5769814,5769815,5769816" rotate to
            // "5769815,5769816,5769814" and return 5769814.
            val max = getNotificationMax(context)
            val store = PrefStore()
            // MODE_MULTI_PROCESS makes the preferences reload when another process has written the
            // file.
            val preferences = context.getSharedPreferences("PREFERENCE_PUSH_NOTIFICATION", Context.MODE_MULTI_PROCESS)
            store.preferences = preferences
            val queString = preferences.getString("PREFERENCE_PUSH_NOTIFICATION_QUE", "")
            var ques: Array<String?>? = null
            if (queString!!.length != 0) ques = Pattern.compile(",").split(queString)
            if (ques == null) ques = arrayOfNulls(10)

            for (i in 0 until max) {
                if (!TextChecks.isNullOrEmpty(ques[i]) && "null" != ques[i]) continue

                val maxValue = getNotificationMax(context)
                val qs = context.getSharedPreferences("PREFERENCE_PUSH_NOTIFICATION", Context.MODE_MULTI_PROCESS)
                    .getString("PREFERENCE_PUSH_NOTIFICATION_QUE", "")
                var qq: Array<String?>? = null
                if (qs!!.length != 0) qq = Pattern.compile(",").split(qs)
                if (qq == null) qq = arrayOfNulls(10)

                // キューにまだ無いIDを探す
                var newId = -1
                // Tries IDs from 5769814 upward, at most maxValue of them, and keeps the first one
                // that is not in the queue as stored in preferences. If all are taken, the loop
                // ends and the base ID is used.
                search@ for (n in 0 until maxValue) {
                    val id = n + 5769814
                    for (t in 0 until 10) {
                        if (id.toString() == qq[t]) continue@search
                    }
                    newId = id
                    break
                }
                val notificationId = if (newId != -1) newId else 5769814
                ques[i] = notificationId.toString()
                store.savePushNotificationQueue(ques)
                return notificationId
            }

            // 空きがなければ先頭を末尾に回す
            val head = ques[0]
            var k = 0
            // Shifts only the first max entries left by one and puts the old head into the last of
            // them. Entries beyond max stay where they are.
            while (k < max - 1) {
                ques[k] = ques[k + 1]
                k++
            }
            ques[k] = head
            if (TextChecks.isNullOrEmpty(head) || "null" == ques[k]) ques[k] = 5769814.toString()

            store.savePushNotificationQueue(ques)
            return Integer.parseInt(head)
        }

        /**
         * ライフサイクルに紐づいたコルーチンスコープを取得し、無ければ作成する
         */
        @JvmStatic
        fun getLifecycleScope(owner: HasLifecycle): LifecycleScope {
            val lifecycle = owner.lifecycle
            // An existing scope is returned directly. Otherwise a new scope is built with
            // SupervisorJob, so one failing child does not cancel the rest.
            while (true) {
                val scopeRef = lifecycle.scopeRef
                val existing = scopeRef.get() as LifecycleScope?
                if (existing != null) {
                    return existing
                }
                val scope = LifecycleScope(lifecycle, SupervisorJob() + Dispatchers.Main.immediate)
                do {
                    // Only the caller whose compareAndSet installs the scope launches register().
                    // A caller that loses the race leaves the inner loop once the reference is
                    // non-null, and the outer loop then returns the winner's scope; the losing
                    // scope is dropped without being registered.
                    if (scopeRef.compareAndSet(null, scope)) {
                        scope.launch(Dispatchers.Main.immediate) { scope.register() }
                        return scope
                    }
                } while (scopeRef.get() == null)
            }
        }

        /**
         * プッシュ通知でユーザが指定した通知上限を取得する
         * @param context
         * @return
         */
        @JvmStatic
        fun getNotificationMax(context: Context): Int {
            // Returns 3 when the user has never set a limit.
            return PrefStore(context, "userSettings").preferences.getInt("notificationMax", 3)
        }

        /**
         * タイムラインのアラートを表示して良いか判定
         *
         * 表示して良いなら true
         *
         * @param baseActivity
         * @return
         */
        @JvmStatic
        fun isShowTimeLineAlert(baseActivity: BaseActivity): Boolean {
            // ログインしていない場合は、表示しない
            if (!YJLoginManager.isLoggedIn(baseActivity)) return false

            val settings = Repositories.settingsRepository() as SettingsRepository
            val store = settings.store
            // 設定値が有効なら必ず表示する
            if (store.values.read(SettingKeys.Key.ForceShowTimeLineAlert.key)) {
                return true
            }
            // 自宅未設定
            if (settings.homeInfo() == null) {
                return baseActivity is TimeLineWebViewActivity
            }

            // 1日以内は表示しない
            val lastSuppressTime: Long = store.values.read(SettingKeys.Key.LastSuppressTime.key)
            // The checks run in order: login, the force setting, home info, the one-day
            // suppression, then the one-hour receive gap. Example: suppressed 23 hours ago gives
            // 23h < 24h, so false. A last receive time of 0 (never received) passes the final
            // check.
            if (System.currentTimeMillis() - lastSuppressTime < TimeUnit.DAYS.toMillis(1L)) return false

            // 1時間以内は表示しない
            val lastReceiveTime = baseActivity.getSharedPreferences("common", Context.MODE_MULTI_PROCESS)
                .getLong("PREFERENCE_COMMON_LARGE_SCALE_OR_DANGER_PUSH_LAST_RECEIVE_TIME", 0L)
            return System.currentTimeMillis() - lastReceiveTime >= TimeUnit.HOURS.toMillis(1L)
        }

        /**
         * 署名チェック
         * @param context コンテキスト
         * @param packageName パッケージ名
         * @return true 署名は正しい false 署名が間違い
         */
        @JvmStatic
        fun isSignatureValid(context: Context, packageName: String): Boolean {
            val pm = context.packageManager
            try {
                // Only the first signing certificate is hashed and compared.
                val certBuf = pm.getPackageInfo(packageName, 64).signatures!![0].toByteArray()

                val digest = MessageDigest.getInstance("SHA-256").digest(certBuf)

                val sbSignature = StringBuilder()
                for (b in digest) {
                    // For a Byte argument, %02X formats the unsigned value, so each byte gives
                    // exactly two uppercase hex characters. The compare below is case-sensitive.
                    sbSignature.append(String.format("%02X", b))
                }

                // 期待する署名のSHA-256
                return "C0D9FE65AE0C2D761DA830418CF3B68F6D23C349D912BCABA9C2B1174D99CF04" == sbSignature.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                // A package that is not installed counts as an invalid signature.
                return false
            } catch (e: NoSuchAlgorithmException) {
                return false
            }
        }

        /**
         * ヒントが未設定なら、親ビューのうちヒントを持つものからヒントを設定する
         * @param ic
         * @param editorInfo
         * @param tv
         */
        @JvmStatic
        fun setHintText(ic: InputConnection?, editorInfo: EditorInfo, tv: TextView) {
            if (ic != null && editorInfo.hintText == null) {
                var p: ViewParent? = tv.parent
                // Walks up the ancestors while they are Views and stops at the first parent that
                // is not a View. The nearest HintProvider wins. Nothing happens when there is no
                // connection or a hint is already set.
                while (p is View) {
                    if (p is HintProvider) {
                        editorInfo.hintText = p.provideHint()
                        return
                    }
                    p = p.parent
                }
            }
        }

        /**
         * FIDO2の認証レスポンスを取り出す
         */
        @JvmStatic
        fun getAuthenticatorAssertion(data: Intent): AssertionResult {
            // Each of the four byte fields is encoded with encodeBase64, so the result holds
            // URL-safe strings without padding.
            val response = SafeParcelBytes.deserialize(
                data.getByteArrayExtra("FIDO2_RESPONSE_EXTRA"),
                AuthenticatorAssertionResponse.CREATOR
            )
            val keyHandle = encodeBase64(response.keyHandle)
            val signature = encodeBase64(response.signature)
            val authenticatorData = encodeBase64(response.authenticatorData)
            val clientDataJson = encodeBase64(response.clientDataJSON)
            return AssertionResult(keyHandle, signature, authenticatorData, clientDataJson)
        }

        /**
         * FIDO2の登録レスポンスを取り出す
         */
        @JvmStatic
        fun getAuthenticatorAttestation(data: Intent): AttestationResult {
            // Fails with NullPointerException if the intent has no response extra.
            val byteArrayExtra = data.getByteArrayExtra("FIDO2_RESPONSE_EXTRA")!!
            val response = SafeParcelBytes.deserialize(byteArrayExtra, AuthenticatorAttestationResponse.CREATOR)
            val keyHandle = encodeBase64(response.keyHandle)
            val clientDataJson = encodeBase64(response.clientDataJSON)
            val attestationObject = encodeBase64(response.attestationObject)
            return AttestationResult(keyHandle, clientDataJson, attestationObject)
        }

        /**
         * ハッシュ値を撹拌する
         */
        @JvmStatic
        fun smear(hashCode: Int): Int {
            // Multiplies, rotates left by 15, then multiplies again, keeping the low 32 bits at
            // each step, so high input bits also affect the low bits of the result. smear(0) is 0,
            // which is also what a null object gets in smearedHash.
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        @JvmStatic
        fun smearedHash(o: Any?): Int {
            return smear(o?.hashCode() ?: 0)
        }

        /**
         * 上位32bitと下位32bitを取り出して詰め直す
         */
        @JvmStatic
        fun repackPair(value: Long): Long {
            // The upper half of value is passed first and the lower half second.
            return IntPairs.pack((value shr 32).toInt(), (value and 0xffffffffL).toInt())
        }
    }
}
