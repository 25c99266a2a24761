/*
 * Holds the current ComponentActivity in a volatile field, alongside a concurrent set of
 * listeners.
 */
package haas;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityTracker {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();

    public volatile ComponentActivity activity;
}
