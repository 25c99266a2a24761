/*
 * Handles the start button by starting the controller's recognizer directly, without the session
 * reset that VoicePanelListener.onStart does.
 */
package haas;

/** Listening starts again once the voice panel's keyboard view is gone. */
public final class VoicePanelStartListener implements VoiceUiScreen.StartListener {
    public final VoiceUiController controller;

    public VoicePanelStartListener(VoiceUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTapped() {
        controller.recognizerController.start();
    }
}
