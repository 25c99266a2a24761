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

    fun setHomeLinkType(type: Int) = source.write(HOME_LINK_TYPE, type)

    fun setLastSync(time: Long) = source.write(LAST_SYNC, time)

    fun setUpdatedAt(time: Long) = source.write(UPDATED_AT, time)

    fun setDirty(dirty: Boolean) = source.write(DIRTY, dirty)

    /** Keeps the user info as the server sent it. */
    fun saveUserInfo(userInfo: Any) = source.write(USER_INFO, userInfo.toString())

    /** The linked home as last stored (the settings' home_info); null when none is stored. */
    override fun homeLinkState(): HomeLinkInfo? = SettingsRepository(source).homeInfo()

    override fun refresh() = setDirty(true)

    override suspend fun getUserInfo(accessToken: String?): Any? = fetchUserInfo(accessToken)

    /** The user info's body, read with the bearer token; null when no address is set. */
    suspend fun fetchUserInfo(accessToken: String?): Any? {
        if (userInfoUrl.isEmpty()) return null
        return withContext(Dispatchers.IO) {
            val request = Request.Builder().url(userInfoUrl).header("Authorization", "Bearer $accessToken").build()
            OkHttpClient().newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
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
