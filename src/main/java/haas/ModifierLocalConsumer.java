/*
 * Looks up a modifier-local value for a key by searching this node's ancestors for a consumer
 * whose getDefaultValue map holds the key. The search starts at the node's parent and climbs that
 * layout node's chain through parent links. It then moves to the layout node returned by t(),
 * starts again from that node's nodes.d, and repeats. Layout nodes whose aggregate kind set lacks
 * bit 32 are skipped whole. If nothing matches, the key's default factory supplies the value.
 */
package haas;

public interface ModifierLocalConsumer extends ModifierLocalReader, BaseListener {
    /**
     * Empty by default, so a consumer that does not override this supplies no value for any key.
     */
    default ModifierLocalValues getDefaultValue() {
        return ModifierLocalValueMaps.EMPTY;
    }

    @Override
    default Object readModifierLocal(ModifierLocalKey key) {
        // The node must be attached; reading from a detached node throws.
        if (!getNode().isAttached) {
            throw new IllegalArgumentException("ModifierLocal accessed from an unattached node");
        }
        if (!getNode().isAttached) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        ComposeModifier.Node node = getNode().parent;
        androidx.compose.ui.node.e layoutNode = NodeTraversal.requireLayoutNode(this);
        while (layoutNode != null) {
            // 32 is the kind bit of modifier-local nodes
            if ((layoutNode.O.e.aggregateChildKindSet & 32) != 0) {
                for (; node != null; node = node.parent) {
                    if ((node.kindSet & 32) != 0) {
                        ComposeModifier.Node current = node;
                        NodeVector stack = null;
                        while (current != null) {
                            // The nearest consumer holding the key wins, so a closer provider
                            // hides farther ones.
                            if (current instanceof ModifierLocalConsumer) {
                                ModifierLocalConsumer consumer = (ModifierLocalConsumer) current;
                                if (consumer.getDefaultValue().contains(key)) {
                                    return consumer.getDefaultValue().get(key);
                                }
                            } else if ((current.kindSet & 32) != 0 && current instanceof DelegatingModifierNode) {
                                // Delegates with bit 32 are searched too. A single one replaces
                                // current directly, while two or more are pushed onto a lazily
                                // created stack, with room for 16 at the start, together with any
                                // pending current, and are then taken off one at a time.
                                ComposeModifier.Node delegate = ((DelegatingModifierNode) current).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 32) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new NodeVector<>(new ComposeModifier.Node[16]);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Takes the next pending node once current is neither a consumer
                            // holding the key nor a delegating node with exactly one matching
                            // delegate.
                            current = NodeTraversal.pop(stack);
                        }
                    }
                }
            }
            layoutNode = layoutNode.t();
            if (layoutNode != null) {
                androidx.compose.ui.node.n nodes = layoutNode.O;
                if (nodes != null) {
                    node = nodes.d;
                    continue;
                }
            }
            node = null;
        }
        // Reached only when no ancestor holds the key.
        return ((NoArgFunction) key.defaultFactory).invoke();
    }
}
