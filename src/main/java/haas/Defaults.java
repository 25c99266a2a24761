/*
 * Shared defaults: the no-op block singleton and a packed padding value.
 */
package haas;

public final class Defaults {
    public static final NoOpBlock NO_OP_BLOCK = NoOpBlock.INSTANCE;

    public static final long DEFAULT_PADDING = PackedLongs.pack(0, 0, 15);
}
