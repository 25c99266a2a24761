/*
 * Compose lambda that draws the push-history header bar. When the changed flags and the composer
 * allow skipping, it jumps to the group end. Otherwise it turns the base spacing into a pixel
 * offset and wraps a semantics property action for the content state into a modifier. It then
 * passes the header style's background color, input width and text color, the three icons, the
 * reload action and the default enter and exit transitions to HeaderBar.show. It always returns
 * Unit.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PushHistoryContent extends LambdaBase implements Function2 {
    public final ContentState state;

    public final HeaderStyle style;

    public final IconSpec leadingIcon;

    public final ReloadAction reload;

    public final IconSpec popIcon;

    public final IconSpec exitIcon;

    public PushHistoryContent(ContentState state, HeaderStyle style, IconSpec leadingIcon, ReloadAction reload, IconSpec popIcon, IconSpec exitIcon) {
        super(2);
        this.state = state;
        this.style = style;
        this.leadingIcon = leadingIcon;
        this.reload = reload;
        this.popIcon = popIcon;
        this.exitIcon = exitIcon;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // When the low two bits of the changed value equal 2 and the composer is skipping, the
        // whole body is skipped and the previous output stays in place.
        if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // The offset is baseSpacing converted from dp to pixels with the current Density, so
            // it scales with screen density.
            float x = 0.0F + ((Density) composerImpl.consume(CompositionLocals.localDensity)).dpToPx(Dimensions.baseSpacing);
            CompositionKey<HostInfo> hostInfoKey = HostLocals.hostInfo;
            SemanticKey property = SemanticProps.key;
            GenericStandaloneDecorator action = new GenericStandaloneDecorator(state);
            // The semantics property is attached through a modifier built around the content
            // state, and that modifier is the first argument passed to the header bar.
            Modifier callback = AuthorizationUrlBuilder.toModifier(new PropertyAction(property, action));
            HeaderStyle headerStyle = style;
            long backgroundColor = headerStyle.backgroundColor;
            Transitions.Enter transitionA = Transitions.DEFAULT_ENTER;
            Transitions.Exit transitionB = Transitions.DEFAULT_EXIT;
            IconSpec popIcon = this.popIcon;
            IconSpec exitIcon = this.exitIcon;
            IconSpec leadingIcon = this.leadingIcon;
            HeaderBar.show(callback, x, backgroundColor, headerStyle.inputWidth, headerStyle.textColor, leadingIcon, reload, transitionA, transitionB, popIcon, exitIcon, composerImpl, 113246208, 3126);
        }
        return Unit.INSTANCE;
    }
}
