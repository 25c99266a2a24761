/*
 * Holds the icon, title, intent, extras and remote inputs of a notification action, and can derive
 * a legacy icon resource id from the icon.
 */
package haas;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    @Deprecated
    public int iconResId;
    public IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;

    public final boolean allowGeneratedReplies;
    public final Bundle extras;
    public final RemoteInputSpec[] remoteInputs;
    /**
     * enabled is the only flag that can change after construction; it starts as true.
     */
    public boolean enabled = true;

    public NotificationAction(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras,
                              RemoteInputSpec[] remoteInputs, RemoteInputSpec[] dataOnlyRemoteInputs) {
        this.icon = icon;
        if (icon != null) {
            // -1 means the type is not stored and has to be read from the wrapped icon
            final int type = icon.a_4;
            // iconResId is assigned only when the resolved type equals 2; otherwise it keeps its
            // default of 0.
            if ((type == -1 ? IconCompat.a.c(icon.b_3) : type) == 2) {
                this.iconResId = icon.e();
            }
        }
        // The title is stored after passing through NotificationBuilder.limitCharSequenceLength,
        // not as given.
        this.title = NotificationBuilder.limitCharSequenceLength(title);
        this.actionIntent = intent;
        this.extras = extras;
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = true;
        this.enabled = true;
    }
}
