/*
 * Composable body with two parameters that emits one row-layout node. It builds a modifier from
 * ContentDefaults, pads it by the stored innerPadding, and measures children with a
 * start-arranged, top-aligned row policy. The stored content lambda then runs in RowScopeImpl
 * between node start and node end, so the groups opened here must close in reverse order.
 */
package haas;

import androidx.compose.ui.node.e$a;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 extends LambdaBase implements Function2 {
    public final InnerPadding innerPadding;
    public final ComposeContent content;

    public ContentLambda2(InnerPadding innerPadding, ComposeContent content) {
        super(2);
        this.innerPadding = innerPadding;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int $changed = ((Number) p2).intValue();
        // The low two bits of $changed equal 2 only when the caller reports nothing changed; then,
        // if the composer allows skipping, the previous output is kept.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            Modifier modifier = androidx.compose.foundation.layout.a.b(
                    androidx.compose.foundation.layout.b.a(ContentDefaults.modifier, ContentDefaults.size),
                    this.innerPadding);
            Arrangements.Horizontal horizontalArrangement = Arrangements.start;
            LayoutAlignment.Vertical verticalAlignment = LayoutAlignments.Companion.top;

            // a row laid out with its measure policy, then the content in the row scope
            $composer.startReplaceableGroup(693286680);
            LayoutMeasurePolicy rowMeasurePolicy = RowLayout.measurePolicy(horizontalArrangement, verticalAlignment, $composer);

            $composer.startReplaceableGroup(-1323940314);

            int current_value = $composer.getCompoundKeyHash();
            LocalValueMap current_map = $composer.getCurrentLocalMap();
            e$a factory_lambda = UiNode.Companion.constructor;
            ComposeContent content_lambda = LayoutMaterializer.materializerOf(modifier);

            // A node can only be emitted through an applier, so a missing one ends composition
            // with an error before any node is started.
            if ($composer.getApplier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }

            $composer.startReusableNode();
            // On first composition a new node is built from the factory; on recomposition the
            // existing node at this position is reused.
            if ($composer.getInserting()) {
                $composer.createNode(factory_lambda);
            } else {
                $composer.useNode();
            }

            NodeUpdater.set($composer, UiNode.Companion.setMeasurePolicy, rowMeasurePolicy);
            NodeUpdater.set($composer, UiNode.Companion.setLocalMap, current_map);

            UiNode.Companion.KeyHashSetter keyHashSetter = UiNode.Companion.setKeyHash;
            // The compound key hash is pushed to the node only when inserting or when it differs
            // from the value remembered last time, which avoids repeating the update on each
            // recomposition.
            if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), current_value)) {
                $composer.updateRememberedValue(current_value);
                $composer.apply(current_value, keyHashSetter);
            }

            content_lambda.invoke(new SkippableUpdater($composer), $composer, Integer.valueOf(0));

            $composer.startReplaceableGroup(2058660585);

            this.content.invoke(RowScopeImpl.INSTANCE, $composer, 6);

            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
        }

        return Unit.INSTANCE;
    }
}
