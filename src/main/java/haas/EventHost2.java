/*
 * Keeps a reference to its owning host, set once at construction.
 */
package haas;

/** The base of the components that a service host holds (host: that host). */
public class EventHost2 {
    public final Object host;

    public EventHost2(Object host) {
        this.host = host;
    }
}
