/*
 * Bundles a service key and an Intent into one use-case parameter.
 */
package jp.co.weltalin.android.haas.lorrara.domain

import android.content.Intent

data class SendLorraraUseCaseParameter(
    val serviceKey: String,
    val intent: Intent
)
