/*
 * Playback-style control: pause, resume, and position and duration set in milliseconds.
 */
package haas;

public interface ProgressController {

  void setPosition(long millis);

  void pause();

  void resume();

  void setDuration(long millis);
}
