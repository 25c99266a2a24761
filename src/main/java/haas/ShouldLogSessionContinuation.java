/*
 * Holds the suspended state of shouldLogSession: invokeSuspend stores the resumed value in result,
 * sets the top bit of label, and calls shouldLogSession again with this object so it can pick up
 * the saved state.
 */
package haas;

@DebugInfo(
        c = "com.google.firebase.sessions.SessionFirelogPublisherImpl",
        f = "SessionFirelogPublisher.kt",
        l = {94},
        m = "shouldLogSession"
)
public final class ShouldLogSessionContinuation extends ContinuationBase {
    public final SessionLogPublisher publisher;

    public SessionLogPublisher self;

    public Object result;

    public int label;

    public ShouldLogSessionContinuation(SessionLogPublisher publisher, ContinuationBase continuation) {
        super(continuation);
        this.publisher = publisher;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return SessionLogPublisher.shouldLogSession(this.publisher, this);
    }
}
