/*
 * Composable button-row content rendering one string resource as full-width colored text with
 * fixed alignment, skipping work when the change bits show nothing to redraw.
 */
package haas;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

/**
 * A constant, non-capturing content lambda that renders the label for secondary buttons.
 */
public final class SecondaryButtonContent extends LambdaBase implements Function3 {
  
  /**
   * The singleton lambda instance.
   */
  public static final SecondaryButtonContent instance = new SecondaryButtonContent(3);

  @Override
  public final Object invoke(Object arg1, Object arg2, Object arg3) {
    RowScope scope = (RowScope)arg1;
    Composer composer = (Composer)arg2;
    int changed = ((Number)arg3).intValue();
    NullChecks.checkParameter("$this$Button", scope);
    // Change bits masked with 0x51 equal to 16, with a skipping composer, keep the output from the
    // last composition.
    if ((changed & 0x51) == 16 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      String label = StackTraceTrimmer.loadString(2131886482, composer);
      long labelColor = ViewFinder.color(0xFF1A73E8);
      // Unlike ButtonLabelContent this passes fillMaxWidth and a color and no font size, and its
      // trailing integers differ (432 and 130552 versus 3072 and 130550).
      TextComposables.text(
          label,
          SizeModifiers.fillMaxWidth,
          labelColor,
          0L,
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
          432,
          130552);
    }
    return UnitValue.INSTANCE;
  }
  
  public SecondaryButtonContent(int arity) {
    super(arity);
  }
}
