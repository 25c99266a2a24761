/*
 * Marker interface with no methods; EventBus stores implementers as listeners.
 */
package jp.co.lorrara.networkreachability.eventbus;

public interface EventListener2 {
}
