/*
 * Only a namespace for the Callback interface that the voice UI controller calls; it holds no
 * state and cannot be instantiated.
 */
package haas;

/** The voice UI's host side. */
public final class VoiceUi {
    private VoiceUi() {
    }

    /**
     * Asked by the voice UI controller before it shows or hides its panel and when a recognition
     * result or a hint is picked; true when the host has taken the event over.
     */
    public interface Callback {
        boolean canShow(VoiceUiController controller);

        boolean canHide(VoiceUiController controller);

        boolean shouldSuppress(VoiceUiController controller, String text);

        boolean shouldRetry(VoiceUiController controller, String text);
    }
}
