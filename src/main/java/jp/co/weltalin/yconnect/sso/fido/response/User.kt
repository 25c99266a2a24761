/*
 * A serializable record of a user's id, name and display name.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import kotlinx.serialization.Serializable

/**
 * No field has a default value, so decoding requires all three.
 */
@Serializable
data class User(
    val id: String,
    val name: String,
    val displayName: String
)
