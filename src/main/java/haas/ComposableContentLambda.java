/*
 * A two-argument composable lambda that draws a button from captured settings. invoke takes the
 * composer and a change mask. It forwards the click provider, modifier, enabled flag, colors,
 * shape, border, elevation and content to ButtonComposables.button.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda extends LambdaBase implements Function2 {
    public final NoArgFunction<Unit> provider;
    public final Modifier.Companion modifier;
    public final boolean enabled;
    public final ColorScheme colors;
    public final ShapeStyle shape;
    public final BorderStyle border;
    public final EventBus elevation;
    public final ComposeContent padding;

    public ComposableContentLambda(NoArgFunction<Unit> provider, Modifier.Companion modifier, boolean enabled, ColorScheme colorScheme, ShapeStyle shapeStyle, BorderStyle borderStyle, EventBus eventBus, ComposeContent composeContent, int flags) {
        super(2);
        this.provider = provider;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colorScheme;
        this.shape = shapeStyle;
        this.border = borderStyle;
        this.elevation = eventBus;
        this.padding = composeContent;
    }

    @Override
    public final Object invoke(Object scopeArg, Object changedArg) {
        Composer composerScope = (Composer) scopeArg;
        ((Number) changedArg).intValue();
        int changed = ChangeFlags.update(805306369);
        ComposeContent composeContent = this.padding;
        ShapeStyle shapeStyle = this.shape;
        BorderStyle borderStyle = this.border;
        ButtonComposables.button(this.provider, this.modifier, this.enabled, this.colors, shapeStyle, borderStyle, this.elevation, composeContent, composerScope, changed);
        return Unit.INSTANCE;
    }
}
