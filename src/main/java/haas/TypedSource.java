/*
 * Marker interface that narrows Provider3 to a source typed by T and adds no members.
 */
package haas;

public interface TypedSource<T> extends Provider3<T> {}
