/*
 * Binds the first tutorial screen and checks that every required child exists before it builds the
 * binding. inflate always inflates the tree detached and adds the root to the parent itself when
 * asked. bind then looks up the next button and the two text groups in turn and stops at the first
 * one that is missing. The layout's root must be a FrameLayout for the cast in bind.
 */
package jp.co.weltalin.android.emg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.weltalin.android.emg.R;

/** View binding of layout entrance_tutorial (the first tutorial screen). */
public final class EntranceTutorialBinding implements ViewBinding {
    private final FrameLayout rootView;

    /** The next button; it fades in and is enabled once shown. */
    @NonNull
    public final Button arEntrance;
    /** Text shown where the notification permission is asked for (API 33 and later). */
    @NonNull
    public final LinearLayout notificationGroup;
    /** Text shown on older devices. */
    @NonNull
    public final LinearLayout defaultGroup;

    private EntranceTutorialBinding(@NonNull FrameLayout rootView, @NonNull Button arEntrance,
                                    @NonNull LinearLayout notificationGroup, @NonNull LinearLayout defaultGroup) {
        this.rootView = rootView;
        this.arEntrance = arEntrance;
        this.notificationGroup = notificationGroup;
        this.defaultGroup = defaultGroup;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EntranceTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EntranceTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent generate the root's layout
        // params, while addView below does the attaching. When attachToParent is true, parent must
        // not be null.
        View root = inflater.inflate(R.layout.entrance_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EntranceTutorialBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when one fails it still names the missing view. For
        // example, a layout without default_group leaves id at R.id.default_group, and the message
        // names that resource.
        int id = R.id.ar_entrance;
        Button arEntrance = rootView.findViewById(id);
        if (arEntrance != null) {
            id = R.id.notification_group;
            LinearLayout notificationGroup = rootView.findViewById(id);
            if (notificationGroup != null) {
                id = R.id.default_group;
                LinearLayout defaultGroup = rootView.findViewById(id);
                if (defaultGroup != null) {
                    // The cast throws ClassCastException if the layout's root is not a
                    // FrameLayout.
                    return new EntranceTutorialBinding((FrameLayout) rootView, arEntrance, notificationGroup, defaultGroup);
                }
            }
        }
        // getResourceName gives the full package:id/name for the message. Throwing here means a
        // half-built binding is never returned.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
