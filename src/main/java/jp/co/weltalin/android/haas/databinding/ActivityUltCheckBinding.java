/*
 * Binds the activity_ult_check layout, rooted in a ConstraintLayout, to its four required views: a
 * Button and three TextViews. inflate defers to bind, which looks each view up in a fixed order
 * and builds the binding only when all four are found. Otherwise it throws a NullPointerException
 * naming the missing resource.
 */
package jp.co.weltalin.android.haas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import haas.ViewFinder;

import jp.co.weltalin.android.haas.R;

public final class ActivityUltCheckBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final Button doEventBeacon;

    @NonNull
    public final TextView eicookie;

    @NonNull
    public final TextView loggerType;

    @NonNull
    public final TextView userAgent;

    private ActivityUltCheckBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull Button doEventBeacon,
                                    @NonNull TextView eicookie,
                                    @NonNull TextView loggerType,
                                    @NonNull TextView userAgent) {
        this.rootView = rootView;
        this.doEventBeacon = doEventBeacon;
        this.eicookie = eicookie;
        this.loggerType = loggerType;
        this.userAgent = userAgent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUltCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUltCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the view is added by hand afterwards, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_ult_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUltCheckBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so a failed lookup falls through to the throw with
        // id still naming that view. Example: if doEventBeacon is found but eicookie is not, id
        // holds R.id.eicookie, the message names it, and loggerType and userAgent are never looked
        // up.
        int id = R.id.doEventBeacon;
        Button doEventBeacon = (Button) ViewFinder.find(rootView, id);
        if (doEventBeacon != null) {
            id = R.id.eicookie;
            TextView eicookie = (TextView) ViewFinder.find(rootView, id);
            if (eicookie != null) {
                id = R.id.loggerType;
                TextView loggerType = (TextView) ViewFinder.find(rootView, id);
                if (loggerType != null) {
                    id = R.id.userAgent;
                    TextView userAgent = (TextView) ViewFinder.find(rootView, id);
                    if (userAgent != null) {
                        // The root cast requires the layout's root to be a ConstraintLayout.
                        return new ActivityUltCheckBinding(
                                (ConstraintLayout) rootView,
                                doEventBeacon,
                                eicookie,
                                loggerType,
                                userAgent
                        );
                    }
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
