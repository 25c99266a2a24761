package haas;

/**
 * Empty class with no fields or methods; it holds no state.
 */
public final class Placeholder5 {
}
