package haas;

/**
 * The listener that the user report edit screen hands to its situation list (SituationAdapter):
 * it holds the edit screen, which a toggled situation (ToggleClickListener2) tells its presenter.
 */
public class SituationClickListener {
    /** The edit screen (UserReportEditActivity). */
    public final Object host;

    public SituationClickListener(Object host) {
        this.host = host;
    }
}
