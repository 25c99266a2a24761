/*
 * A one-argument function whose invoke branches on kind. Four shared instances cover kinds 0 to 3,
 * and the NodeOwner constructor gives kind 4. Kind 0 tests a node's semantics, kind 1 acts on a
 * node, kind 2 returns Unit, and kind 4 returns true for any non-null NodeEntry.
 */
package haas;

public final class NodeFilter extends LambdaBase implements UnaryFunction {
    public static final NodeFilter SEMANTICS_CHECK;
    public static final NodeFilter LAYOUT_DETACH;
    public static final NodeFilter FOCUS_UPDATE;
    public static final NodeFilter DRAW_RESET;

    static {
        SEMANTICS_CHECK = new NodeFilter(1, 0);
        LAYOUT_DETACH = new NodeFilter(1, 1);
        FOCUS_UPDATE = new NodeFilter(1, 2);
        DRAW_RESET = new NodeFilter(1, 3);
    }

    public final int kind;

    public NodeFilter(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                SemanticsConfig config = ((androidx.compose.ui.node.e) obj).q();
                boolean z = false;
                // True only when a semantics config exists, it merges descendants and its
                // properties contain ACTION_KEY; if any of these is missing the result is false.
                if (config != null) {
                    boolean mergeDescendants = config.mergeDescendants;
                    if (mergeDescendants) {
                        if (config.props.containsKey(SemanticsKeys.ACTION_KEY)) {
                            z = true;
                        } else {
                            z = false;
                        }
                    }
                }
                return Boolean.valueOf(z);
            case 1:
                androidx.compose.ui.node.e node = (androidx.compose.ui.node.e) obj;
                if (node.E()) {
                    androidx.compose.ui.node.e.U(node, false, 3);
                }
                return Unit.INSTANCE;
            case 2:
                FocusTarget target = (FocusTarget) obj;
                return Unit.INSTANCE;
            case 3:
                DrawTarget drawTarget = (DrawTarget) obj;
                throw null;
            default:
                ((NodeEntry) obj).getClass();
                return Boolean.TRUE;
        }
    }

    public NodeFilter(NodeOwner owner) {
        super(1);
        // This constructor always uses kind 4, which reaches the default branch.
        this.kind = 4;
    }
}
