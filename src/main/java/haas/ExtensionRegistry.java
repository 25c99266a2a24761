/*
 * Maps extension keys to extension definitions, where a key is a containing message plus a field
 * number. A lazily created shared default registry is also provided. The default comes from a
 * reflective call on a registry class. If that class is absent or the call fails, the shared
 * immutable empty registry is used instead.
 */
package haas;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry {

    public static volatile ExtensionRegistry defaultInstance;
    public final Map<ExtensionKey, GeneratedMessageBase.Extension<?, ?>> extensionsByKey;

    /**
     * Keys compare the containing message by identity, so two equal but distinct message instances
     * give different keys.
     */
    public static final class ExtensionKey {
        public final ProtoMessage containingType;
        public final int number;

        public ExtensionKey(int i, ProtoMessage message) {
            containingType = message;
            number = i;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean b;
            if(!(obj instanceof ExtensionKey)) {
                b = false;
            } else {
                ExtensionKey other = (ExtensionKey)obj;
                if(containingType == other.containingType && number == other.number) {
                    b = true;
                } else {
                    b = false;
                }
            }
            return b;
        }

        @Override
        public final int hashCode() {
            // With identity hash 2 and number 5 this gives 2 * 65535 + 5 = 131075. Larger values
            // overflow and wrap, which only changes the bucket chosen.
            return System.identityHashCode(containingType) * '\uffff' + number;
        }
    }

    public static final ExtensionRegistry EMPTY;

    static {
        EMPTY = new ExtensionRegistry(0);
    }

    public ExtensionRegistry() {
        extensionsByKey = new HashMap();
    }

    /**
     * Double-checked locking on the volatile field: the first read serves the common case without
     * locking, and the second read inside the lock stops two threads from both initializing.
     */
    public static ExtensionRegistry getDefaultInstance() {
        ExtensionRegistry registry = defaultInstance;
        if(registry == null) {
            synchronized (ExtensionRegistry.class) {
                registry = defaultInstance;
                if(registry == null) {
                    Class<?> c = RegistryClasses.fullRegistryClass;
                    registry = null;
                    if(c != null) {
                        try {
                            registry = (ExtensionRegistry)c.
                                    getDeclaredMethod(
                                            "getEmptyRegistry",
                                            new Class[0])
                                    .invoke(null, new Object[0]);
                        } catch(Exception e) {
                            // falls back to the empty registry below
                        }
                    }
                    if (registry == null) {
                        registry = EMPTY;
                    }
                    defaultInstance = registry;
                }
            }
        }
        return registry;
    }

    /**
     * The int argument is ignored. The map is immutable and empty, so this registry, used for
     * EMPTY, throws UnsupportedOperationException on any attempt to add to it.
     */
    public ExtensionRegistry(int unused) {
        super();
        extensionsByKey = Collections.emptyMap();
    }
}
