/*
 * Gives the home-link screen's code typed fields for its views, each found once by id in an
 * already inflated root, so later reads need no tree search. bind only wraps the view it is given;
 * it inflates nothing, so that view must already hold the layout's children.
 */
package haas;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.weltalin.android.emg.R;

/**
 * Views of the home-link replace screen (layout activity_home_link) that HomeLinkReplaceActivity
 * uses: the three stored areas' names and delete buttons, the footer button and the toolbar.
 */
public final class ActivityHomeLinkBinding {
    public final LinearLayout root;
    public final TextView areaName1;
    public final TextView areaName2;
    public final TextView areaName3;
    public final Button areaButton1;
    public final Button areaButton2;
    public final Button areaButton3;
    public final Button footerButton;
    public final Toolbar toolbar;

    private ActivityHomeLinkBinding(View root) {
        // The cast throws ClassCastException unless the layout's root view is a LinearLayout.
        this.root = (LinearLayout) root;
        // An id the layout lacks gives null, and that field then stays null for the binding's
        // life.
        this.areaName1 = root.findViewById(R.id.home_link_area_name_1);
        this.areaName2 = root.findViewById(R.id.home_link_area_name_2);
        this.areaName3 = root.findViewById(R.id.home_link_area_name_3);
        this.areaButton1 = root.findViewById(R.id.home_link_area_button_1);
        this.areaButton2 = root.findViewById(R.id.home_link_area_button_2);
        this.areaButton3 = root.findViewById(R.id.home_link_area_button_3);
        this.footerButton = root.findViewById(R.id.home_link_footer_button);
        this.toolbar = root.findViewById(R.id.toolbar);
    }

    public static ActivityHomeLinkBinding bind(View view) {
        return new ActivityHomeLinkBinding(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
