/*
 * Holds no fields, so its instances differ only by identity.
 */
package haas;

/** The state object shared app-wide (one instance in CommonUtils.SHARED_STATE). */
public class SharedState {
    public SharedState() {}
}
