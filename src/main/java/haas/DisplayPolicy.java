/*
 * Decision hooks taking a VoiceUiController: whether to show or hide, and whether to retry or
 * suppress for a given string.
 */
package haas;

public interface DisplayPolicy {
    boolean canHide(VoiceUiController voiceUiController);

    boolean canShow(VoiceUiController voiceUiController);

    boolean shouldRetry(VoiceUiController voiceUiController, String value);

    boolean shouldSuppress(VoiceUiController voiceUiController, String value);
}
