/*
 * Combines several InfoFactory instances and delegates to the first one, in array order, that
 * reports support for a class. The factories array must be set before either method is called.
 */
package haas;

public final class FactoryRegistry implements InfoFactory {
    public InfoFactory[] factories;

    @Override
    public final boolean isSupported(Class<?> cls) {
        for (final InfoFactory factory : this.factories) {
            if(factory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MessageTypeInfo findFactory(Class<?> cls) {
        for (final InfoFactory factory : this.factories) {
            if(factory.isSupported(cls)) {
                return factory.findFactory(cls);
            }
        }

        // Reached only when no factory supports cls, including when the array is empty.
        throw new UnsupportedOperationException("No factory is available for message type: " + cls.getName());
    }
}
