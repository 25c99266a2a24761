/*
 * Callback interface with one method that receives a SessionDetails event.
 */
package haas;

public interface Callback4 {

  void onEvent(SessionDetails event);

}
