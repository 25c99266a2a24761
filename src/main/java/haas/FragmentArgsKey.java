/*
 * Hands its fragment and string straight to FragmentArgsBase.
 */
package haas;

import androidx.fragment.app.Fragment;

public final class FragmentArgsKey extends FragmentArgsBase {
    public FragmentArgsKey(Fragment fragment, String str) {
        super(fragment, str);
    }
}
