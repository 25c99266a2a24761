/*
 * Composable that draws the given content inside a full-width Surface with rounded corners, and
 * registers itself so it can be recomposed with the same arguments.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TopBarComposables {
   public static final void TopBarContent(final ComposeSlot content, Composer composerScope, final int changed) {
      ComposerImpl composer = composerScope.startRestartGroup(1493800620);
      // Skips the body when none of the inputs changed.
      if ((((composer.changed(2131886416) ? 4 : 2) | changed | (composer.changed(2131886415) ? 32 : 16)
            | (composer.changed(2131886210) ? 256 : 128)
            | (composer.changedInstance(content) ? 2048 : 1024)) & 0x16db) == 1170 && composer.getSkipping()) {
         // 1170 is 2+16+128+1024, the unchanged pattern of all four 3-bit fields under mask
         // 0x16db, so any changed input or extra caller bit breaks the match.
         composer.skipToGroupEnd();
      } else {
         Modifier.ComposeContent modifier = Modifier.ComposeContent.INSTANCE;
         float padding = 8;
         // Padding is 8 on three sides and 0 on the fourth.
         SurfaceComposables.Surface(PaddingModifiers.padding(modifier, padding, padding, padding, 0).i(SizeModifiers.fillMaxWidth),
               ShapesKt.roundedShape(4), null, null, ComposableGroup.composableLambda(composer, -1452126434, new TopBarContentLambda(content)), composer, 196614);
      }

      ScopeUpdate scope = composer.endRestartGroup();
      if (scope != null) {
         // Lets the runtime rerun this function with the same content and flags when the scope is
         // invalidated.
         scope.content = new ComposeAction(content, changed);
      }
   }
}
