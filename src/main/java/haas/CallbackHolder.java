/*
 * Compose draw node that runs callback on the draw scope before drawing the content, so whatever
 * callback draws lies beneath the content.
 */
package haas;


import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.node.DrawModifierNode;
import kotlin.Unit;
public final class CallbackHolder extends ComposeModifier.Node implements DrawModifierNode {
    public UnaryFunction<? super DrawScope, Unit> callback;

    @Override
    public final void draw(ContentDrawScope scope) {
        this.callback.invoke(scope);
        scope.drawContent();
    }

    public CallbackHolder() {
        super();
        // Always throws a NullPointerException.
        throw null;
    }

    /**
     * Leaves callback null, so it must be assigned before the first draw.
     */
    public CallbackHolder(int marker) {
    }
}
