/*
 * Maps each cassette type constant to its lowercase string value.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.model

enum class CassetteType(val value: String) {
    Experiment("experiment"), Super("super")
}
