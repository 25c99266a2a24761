/*
 * Forwards each int and flag read to a replaceable delegate at call time, and always reports
 * itself as not fixed.
 */
package haas;

public final class DelegatingFlagHolder extends FlagHolderBase {

    public FlagSource delegate;

    @Override
    public final int intValue() {
        return this.delegate.readInt();
    }

    @Override
    public final boolean flag() {
        return this.delegate.readFlag();
    }

    @Override
    public final boolean isFixed() {
        return false;
    }
}
