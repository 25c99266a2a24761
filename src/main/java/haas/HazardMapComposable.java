/*
 * Re-invokes HazardMapComposables.ShowHazardToggle with the visibility, row state, index and click
 * action captured at construction. Each call passes the composer through and returns Unit.
 */
package haas;

import jp.co.weltalin.android.emg.ui.hazardmap.RowClickAction;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class HazardMapComposable extends LambdaBase implements BinaryFunction {
   public final boolean isVisible;
   public final HazardMapInfo.Row uiState;
   public final int index;
   public final RowClickAction mapLayer;
   public final int changed;

   public HazardMapComposable(boolean isVisible, HazardMapInfo.Row uiState, int index, RowClickAction mapLayer, int changed) {
      super(2);
      this.isVisible = isVisible;
      this.uiState = uiState;
      this.index = index;
      this.mapLayer = mapLayer;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // The captured flags, not the incoming argument, feed updateChangedFlags. Bit 0 is set
      // first, so a captured 6 becomes 7.
      int changed = ComposeFlags.updateChangedFlags(this.changed | 1);
      RowClickAction mapLayer = this.mapLayer;
      HazardMapInfo.Row uiState = this.uiState;
      HazardMapComposables.ShowHazardToggle(this.isVisible, uiState, this.index, mapLayer, composer, changed);
      return Unit.INSTANCE;
   }
}
