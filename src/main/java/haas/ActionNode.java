/*
 * Declares a node that extends BaseNode and adds one no-argument perform action.
 */
package haas;

public interface ActionNode extends BaseNode {
    void perform();
}
