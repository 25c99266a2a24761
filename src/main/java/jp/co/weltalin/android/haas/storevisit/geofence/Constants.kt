/*
 * Shared prefix for store geofence keys, kept as a compile-time constant.
 */
package jp.co.weltalin.android.haas.storevisit.geofence

const val SV_STORE_GEOFENCE_KEY_PREFIX = "sv-store-"
