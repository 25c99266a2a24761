/*
 * Immutable value that bundles a notification id, a Notification and a foreground service type.
 * Equality and hashing cover all three, and the notification is compared with its own equals.
 */
package haas;

import android.app.Notification;

/**
 * A value object that contains information about a foreground service.
 */
public final class ForegroundInfo {
    public final int mNotificationId;
    public final Notification mNotification;
    public final int mForegroundServiceType;
    public ForegroundInfo(
        int notificationId,
        Notification notification,
        int foregroundServiceType) {
        mNotificationId = notificationId;
        mNotification = notification;
        mForegroundServiceType = foregroundServiceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Null or an object of any other class is unequal. The two int fields are compared before
        // the notification.
        if (o == null || ForegroundInfo.class != o.getClass()) {
            return false;
        }

        ForegroundInfo that = (ForegroundInfo) o;

        if (mNotificationId != that.mNotificationId) {
            return false;
        }
        if (mForegroundServiceType != that.mForegroundServiceType) {
            return false;
        }
        // A null notification in this object throws NullPointerException here, and in hashCode as
        // well.
        return mNotification.equals(that.mNotification);
    }

    @Override
    public int hashCode() {
        // Example: id 5 and type 0 give 31*5 + 0 = 155, and the notification hash is then folded
        // in as 155*31 plus that hash.
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    @Override
    public String toString() {

        return "ForegroundInfo{"
            + "mNotificationId=" + mNotificationId
            + ", mForegroundServiceType=" + mForegroundServiceType
            + ", mNotification=" + mNotification
            + '}';
    }
}
