/*
 * Routes the close event of the voice panel's keyboard-button screen to the host callback; opening
 * needs no action.
 */
package haas;

/** The voice panel's keyboard button: the host closes the panel and opens the text search. */
public final class VoicePanelCloseListener implements VoiceUiScreen.ScreenCloseListener {
    public final VoiceUiController controller;

    public VoicePanelCloseListener(VoiceUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
        // The boolean that canHide returns is not used here.
        controller.callback.canHide(controller);
    }
}
