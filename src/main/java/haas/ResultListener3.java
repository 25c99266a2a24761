/*
 * Scope context element exposing a Tracker through getListener.
 */
package haas;

public interface ResultListener3 extends ScopeContext.Element {
    Tracker getListener();
}
