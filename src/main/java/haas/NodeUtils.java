/*
 * Static helpers over Compose UI modifier nodes. Every helper that takes a node starts from its
 * k0().h field, and the getters throw IllegalStateException when that is null or no owner is
 * found. The others collect child nodes into a MutableVector, read the vector's last slot, and
 * search a node's delegate chain for a DrawModifier.
 */
package haas;

public final class NodeUtils {
    // Adds the head node of every child layout node to the vector, last child first.
    public static final void forEachChildNode(MutableVector vector, ComposeModifier.Element element) {
        MutableVector mutableVector = getNodeCoordinator(element).w();
        // The count is checked before the do-while loop, because its body would otherwise run once
        // on an empty vector and read index -1.
        int i = mutableVector.c;
        if (i > 0) {
            int i2 = i - 1;
            Object[] objArr = mutableVector.a;
            do {
                vector.d(((androidx.compose.ui.node.e) objArr[i2]).O.e);
                i2--;
            } while (i2 >= 0);
        }
    }

    public static final ComposeModifier.Element getTailNode(MutableVector vector) {
        // A null vector, or one for which l() is true, gives null; otherwise p is asked for slot c
        // - 1, the last index as counted in forEachChildNode.
        if (vector == null || vector.l()) {
            return null;
        }
        return (ComposeModifier.Element) vector.p(vector.c - 1);
    }

    // Looks through the element and its delegates, following a delegate chain only while its kind mask has bit 2.
    public static final DrawModifier findDrawModifier(ComposeModifier.Element element) {
        // If the element itself lacks bit 2, nothing is searched and the result is null.
        if ((element.c & 2) != 0) {
            if (element instanceof DrawModifier) {
                return (DrawModifier) element;
            }
            if (element instanceof DelegatingNode) {
                ComposeModifier.Element element2 = ((DelegatingNode) element).o;
                while (element2 != null) {
                    if (element2 instanceof DrawModifier) {
                        return (DrawModifier) element2;
                    }
                    // Delegates that are not DelegatingNodes with bit 2 are skipped by moving
                    // along field f, while a qualifying one is entered through its o field.
                    if (!(element2 instanceof DelegatingNode) || (element2.c & 2) == 0) {
                        element2 = element2.f;
                    } else {
                        element2 = ((DelegatingNode) element2).o;
                    }
                }
                // Reached when f or o runs out at null without a DrawModifier.
                return null;
            }
            return null;
        }
        return null;
    }

    public static final androidx.compose.ui.node.p getCoordinatorFor(BaseListener baseListener, int i) {
        androidx.compose.ui.node.p pVar = baseListener.k0().h;
        // Fails on a null h, so the node must be attached.
        Intrinsics.checkNotNull(pVar);
        // The step to field j, which must be non-null, happens only when the starting entry's O0()
        // is this very node and NodeKinds.h(i) is true.
        if (pVar.O0() == baseListener) {
            if (NodeKinds.h(i)) {
                pVar = pVar.j;
                Intrinsics.checkNotNull(pVar);
            } else {
                return pVar;
            }
        }
        return pVar;
    }

    public static final androidx.compose.ui.node.e getNodeCoordinator(BaseListener baseListener) {
        androidx.compose.ui.node.p pVar = baseListener.k0().h;
        // Fails fast with a clear IllegalStateException instead of a NullPointerException later
        // on.
        if (pVar == null) {
            throw new IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?");
        }
        return pVar.i;
    }

    public static final androidx.compose.ui.node.t getOwner(BaseListener baseListener) {
        // A detached node already throws inside getNodeCoordinator; a null i is a second, separate
        // failure.
        androidx.compose.ui.node.t tVar = getNodeCoordinator(baseListener).i;
        if (tVar != null) {
            return tVar;
        }
        throw new IllegalStateException("This node does not have an owner.");
    }
}
