/*
 * Detects the runtime once, at class load, and exposes it as INSTANCE: Android when
 * android.os.Build exists, Java 8 when java.util.Optional exists, otherwise a plain default. Each
 * variant supplies the default callback executor, call adapter factories, converter factories and
 * default-method support used when building call adapters and converters. The base class runs
 * callbacks directly, has no converters and cannot call default interface methods.
 */
package haas;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class Platform2 {
    public static final Platform2 INSTANCE;

    static {
        Platform2 platform;
        try {
            // The probes run in order, so Android wins even if Optional is also present.
            Class.forName("android.os.Build");
            platform = new AndroidPlatform();
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("java.util.Optional");
                platform = new Java8Platform();
            } catch (ClassNotFoundException e2) {
                platform = new Platform2();
            }
        }
        INSTANCE = platform;
    }

    public static final class AndroidPlatform extends Platform2 {

        public static final class MainThreadExecutor implements Executor {
            /**
             * Callbacks are posted to the main looper, so they run on the UI thread after the
             * current message.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public final void execute(Runnable r) {
                this.handler.post(r);
            }
        }

        @Override
        public final Executor defaultCallbackExecutor() {
            return new MainThreadExecutor();
        }

        @Override
        public final List<? extends CallAdapters.Factory> createCallAdapterFactories(Executor callbackExecutor) {
            // A null executor raises AssertionError here; the list is the Java 8 adapter followed
            // by one dispatching to the executor.
            if (callbackExecutor != null) {
                return Arrays.asList(new CallAdapters.Factory[]{Java8CallAdapterFactory.INSTANCE, new ExecutorCallAdapterFactory(callbackExecutor)});
            }
            throw new AssertionError();
        }

        @Override
        public final List<? extends Converters.Factory> defaultConverterFactories() {
            return Collections.singletonList(Java8ConverterFactory.INSTANCE);
        }

        /**
         * API level is 1 in both subclasses and 0 in the base class.
         */
        @Override
        public final int getApiLevel() {
            return 1;
        }

        @Override
        @IgnoreJRERequirement
        public final boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }
    }

    @IgnoreJRERequirement
    public static final class Java8Platform extends Platform2 {
        @Override
        public final Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object proxy, Object... args) throws Throwable {
            // The private Lookup(Class, int) constructor is opened reflectively and -1 is passed
            // as the allowed-modes mask, giving a lookup that may unreflectSpecial the default
            // method and call it on the proxy.
            Constructor<MethodHandles.Lookup> constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
            constructor.setAccessible(true);
            return constructor.newInstance(declaringClass, -1).unreflectSpecial(method, declaringClass).bindTo(proxy).invokeWithArguments(args);
        }

        @Override
        public final List<? extends CallAdapters.Factory> createCallAdapterFactories(Executor callbackExecutor) {
            // The Java 8 adapter always comes first; the second entry dispatches to the executor,
            // or calls back directly when none is given, and the list is read-only.
            ArrayList<CallAdapters.Factory> callAdapterFactories = new ArrayList<>(2);
            callAdapterFactories.add(Java8CallAdapterFactory.INSTANCE);
            if (callbackExecutor != null) {
                callAdapterFactories.add(new ExecutorCallAdapterFactory(callbackExecutor));
            } else {
                callAdapterFactories.add(DirectCallAdapterFactory.INSTANCE);
            }
            return Collections.unmodifiableList(callAdapterFactories);
        }

        @Override
        public final List<? extends Converters.Factory> defaultConverterFactories() {
            return Collections.singletonList(Java8ConverterFactory.INSTANCE);
        }

        @Override
        public final int getApiLevel() {
            return 1;
        }

        @Override
        public final boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }
    }

    /**
     * Default: one executor-backed factory, or the direct factory when the executor is null.
     */
    public List<? extends CallAdapters.Factory> createCallAdapterFactories(Executor callbackExecutor) {
        if (callbackExecutor != null) {
            return Collections.singletonList(new ExecutorCallAdapterFactory(callbackExecutor));
        }
        return Collections.singletonList(DirectCallAdapterFactory.INSTANCE);
    }

    public List<? extends Converters.Factory> defaultConverterFactories() {
        return Collections.emptyList();
    }

    public Executor defaultCallbackExecutor() {
        return null;
    }

    public int getApiLevel() {
        return 0;
    }

    /**
     * Always throws UnsupportedOperationException; this base variant also reports no method as
     * default.
     */
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object proxy, Object... args) throws Throwable {
        throw new UnsupportedOperationException();
    }

    public boolean isDefaultMethod(Method method) {
        return false;
    }
}
