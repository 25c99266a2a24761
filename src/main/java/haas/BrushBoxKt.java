/*
 * Composes a box that fills the available width, uses the width argument as its height, and draws
 * through a BrushLambda built from color and width. The lambda is kept in the composer's
 * remembered slot and is rebuilt only when the color is flagged as changed or nothing is stored
 * yet. On exit, the restart scope gets a BrushBoxRecomposer holding the same arguments.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class BrushBoxKt {
  public static final void drawBrushBox(final Modifier modifier, final float width, final long color, final Composer composer, final int changed) {
    final ComposerState composerState = composer.startRestartGroup(75144485);
    final int dirty = changed | 0x6 | (composerState.changed(color) ? 256 : 128);
    final Modifier currentModifier;
    // Skips composing the body only when the masked dirty bits match this exact pattern and the
    // composer is skipping; the argument modifier is then kept as is.
    if ((dirty & 0x93) == 146 && composerState.getSkipping()) {
      composerState.skipToGroupEnd();
      currentModifier = modifier;
    } else {
      composerState.startDefaults();
      // The argument modifier is kept only when bit 0x1 of changed is set and defaults are still
      // valid; otherwise Modifier.Companion replaces it.
      if ((changed & 0x1) != 0 && !composerState.getDefaultsInvalid()) {
        composerState.skipToGroupEnd();
        currentModifier = modifier;
      } else {
        currentModifier = Modifier.Companion;
      }
      composerState.endDefaults();
      final Modifier sizedModifier = SizeModifiers.height(currentModifier.then(SizeModifiers.fillMaxWidth), width);
      composerState.startReplaceableGroup(941664184);
      // 色が変わった場合は描画処理を作り直す
      final boolean invalid = (dirty & 0x380 ^ 0x180) > 256 && composerState.changed(color) || (dirty & 0x180) == 256;
      Object remembered = composerState.rememberedValue();
      // getEmpty() marks a slot with nothing stored yet, so the first composition always builds
      // the lambda.
      if (invalid || remembered == Composer.Companion.getEmpty()) {
        remembered = new BrushLambda(color, width);
        composerState.updateRememberedValue(remembered);
      }
      final UnaryFunction onDraw = (UnaryFunction) remembered;
      // Closes the replaceable group opened before the remembered lookup; the start and end must
      // pair before drawing.
      composerState.end(false);
      ContentDrawer.draw(sizedModifier, onDraw, composerState, 0);
    }
    final ScopeUpdate scopeUpdate = composerState.endRestartGroup();
    // A non-null scope gets a block that reruns this function with the same modifier, width, color
    // and flags.
    if (scopeUpdate != null) {
      scopeUpdate.block = new BrushBoxRecomposer(currentModifier, width, color, changed);
    }
  }
}
