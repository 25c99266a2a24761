/*
 * Runs later, after it is posted: it reads the controller's recognizerController and stops it only
 * when it reports itself active.
 */
package haas;

/** Posted when listening starts: when it runs, a recognition still going is stopped. */
public final class StopTask implements Runnable {
    public final VoiceUiController controller;
    public final int kind;

    public StopTask(VoiceUiController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecognizerController recognizer = controller.recognizerController;
        // The isActive check keeps stop from being called on a recognizer that has already ended.
        if (recognizer.isActive()) {
            recognizer.stop();
        }
    }
}
