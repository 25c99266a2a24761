/*
 * Composable scaffold functions that track which arguments changed, fill in defaults and delegate
 * layout to ScaffoldBars.topBar. TitledScaffold wraps a title string and content into remembered
 * lambdas, resolves a default modifier, bottom slot, window-inset state and bar colours, then
 * calls ContentScaffold. ContentScaffold gives the modifier a height of 56 and forwards the slots
 * to ScaffoldBars.topBar. Each function opens a restart group and, when the composer returns a
 * scope update, stores a wrapper holding its arguments so the call can be run again.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ScaffoldScreenKt {

    /**
     * Lays out the bar at a height of 56 with the given title, content and trailing slots.
     */
    public static final void ContentScaffold(
            Modifier modifier,
            ComposeContent topBar,
            ComposeContent content,
            ComposeContent bottomBar,
            ScaffoldState scaffoldState,
            ScaffoldColors colors,
            Composer arg,
            int $changed, int $default) {

        ComposerImpl $composer = arg.startRestartGroup(362915086);

        // $dirty records which parameters changed since the last composition
        int $dirty;
        // Each parameter owns a three-bit field in $changed; when the caller left it at 0, the
        // composer is asked directly and the field is set to 4 for changed or 2 for unchanged,
        // e.g. modifier uses the bits under mask 14 and topBar those under mask 112.
        if (($changed & 14) == 0) {
            if ($composer.changed(modifier)) {
                $dirty = $changed | 4;
            } else {
                $dirty = $changed | 2;
            }
        } else {
            $dirty = $changed;
        }

        if (($changed & 112) == 0) {
            if ($composer.changedInstance(topBar)) {
                $dirty |= 32;
            } else {
                $dirty |= 16;
            }
        }

        // A set 4 bit in $default means content was not supplied, so its field is marked with 384
        // and no comparison is made.
        if (($default & 4) != 0) {
            $dirty |= 384;
        } else if (($changed & 896) == 0) {
            if ($composer.changedInstance(content)) {
                $dirty |= 256;
            } else {
                $dirty |= 128;
            }
        }

        if (($changed & 7168) == 0) {
            if ($composer.changedInstance(bottomBar)) {
                $dirty |= 2048;
            } else {
                $dirty |= 1024;
            }
        }

        if (($changed & 57344) == 0) {
            $dirty |= $composer.changed(scaffoldState) ? 16384 : 8192;
        }

        if (($changed & 458752) == 0) {
            $dirty |= $composer.changed(colors) ? 131072 : 65536;
        }

        if (($changed & 3670016) == 0) {
            $dirty |= $composer.changed(null) ? 1048576 : 524288;
        }

        // 599186 is the sum of the unchanged values of the seven fields (2 + 16 + 128 + 1024 +
        // 8192 + 65536 + 524288), so the body is skipped only when the masked flags read as
        // unchanged and the composer permits skipping.
        if (($dirty & 2995931) == 599186 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            $composer.startDefaults();
            // Bit 1 of $changed keeps the caller's defaults as they stand while they are still
            // valid; otherwise a defaulted content falls back to
            // ComposableSingletons.EmptyContentSlot.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
            } else if (($default & 4) != 0) {
                content = ComposableSingletons.EmptyContentSlot;
            }

            $composer.endDefaults();

            Modifier contentModifier = SizeModifiers.height(modifier, 56);

            // topBar and content are each wrapped in a lambda remembered under a fixed key, while
            // bottomBar, scaffoldState and colors pass straight through; the final flags reuse
            // their $dirty fields and the field under mask 3670016, ORed with the constant 390.
            ScaffoldBars.topBar(ComposableGroup.rememberComposableLambda(
                            $composer,
                            2020218058,
                            new TopBarLambda(topBar)),
                    contentModifier,
                    ComposableGroup.rememberComposableLambda(
                            $composer,
                            -1787675512,
                            new ContentLambda(content)),
                    bottomBar,
                    scaffoldState,
                    colors,
                    $composer,
                    $dirty & 3670016 | ($dirty & 57344 | ($dirty & 7168 | 390) | $dirty & 458752));
        }

        ScopeUpdate scopeUpdate = $composer.endRestartGroup();

        // A null scope update means nothing can restart this group, so no wrapper is stored;
        // otherwise the wrapper keeps the arguments, with content already replaced when it was
        // defaulted.
        if (scopeUpdate != null) {

            ComposeCallWrapper updateScope = new ComposeCallWrapper(modifier, topBar, content, bottomBar, scaffoldState, colors, $changed, $default);

            scopeUpdate.updateBlock = updateScope;
        }
    }

    public static final void TitledScaffold(
            String title,
            ComposeContent content,
            Modifier.Companion modifier,
            ComposeContent bottomBar,
            ScaffoldState scaffoldState,
            ScaffoldColors scaffoldColors,
            Composer arg,
            int $changed) {

        // title is the only parameter checked against null on entry.
        Intrinsics.checkNotNullParameter("title", title);

        ComposerImpl $composer = arg.startRestartGroup(125207099);

        int $dirty;
        if (($changed & 14) == 0) {
            if ($composer.changed(title)) {
                $dirty = $changed | 4;
            } else {
                $dirty = $changed | 2;
            }
        } else {
            $dirty = $changed;
        }
        // Only title is compared with the composer; the fields of the other parameters are filled
        // from this constant.
        $dirty |= 1650048;

        Modifier.Companion modifier2;
        ComposeContent bottomBar2;
        ScaffoldState scaffoldState2;
        ScaffoldColors scaffoldColors2;

        if (($dirty & 2995931) == 599186 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            modifier2 = modifier;
            bottomBar2 = bottomBar;
            scaffoldState2 = scaffoldState;
            scaffoldColors2 = scaffoldColors;
        } else {
            $composer.startDefaults();

            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                modifier2 = modifier;
                bottomBar2 = bottomBar;
                scaffoldState2 = scaffoldState;
                scaffoldColors2 = scaffoldColors;
            } else {
                // Otherwise each default is built here: an empty modifier, an empty bottom slot
                // and a ScaffoldState over the current window insets with the horizontal sides
                // plus flag 0x10.
                modifier2 = Modifier.Companion;
                bottomBar2 = ComposableSingletons.EmptyContentSlot2;

                $composer.startReplaceableGroup(2143182847);
                Insets insetPaddings = InsetsDefaults.windowInsets($composer);
                int sides = InsetSides.horizontal | 0x10;
                scaffoldState2 = new ScaffoldState(insetPaddings, sides);
                $composer.end(false);

                LocalKey localColors = ColorSchemes.localColors;
                // The container colour comes from the palette's primary colour, and the title and
                // navigation icon colours from its onPrimary colour.
                long containerColor = ((ColorPalette) $composer.consume(localColors)).primary;
                long titleColor = ((ColorPalette) $composer.consume(localColors)).onPrimary;
                long navigationIconColor = ((ColorPalette) $composer.consume(localColors)).onPrimary;

                $composer.startReplaceableGroup(2142919275);
                long unspecified = ColorValues.unspecified;
                ColorPalette palette = (ColorPalette) $composer.consume(ColorSchemes.localColors);

                // default bar colours are built once and cached on the palette
                ScaffoldColors defaults = palette.defaultTopBarColors;
                if (defaults == null) {
                    float elevation = TopBarTokens.containerElevation;
                    ColorToken surfaceToken = ColorToken.Surface;
                    long surfaceColor = ColorSchemes.colorFor(palette, surfaceToken);
                    // The scrolled container colour is the surface tinted for the scrolled
                    // elevation when the surface token resolves to palette.surface, and the token
                    // colour itself otherwise.
                    long scrolledColor = ColorValues.same(ColorSchemes.colorFor(palette, surfaceToken), palette.surface)
                            ? ColorSchemes.surfaceAtElevation(palette, TopBarTokens.scrolledElevation)
                            : ColorSchemes.colorFor(palette, surfaceToken);
                    long navigationColor = ColorSchemes.colorFor(palette, TopBarTokens.navigationIconColor);
                    long textColor = ColorSchemes.colorFor(palette, TopBarTokens.titleColor);
                    long actionColor = ColorSchemes.colorFor(palette, TopBarTokens.actionIconColor);
                    defaults = new ScaffoldColors(surfaceColor, scrolledColor, navigationColor, textColor, actionColor);
                    palette.defaultTopBarColors = defaults;
                }

                // Each colour keeps its value unless it equals ColorValues.unspecified, then falls
                // back to the cached default; since the scrolled and action colours compare
                // unspecified with itself, they always come from the defaults.
                long resolvedContainer = containerColor == unspecified ? defaults.containerColor : containerColor;
                long resolvedScrolled = unspecified != unspecified ? unspecified : defaults.scrolledContainerColor;
                long resolvedNavigation = navigationIconColor == unspecified ? defaults.navigationIconColor : navigationIconColor;
                long resolvedTitle = titleColor == unspecified ? defaults.titleColor : titleColor;
                long resolvedAction = unspecified == unspecified ? defaults.actionIconColor : unspecified;
                scaffoldColors2 = new ScaffoldColors(resolvedContainer, resolvedScrolled, resolvedNavigation, resolvedTitle, resolvedAction);
                $composer.endReplaceableGroup();
            }

            $composer.endDefaults();

            // $default is 0 here, so ContentScaffold keeps the wrapped content instead of its
            // empty default.
            ContentScaffold(
                    modifier2,
                    ComposableGroup.rememberComposableLambda(
                            $composer,
                            313048232,
                            new TitleLambda(title)),
                    ComposableGroup.rememberComposableLambda(
                            $composer,
                            556585095,
                            new ContentWrapper(content)),
                    bottomBar2,
                    scaffoldState2,
                    scaffoldColors2,
                    $composer,
                    1576374,
                    0);
        }

        ScopeUpdate scopeUpdate = $composer.endRestartGroup();
        if (scopeUpdate != null) {

            // The recorder stores the resolved modifier, bottom bar, state and colours rather than
            // the raw arguments, so a restart reuses the values chosen in this pass.
            TitledScaffoldRecorder targetState = new TitledScaffoldRecorder(title, content, modifier2, bottomBar2, scaffoldState2, scaffoldColors2, $changed);

            scopeUpdate.updateBlock = targetState;
        }
    }
}
