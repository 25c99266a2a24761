/*
 * Big-text notification style. apply wraps the platform builder in Notification.BigTextStyle with
 * the stored big content title and text. getClassName reports the compat class name that
 * identifies this style.
 */
package haas;

import android.app.Notification;

public final class NotificationBigTextStyle extends NotificationStyle {
    public CharSequence bigText;

    public NotificationBigTextStyle() {
    }

    public NotificationBigTextStyle(NotificationBuilder builder) {
        setBuilder(builder);
    }

    @Override
    public final void apply(BuilderAccessor accessor) {
        new Notification.BigTextStyle(accessor.platformBuilder).setBigContentTitle(this.bigContentTitle).bigText(this.bigText);
    }

    @Override
    public final String getClassName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }
}
