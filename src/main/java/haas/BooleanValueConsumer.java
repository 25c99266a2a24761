/*
 * Adapts a one-argument value callback into a two-argument call that puts a fixed flag first.
 */
package haas;

public final class BooleanValueConsumer implements ValueConsumer {
    public final BinaryFunction callback;
    public final boolean flag;

    public BooleanValueConsumer(BinaryFunction callback, boolean flag) {
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void accept(Object value) {
        Boolean boolValue = (Boolean) value;
        // Throws NullPointerException on a null value before the callback runs.
        boolValue.getClass();
        callback.invoke(Boolean.valueOf(flag), boolValue);
    }
}
