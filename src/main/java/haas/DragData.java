/*
 * Empty class that implements Holder2 and adds no members of its own.
 */
package haas;

public final class DragData implements Holder2 {}
