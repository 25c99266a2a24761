package haas;

/**
 * A marker interface without members.
 */
public interface
MarkerInterface
{ }
