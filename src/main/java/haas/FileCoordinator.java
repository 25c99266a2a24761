/*
 * Holds the file system access and path options for one store, plus fixed defaults taken from
 * StorageDispatcher.DEFAULT and CoordinatorFactory.INSTANCE. lazyCoordinator wraps a
 * DelegatingLambda bound to this instance through SyncLock.lazyOf. The static registry set and
 * lock are shared by every instance of the class.
 */
package haas;

import java.util.LinkedHashSet;

public final class FileCoordinator<T> {
    public static final LinkedHashSet registry = new LinkedHashSet<>();
    public static final SyncLock lock = new SyncLock();
    public final FileSystemAccess fileSystem;
    public final StorageDispatcher dispatcher;
    public final BinaryFunction<FilePath, FileSystemView, ProcessCoordinator> coordinatorProducer;
    public final PathProducer options;
    public final LazyValue lazyCoordinator;

    public FileCoordinator(FileSystemAccess fileSystem, PathProducer options) {
        StorageDispatcher defaultDispatcher = StorageDispatcher.DEFAULT;
        CoordinatorFactory producer = CoordinatorFactory.INSTANCE;
        this.fileSystem = fileSystem;
        this.dispatcher = defaultDispatcher;
        this.coordinatorProducer = producer;
        this.options = options;
        this.lazyCoordinator = SyncLock.lazyOf(new DelegatingLambda(this, 4));
    }
}
