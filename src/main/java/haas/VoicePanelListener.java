/*
 * Each screen event does one of three things: it drives the controller's recognizer, it moves the
 * session screen to another state, or it goes to the host callback. The session may be null, so
 * every call on the screen is guarded.
 */
package haas;

/**
 * The voice panel's buttons and states, handed to the voice UI controller and its host: start and
 * stop listening, a hint tapped (searched as the host's hint), the hints shown, the panel closed.
 */
public final class VoicePanelListener implements VoiceUiScreen.ScreenListener {
    public final VoiceUiController controller;

    public VoicePanelListener(VoiceUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        VoiceUiScreen session = controller.session;
        if (session != null) {
            // The screen is reset first, and then the recognizer starts; with no session the
            // recognizer still starts.
            session.reset();
        }
        controller.recognizerController.start();
    }

    @Override
    public void onResult(String text) {
        // The recognized text goes to the callback's shouldRetry, and its boolean result is
        // ignored.
        controller.callback.shouldRetry(controller, text);
    }

    @Override
    public void onListening() {
    }

    @Override
    public void onStop() {
        controller.recognizerController.stop();
        // Stopping reuses onError, so the panel returns to its start state just as after a failed
        // recognition.
        onError();
    }

    @Override
    public void onError() {
        VoiceUiScreen session = controller.session;
        if (session != null) {
            session.showStartState();
        }
    }

    @Override
    public void onCancel() {
        controller.callback.canShow(controller);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onHintShown() {
        VoiceUiScreen session = controller.session;
        if (session != null) {
            session.showSuggestions();
        }
    }
}
