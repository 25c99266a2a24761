/*
 * Pairs encoded text with a key version string; instances compare by value.
 */
package jp.co.weltalin.android.haas.core.model

data class EncodedText(
    val text: String,
    val keyVersion: String
)
