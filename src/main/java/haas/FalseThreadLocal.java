/*
 * ThreadLocal that yields Boolean.FALSE on each thread's first get.
 */
package haas;

public final class FalseThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return Boolean.FALSE;
    }
}
