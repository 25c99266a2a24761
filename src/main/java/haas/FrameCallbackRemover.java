/*
 * Completion callback that removes the stored frame callback from the host's Choreographer
 * whatever Throwable it receives, null included, so the callback stops firing on later frames.
 */
package haas;


import kotlin.Unit;
public final class FrameCallbackRemover extends LambdaBase implements UnaryFunction {
    public final FrameHost host;
    public final FrameCallbackTask callback;

    public FrameCallbackRemover(FrameHost host, FrameCallbackTask callback) {
        super(1);
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable th = (Throwable) o;
        host.choreographer.removeFrameCallback(callback);
        return Unit.INSTANCE;
    }
}
