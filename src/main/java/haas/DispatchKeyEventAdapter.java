package haas;

import android.view.KeyEvent;

/**
 * Forwards super key event dispatch to a {@link KeyEventOwner}.
 */
public final class
DispatchKeyEventAdapter
    implements KeyEventHelper.SuperDispatcher
{
  /**
   * Owner that receives every event through superDispatchKeyEvent; it is fixed at construction.
   */
  public final KeyEventOwner delegate;

  /**
   * Constructs a new adapter instance that forwards calls to the
   * specified delegate.
   */
  public
  DispatchKeyEventAdapter(KeyEventOwner owner)
  {
    delegate = owner;
  }

  @Override
  public final boolean
  superDispatchKeyEvent(KeyEvent event)
  {
    return delegate.superDispatchKeyEvent(event);
  }
}
