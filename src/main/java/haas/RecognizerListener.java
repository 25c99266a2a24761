package haas;

/** Brings a failed or ended recognition back to the voice panel's start state (tap to retry). */
public final class RecognizerListener implements RecognizerController.Listener {
    public final VoiceUiController controller;

    public RecognizerListener(VoiceUiController controller) {
        this.controller = controller;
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
