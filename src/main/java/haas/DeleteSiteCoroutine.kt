package haas

import android.app.AlertDialog

/**
 * Deletes a registered evacuation site.
 *   - failure: dismisses the progress dialog, then shows the returned message, or a fallback
 *     alert dialog when the message is empty
 *   - success: dismisses the progress dialog and reloads the site list
 */
class DeleteSiteCoroutine(
    private val repository: RegisteredEvacuationSiteRemoteDataSource,
    private val siteRequest: SiteCode<UserReport2>,
    private val fragmentRef: EvacuationPresenter.DeleteCallbackHolder
) {
    suspend fun run() {
        val fragment = fragmentRef.presenter
        // A missing stored credential is sent as an empty string rather than skipping the request.
        val credential = HaasLoginHelper.loadCredentialOnIo(repository.context) ?: ""
        val result = repository.registeredSiteApi.value.deleteSite(credential, siteRequest.value)

        when {
            result.isFailure -> {
                // The failure value is cast to a nullable String, so a null or empty message falls
                // through to the fixed alert below.
                val message = result.failure as String?
                fragment.view.deleteProgressDialog.dismiss()
                if (CommonUtils2.isNullOrEmpty(message)) {
                    AlertDialog.Builder(fragment.view.activity)
                        .setMessage(
                            "避難場所の削除に失敗しました。\n申し訳ありませんが再度お試しください。",
                        )
                        .setCancelable(true)
                        .setNeutralButton("閉じる", CloseDialogListener())
                        .show()
                } else {
                    fragment.view.showMessage(message)
                }
            }

            else -> {
                fragment.view.deleteProgressDialog.dismiss()
                // Only a successful delete reloads the sites, so the list reflects the removal.
                fragment.loadSites()
            }
        }
    }
}
