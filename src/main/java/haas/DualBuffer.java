/*
 * Pairs two DataBuffer instances, each created with the holder and never reassigned.
 */
package haas;

public final class DualBuffer {
    public final DataBuffer primary = new DataBuffer();
    public final DataBuffer secondary = new DataBuffer();
}
