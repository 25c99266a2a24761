/*
 * Abstract base that passes its fragment and tag unchanged to FragmentBoundCallback.
 */
package haas;

import androidx.fragment.app.Fragment;

public abstract class
FragmentBoundBase
    extends FragmentBoundCallback
{
  public
  FragmentBoundBase(Fragment fragment, String tag)
  {
    super(fragment, tag);
  }
}
