/*
 * Emits a layout node with androidx Compose UI internals and runs the wrapped content inside it.
 * The node uses a fill modifier aligned vertically by RowHelper and the box measure policy for the
 * default box alignment. The values from y() and u() are set through the key-hash and local-map
 * setters before the modifier content and then the wrapped content run.
 */
package haas;

import androidx.compose.ui.node.e$a;

public final class ComposableContent extends ZJ implements HB {
    public final ComposeContent content;

    public ComposableContent(ComposeContent composeContent) {
        super(2);
        this.content = composeContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ij composer = (ij) obj;
        // When the low two bits of the second argument equal 2 and o() returns true, only r() is
        // called and no node is emitted. Any other flag value, such as 0, takes the full path.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.o()) {
            composer.r();
        } else {
            cS filled = androidx.compose.foundation.layout.a.b(cS.a.a, LayoutDefaults.fill);
            oc.a vertical = AlignmentDefaults.defaults.verticalAlignment;
            cS aligned = RowHelper.instance.align(filled, vertical);
            composer.e(733328855);
            SQ measurePolicy = BoxMeasure.measurePolicy(AlignmentDefaults.defaults.boxAlignment, false, composer);
            composer.e(-1323940314);
            int hash = composer.y();
            lZ localMap = composer.u();
            ComposeNode.companion.getClass();
            e$a factory = ComposeNode.Setters.constructor;
            ComposeContent modifierContent = oK.a(aligned);
            if (composer.p() == null) {
                // If invalidState returns normally, throw null still raises a
                // NullPointerException, so this branch never reaches the node code.
                Helpers.invalidState();
                throw null;
            } else {
                composer.n();
                if (composer.i()) {
                    composer.w(factory);
                } else {
                    composer.v();
                }
                FontProviderInfo.update(composer, ComposeNode.Setters.setMeasurePolicy, measurePolicy);
                FontProviderInfo.update(composer, ComposeNode.Setters.setLocalMap, localMap);
                ComposeNode.Setters.KeyHashSetter keyHashSetter = ComposeNode.Setters.setKeyHash;
                // The hash goes through the key-hash setter on the i() path, or whenever RH.a of
                // f() and the hash is false.
                if (composer.i() || !RH.a(composer.f(), hash)) {
                    composer.x(hash);
                    composer.t(hash, keyHashSetter);
                }
                modifierContent.invoke(new ContentScope(composer), composer, Integer.valueOf(0));
                composer.e(2058660585);
                Integer integer = 0;
                // The wrapped content gets the same first argument and a zero flag value.
                this.content.invoke(composer, integer);
                composer.z();
                composer.A();
                composer.z();
                composer.z();
            }
        }
        return eo0.a;
    }
}
