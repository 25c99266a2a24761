/*
 * Callback that receives an event entity together with its context.
 */
package haas;

public interface EventListener2 {
    void onEvent(EventEntity eventEntity, EventContext context);
}
