/*
 * A composable lambda that places its content in a vertical column with top arrangement and start
 * alignment, on a plain modifier. It emits the layout node by hand in this order: open groups,
 * create or reuse the node, then push the measure policy, locals and key hash. It then applies the
 * modifier, runs the content and closes everything in reverse order.
 */
package haas;

import androidx.compose.ui.node.e$a;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopLevelContentLambda extends LambdaBase implements Function2 {
    public final ComposeContent content;

    public TopLevelContentLambda(ComposeContent composeContent) {
        super(2);
        this.content = composeContent;
    }

    @Override
    public final Object invoke(Object scopeArg, Object changedArg) {
        Composer composerScope = (Composer) scopeArg;
        // Work is skipped only when the low two bits of the mask equal 2 and the composer allows
        // skipping. A mask of 3, or any mask while skipping is off, recomposes.
        if ((((Number) changedArg).intValue() & 3) != 2 || !composerScope.getSkipping()) {
            composerScope.startGroup(-483455358);
            Modifier.Companion companion = Modifier.Companion;
            Arrangements.Vertical arrangement = Arrangements.TOP;
            MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(Alignments.Horizontal.START, composerScope);
            composerScope.startGroup(-1323940314);
            int keyHash = composerScope.compoundKeyHash();
            LocalValues localValues = composerScope.currentLocals();
            UiNode.COMPANION.getClass();
            e$a nodeFactory = UiNode.Companion.CONSTRUCTOR;
            ComposeContent modifierContent = ModifierContent.of(companion);
            if (composerScope.applier() == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composerScope.startNode();
            // A new node is created while inserting; during recomposition, the existing node is
            // reused.
            if (composerScope.inserting()) {
                composerScope.createNode(nodeFactory);
            } else {
                composerScope.reuseNode();
            }
            CommonUtils.applyValue(composerScope, UiNode.Companion.SET_MEASURE_POLICY, measurePolicy);
            CommonUtils.applyValue(composerScope, UiNode.Companion.SET_LOCALS, localValues);
            UiNode.Companion.KeyHashSetter keyHashSetter = UiNode.Companion.SET_KEY_HASH;
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered value, which avoids redundant updates.
            if (composerScope.inserting() || !Checks.areEqual(composerScope.rememberedValue(), Integer.valueOf(keyHash))) {
                composerScope.updateRememberedValue(keyHash);
                composerScope.applyToNode(keyHash, keyHashSetter);
            }
            modifierContent.invoke(new ComposerUpdater(composerScope), composerScope, 0);
            composerScope.startGroup(2058660585);
            this.content.invoke(ColumnScope.INSTANCE, composerScope, 6);
            // Closing mirrors the opening: first the content group, then the node, then the two
            // outer groups.
            composerScope.endGroup();
            composerScope.endNode();
            composerScope.endGroup();
            composerScope.endGroup();
        } else {
            composerScope.skipToEnd();
        }
        return Unit.INSTANCE;
    }
}
