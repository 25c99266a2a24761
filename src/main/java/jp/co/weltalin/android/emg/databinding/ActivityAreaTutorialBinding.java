/*
 * Finds the area step's three buttons and its hint text once, when the layout is inflated, so the
 * tutorial screen works with fields instead of repeated lookups. getRoot hands the inflated tree
 * to whatever hosts it.
 */
package jp.co.weltalin.android.emg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.weltalin.android.emg.R;

/** View binding of layout activity_area_tutorial (the tutorial's area step). */
public final class ActivityAreaTutorialBinding implements ViewBinding {
    private final View rootView;
    /** Opens the area settings (or, with a stored area, offers another one). */
    @NonNull
    public final Button setAreaButton;
    @NonNull
    public final Button nextButton;
    /** Registers the stored area; shown only when there is one. */
    @NonNull
    public final Button currentAreaButton;
    @NonNull
    public final TextView hintText;

    private ActivityAreaTutorialBinding(View rootView) {
        this.rootView = rootView;
        // These lookups are unchecked. Each one relies on the layout holding that id with the
        // matching view type: a missing id leaves the field null, and a different view type throws
        // ClassCastException here, at construction.
        this.setAreaButton = rootView.findViewById(R.id.set_area_button);
        this.nextButton = rootView.findViewById(R.id.next_button);
        this.currentAreaButton = rootView.findViewById(R.id.current_area_button);
        this.hintText = rootView.findViewById(R.id.hint_text);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAreaTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root's own layout attributes only take effect once the
        // caller attaches the view to a container.
        return new ActivityAreaTutorialBinding(inflater.inflate(R.layout.activity_area_tutorial, null, false));
    }
}
