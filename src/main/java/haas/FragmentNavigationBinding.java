/*
 * Looks up the tab buttons, badges and banner once in the constructor, so callers reach them as
 * fields; inflate builds the layout and attaches it only on request.
 */
package haas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import jp.co.weltalin.android.emg.R;

/** View binding of layout fragment_navigation: the bottom navigation's tabs, badges and top banner. */
public final class FragmentNavigationBinding implements ViewBinding {
    private final View rootView;
    public final View homeButton;
    public final View mapButton;
    public final View notebookButton;
    public final View settingButton;
    public final View mapBadge;
    public final View notebookBadge;
    public final View settingBadge;
    public final View topBanner;

    private FragmentNavigationBinding(View rootView) {
        this.rootView = rootView;
        // The lookups are unchecked: an id missing from the layout leaves its field null instead
        // of failing here.
        this.homeButton = rootView.findViewById(R.id.home_button);
        this.mapButton = rootView.findViewById(R.id.map_button);
        this.notebookButton = rootView.findViewById(R.id.notebook_button);
        this.settingButton = rootView.findViewById(R.id.setting_button);
        this.mapBadge = rootView.findViewById(R.id.map_badge);
        this.notebookBadge = rootView.findViewById(R.id.notebook_badge);
        this.settingBadge = rootView.findViewById(R.id.setting_badge);
        this.topBanner = rootView.findViewById(R.id.top_banner);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static FragmentNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching, so the parent supplies layout
        // params while the view is added only below.
        View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
        if (attachToParent) {
            // Attached by hand; a null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return new FragmentNavigationBinding(root);
    }
}
