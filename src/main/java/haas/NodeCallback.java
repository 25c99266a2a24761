/*
 * Modifier-chain element that receives a compose UI node through onNode.
 */
package haas;

public interface NodeCallback extends ModifierChain.Element {
    public void onNode(androidx.compose.ui.node.e node);
}
