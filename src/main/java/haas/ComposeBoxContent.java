/*
 * Compose lambda that emits one layout node, weighted 1.0 and aligned by
 * Alignments.Companion.contentAlignment in a box scope, and composes the wrapped content inside
 * it. invoke follows the composer protocol. It opens groups and a reusable node, sets the measure
 * policy, locals and composite key hash on the node, runs the child content, then closes the node
 * and the groups in reverse order.
 */
package haas;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.node.e;
import androidx.compose.runtime.Composer;

public final class ComposeBoxContent extends LambdaBase implements TwoArgFunction {
    public final ComposeContent content;

    public ComposeBoxContent(ComposeContent composeContent) {
        super(2);
        this.content = composeContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerScope = (Composer) obj;
        // The second argument holds the changed flags. When the low two bits equal 2 and the
        // composer is skipping, nothing has changed, so the whole group is skipped.
        if ((((Number) obj2).intValue() & 3) == 2 && composerScope.getSkipping()) {
            composerScope.skipToGroupEnd();
        } else {
            BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
            // The weight is the constant 1.0, so this guard never throws.
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
            }
            UiModifier modifier = boxScope.align(androidx.compose.foundation.layout.a.b(new LayoutWeightElement(NumberRanges.coerceAtMost(1.0F, Float.MAX_VALUE),
                    false), ModifierRoot.INSTANCE), Alignments.Companion.contentAlignment);
            // Each startGroup here, together with startReusableNode, is closed below by endNode
            // and endGroup in reverse order. Removing or reordering any one of them unbalances the
            // composer's groups.
            composerScope.startGroup(733328855);
            LayoutPolicy measurePolicy = BoxLayout.measurePolicy(Alignments.Companion.defaultAlignment, false, composerScope);
            composerScope.startGroup(-1323940314);
            int keyHash = composerScope.compositeKeyHash();
            LocalsMap locals = composerScope.currentLocals();
            UiNodeOps.COMPANION.getClass();
            e.a nodeConstructor = UiNodeOps.Companion.nodeConstructor;
            ComposeContent skippableContent = LayoutContent.of(modifier);
            // Emitting a node needs an applier; when there is none, ComposeErrors.invalidApplier
            // is called before anything is emitted.
            if (composerScope.applier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composerScope.startReusableNode();
            // On first composition a new node is built from the constructor; on recomposition the
            // existing node is reused.
            if (composerScope.isInserting()) {
                composerScope.createNode(nodeConstructor);
            } else {
                composerScope.useNode();
            }
            NodeUpdater.set(composerScope, UiNodeOps.Companion.setMeasurePolicy, measurePolicy);
            NodeUpdater.set(composerScope, UiNodeOps.Companion.setLocals, locals);
            UiNodeOps.Companion.KeyHashSetter keyHashSetter = UiNodeOps.Companion.setKeyHash;
            // 挿入中か保存値が変わった場合のみキーハッシュを更新
            if (composerScope.isInserting() || !KotlinChecks.areEqual(composerScope.rememberedValue(), keyHash)) {
                composerScope.updateRememberedValue(keyHash);
                composerScope.apply(keyHash, keyHashSetter);
            }
            // The modifier's layout content is applied through an UpdaterScope over the same
            // composer, with 0 as its changed flags.
            skippableContent.invoke(new UpdaterScope(composerScope), composerScope, Integer.valueOf(0));
            composerScope.startGroup(2058660585);
            Integer changed = 0;
            this.content.invoke(composerScope, changed);
            composerScope.endGroup();
            composerScope.endNode();
            composerScope.endGroup();
            composerScope.endGroup();
        }
        // Both branches return VoidResult.INSTANCE as the unit result.
        return VoidResult.INSTANCE;
    }
}
