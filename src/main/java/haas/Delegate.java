/*
 * Wraps one EmptyMarker4 value as a SharedEvent and exposes it unchanged.
 */
package haas;

public final class Delegate implements SharedEvent {
   
   public final EmptyMarker4 delegate;

   public Delegate(EmptyMarker4 delegate) {
      this.delegate = delegate;
   }
}
