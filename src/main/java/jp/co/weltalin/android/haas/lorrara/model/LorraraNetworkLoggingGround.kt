/*
 * Fixed set of three ground values; declaration order fixes each constant's ordinal.
 */
package jp.co.weltalin.android.haas.lorrara.model

enum class LorraraNetworkLoggingGround {
    NONE,
    FOREGROUND,
    BACKGROUND,
}
