/*
 * Captures every argument of a SectionLayout.render call so that the call can be replayed later as
 * a two-argument Compose function. The constructor stores the modifier, weight, three colours,
 * content, shape, both arrangements, header, footer, and the changed and default flags. invoke
 * reads these back and passes them to SectionLayout.render, together with the composer from its
 * first argument. The second argument of invoke is read as a Number, but its value is not used.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda
    extends LambdaBase
    implements Function2
{
    public final Modifier modifier;
    public final int changed;
    public final int defaults;
    public final float weight;
    public final long color1;
    public final long color2;
    public final long color3;
    public final ComposeContent content;
    public final ShapeSpec shape;
    public final Arrangements.Horizontal horizontalArrangement;
    public final Arrangements.Vertical verticalArrangement;
    public final ComposeContent header;
    public final ComposeContent footer;

    /**
     * Parameters follow the render call's order, except changed and defaults, which come last
     * here.
     */
    public ContentLambda(Modifier modifier, float weight, long color1, long color2,
                  long color3, ComposeContent content, ShapeSpec shape, Arrangements.Horizontal horizontalArrangement,
                  Arrangements.Vertical verticalArrangement, ComposeContent header, ComposeContent footer,
                  int changed, int defaults)
    {
        super(2);
        this.modifier = modifier;
        this.weight = weight;
        this.footer = footer;
        this.content = content;
        this.header = header;
        this.shape = shape;
        this.verticalArrangement = verticalArrangement;
        this.horizontalArrangement = horizontalArrangement;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        // The first argument must be a Composer; any other type throws ClassCastException.
        Composer composerscope = (Composer)obj;
        ((Number)obj2).intValue();
        // Bit 1 is forced on in the changed flags, which are passed through
        // ChangedFlags.update before the call is replayed; the default flags are passed as they are.
        int l = ChangedFlags.update(changed | 1);
        int i1 = defaults;
        Modifier modifier = this.modifier;
        float f = this.weight;
        long l1 = this.color1;
        long l2 = this.color2;
        long l3 = this.color3;
        ComposeContent composecontent = header;
        ComposeContent composecontent1 = this.footer;
        ComposeContent composecontent2 = content;
        Arrangements.Horizontal e = horizontalArrangement;
        // Keep this order: content goes before shape, and header then footer follow
        // verticalArrangement. The three ComposeContent locals share a type, so swapping them
        // would compile but fill the wrong slots.
        SectionLayout.render(modifier, f, l1, l2, l3, composecontent2, shape, e, verticalArrangement, composecontent, composecontent1, composerscope, l, i1);
        return Unit.INSTANCE;
    }
}
