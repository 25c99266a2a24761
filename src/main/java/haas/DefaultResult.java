/*
 * Provides a shared DefaultResult instance whose TypeTag id is -1.
 */
package haas;

public final class DefaultResult extends TypeTag<Object>
{
    public static final DefaultResult DEFAULT;

    public DefaultResult(final int id) {
        super(id);
    }

    static {
        DEFAULT = new DefaultResult(-1);
    }
}
