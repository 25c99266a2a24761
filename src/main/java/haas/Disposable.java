/*
 * Single-method contract for releasing whatever an implementer holds.
 */
package haas;

public interface Disposable {
    void dispose();
}
