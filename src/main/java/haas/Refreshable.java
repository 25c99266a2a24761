/*
 * Callback handler that can also be asked to reload through refresh.
 */
package haas;

public interface Refreshable extends CallbackHandler {

    void refresh();

}
