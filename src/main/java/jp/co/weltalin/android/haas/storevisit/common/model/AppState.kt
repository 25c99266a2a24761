/*
 * Process state that appState reports; UNKNOWN means the importance lookup threw.
 */
package jp.co.weltalin.android.haas.storevisit.common.model

enum class AppState {
    FOREGROUND, BACKGROUND, UNKNOWN;
}
