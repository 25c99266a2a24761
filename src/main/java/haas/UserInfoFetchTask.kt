/*
 * Gets HaaS user info by loading a credential through loadCredentialOnIo, returning null if none
 * comes back, otherwise passing it to getUserInfo.
 */
package haas

import jp.co.weltalin.android.emg.view.BaseActivity

class UserInfoFetchTask(
    private val activity: BaseActivity,
    private val userInfoApi: UserInfoApi
) {

    /**
     * HaaSユーザー情報を取得します。
     *
     * @return 取得結果。loadCredentialOnIo が null を返した場合は null
     */
    suspend fun fetch(): Any? {
        val loginResult = HaasLoginHelper.loadCredentialOnIo(activity) ?: return null
        return userInfoApi.getUserInfo(loginResult)
    }
}
