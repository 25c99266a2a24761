/*
 * A stateless class whose single instance is created eagerly at class initialization.
 */
package haas;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
