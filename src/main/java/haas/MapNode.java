/*
 * Mutable singly linked node holding a string key, a value and the next node; any of the three may
 * be null.
 */
package haas;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class MapNode {

    @NullableDecl
    public String key;

    @NullableDecl
    public MapNode next;

    @NullableDecl
    public Object value;
}
