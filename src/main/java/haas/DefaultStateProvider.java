/*
 * Shares one ValueProvider that creates DefaultState values through DefaultStateFactory.
 */
package haas;

public final class DefaultStateProvider {
    public static final ValueProvider provider = new ValueProvider(DefaultStateFactory.INSTANCE);
}
