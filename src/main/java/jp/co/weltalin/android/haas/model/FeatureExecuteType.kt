/*
 * Lists three execute types.
 */
package jp.co.weltalin.android.haas.model

/**
 * SelectedAppInfo carries one value of this type per package.
 */
enum class FeatureExecuteType {
    BACKGROUND,
    FOREGROUND,
    NONE
}
