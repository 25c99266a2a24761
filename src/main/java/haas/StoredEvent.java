/*
 * An immutable pair of a row id and its text; payload is null when the stored log column is null,
 * as TimestampStoreImpl.query reads it.
 */
package haas;

/** One buffered YAS payload: a row of the buffer database's {@code logs} table, or an item of the in-memory EventQueue. */
public final class StoredEvent {
    public final long id;
    public final String payload;

    public StoredEvent(long id, String payload) {
        this.id = id;
        this.payload = payload;
    }
}
