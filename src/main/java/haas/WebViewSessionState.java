/*
 * A mutable holder with one public field and no logic; the field starts null.
 */
package haas;

import androidx.fragment.app.FragmentActivity;

/** The activity that a visible web login (WebViewSession) runs in. */
public final class WebViewSessionState {
    public FragmentActivity activity;
}
