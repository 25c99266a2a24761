/*
 * Pairs a background flag with an integer foreground value.
 */
package jp.co.weltalin.android.haas.model

internal data class FeatureRequest(
    val background: Boolean,
    val foreground: Int
)
