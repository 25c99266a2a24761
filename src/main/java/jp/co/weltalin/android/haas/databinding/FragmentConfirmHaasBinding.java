/*
 * Binds the fragment_confirm_haas layout, rooted in a ConstraintLayout, to seven required views: a
 * ListView and six TextViews, two of them named as buttons. Both inflate overloads finish in bind,
 * which finds the views one by one in a fixed order and returns a binding only if none is missing.
 * A missing view ends binding at once with a NullPointerException naming its resource, and the
 * views after it are not looked up.
 */
package jp.co.weltalin.android.haas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import haas.ViewFinder;

import jp.co.weltalin.android.haas.R;

public final class FragmentConfirmHaasBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * This is typed as a TextView although it is named as a button, so callers get only TextView
     * members.
     */
    @NonNull
    public final TextView filterButton;

    @NonNull
    public final TextView guidText;

    @NonNull
    public final ListView listView;

    @NonNull
    public final TextView presetButton;

    @NonNull
    public final TextView recentSaveLogText;

    @NonNull
    public final TextView recentSendLogText;

    @NonNull
    public final TextView textView;

    private FragmentConfirmHaasBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull TextView filterButton,
                                       @NonNull TextView guidText,
                                       @NonNull ListView listView,
                                       @NonNull TextView presetButton,
                                       @NonNull TextView recentSaveLogText,
                                       @NonNull TextView recentSendLogText,
                                       @NonNull TextView textView) {
        this.rootView = rootView;
        this.filterButton = filterButton;
        this.guidText = guidText;
        this.listView = listView;
        this.presetButton = presetButton;
        this.recentSaveLogText = recentSaveLogText;
        this.recentSendLogText = recentSendLogText;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfirmHaasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfirmHaasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The view is added to parent afterwards only when
        // attachToParent is set, which then needs a non-null parent, and passing parent still lets
        // the root take layout parameters from it.
        View root = inflater.inflate(R.layout.fragment_confirm_haas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfirmHaasBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id, so the throw below names the first view that is
        // missing. Example: with filterButton, guidText and listView present but presetButton
        // absent, id is R.id.presetButton when control leaves the nested checks.
        int id = R.id.filterButton;
        TextView filterButton = (TextView) ViewFinder.find(rootView, id);
        if (filterButton != null) {
            id = R.id.guidText;
            TextView guidText = (TextView) ViewFinder.find(rootView, id);
            if (guidText != null) {
                id = R.id.listView;
                ListView listView = (ListView) ViewFinder.find(rootView, id);
                if (listView != null) {
                    id = R.id.presetButton;
                    TextView presetButton = (TextView) ViewFinder.find(rootView, id);
                    if (presetButton != null) {
                        id = R.id.recentSaveLogText;
                        TextView recentSaveLogText = (TextView) ViewFinder.find(rootView, id);
                        if (recentSaveLogText != null) {
                            id = R.id.recentSendLogText;
                            TextView recentSendLogText = (TextView) ViewFinder.find(rootView, id);
                            if (recentSendLogText != null) {
                                id = R.id.textView;
                                TextView textView = (TextView) ViewFinder.find(rootView, id);
                                if (textView != null) {
                                    // Arguments must follow the constructor's parameter order; six
                                    // of them are TextViews, so swapping two of those would still
                                    // compile and bind the wrong views.
                                    return new FragmentConfirmHaasBinding(
                                            (ConstraintLayout) rootView,
                                            filterButton,
                                            guidText,
                                            listView,
                                            presetButton,
                                            recentSaveLogText,
                                            recentSendLogText,
                                            textView
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored id into its full resource name for the message, and
        // this is reached only after a lookup returned null.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
