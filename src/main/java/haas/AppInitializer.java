/*
 * Runs startup initializers through a single shared instance. discoverInitializers picks classes
 * out of a Bundle's keys, and doInitialize builds each one after its dependencies, depth first.
 * Results are cached in mInitialized by class, so a component needed by several others is created
 * once, and later requests return the stored value. A set of the classes currently being built is
 * passed down the recursion so that cycles are detected. getInstance creates the shared instance
 * lazily under LOCK.
 */
package haas;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class for calling [Initializer.create].
 */
public final class AppInitializer {

    /**
     * Initializer classes found by discoverInitializers. The set is kept across calls, so each
     * later call walks the earlier discoveries again; cached ones just return their stored value.
     */
    public final HashSet mDiscovered;
    /**
     * Maps each class to the object its create returned. A null result is still recorded, because
     * lookups use containsKey.
     */
    public final HashMap mInitialized;
    public final Context appContext;

    public AppInitializer(Context context) {
        // Applicationのコンテキストを保持します
        appContext = context.getApplicationContext();
        mDiscovered = new HashSet();
        mInitialized = new HashMap();
    }

    public static final Object LOCK = new Object();
    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees a fully built
     * object.
     */
    public volatile static AppInitializer INSTANCE = null;

    /**
     * @param context Any [Context], as this API calls
     *                [Context.getApplicationContext] on [context].
     * @return an instance of [AppInitializer].
     */
    public static AppInitializer getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    // Only the context from the first call is used; the contexts passed by later
                    // callers are ignored.
                    INSTANCE = new AppInitializer(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * バンドルに登録された初期化コンポーネントを検出して初期化します。
     * @param metadata [Bundle] containing the initialization components.
     */
    @SuppressWarnings("unchecked")
    public final void discoverInitializers(Bundle metadata) {

        // 値がこの文字列と一致するキーを初期化コンポーネントのクラス名として扱います
        String str = appContext.getString(androidx.startup.R.string.androidx_startup);
        // A null bundle returns before any discovery or initialization, although the marker string
        // has already been read.
        if (metadata == null) {
            return;
        }
        try {
            HashSet set = new HashSet();
            Iterator iterator = metadata.keySet().iterator();

            // The inner do-while skips keys whose string value does not match the marker. A
            // non-string or missing value reads as null and is skipped too.
            while(true) {
                String key;

                do {
                    if (!iterator.hasNext()) {
                        // Once every key has been read, all discovered classes, including any from
                        // earlier calls, are initialized with one shared in-progress set.
                        iterator = mDiscovered.iterator();

                        while(iterator.hasNext()) {
                            Class component = (Class)iterator.next();
                            this.doInitialize(component, set);
                        }

                        return;
                    }

                    key = (String)iterator.next();
                } while(!str.equals(metadata.getString(key, (String)null)));

                Class component = Class.forName(key);
                // A matching class that does not implement Initializer is skipped without error.
                if (Initializer.class.isAssignableFrom(component)) {
                    mDiscovered.add(component);
                }
            }
        } catch (ClassNotFoundException e) {
            // A listed class that is missing at run time aborts discovery before any initializer
            // has run.
            throw new AppRuntimeException(e);
        }
    }


    /**
     * @param component 初期化するコンポーネントのクラス
     * @param args     初期化中のコンポーネントのクラス(循環の検出に使用)
     * @return [Initializer]の現在の値
     */
    @SuppressWarnings("unchecked")
    public final Object doInitialize(Class component, HashSet args) {
        boolean tracing = TraceUtils.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            // Example: A depends on B and B depends on A. A enters the set, then B enters it, and
            // the nested request for A finds A already there and throws.
            if (args.contains(component)) {
                String message = "Cannot initialize " + component.getName() + ". Cycle detected.";
                throw new IllegalStateException(message);
            }

            Object obj;
            if (!this.mInitialized.containsKey(component)) {
                // The class is marked in progress before its dependencies run and is removed only
                // after create succeeds.
                args.add(component);
                try {
                    // Needs an accessible no-argument constructor. Any failure here or further
                    // down is wrapped in AppRuntimeException, once at each level of the recursion.
                    Object instance = component.getDeclaredConstructor().newInstance();
                    Initializer initializer = (Initializer) instance;
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {

                        Iterator iterator = dependencies.iterator();

                        while(true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            Class clazz = (Class)iterator.next();
                            // Dependencies that are already cached are skipped; the rest are built
                            // depth first, so create below runs only after every dependency is
                            // done.
                            if (!this.mInitialized.containsKey(clazz)) {
                                this.doInitialize(clazz, args);
                            }
                        }
                    }

                    obj = initializer.create(appContext);
                    args.remove(component);
                    this.mInitialized.put(component, obj);
                } catch (Throwable throwable) {
                    throw new AppRuntimeException(throwable);
                }
            } else {
                // Cached path: returns the stored object without creating a new instance.
                obj = this.mInitialized.get(component);
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }
}
