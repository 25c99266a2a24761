/*
 * A component that can be started and later stopped again.
 */
package haas;

public interface Startable {
  void start();

  void stop();
}
