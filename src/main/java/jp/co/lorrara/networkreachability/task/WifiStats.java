/*
 * Holds one WifiInfoTask run's Wi-Fi readings; a null field means the value was not read and is
 * not stored.
 */
package jp.co.lorrara.networkreachability.task;

public final class WifiStats {

    public Integer scanCount = null;
    public Integer rssi = null;

    public Integer linkSpeed = null;
}
