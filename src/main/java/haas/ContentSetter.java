/*
 * Holds a layout node, a content owner and a state, and each time it is invoked with a Composer it
 * passes all of them to NodeContent.setContent.
 */
package haas;

import androidx.compose.runtime.Composer;

// Lambda that calls NodeContent.setContent again with the captured arguments.
public final class ContentSetter extends LambdaBase implements TwoArgFunction {

    public final androidx.compose.ui.node.t layoutNode;
    public final ContentOwner content;
    public final ComposeContent state;

    public ContentSetter(androidx.compose.ui.node.t layoutNode, ContentOwner content, ComposeContent state, int flags) {
        // Arity two matches invoke's two arguments.
        super(2);
        this.layoutNode = layoutNode;
        this.content = content;
        this.state = state;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The changed mask always comes from the fixed argument 73, whatever the second argument
        // holds.
        int changed = ComposeFlags.updateChangedFlags(73);
        NodeContent.setContent(this.layoutNode, this.content, this.state, composer, changed);
        // The result is always UnitValue.INSTANCE.
        return UnitValue.INSTANCE;
    }
}
