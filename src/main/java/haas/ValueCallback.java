/*
 * Single-method callback that receives one value of type T.
 */
package haas;

public interface ValueCallback<T>
{
    void accept(final T value);
}
