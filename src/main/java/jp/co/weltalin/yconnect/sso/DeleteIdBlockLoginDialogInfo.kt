/*
 * Carries a dialog title with an optional message and button titles, and is Serializable so it can
 * travel in intent extras.
 */
package jp.co.weltalin.yconnect.sso

import java.io.Serializable

data class DeleteIdBlockLoginDialogInfo(
    val title: String,
    val message: String? = null,
    val positiveButtonTitle: String? = null,
    val negativeButtonTitle: String? = null,
): Serializable
