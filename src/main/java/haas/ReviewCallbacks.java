package haas;

/**
 * A listener type with no methods of its own, adding nothing to BaseListener.
 */
public interface ReviewCallbacks extends BaseListener {
}
