/*
 * Finds the notification step's two message groups and its next button in the inflated layout. The
 * screen can then show whichever group fits the device's platform level and move on with the
 * button.
 */
package jp.co.weltalin.android.emg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.weltalin.android.emg.R;

/** View binding of layout push_tutorial (the tutorial's notification step). */
public final class PushTutorialBinding implements ViewBinding {
    private final View rootView;
    /** Shown where notifications need the runtime permission (API 33 and later). */
    @NonNull
    public final LinearLayout requestNotificationPermissionGroup;
    /** Shown on older devices, where no permission is asked for. */
    @NonNull
    public final LinearLayout unnecessaryNotificationPermissionGroup;
    @NonNull
    public final Button nextButton;

    private PushTutorialBinding(View rootView) {
        this.rootView = rootView;
        // These lookups are unchecked. Each id must be in the layout with its view type, or the
        // field is left null or the assignment throws.
        this.requestNotificationPermissionGroup = rootView.findViewById(R.id.request_notification_permission_group);
        this.unnecessaryNotificationPermissionGroup = rootView.findViewById(R.id.unnecessary_notification_permission_group);
        this.nextButton = rootView.findViewById(R.id.next_button);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PushTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached, so the caller sets the root as the content or adds it to a container.
        return new PushTutorialBinding(inflater.inflate(R.layout.push_tutorial, null, false));
    }
}
