/*
 * Builds the hazard-map screen's Compose UI by direct Composer calls: a scaffold with top-bar and
 * content lambdas, a detail button, a toggleable legend row, an info card, and a legend section
 * with a lazy list and a footnote. Each function opens a restart group under its own key, and most
 * of them skip the body when their change flags show unchanged inputs. Each emits its children and
 * closes every group it opened, in reverse order. Last, each registers a restart lambda holding
 * its arguments so the runtime can re-run that function alone. Start and end calls must stay
 * paired and ordered, since the runtime tracks slot positions by them.
 */
package haas;

import android.content.Context;

import androidx.compose.foundation.IndicationKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material.ButtonColors;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.Indication;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.ui.hazardmap.BackNavigationAction;
import jp.co.weltalin.android.emg.ui.hazardmap.HandbookNavigationAction;
import jp.co.weltalin.android.emg.ui.hazardmap.ReloadAction;
import jp.co.weltalin.android.emg.ui.hazardmap.RowClickAction;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

public final class HazardMapComposables {

    /**
     * Skips when the event is unchanged and the composer allows skipping: 4 marks the event
     * changed and 2 marks it the same. With changed 0 and the same instance, dirty is 2 and (dirty
     * & 11) == 2 holds; bit 0 is also in the mask, so a set force bit prevents the skip.
     */
    public static final void ShowHazardDetail(HandbookNavigationAction event, Composer scope, int changed) {
        Composer composer = scope.startRestartGroup(-1056390016);
        int dirty = (composer.changedInstance(event) ? 4 : 2) | changed;
        if ((dirty & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceableGroup(503753626);
            // The interaction source is remembered once in its own replaceable group, so the same
            // instance survives recompositions. The click modifier and the button share it,
            // keeping press state and ripple in step.
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = InteractionSourceKt.MutableInteractionSource();
                composer.updateRememberedValue(remembered);
            }
            MutableInteractionSource eventBus = (MutableInteractionSource) remembered;
            composer.endReplaceableGroup();
            ButtonColors buttonColors = ButtonColorDefaults.buttonColors(composer.consume(ColorSchemeLocals.localColorScheme).panelColor, composer);
            float radius = 4;
            RoundedCornerShape shape = RoundedShapes.of(radius);
            // The clip uses the same 4-unit radius as the button shape so the ripple drawn by the
            // composed click modifier stays inside the rounded corners.
            Modifier clipped = ClipKt.clip(SizeModifiers.defaultMinHeight(PaddingModifiers.padding(SizeModifiers.fillMaxWidth, 8, 12), 48), RoundedShapes.of(radius));
            Indication ripple = RippleFactory.rememberRipple(true, 0.0f, ViewFinder.color(553648128), composer, 390, 2);
            ProvidableCompositionLocal indicationLocal = IndicationKt.getLocalIndication();
            Function1 noInspector = InspectableValueKt.getNoInspectorInfo();
            RippleClickFactory clickFactory = new RippleClickFactory(ripple, eventBus);
            Function3 buttonContent = ButtonStyles.tertiaryButtonStyle;
            // Only the event's own change bits (dirty & 14) are forwarded to the button, combined
            // with fixed flags for its other arguments.
            ButtonComposables.button(event, ComposedModifierKt.composed(clipped, noInspector, clickFactory), false, shape, buttonColors, null, null, eventBus, buttonContent, composer, (dirty & 14) | 0x36000000, 228);
        }
        // A non-null scope means this group read state; the restart lambda re-runs the function
        // with the same event and incoming flags.
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new CallbackRestartLambda(event, changed, 0));
        }
    }

    /**
     * Draws one legend row: its label, then an icon when z is true or a one-character text when
     * false. A click handler passes infoType and position to onToggle.
     */
    public static final void ShowHazardToggle(boolean z, HazardMapInfo.Row infoType, int position, RowClickAction onToggle, Composer scope, int changed) {
        int dirty;
        Composer composer = scope.startRestartGroup(-520124196);
        // Each parameter owns three bits of the flags. Only when the caller left those bits at
        // zero does the composer compare it, adding 4, 32, 256 or 2048 when changed and 2, 16, 128
        // or 1024 when the same.
        if ((changed & 14) == 0) {
            dirty = (composer.changed(z) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.changed(infoType) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= composer.changed(position) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= composer.changedInstance(onToggle) ? 2048 : 1024;
        }
        // Mask 5851 keeps every parameter's bits plus bit 0. All four unchanged gives 2 + 16 + 128
        // + 1024 = 1170, so with changed 0 and identical arguments the body is skipped when the
        // composer allows.
        if ((5851 & dirty) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion base = Modifier.Companion;
            Modifier fillModifier = SizeModifiers.fillMaxWidth;
            composer.startReplaceableGroup(1712619959);
            // the click handler is rebuilt when any of its inputs changed
            int invalid = ((dirty & 896) == 256 ? 1 : 0) | (((dirty & 112) == 32 ? 1 : 0) | ((dirty & 7168) == 2048 ? 1 : 0));
            Object remembered = composer.rememberedValue();
            // z is not among the tests because the lambda captures only onToggle, infoType and
            // position; z reaches the click modifier through ToggleClickFactory instead.
            if (invalid != 0 || remembered == Composer.Companion.getEmpty()) {
                remembered = new ToggleClickLambda(onToggle, infoType, position);
                composer.updateRememberedValue(remembered);
            }
            NoArgFunction onClick = (NoArgFunction) remembered;
            composer.endReplaceableGroup();
            ToggleClickFactory clickFactory = new ToggleClickFactory(fillModifier, z, onClick);
            Function1 noInspector = InspectableValueKt.getNoInspectorInfo();
            Modifier clickable = ComposedModifierKt.composed(fillModifier, noInspector, clickFactory);
            float f8 = 8;
            Modifier rowModifier = PaddingModifiers.padding(clickable, 0, f8, f8, f8);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            composer.startReplaceableGroup(693286680);
            // Row layout with start arrangement and vertically centred children; the node emission
            // below must keep startReusableNode and endNode paired with the groups around it.
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localsMap = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion.getClass();
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            Function3 materialized = LayoutModifiers.materializerOf(rowModifier);
            composer.startReusableNode();
            // A new node is built only while inserting; on recomposition the existing node is
            // reused and only its properties are refreshed.
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
            Updaters.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localsMap);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The composite key hash is stored and applied only when inserting or when it differs
            // from the remembered value, avoiding a redundant node update.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                composer.updateRememberedValue(keyHash);
                composer.apply(keyHash, setKeyHash);
            }
            // Applies the row modifier to the node before any child is emitted.
            materialized.invoke(new SkippableUpdater(composer), composer, Integer.valueOf(0));
            composer.startReplaceableGroup(2058660585);
            String str = infoType.kind.label;
            long textSize = AnimatorAdapter.toSp(14);
            FontWeight weight = FontWeight.Companion.getBold();
            if (!(1.0f > 0.0)) {
                throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString());
            }
            // A weight of 1.0 with fill set gives the label all width left after the trailing
            // element, so the icon or text sits at the row's end.
            TextComposables.text(str, PaddingModifiers.paddingWithDefaults(new LayoutWeightElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true), 16, f8, 0.0f, f8, 4), 0L, textSize, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 131028);
            if (z) {
                // The two branches use different group keys, so flipping z swaps one child group
                // for the other instead of mismatching their contents.
                composer.startReplaceableGroup(1506040578);
                IconComposables.icon(PainterResources_androidKt.painterResource(2131231162, composer, 0), ViewFinder.stringResource(2131886660, composer), null, 0L, composer, 8, 12);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(1506249301);
                long dashSize = AnimatorAdapter.toSp(15);
                TextComposables.text("\u30fc", SizeModifiers.wrapContentWidth(PaddingModifiers.paddingWithDefaults(base, 0.0f, 0.0f, f8, 0.0f, 11)), 0L, dashSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3126, 131060);
                composer.endReplaceableGroup();
            }
            // Closes, in reverse order, the content group, the node and the two groups opened
            // around the measure policy.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart lambda keeps all four arguments and the original flags for a standalone
            // re-run.
            restartScope.updateScope(new HazardMapComposable(z, infoType, position, onToggle, changed));
        }
    }

    /**
     * Lays out the screen as a full-size scaffold. Its top bar gets homeState and mapState; its
     * content gets homeState, mapOverlay, event and hazardVisibility.
     */
    public static final void HazardMapScaffold(DisasterTypeUiState homeState, BackNavigationAction mapState, RowClickAction hazardVisibility, ReloadAction mapOverlay, HandbookNavigationAction event, Composer scope, int changed) {
        Composer composer = scope.startRestartGroup(-594817428);
        composer.changedInstance(mapState);
        composer.changedInstance(hazardVisibility);
        composer.changedInstance(mapOverlay);
        composer.changedInstance(event);
        composer.startDefaults();
        if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
        }
        composer.endDefaults();
        // Both slots are composable lambdas with fixed keys and tracking on, so the runtime keeps
        // one lambda per key and updates it with the newly captured arguments.
        ScaffoldComposables.scaffold(SizeModifiers.fillMaxSize, (Function2) ComposableLambdaKt.composableLambda(composer, 1645506608, true, new ScaffoldTopBar(homeState, mapState)), null, null, null, 0, 0L, 0L, null, (Function3) ComposableLambdaKt.composableLambda(composer, -380838213, true, new ScaffoldContent(homeState, mapOverlay, event, hazardVisibility)), composer, 805306422);
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new ScaffoldRestart(homeState, mapState, hazardVisibility, mapOverlay, event, changed));
        }
    }

    /**
     * Draws a padded, full-width rounded card holding an image, a bold title, a button that calls
     * noArgFunction, and a description line.
     */
    public static final void InfoCard(final NoArgFunction<Unit> noArgFunction, Composer scope, final int changed) {
        Composer composer = scope.startRestartGroup(209108147);
        // Same skip rule as ShowHazardDetail. The callback's bits are computed only when the
        // caller left them zero, and the body is skipped only when masking with 11 leaves 2.
        if ((((changed & 14) == 0 ? (composer.changedInstance(noArgFunction) ? 4 : 2) | changed : changed) & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion base = Modifier.Companion;
            float padding = 8;
            // Card body lambda that holds the callback it must wire to the button.
            final class InfoCardContent extends LambdaBase implements Function3 {
                private final NoArgFunction<Unit> onClick;

                public InfoCardContent(NoArgFunction<Unit> onClick) {
                    super(3);
                    this.onClick = onClick;
                }

                @Override
                public final Object invoke(Object o, Object o1, Object o2) {
                    ColumnScope columnScope = (ColumnScope) o;
                    Composer cardComposer = (Composer) o1;
                    int cardChanged = ((Number) o2).intValue();
                    // Skips only when the computed flags masked with 91 leave exactly 18 and the
                    // composer allows skipping; the column scope is compared only if the caller
                    // left its bits zero.
                    if ((((cardChanged & 14) == 0 ? cardChanged | (cardComposer.changed(columnScope) ? 4 : 2) : cardChanged) & 91) == 18 && cardComposer.getSkipping()) {
                        cardComposer.skipToGroupEnd();
                    } else {
                        Painter painter = PainterResources_androidKt.painterResource(2131231004, cardComposer, 0);
                        Modifier.Companion base = Modifier.Companion;
                        Modifier aligned = columnScope.align(base, Alignment.Companion.getCenterHorizontally());
                        float imageBottom;
                        // One value, 8, serves as both the image's and the button's bottom
                        // padding.
                        float buttonBottom = imageBottom = 8;
                        ImageComposables.image(painter, null, PaddingModifiers.paddingWithDefaults(aligned, 0.0f, 18, 0.0f, imageBottom, 5), ContentScale.Companion.getFit(), cardComposer, 3128, 0);
                        String title = ViewFinder.stringResource(2131886484, cardComposer);
                        FontWeight weight = FontWeight.Companion.getBold();
                        long titleSize = AnimatorAdapter.toSp(18);
                        Modifier fillElement = SizeModifiers.fillMaxWidth;
                        TextComposables.text(title, fillElement, 0L, titleSize, weight, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null, cardComposer, 199728, 130516);
                        // The button area is 66 high and full width before padding of 16, 12, 16
                        // and 8 is applied around it.
                        Modifier buttonArea = SizeModifiers.height(base, 66).then(fillElement);
                        float sidePadding = 16;
                        Modifier buttonModifier = PaddingModifiers.padding(buttonArea, sidePadding, 12, sidePadding, buttonBottom);
                        RoundedCornerShape shape = RoundedShapes.of(4);
                        ButtonColors buttonColors = ButtonColorDefaults.buttonColors(cardComposer.consume(ColorSchemeLocals.localColorScheme).primaryColor, cardComposer);
                        Function3 buttonContent = ButtonStyles.secondaryButtonStyle;
                        ButtonComposables.button((NoArgFunction) onClick, buttonModifier, false, shape, buttonColors, null, null, null, buttonContent, cardComposer, 805306368, 484);
                        String description = ViewFinder.stringResource(2131886483, cardComposer);
                        long descriptionSize = AnimatorAdapter.toSp(14);
                        TextComposables.text(description, PaddingModifiers.paddingWithDefaults(base, sidePadding, 0.0f, sidePadding, sidePadding, 2), 0L, descriptionSize, null, 0L, null, 0L, 0, false, 0, 0, null, cardComposer, 3120, 131060);
                    }
                    return Unit.INSTANCE;
                }
            }
            CardComposables.card(PaddingModifiers.padding(base, padding, padding, padding, 0).then(SizeModifiers.fillMaxWidth), RoundedShapes.of(4), null, null, (Function3) ComposableLambdaKt.composableLambda(composer, 1457968897, true, new InfoCardContent(noArgFunction)), composer, 196614);
        }
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            final class InfoCardRestart extends LambdaBase implements Function2 {
                private final NoArgFunction<Unit> onClick;

                public InfoCardRestart(NoArgFunction<Unit> onClick) {
                    super(2);
                    this.onClick = onClick;
                }

                @Override
                public final Object invoke(Object o, Object o1) {
                    Composer restartComposer = (Composer) o;
                    // Sets bit 0 of the captured flags and passes them through
                    // ComposeFlags.updateChangedFlags before re-running InfoCard with the same
                    // callback.
                    int flags = ComposeFlags.updateChangedFlags(changed | 1);
                    HazardMapComposables.InfoCard(onClick, restartComposer, flags);
                    return Unit.INSTANCE;
                }
            }
            restartScope.updateScope(new InfoCardRestart(noArgFunction));
        }
    }

    /**
     * Draws the legend section: a header with a coloured background, a lazy list built from the
     * legends and the callback, and a footnote row. It has no skip check, so each recomposition of
     * this group rebuilds all three parts.
     */
    public static final void HazardLegend(ArrayList legends, RowClickAction hazardVisibility, Composer scope, int changed) {
        Composer composer = scope.startRestartGroup(-966605516);
        Modifier.Companion base = Modifier.Companion;
        String title = ViewFinder.stringResource(2131886486, composer);
        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // The header colour comes from a colour resource via the current context, while text and
        // panel colours come from the colour-scheme composition local.
        long headerBackground = ViewFinder.color(ContextCompat.getColor(context, 2131099829));
        Shape rectangle = RectangleShapeKt.getRectangleShape();
        Modifier withBackground = BackgroundModifiers.background(base, headerBackground, rectangle);
        Modifier fillElement = SizeModifiers.fillMaxWidth;
        Modifier headerModifier = SizeModifiers.wrapContentHeight(PaddingModifiers.padding(withBackground.then(fillElement), 6));
        ProvidableCompositionLocal colorsLocal = ColorSchemeLocals.localColorScheme;
        TextComposables.text(title, headerModifier, ((ColorScheme) composer.consume(colorsLocal)).headerTextColor, AnimatorAdapter.toSp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 131056);
        // The list content is built by HazardListContent from the legends and hazardVisibility.
        LazyLists.lazyColumn(BackgroundModifiers.background(base, ((ColorScheme) composer.consume(colorsLocal)).panelColor, rectangle), null, null, null, null, null, false, new HazardListContent(legends, hazardVisibility), composer, 0);
        float padding = 4;
        Modifier rowModifier = PaddingModifiers.padding(base, padding, 16, padding, 0);
        composer.startReplaceableGroup(693286680);
        // The footnote row is top-aligned, so the marker stays level with the first line if the
        // note text wraps.
        MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int keyHash = composer.getCompoundKeyHash();
        CompositionLocalMap localsMap = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion.getClass();
        Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
        Function3 materialized = LayoutModifiers.materializerOf(rowModifier);
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(nodeConstructor);
        } else {
            composer.useNode();
        }
        Updaters.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
        Updaters.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localsMap);
        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
            composer.updateRememberedValue(keyHash);
            composer.apply(keyHash, setKeyHash);
        }
        materialized.invoke(new SkippableUpdater(composer), composer, Integer.valueOf(0));
        composer.startReplaceableGroup(2058660585);
        long noteSize = AnimatorAdapter.toSp(14);
        long noteColor = ((ColorScheme) composer.consume(colorsLocal)).noteTextColor;
        ProvidableCompositionLocal typographyLocal = TypographyLocals.localTypography;
        // The marker and the note share the note colour, size 14 and the typography's note style,
        // so they read as one line.
        TextComposables.text("\u203b", null, noteColor, noteSize, null, 0L, null, 0L, 0, false, 0, 0, ((TypographySet) composer.consume(typographyLocal)).noteStyle, composer, 3078, 65522);
        TextComposables.text(ViewFinder.stringResource(2131886485, composer), PaddingModifiers.paddingWithDefaults(fillElement, padding, 0.0f, 2), ((ColorScheme) composer.consume(colorsLocal)).noteTextColor, AnimatorAdapter.toSp(14), null, 0L, null, 0L, 0, false, 0, 0, ((TypographySet) composer.consume(typographyLocal)).noteStyle, composer, 3120, 65520);
        // Closes the content group, the node and the two outer groups in reverse of their opening
        // order before the restart group ends.
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart lambda keeps the list, callback and flags, so this section can be
            // recomposed alone.
            restartScope.updateScope(new LegendRestart(legends, hazardVisibility, changed));
        }
    }
}
