/*
 * Holds only the host object given at construction, typed as Object, for the listeners that reach
 * it later.
 */
package haas;

/**
 * The listener that the user report edit screen hands to its situation list (SituationAdapter): it
 * holds the screen (host), which a toggled situation is told to (ToggleClickListener2).
 */
public class SituationClickListener {
    public final Object host;

    public SituationClickListener(Object host) {
        this.host = host;
    }
}
