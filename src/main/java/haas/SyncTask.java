/*
 * Returns nothing, and since execute declares no checked exceptions, any failure must be
 * unchecked.
 */
package haas;

/**
 * A piece of work that TaskRunner runs in its own turn.
 */
public interface SyncTask {
    void execute();
}
