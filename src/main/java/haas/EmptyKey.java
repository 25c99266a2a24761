/*
 * Every check answers false whatever the controller or value is, so this policy never hides,
 * shows, retries or suppresses anything itself.
 */
package haas;

/** The voice UI controller's default display policy: it takes over no event. */
public final class EmptyKey implements DisplayPolicy {
    @Override
    public boolean canHide(VoiceUiController voiceUiController) {
        return false;
    }

    @Override
    public boolean canShow(VoiceUiController voiceUiController) {
        return false;
    }

    @Override
    public boolean shouldRetry(VoiceUiController voiceUiController, String value) {
        return false;
    }

    @Override
    public boolean shouldSuppress(VoiceUiController voiceUiController, String value) {
        return false;
    }
}
