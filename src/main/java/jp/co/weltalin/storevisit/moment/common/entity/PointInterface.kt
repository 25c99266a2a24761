/*
 * Contract for a measurement point, where only wifi can be reassigned through it.
 */
package jp.co.weltalin.storevisit.moment.common.entity

interface PointInterface {
    val uuid: String
    val time: Long
    val activity: String
    val pressure: Double
    val gps: Gps?
    var wifi: List<Wifi>
    val ble: List<Ble>
}
