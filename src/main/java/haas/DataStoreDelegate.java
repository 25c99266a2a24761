/*
 * Property delegate that builds one preferences store per delegate on first read, using
 * double-checked locking on a private lock and a volatile field. The first getValue takes the
 * application context from the receiver, runs the migration producer, and wires file storage, the
 * corruption policy and a migration init task into a PreferenceStore with the given scope. The
 * store is wrapped twice in DelegatingFlow, and later reads return the cached result without
 * locking.
 */
package haas;

import android.content.Context;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class DataStoreDelegate implements ReadOnlyProperty {
    public final UnaryFunction<Context, List<ThreeValueSource<PreferenceSet>>> produceMigrations;
    public final String name;
    /**
     * May be null; a NoOpCorruptionPolicy is used in that case.
     */
    public final FileCorruptionHandler serializer;
    public final CoroutineScope scope;
    /**
     * Volatile so the unlocked read in getValue sees an instance fully built by another thread.
     */
    public volatile DelegatingFlow instance;
    public final Object lock;

    public DataStoreDelegate(final String name, final FileCorruptionHandler serializer, final UnaryFunction<? super Context, ? extends List<? extends ThreeValueSource<PreferenceSet>>> produceMigrations, final CoroutineScope scope) {
        Intrinsics.checkParameter("name", name);
        this.name = name;
        this.serializer = serializer;
        this.produceMigrations = (UnaryFunction<Context, List<ThreeValueSource<PreferenceSet>>>) (UnaryFunction) produceMigrations;
        this.scope = scope;
        this.lock = new Object();
    }

    @Override
    public final Object getValue(final Object thisRef, final ReflectedProperty property) {
        final Context context = (Context) thisRef;
        Intrinsics.checkParameter("thisRef", context);
        Intrinsics.checkParameter("property", property);
        DelegatingFlow instance = this.instance;
        if (instance == null) {
            synchronized (this.lock) {
                // Checked again under the lock so that two threads passing the first null check
                // together build only one store.
                if (this.instance == null) {
                    // The application context, not the receiver itself, is passed to the
                    // migrations and the file-producing action.
                    final Context applicationContext = context.getApplicationContext();
                    final CorruptionPolicy serializer = this.serializer;
                    final UnaryFunction<Context, List<ThreeValueSource<PreferenceSet>>> produceMigrations = this.produceMigrations;
                    Intrinsics.checkExpression("applicationContext", applicationContext);
                    // Migrations are produced only once, inside the lock, on first access.
                    final List<ThreeValueSource<PreferenceSet>> migrations = produceMigrations.invoke(applicationContext);
                    final CoroutineScope scope = this.scope;
                    final LambdaAction produceFile = new LambdaAction(2, applicationContext, this);
                    Intrinsics.checkParameter("migrations", migrations);
                    final PreferenceStorage storage = new PreferenceStorage<>(StorageConfig.DEFAULT, new PathProducer(produceFile));
                    final CorruptionPolicy corruptionHandler = serializer == null ? new NoOpCorruptionPolicy() : serializer;
                    final List initTasks = CollectionUtils.listOf(new MigrationInitializer(migrations, null));
                    final PreferenceStore<PreferenceSet> store = new PreferenceStore<>(storage, initTasks, corruptionHandler, scope);
                    final DelegatingFlow delegate = new DelegatingFlow(store);
                    // The store is wrapped in two DelegatingFlow layers; the outer one is what
                    // every read returns.
                    this.instance = new DelegatingFlow(delegate);
                }
                // Read again under the lock so a thread that lost the race returns the instance
                // another thread stored.
                instance = this.instance;
                Intrinsics.checkValue(instance);
            }
        }
        return instance;
    }
}
