package haas;

/**
 * Told when a UriLoader's load ends.
 */
public interface LoadListener {
}
