/*
 * Declares a callback that handles one action item, given its context and a result object.
 */
package haas;

public interface ActionHandler2 {
    void handle(ActionContext actionContext, ActionItem actionItem, ActionResult actionResult);
}
