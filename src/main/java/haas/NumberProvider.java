/*
 * Supplies a single int value on request.
 */
package haas;

public interface NumberProvider {
    int getNumber();
}
