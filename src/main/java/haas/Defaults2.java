/*
 * Creates one shared DefaultFactory and one IndexedFactory, built with 2, at class initialization.
 */
package haas;

public final class Defaults2 {
    public static final DefaultFactory DEFAULT_FACTORY;
    public static final IndexedFactory INDEXED_FACTORY;
    static {
        DEFAULT_FACTORY = new DefaultFactory();
        INDEXED_FACTORY = new IndexedFactory(2);
    }
}
