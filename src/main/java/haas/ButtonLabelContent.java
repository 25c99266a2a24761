/*
 * Composable button-row content that renders one string resource as 18 sp text with fixed
 * alignment, skipping work when the change bits show nothing to redraw.
 */
package haas;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

/**
 * Content lambda that renders a button label.
 */
public final class ButtonLabelContent extends LambdaBase implements Function3 {

  /**
   * The singleton lambda instance.
   */
  public static final ButtonLabelContent instance = new ButtonLabelContent(3);
  
  @Override
  public final Object invoke(Object arg1, Object arg2, Object arg3) {
    RowScope scope = (RowScope)arg1;
    Composer composer = (Composer)arg2;
    int changed = ((Number)arg3).intValue();
    NullChecks.checkParameter("$this$Button", scope);
    // When the change bits masked with 0x51 equal 16 and the composer allows skipping, the output
    // from the last composition is kept and no text is emitted.
    if ((changed & 0x51) == 16 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      // The label is read through the composer, so it follows the current resources.
      String label = StackTraceTrimmer.loadString(2131886383, composer);
      TextComposables.text(
          label,
          null,
          0L,
          AnimatorAdapter.toSp(18),
          null,
          0L,
          new TextAlignment(3),
          0L,
          0,
          false,
          0,
          0,
          null,
          composer,
          3072,
          130550);
    }
    // Unit is the only return value; rendering happens through the composer.
    return UnitValue.INSTANCE;
  }
  
  public ButtonLabelContent(int arity) {
    super(arity);
  }
}
