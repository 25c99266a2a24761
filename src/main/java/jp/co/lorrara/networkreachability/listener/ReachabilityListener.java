/*
 * Empty interface with no methods; NetworkTestProcess is one implementer.
 */
package jp.co.lorrara.networkreachability.listener;

public interface ReachabilityListener {
}
