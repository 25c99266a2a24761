/*
 * A no-argument action that wraps the captured request in a list and builds a WorkChain for the
 * scheduler under the given name with the KEEP conflict policy. It then runs an EnqueueTask for
 * that chain on the calling thread, reporting through the captured OperationState.
 */
package haas;

import java.util.List;

public final class EnqueueKeepWorkAction extends LambdaBase implements NoArgFunction {
    public final WorkRequestSpec $continuation;
    public final WorkScheduler $handler;
    public final String $shownUuid;
    public final OperationState $workKeepPolicy;

    public EnqueueKeepWorkAction(WorkRequestSpec request, WorkScheduler scheduler, String name, OperationState operation) {
        // An arity of 0 matches the no-argument invoke.
        super(0);
        this.$continuation = request;
        this.$handler = scheduler;
        this.$shownUuid = name;
        this.$workKeepPolicy = operation;
    }

    @Override
    public final Object invoke() {
        List list = KeyStoreProvider.asList(this.$continuation);
        ConflictPolicy policy = ConflictPolicy.KEEP;
        WorkChain chain = new WorkChain(this.$handler, this.$shownUuid, policy, list, null);
        new EnqueueTask(chain, this.$workKeepPolicy).run();
        return eo0.a;
    }
}
