/*
 * Abstract binder base that passes null to its parent constructor and fixes the default flags at
 * zero.
 */
package haas;

public abstract class AbstractHelper extends BaseBinder implements BinderInterface {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractHelper() {
        super(null);
    }
}
