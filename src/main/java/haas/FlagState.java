/*
 * Mutable holder for an enabled flag, read and written through the ResultData getter and setter,
 * together with a listener, a clock mapping function and eight Tracker slots for page, view,
 * timer, exposure, link, event, error and scroll.
 */
package haas;

/**
 * Flag and tracker state.
 */
public final class FlagState implements ResultData {
  public boolean enabled;

  public Tracker pageTracker;

  public Tracker viewTracker;
  public Listener listener;
  public Tracker timerTracker;
  public Tracker exposureTracker;
  public Tracker linkTracker;
  public Tracker eventTracker;
  public Tracker errorTracker;
  public Tracker scrollTracker;
  public MappingFunction clock;

  @Override
  public final boolean getEnabled() {
    return enabled;
  }

  @Override
  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
