/*
 * Finds the views of the tutorial's last screen once, right after inflation: its four sections,
 * the next button, the push, location and area indicators, and the error text. The screen can then
 * fill each one from the current state. Every view is resolved in the constructor by plain lookups
 * on the detached root, and getRoot returns that root.
 */
package jp.co.weltalin.android.emg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.weltalin.android.emg.R;

/** View binding of layout welcome_done (the tutorial's last screen: push, location and area state). */
public final class WelcomeDoneBinding implements ViewBinding {
    private final View rootView;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final LinearLayout thirdLayout;
    @NonNull
    public final LinearLayout lastLayout;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final ImageView pushIcon;
    @NonNull
    public final ImageView locationIcon;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final ImageView areaIcon;
    @NonNull
    public final TextView areaNameText;
    @NonNull
    public final TextView errorMessageText;

    private WelcomeDoneBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup relies on the layout holding the id with the declared view type. A missing
        // id leaves its field null, and a wrong type throws ClassCastException here, at
        // construction rather than when the view is first used.
        this.firstLayout = rootView.findViewById(R.id.first_layout);
        this.secondLayout = rootView.findViewById(R.id.second_layout);
        this.thirdLayout = rootView.findViewById(R.id.third_layout);
        this.lastLayout = rootView.findViewById(R.id.last_layout);
        this.nextButton = rootView.findViewById(R.id.next_button);
        this.pushIcon = rootView.findViewById(R.id.push_icon);
        this.locationIcon = rootView.findViewById(R.id.location_icon);
        this.locationText = rootView.findViewById(R.id.location_text);
        this.areaIcon = rootView.findViewById(R.id.area_icon);
        this.areaNameText = rootView.findViewById(R.id.area_name_text);
        this.errorMessageText = rootView.findViewById(R.id.error_message_text);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeDoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout attributes wait until the caller attaches
        // it.
        return new WelcomeDoneBinding(inflater.inflate(R.layout.welcome_done, null, false));
    }
}
