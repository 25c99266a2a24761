/*
 * Builds, inside a composition, an indication that draws a translucent overlay on content while it
 * is pressed, focused or hovered. createColorState remembers three boolean states. For each state
 * it launches a collector effect made from the event bus and that state. The returned PressOverlay
 * shares those three state objects and reads them each time it draws.
 */
package haas;

import androidx.compose.runtime.Composer;

public final class ColorTransitionFactory implements IndicationFactory {
    public static final ColorTransitionFactory INSTANCE = new ColorTransitionFactory();

    /**
     * Holds the state objects themselves, so each draw reads their current values rather than
     * values captured when the overlay was made.
     */
    public static final class PressOverlay implements IndicationDrawer {
        public final MutableValue focusedState;
        public final MutableValue hoveredState;
        public final MutableValue pressedState;

        public PressOverlay(MutableValue pressed, MutableValue focused, MutableValue hovered) {
            this.pressedState = pressed;
            this.focusedState = focused;
            this.hoveredState = hovered;
        }

        @Override
        public final void drawIndication(ContentDrawer drawer) {
            // Content is drawn first so the overlay lands on top of it.
            drawer.drawContent();
            // Pressed takes priority: it draws the 0.3 alpha overlay even when focus or hover is
            // also set. Focus or hover alone gives 0.1 over the full draw area. With none set,
            // only the content shows.
            if (((Boolean) this.pressedState.getValue()).booleanValue()) {
                DrawArea.drawRectDefaults(drawer, ColorValue.withAlpha(ColorValue.BASE, 0.3f), drawer.drawArea.getSize(), 122);
            } else if (((Boolean) this.focusedState.getValue()).booleanValue() || ((Boolean) this.hoveredState.getValue()).booleanValue()) {
                DrawArea.drawRectDefaults(drawer, ColorValue.withAlpha(ColorValue.BASE, 0.1f), drawer.drawArea.getSize(), 122);
            }
        }
    }

    @Override
    public final IndicationDrawer createColorState(EventBus eventBus, Composer composerScope) {
        // Opens the outer group, then the pressed group, then its remember group. Every startGroup
        // here has a matching endGroup below, and this nesting must be kept so remembered slots
        // line up on recomposition.
        composerScope.startGroup(1683566979);
        composerScope.startGroup(-1692965168);
        composerScope.startGroup(-492369756);
        // On first composition rememberedValue returns the composer's empty marker. That triggers
        // creating the state, starting at false, and storing it. Later compositions get the stored
        // object back.
        Object pressedSlot = composerScope.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        EqualityPolicy policy = EqualityPolicy.STRUCTURAL;
        if (pressedSlot == empty) {
            pressedSlot = LocationCookies.createMutableState(Boolean.FALSE, policy);
            composerScope.updateRememberedValue(pressedSlot);
        }
        composerScope.endGroup();
        MutableValue pressed = (MutableValue) pressedSlot;
        composerScope.startGroup(727844388);
        // The non-short-circuit | makes both changed() calls run every time. With ||, the second
        // call would be skipped whenever the first is true, and the composer records each compared
        // value.
        boolean pressedChanged = composerScope.changed(eventBus) | composerScope.changed(pressed);
        Object pressedEffect = composerScope.rememberedValue();
        // A new collector is made on first composition, or when the event bus or the state object
        // changed since the last one. Otherwise the remembered collector is launched again.
        if (pressedChanged || pressedEffect == empty) {
            pressedEffect = new PressedStateCollector(eventBus, pressed, null);
            composerScope.updateRememberedValue(pressedEffect);
        }
        composerScope.endGroup();
        EffectLauncher.launch(composerScope, (BinaryFunction) pressedEffect, eventBus);
        composerScope.endGroup();
        // Focus and hover repeat the pressed pattern, each in its own group with its own state and
        // collector.
        composerScope.startGroup(1206586544);
        composerScope.startGroup(-492369756);
        Object focusedSlot = composerScope.rememberedValue();
        if (focusedSlot == empty) {
            focusedSlot = LocationCookies.createMutableState(Boolean.FALSE, policy);
            composerScope.updateRememberedValue(focusedSlot);
        }
        composerScope.endGroup();
        MutableValue focused = (MutableValue) focusedSlot;
        composerScope.startGroup(1135049322);
        boolean focusedChanged = composerScope.changed(eventBus) | composerScope.changed(focused);
        Object focusedEffect = composerScope.rememberedValue();
        if (focusedChanged || focusedEffect == empty) {
            focusedEffect = new FocusedStateCollector(eventBus, focused, null);
            composerScope.updateRememberedValue(focusedEffect);
        }
        composerScope.endGroup();
        EffectLauncher.launch(composerScope, (BinaryFunction) focusedEffect, eventBus);
        composerScope.endGroup();
        composerScope.startGroup(-1805515472);
        composerScope.startGroup(-492369756);
        Object hoveredSlot = composerScope.rememberedValue();
        if (hoveredSlot == empty) {
            hoveredSlot = LocationCookies.createMutableState(Boolean.FALSE, policy);
            composerScope.updateRememberedValue(hoveredSlot);
        }
        composerScope.endGroup();
        MutableValue hovered = (MutableValue) hoveredSlot;
        composerScope.startGroup(2084875410);
        boolean hoveredChanged = composerScope.changed(eventBus) | composerScope.changed(hovered);
        Object hoveredEffect = composerScope.rememberedValue();
        if (hoveredChanged || hoveredEffect == empty) {
            hoveredEffect = new HoveredStateCollector(eventBus, hovered, null);
            composerScope.updateRememberedValue(hoveredEffect);
        }
        composerScope.endGroup();
        EffectLauncher.launch(composerScope, (BinaryFunction) hoveredEffect, eventBus);
        composerScope.endGroup();
        composerScope.startGroup(1157296644);
        // Only the event bus is checked here. The three states are remembered without keys, so
        // they stay the same objects while their groups persist.
        boolean sourceChanged = composerScope.changed(eventBus);
        Object overlaySlot = composerScope.rememberedValue();
        if (sourceChanged || overlaySlot == empty) {
            overlaySlot = new PressOverlay(pressed, focused, hovered);
            composerScope.updateRememberedValue(overlaySlot);
        }
        composerScope.endGroup();
        PressOverlay pressOverlay = (PressOverlay) overlaySlot;
        // Closes the outer group opened first, leaving the composer balanced before returning.
        composerScope.endGroup();
        return pressOverlay;
    }
}
