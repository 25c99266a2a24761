/*
 * Listener that completes a string sink with the installation id once the entry reaches
 * UNREGISTERED, REGISTERED or REGISTER_ERROR; it returns true for those statuses and false for all
 * others.
 */
package haas;

public final class RegistrationStatusHandler implements InstallationStateListener {
    public final Completer<String> tokenSink;

    public RegistrationStatusHandler(Completer<String> tokenSink) {
        this.tokenSink = tokenSink;
    }

    @Override
    public final boolean onStateReached(InstallationEntry state) {
        if (state.getStatus() == InstallationStore.RegistrationStatus.UNREGISTERED ||
            state.getStatus() == InstallationStore.RegistrationStatus.REGISTERED ||
            state.getStatus() == InstallationStore.RegistrationStatus.REGISTER_ERROR) {
            this.tokenSink.trySetResult(state.installationId);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onException(Exception exception) {
        // Exceptions are not passed to tokenSink, so the sink is left without a result.
        return false;
    }
}
