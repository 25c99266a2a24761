/*
 * Receives a site list result and registers only while fewer than 10 sites exist. On success it
 * stores IS_REGISTERED in prefs; every failure goes to callback.
 */
package haas

class RegistrationTask(
        val session: StateRef,
        val uid: AuthInfo,
        val gid: RegistrationForm,
        val name: String,
        val callback: RegisterResultListener
) : GetAllCallback {
    override fun onFailure(message: String) {
        callback.onRegisterFailed(RegisterCallback.ErrorType.FAILED_HTTP, message)
    }

    override fun checkAndRegister(result: SitesResult) {
        // The check counts the new entry: 9 items gives 10, which passes, while 10 items gives 11
        // and fails with an empty message.
        if (result.items.size + 1 > 10) {
            callback.onRegisterFailed(RegisterCallback.ErrorType.LIMIT_EXCEEDED, "")
        } else {
            session.api.register(uid, gid, name, object : RegisterCallback {
                override fun onSuccess() {
                    session.store.prefs.putBoolean("IS_REGISTERED", true)
                    callback.onRegistered()
                }

                override fun onError(type: RegisterCallback.ErrorType, message: String) {
                    callback.onRegisterFailed(type, message)
                }
            })
        }
    }
}
