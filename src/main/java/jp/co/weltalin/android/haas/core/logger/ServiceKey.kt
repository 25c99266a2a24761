/*
 * Service identifiers that LoggerEvent stores under each event's service parameter.
 */
package jp.co.weltalin.android.haas.core.logger

internal enum class ServiceKey(val value: String) {
    SV("storevisit"),

    HAAS("haas_sdk")
}
