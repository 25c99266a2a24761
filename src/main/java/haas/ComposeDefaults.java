/*
 * Publishes the ColorDefaults singleton as one static colors field.
 */
package haas;

public final class ComposeDefaults {
    public static final ColorDefaults colors = ColorDefaults.INSTANCE;
}
