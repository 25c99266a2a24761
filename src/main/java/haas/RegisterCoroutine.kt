/*
 * Registers a site code for the signed-in user and reports the outcome to a RegisterCallback,
 * translating the API's failure status into the callback's own status set.
 */
package haas

internal suspend fun RegisteredEvacuationSiteRemoteDataSource.registerCoroutine(form: RegistrationForm, authInfo: AuthInfo, code: String, callback: RegisterCallback) {
    // A missing credential, form name or user id is sent as an empty string rather than stopping
    // the call.
    val credential = HaasLoginHelper.loadCredentialOnIo(this@registerCoroutine.context) ?: ""
    val result = registeredSiteApi.value.register(credential, form.name ?: "", authInfo.userId ?: "", code)
    if (result.isSuccess) {
        callback.onSuccess()
        return
    }
    val response = result.failure
    val status = when (response.status) {
        RegisterResponse.Status.NOT_CONNECT -> RegisterCallback.Status.NOT_CONNECT
        RegisterResponse.Status.FAILED_HTTP -> RegisterCallback.Status.FAILED_HTTP
        RegisterResponse.Status.UNAUTHORIZED -> RegisterCallback.Status.UNAUTHORIZED
        RegisterResponse.Status.DUPLICATE -> RegisterCallback.Status.DUPLICATE_REGISTRATION
    }
    callback.onFailure(status, response.message)
}
