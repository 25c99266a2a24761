package haas;

/**
 * The YAS sender's buffer marker: the sender makes one and touches it before each send; it holds
 * no state of its own.
 */
public final class EventBuffer {
}
