/*
 * Interface with one boolean query, isEnabled, for implementers to answer.
 */
package haas;

public interface Flag {
    public boolean isEnabled();
}
