/*
 * A no-argument function whose invoke picks one of nine behaviours by the kind given at
 * construction, casting receiver to whatever type that branch needs. The branches evaluate a
 * predicate, open an iterator, open a file-backed storage connection, wrap a value source, resolve
 * an absolute storage path, dispose, create a scope handle, or fetch an activity's default
 * view-model creation extras. A receiver of the wrong type for its kind fails with
 * ClassCastException.
 */
package haas;

import kotlin.Unit;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.node.e$a;

public final class DelegatingLambda extends LambdaBase implements NoArgFunction {
    public final Object receiver;
    /**
     * Selects the branch in invoke: 0 to 7 are explicit cases, and any other value falls through
     * to the activity branch.
     */
    public final int kind;

    public DelegatingLambda(Object receiver, int kind) {
        super(0);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (Boolean) ((NoArgFunction) ((PredicateHolder) this.receiver).predicate).invoke();
            case 1:
                return ((Iterable) this.receiver).iterator();
            case 2:
                StorageHolder holder = (StorageHolder) this.receiver;
                FileCoordinator coordinator = holder.storage;
                String path = ((FilePath) coordinator.lazyCoordinator.getValue()).bytes.utf8();
                synchronized (FileCoordinator.lock) {
                    // Registration and the duplicate check happen under one lock, so of two opens
                    // on the same path through this branch only the first passes and the second
                    // throws.
                    boolean notContains = !FileCoordinator.registry.contains(path);
                    if (notContains) {
                        FileCoordinator.registry.add(path);
                    }
                    if (!notContains) {
                        throw new IllegalStateException(("There are multiple DataStores active for the same file: " + path + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
                    }
                }

                StorageFileSystem fileSystem = coordinator.fileSystem;
                FilePath file = (FilePath) coordinator.lazyCoordinator.getValue();
                StorageDispatcher dispatcher = coordinator.dispatcher;
                // The producer receives the resolved path and the file system, and its result
                // becomes the connection's process coordinator. CloseCallback wraps the
                // coordinator and is passed to the connection as its onClose callback.
                Object invoked = coordinator.coordinatorProducer.invoke((FilePath) coordinator.lazyCoordinator.getValue(), coordinator.fileSystem);
                CloseCallback onClose = new CloseCallback(coordinator, 0x1);
                return new StorageConnection(fileSystem, file, dispatcher, (ProcessCoordinator) invoked, onClose);

            case 3:
                DefaultOption option = DefaultOption.INSTANCE;
                ValueSource source = (ValueSource) this.receiver;
                return new SourceWrapper(source, option);
            case 4:
                FileCoordinator coordinator2 = (FileCoordinator) this.receiver;
                FilePath invokedProducePath = (FilePath) coordinator2.options.invoke();
                // A root length of -1 means the produced path has no root, so it is relative and
                // is rejected.
                int index = PathChecks.rootLength(invokedProducePath);
                if (index == -1) {
                    throw new IllegalStateException(("OkioStorage requires absolute paths, but did not get an absolute path from producePath = " + coordinator2.options + ", instead got " + invokedProducePath).toString());
                }
                return FilePath.FACTORY.of(invokedProducePath.bytes.utf8(), true);
            case 5:
                ((Disposer) this.receiver).dispose();
                return Unit.INSTANCE;
            case 6:
                ScopeOwner owner = (ScopeOwner) this.receiver;
                return new ScopeHandle(owner);
            case 7:
                return ((e$a) this.receiver).invoke();
            default:
                return ((ComponentActivity) this.receiver).getDefaultViewModelCreationExtras();
        }
    }
}
