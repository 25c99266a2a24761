package haas

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The timeline's repository (TimelineRepositoryImpl, Repositories.timelineRepository): the home-link
 * state the settings screen and the user-info sync read and write, kept in the settings' store, and
 * the HaaS user info fetched with the user's access token. refresh() (after a sign-in or sign-out)
 * marks the stored user info as stale, so the next sync reads it again.
 */
class SettingsStore2(private val source: SettingsSource) : CoroutineScopeHelper, TimelineRepository {
    @Volatile
    private var editing = false

    override fun setLinked(linked: Boolean) = source.write(LINKED, linked)

    override fun isLinked(): Boolean = source.read(LINKED)

    override fun setLinkedTime(time: Long) = source.write(LINKED_TIME, time)

    override fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    fun setLinkState(state: Int) = source.write(LINK_STATE, state)

    override fun setHomeLinkType(type: Int) = source.write(HOME_LINK_TYPE, type)

    override fun setLastSync(time: Long) = source.write(LAST_SYNC, time)

    override fun setUpdatedAt(time: Long) = source.write(UPDATED_AT, time)

    override fun setDirty(dirty: Boolean) = source.write(DIRTY, dirty)

    /** Keeps the user info as the server sent it. */
    override fun saveUserInfo(userInfo: Any) = source.write(USER_INFO, userInfo.toString())

    /** The home link read from the stored user info; null when none is stored. */
    override fun homeLinkState(): HomeLinkState? =
        source.read(USER_INFO).let { if (it.isEmpty()) null else HomeLinkState.Parser.parse(UserInfo(it)) }

    override fun refresh() = setDirty(true)

    override suspend fun getUserInfo(accessToken: String?): Any? = fetchUserInfo(accessToken)

    /**
     * The user info read with the bearer token: its body on success, else the failure (an HTTP
     * error or an I/O error); null when no address is set.
     */
    suspend fun fetchUserInfo(accessToken: String?): Either<UserInfo, Exception>? {
        if (userInfoUrl.isEmpty()) return null
        return withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(userInfoUrl).header("Authorization", "Bearer $accessToken").build()
                OkHttpClient().newCall(request).execute().use { response ->
                    val body = response.body?.string()
                    if (response.isSuccessful && body != null) Either.success(UserInfo(body))
                    else Either.failure(java.io.IOException("HTTP " + response.code))
                }
            } catch (e: java.io.IOException) {
                Either.failure(e)
            }
        }
    }

    companion object {
        /** The user-info address is in no file: a setting, empty by default. */
        @JvmField
        var userInfoUrl: String = ""

        private val LINKED = SettingKeys.Entry("timeline_linked", false)
        private val LINKED_TIME = SettingKeys.Entry("timeline_linked_time", 0L)
        private val LINK_STATE = SettingKeys.Entry("timeline_link_state", 0)
        private val HOME_LINK_TYPE = SettingKeys.Entry("timeline_home_link_type", 0)
        private val LAST_SYNC = SettingKeys.Entry("timeline_last_sync", 0L)
        private val UPDATED_AT = SettingKeys.Entry("timeline_updated_at", 0L)
        private val DIRTY = SettingKeys.Entry("timeline_dirty", false)
        private val USER_INFO = SettingKeys.Entry("timeline_user_info", "")
    }
}
