/*
 * Composable content drawing an icon from a drawable resource, with a string resource as its
 * description, reusing the previous output when inputs are unchanged.
 */
package haas;

import androidx.compose.runtime.Composer;

/**
 * Content that shows an icon with a text description.
 */
public final class IconMessageContent extends LambdaBase implements BinaryFunction {
  
  /**
   * The singleton lambda instance.
   */
  public static final IconMessageContent instance = new IconMessageContent(2);

  @Override
  public final Object invoke(Object arg1, Object arg2) {
    Composer composer = (Composer)arg1;
    int changed = ((Number)arg2).intValue();
    // When the change bits masked with 0xb equal 2 and the composer can skip, the previous group
    // is kept rather than re-emitting the icon.
    if ((changed & 0xb) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      IconComposables.icon(
          androidx.compose.ui.res.PainterResources_androidKt.painterResource(2131231003, composer, 0),
          StackTraceTrimmer.loadString(2131886160, composer),
          null,
          0L,
          composer,
          8,
          12);
    }
    return UnitValue.INSTANCE;
  }
  
  public IconMessageContent(int arity) {
    super(arity);
  }

}
