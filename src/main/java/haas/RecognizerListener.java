/*
 * Receives the recognizer's result or error, first cancels the controller's pending tasks, then
 * updates the controller's current screen when one is open.
 */
package haas;

/** Brings a failed or ended recognition back to the voice panel's start state (tap to retry). */
public final class RecognizerListener implements RecognizerController.Listener {
    public final VoiceUiController controller;

    public RecognizerListener(VoiceUiController controller) {
        this.controller = controller;
    }

    /** A recognized phrase: shown on the panel and handed to the host (its area search). */
    @Override
    public void onResult(String text) {
        controller.cancelPendingTasks();
        VoiceUiScreen session = controller.session;
        if (session != null) {
            session.showResult(text);
        }
        // The host's shouldSuppress decides: false sends the panel back to its start state, true
        // leaves the result shown. The host is asked even when no screen is open, since it is
        // checked before session.
        if (!controller.callback.shouldSuppress(controller, text) && session != null) {
            session.showStartState();
        }
    }

    @Override
    public void onError() {
        controller.cancelPendingTasks();
        VoiceUiScreen session = controller.session;
        if (session != null) {
            session.showStartState();
        }
    }
}
