/*
 * A FragmentRequestBase that only passes a fragment and its tag to the base.
 */
package haas;

import androidx.fragment.app.Fragment;

public final class FragmentRequest extends FragmentRequestBase {
  public FragmentRequest(Fragment f, String tag) {
    super(f, tag);
  }
}
