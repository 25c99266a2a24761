/*
 * Interface exposing three values, each returned as an untyped Object.
 */
package haas;

public interface ThreeValueSource<T> {
    Object first();

    Object second();

    Object third();
}
