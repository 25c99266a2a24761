/*
 * Inflates the home-link done layout and looks up each view the done screen uses once, so the
 * activity reads fields instead of calling findViewById. It is built through inflate, because the
 * constructor is private.
 */
package haas;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.weltalin.android.emg.R;

/**
 * Views of the home-link done screen (layout activity_home_link_done) that HomeLinkDoneActivity
 * uses: the message, the linked and unlinked groups with their texts and buttons, the action
 * button and the toolbar.
 */
public final class HomeLinkDoneBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView messageText;
    public final View linkedGroup;
    public final TextView firstText;
    public final Button linkedButton;
    public final View unlinkedGroup;
    public final TextView unlinkedText;
    public final Button button;
    public final Button actionView;

    /**
     * The layout's root must be a LinearLayout, or the cast throws. An id that is not in the
     * layout leaves its field null, since findViewById returns null.
     */
    private HomeLinkDoneBinding(View root) {
        this.root = (LinearLayout) root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.messageText = root.findViewById(R.id.home_link_done_message_text);
        this.linkedGroup = root.findViewById(R.id.home_link_done_linked_group);
        this.firstText = root.findViewById(R.id.home_link_done_first_text);
        this.linkedButton = root.findViewById(R.id.home_link_done_linked_button);
        this.unlinkedGroup = root.findViewById(R.id.home_link_done_unlinked_group);
        this.unlinkedText = root.findViewById(R.id.home_link_done_unlinked_text);
        this.button = root.findViewById(R.id.home_link_done_button);
        this.actionView = root.findViewById(R.id.home_link_done_action_view);
    }

    public static HomeLinkDoneBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller must attach the root
        // itself, for example with setContentView(getRoot()). Without a parent, the layout params
        // declared on the root in XML are not applied.
        return new HomeLinkDoneBinding(inflater.inflate(R.layout.activity_home_link_done, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
