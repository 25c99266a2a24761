/*
 * Binds the activity_confirm_haas layout, whose root must be a FrameLayout, and exposes its
 * required fragment container. Both inflate overloads end in bind, which looks up the container by
 * id and throws a NullPointerException naming the resource when it is missing.
 */
package jp.co.weltalin.android.haas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import haas.ViewFinder;

import jp.co.weltalin.android.haas.R;

public final class ActivityConfirmHaasBinding implements ViewBinding {
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private ActivityConfirmHaasBinding(@NonNull FrameLayout rootView,
                                       @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfirmHaasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfirmHaasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters, then
        // adds the view by hand when asked; attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_confirm_haas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConfirmHaasBinding bind(@NonNull View rootView) {
        int id = R.id.fragmentContainer;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewFinder.find(rootView, id);
        if (fragmentContainer == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The cast fails with a ClassCastException if the root view is not a FrameLayout.
        return new ActivityConfirmHaasBinding((FrameLayout) rootView, fragmentContainer);
    }
}
