/*
 * Keeps one shared DefaultHandler, built with argument 1 when the class loads.
 */
package haas;

public final class DefaultHolder {
    public static final DefaultHandler DEFAULT = new DefaultHandler(1);
}
