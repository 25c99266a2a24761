/*
 * Generic event type whose toString always reports a null type and payload.
 */
package haas;

public final class Event<T> {
   public String toString() {
      return "Event{type: null, payload: null}";
   }
}
