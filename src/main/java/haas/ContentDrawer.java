/*
 * Emits one layout node, inside a restartable composition group, whose modifier draws through the
 * given lambda and whose measure policy is SizeMeasurePolicy. When the change check allows it and
 * the composer is skipping, the body is skipped. Otherwise the node is created or reused, and its
 * measure policy, locals, modifier and key hash are set. After the group ends, a callback is
 * stored in the returned scope so this function can be called again with the same modifier and
 * lambda.
 */
package haas;

import androidx.compose.ui.node.e;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentDrawer {
    public static final void drawContent(Modifier composeModifier, UnaryFunction<? super DrawingScope, Unit> unaryFunction, Composer composerScope, int i) {
        ComposerImpl composer = composerScope.startRestartGroup(-932836462);
        // The change bits for the modifier and the lambda are combined with the caller's flags i
        // and masked. The body is skipped only when that combination matches and the composer
        // reports it is skipping.
        if ((((composer.changed(composeModifier) ? 4 : 2) | i | (composer.changedInstance(unaryFunction) ? 32 : 16)) & 0x5b) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The draw lambda is attached to the caller's modifier before materialization, so the
            // materialized modifier set on the node carries the drawing.
            Modifier drawModifier = androidx.compose.ui.draw.a.a(composeModifier, unaryFunction);
            composer.startReplaceableGroup(-72882467);
            SizeMeasurePolicy measurePolicy = SizeMeasurePolicy.INSTANCE;
            composer.startReplaceableGroup(544976794);
            // The compound key hash is read before the node is entered. It is the value later
            // written through SET_KEY_HASH.
            int keyHash = composer.compoundKeyHash;
            Modifier materialized = ModifierMaterializer.materialize(composer, drawModifier);
            LocalMap localMap = composer.currentLocalMap();
            UiNode.COMPANION.getClass();
            e.a constructor = UiNode.Companion.CONSTRUCTOR;
            composer.startReplaceableGroup(1405779621);
            composer.startReusableNode();
            // While inserting, a new node is built from the UI node constructor. During
            // recomposition the node already at this position is reused instead.
            if (composer.inserting) {
                composer.createNode(new NodeFactory(constructor, 2));
            } else {
                composer.useNode();
            }
            ComposeSupport.set(composer, UiNode.Companion.SET_MEASURE_POLICY, measurePolicy);
            ComposeSupport.set(composer, UiNode.Companion.SET_LOCALS, localMap);
            ComposeSupport.set(composer, UiNode.Companion.SET_MODIFIER, materialized);
            UiNode.Companion.KeyHashSetter setKeyHash = UiNode.Companion.SET_KEY_HASH;
            // The key hash is applied only when the node is new or the remembered hash differs, so
            // an unchanged value is not set again on every recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                composer.updateRememberedValue(keyHash);
                composer.apply(keyHash, setKeyHash);
            }
            // These four calls close, in reverse order, the reusable node and the three
            // replaceable groups opened above. Each start needs its matching end here, or the
            // group structure no longer matches.
            composer.end(true);
            composer.end(false);
            composer.end(false);
            composer.end(false);
        }
        // When the result is null, no restart callback is installed.
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // re-runs this composable when its scope is invalidated
            final class DrawContentCallback extends LambdaBase implements Function2 {
                DrawContentCallback() {
                    super(2);
                }

                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Composer scope = (Composer) obj;
                    ((Number) obj2).intValue();
                    // The replay passes flags from updateChangedFlags(1), not the original i, and
                    // reuses the captured modifier and lambda.
                    int flags = ComposeFlags.updateChangedFlags(1);
                    ContentDrawer.drawContent(composeModifier, unaryFunction, scope, flags);
                    return Unit.INSTANCE;
                }
            }
            scopeUpdate.block = new DrawContentCallback();
        }
    }
}
