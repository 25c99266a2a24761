/*
 * Supplies a RuntimeComponent; the type parameter T appears in no signature.
 */
package haas;

public interface Provider2<T>
{
    RuntimeComponent get();
}
