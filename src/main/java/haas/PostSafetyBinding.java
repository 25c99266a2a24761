/*
 * A plain holder of the safety-post screen's views. It is filled once through the constructor, and
 * because every field is final, a binding never changes after it is created.
 */
package haas;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the safety-post screen (layout activity_post_safety) that PostSafetyActivity keeps: the
 * three status options, the close and post buttons and the toolbar.
 */
public final class PostSafetyBinding {
    /**
     * The layout's root view. getRoot returns this same instance.
     */
    public final ConstraintLayout root;
    public final TextView damageOption;
    public final TextView notInOption;
    public final TextView safetyOption;
    public final Button cancelButton;
    public final Button postButton;
    public final Toolbar toolbar;

    /**
     * The arguments must be passed in this order. Two parameters are TextView and two are Button,
     * so swapping two of the same type compiles without error.
     */
    public PostSafetyBinding(ConstraintLayout root, TextView damageOption, TextView notInOption, TextView safetyOption,
                             Button cancelButton, Button postButton, Toolbar toolbar) {
        this.root = root;
        this.damageOption = damageOption;
        this.notInOption = notInOption;
        this.safetyOption = safetyOption;
        this.cancelButton = cancelButton;
        this.postButton = postButton;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
