/*
 * Holds direct references to the screen's views so that the activity and its listeners reach them
 * without repeated lookups. Every field is final and set once, and nothing checks them for null.
 */
package haas;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/** The views of the lift (mute) settings screen, looked up by LiftMuteSettingsActivity. */
public final class LiftMuteSettingsBinding {
    public final LinearLayout root;
    public final ImageView doshaImage;
    public final ImageView tsunamiImage;
    public final ImageView evacuationImage;
    public final ImageView floodImage;
    public final ImageView warningImage;
    public final Button learnMoreView;
    /**
     * The view that LiftMuteClickListener toggles and whose change LiftMuteCheckedListener
     * forwards.
     */
    public final Switch liftSwitch;
    public final LinearLayout actionButton;
    public final TextView labelText;
    public final LinearLayout descriptionContainer;
    public final TextView descriptionText;

    /**
     * Arguments are stored in the order given. Swapping two of the same type, such as two of the
     * five images, still compiles but binds the wrong view.
     */
    public LiftMuteSettingsBinding(LinearLayout root, ImageView doshaImage, ImageView tsunamiImage,
            ImageView evacuationImage, ImageView floodImage, ImageView warningImage, Button learnMoreView,
            Switch liftSwitch, LinearLayout actionButton, TextView labelText, LinearLayout descriptionContainer,
            TextView descriptionText) {
        this.root = root;
        this.doshaImage = doshaImage;
        this.tsunamiImage = tsunamiImage;
        this.evacuationImage = evacuationImage;
        this.floodImage = floodImage;
        this.warningImage = warningImage;
        this.learnMoreView = learnMoreView;
        this.liftSwitch = liftSwitch;
        this.actionButton = actionButton;
        this.labelText = labelText;
        this.descriptionContainer = descriptionContainer;
        this.descriptionText = descriptionText;
    }
}
