/*
 * Empty marker type for the callback that LocationListenerHolder forwards fixes to.
 */
package jp.co.lorrara.networkreachability.task;

public interface LocationListener2 {
}
