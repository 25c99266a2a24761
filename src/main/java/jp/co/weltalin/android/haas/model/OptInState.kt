/*
 * Lists three opt-in states.
 */
package jp.co.weltalin.android.haas.model

internal enum class OptInState {
    ENABLED,
    DISABLED,
    /**
     * EXPIRED is a state of its own, separate from DISABLED.
     */
    EXPIRED
}
