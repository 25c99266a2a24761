/*
 * Handles the result of an activity launched from FidoPromotionActivity and decides what the
 * promotion screen does next. The returned Intent is parsed into a LoginResult. On success the
 * activity shows the service URL fragment. On failure the handler does one of three things: it
 * fetches the service URL again through the activity's viewModel, it relaunches
 * IssueRefreshTokenActivity through promotionResultLauncher to start over from login, or it shows
 * an ErrorDialogFragment tagged "FidoPromotionActivity". All work runs on the activity passed in.
 * Its viewModel and loginManager must be non-null whenever an expired-cookie failure with a
 * session arrives.
 */
package jp.co.weltalin.yconnect.sso.fido

import androidx.activity.result.ActivityResult
import haas.AuthorizationUri
import haas.LocationCookies
import androidx.activity.result.ActivityResultCallback
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity
import jp.co.weltalin.yconnect.sso.LoginResult

/**
 * FIDOプロモーションの結果を処理するハンドラ
 * @property activity FIDOプロモーションのActivity
 */
class FidoPromotionResultHandler(
    private val activity: FidoPromotionActivity
) : ActivityResultCallback<ActivityResult> {
    /**
     * Each path ends in at most one action: a fragment switch, a refetch, a relaunch, one dialog,
     * or nothing (a cancel, or an expired cookie with no session).
     */
    override fun onActivityResult(result: ActivityResult) {
        with(activity) {
            // When fromIntent yields null, the generic dialog (code 200) is shown and handling
            // stops.
            val loginResult = LoginResult.fromIntent(result.data) ?: run {
                ErrorDialogFragment.show(
                    supportFragmentManager,
                    "FidoPromotionActivity",
                    ErrorDialogFragment.ErrorDialogConfig(
                        200,
                        "しばらくたってから、もう一度お試しください。",
                        "登録できませんでした"
                    )
                )
                // This non-local return compiles because with and run are inline. It leaves
                // onActivityResult itself, so the when below only ever sees a non-null
                // LoginResult.
                return
            }
            when (loginResult) {
                is LoginResult.Success -> {
                    showServiceUrlFragment(
                        loginResult.serviceUrl
                    )
                }
                is LoginResult.Failure -> {
                    val error = loginResult.error
                    // Only FidoRegisterException carries a FidoRegisterError to branch on; any
                    // other Throwable goes to the generic dialog at the end.
                    when (error) {
                        is FidoRegisterException -> {
                            when (error.error) {
                                // セッション情報がある場合はサービスURLを取得し直す
                                FidoRegisterError.EXPIRED_COOKIE_ERROR -> {
                                    // Without a session, nothing is refetched and no dialog is
                                    // shown, so the screen stays as it is.
                                    val session = error.session ?: return
                                    // The retry reuses the same session, the stored
                                    // AuthorizationUri state (an empty string when unset), the
                                    // login manager's custom URI scheme and the cookies read for
                                    // this activity. The !! operators throw NullPointerException
                                    // if viewModel, loginManager or the scheme is null.
                                    viewModel!!.fetchServiceUrl(
                                        session,
                                        AuthorizationUri.state.orEmpty(),
                                        loginManager!!.getCustomUriScheme()!!,
                                        LocationCookies.readCookie(activity)
                                    )
                                }
                                else -> {
                                    // 序数 1, 2, 12 のエラーはログインからやり直す
                                    val ordinal = error.error.ordinal
                                    // Ordinals follow FidoRegisterError's declaration order, so
                                    // inserting or reordering constants changes which errors
                                    // restart login. For example, an error with ordinal 2 skips
                                    // every dialog and goes to the relaunch below, while ordinal 3
                                    // is matched by name in the inner when.
                                    if (ordinal != 1 && ordinal != 2 && ordinal != 12) {
                                        // エラーダイアログの表示
                                        when (error.error) {
                                            // Each named error passes its own dialog code, message
                                            // and title; code 200 and its texts are shared with
                                            // the generic fallback.
                                            FidoRegisterError.LIMIT_OVER_ERROR -> {
                                                ErrorDialogFragment.show(
                                                    supportFragmentManager,
                                                    "FidoPromotionActivity",
                                                    ErrorDialogFragment.ErrorDialogConfig(
                                                        200,
                                                        "登録できる端末数が上限に達しています。不要な端末の登録を解除してから、もう一度お試しください。",
                                                        "登録できませんでした"
                                                    )
                                                )
                                            }
                                            FidoRegisterError.NOT_AVAILABLE_ERROR -> {
                                                ErrorDialogFragment.show(
                                                    supportFragmentManager,
                                                    "FidoPromotionActivity",
                                                    ErrorDialogFragment.ErrorDialogConfig(
                                                        201,
                                                        "お使いの端末で指紋や顔などを設定してから、もう一度お試しください。",
                                                        "認証情報が読み取れませんでした"
                                                    )
                                                )
                                            }
                                            FidoRegisterError.REGISTER_CANCEL_ERROR -> {
                                                // ダイアログは表示しない
                                            }
                                            FidoRegisterError.REGISTER_NOT_ALLOWED_ERROR -> {
                                                ErrorDialogFragment.show(
                                                    supportFragmentManager,
                                                    "FidoPromotionActivity",
                                                    ErrorDialogFragment.ErrorDialogConfig(
                                                        202,
                                                        "もう一度お試しください。",
                                                        "認証情報が読み取れませんでした"
                                                    )
                                                )
                                            }
                                            FidoRegisterError.LIFECYCLE_ERROR -> {
                                                ErrorDialogFragment.show(
                                                    supportFragmentManager,
                                                    "FidoPromotionActivity",
                                                    ErrorDialogFragment.ErrorDialogConfig(
                                                        203,
                                                        "「アクティビティを保持しない」が有効になっているか、またはメモリ不足です。",
                                                        "認証情報が読み取れませんでした"
                                                    )
                                                )
                                            }
                                            else -> {
                                                // Any remaining error whose ordinal is not 1, 2 or
                                                // 12 gets the same dialog as a null result.
                                                ErrorDialogFragment.show(
                                                    supportFragmentManager,
                                                    "FidoPromotionActivity",
                                                    ErrorDialogFragment.ErrorDialogConfig(
                                                        200,
                                                        "しばらくたってから、もう一度お試しください。",
                                                        "登録できませんでした"
                                                    )
                                                )
                                            }
                                        }
                                    } else {
                                        // The relaunch passes on the service_url extra this
                                        // activity was started with. If that extra is absent,
                                        // getStringExtra returns null and the null is passed as
                                        // is, together with the "login" argument and the three
                                        // boolean flags.
                                        promotionResultLauncher.launch(
                                            IssueRefreshTokenActivity.createIntent(
                                                applicationContext,
                                                intent.getStringExtra("service_url"),
                                                true,
                                                false,
                                                "login",
                                                false
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        else -> {
                            // Failures that are not FidoRegisterException get the generic dialog,
                            // the same as a null result.
                            ErrorDialogFragment.show(
                                supportFragmentManager,
                                "FidoPromotionActivity",
                                ErrorDialogFragment.ErrorDialogConfig(
                                    200,
                                    "しばらくたってから、もう一度お試しください。",
                                    "登録できませんでした"
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
