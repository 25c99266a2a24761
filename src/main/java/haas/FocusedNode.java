/*
 * Modifier node that reports a focused state to semantics and exposes a request-focus action. The
 * action searches depth first for the first FocusTargetNode: first through the tree of delegates
 * reached from this node's node reference, then through its child chain and the layout children
 * below. The first target found decides the action's boolean result and ends the search; when none
 * is found the action returns false.
 */
package haas;

import androidx.compose.ui.focus.FocusTargetNode;

public final class FocusedNode extends Modifier.Node implements SemanticsModifierNode, qz {
    public boolean focusable;

    @Override
    public final void applySemantics(SemanticsPropertyReceiver receiver) {
        // Reflects the focusable field as it is when semantics are applied.
        receiver.set(SemanticsProperties.Focused, Boolean.valueOf(this.focusable));

        // Requests focus on the first focus target in this node's delegates or, failing that, its children
        final class RequestFocusAction extends Lambda implements Function0 {
            public RequestFocusAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Modifier.Node self = FocusedNode.this;
                Modifier.Node current = self.node;
                MutableVector stack = null;
                int i;
                // Walks the delegate tree, with stack holding branches still to visit; i counts
                // matching delegates during a pass and later carries the result, and because it is
                // reset to 0 each pass it stays 0 unless a target is found.
                while (true) {
                    rz onFound = rz.b;
                    i = 0;
                    // Once the delegate tree is exhausted, the search turns to the child chain and
                    // layout children, and the outer loop ends after that.
                    if (current == null) {
                        Modifier.Node root = self.node;
                        if (!root.isAttached) {
                            throw new IllegalStateException("visitChildren called on an unattached node");
                        }
                        // branches is used last-in first-out, so the search goes depth first from
                        // the most recently added node.
                        MutableVector branches = new MutableVector<>(new Modifier.Node[16]);
                        Modifier.Node child = root.child;
                        if (child == null) {
                            DelegatableNodeKt.addLayoutNodeChildren(branches, root);
                        } else {
                            branches.add(child);
                        }
                        search:
                        while (branches.isNotEmpty()) {
                            Modifier.Node branch = (Modifier.Node) branches.removeAt(branches.size - 1);
                            // When no node below this branch has the 0x400 kind bit, its chain is
                            // skipped and only its layout children are queued.
                            if ((branch.aggregateChildKindSet & 0x400) == 0) {
                                DelegatableNodeKt.addLayoutNodeChildren(branches, branch);
                                continue;
                            }
                            // Walks down the chain to the first node carrying the bit; only that
                            // node's delegate tree is searched before moving on to the next
                            // branch.
                            for (; branch != null; branch = branch.child) {
                                if ((branch.kindSet & 0x400) != 0) {
                                    MutableVector pending = null;
                                    while (branch != null) {
                                        if (branch instanceof FocusTargetNode) {
                                            FocusTargetNode target = (FocusTargetNode) branch;
                                            // The target's flag decides which of the two calls
                                            // gives the result; either way the search stops at
                                            // this first target.
                                            if (target.b1().a) {
                                                i = G4.G(target) ? 1 : 0;
                                                break search;
                                            }
                                            i = Lj0.j(target, 7, onFound) ? 1 : 0;
                                            break search;
                                        }
                                        // A delegating node with exactly one matching delegate is
                                        // descended into directly; with two or more, the first and
                                        // every later matching delegate are pushed on pending to
                                        // be explored later.
                                        if ((branch.kindSet & 0x400) != 0 && branch instanceof DelegatingNode) {
                                            Modifier.Node delegate = ((DelegatingNode) branch).delegate;
                                            int count = 0;
                                            for (; delegate != null; delegate = delegate.child) {
                                                if ((delegate.kindSet & 0x400) != 0) {
                                                    if (++count == 1) {
                                                        branch = delegate;
                                                    } else {
                                                        if (pending == null) {
                                                            pending = new MutableVector<>(new Modifier.Node[16]);
                                                        }
                                                        if (branch != null) {
                                                            pending.add(branch);
                                                            branch = null;
                                                        }
                                                        pending.add(delegate);
                                                    }
                                                }
                                            }
                                            // A count of 1 means branch already points at the
                                            // single delegate, so the loop re-checks it without
                                            // popping.
                                            if (count == 1) {
                                                continue;
                                            }
                                        }
                                        // Otherwise the next pending node is taken; a null result
                                        // ends the walk of this branch.
                                        branch = DelegatableNodeKt.pop(pending);
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    if (current instanceof FocusTargetNode) {
                        FocusTargetNode target = (FocusTargetNode) current;
                        // Same decision as in the child search, applied to a target found in the
                        // delegate tree.
                        i = target.b1().a ? G4.G(target) ? 1 : 0 : Lj0.j(target, 7, onFound) ? 1 : 0;
                        break;
                    }
                    // Same single-delegate shortcut and stack use as in the child search.
                    if ((current.kindSet & 0x400) != 0 && current instanceof DelegatingNode) {
                        for (Modifier.Node delegate = ((DelegatingNode) current).delegate; delegate != null; delegate = delegate.child) {
                            if ((delegate.kindSet & 0x400) != 0) {
                                if (++i == 1) {
                                    current = delegate;
                                } else {
                                    if (stack == null) {
                                        stack = new MutableVector<>(new Modifier.Node[16]);
                                    }
                                    if (current != null) {
                                        stack.add(current);
                                        current = null;
                                    }
                                    stack.add(delegate);
                                }
                            }
                        }
                        if (i == 1) {
                            continue;
                        }
                    }
                    // With no or several matching delegates the walk continues from the stack;
                    // once this yields null, the child search runs.
                    current = DelegatableNodeKt.pop(stack);
                }
                // Non-zero i means a target was found and the call made for it returned true.
                return i != 0;
            }
        }

        // The action has no label; its lambda runs only when the action is invoked, not while
        // semantics are applied.
        receiver.set(SemanticsActions.RequestFocus, new AccessibilityAction<>(null, new RequestFocusAction()));
    }
}
