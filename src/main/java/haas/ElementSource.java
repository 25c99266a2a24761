/*
 * One method returning the element at an integer position.
 */
package haas;

/** A source of elements read by position. */
public interface ElementSource {
    Element get(int index);
}
