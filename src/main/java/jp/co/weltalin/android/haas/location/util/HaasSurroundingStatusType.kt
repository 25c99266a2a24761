/*
 * Defines two status events, start and completion, each tagged with a HaasSurrounding string.
 */
package jp.co.weltalin.android.haas.location.util

// HaasSurrounding
enum class HaasSurroundingStatusType(val value: String) {
    EventStarted("HaasSurroundingEventStarted"),
    EventCompleted("HaasSurroundingEventCompleted")
}
