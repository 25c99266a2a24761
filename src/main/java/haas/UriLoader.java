/*
 * A plain holder with one public, mutable listener field.
 */
package haas;

/**
 * A deferred URI load; TaskRunner's load case reads its listener.
 */
public final class UriLoader {
    public LoadListener listener;
}
