package haas;

/**
 * Declares no members. Only the type argument T is carried.
 */
public interface TypeMarker<T> {
}
