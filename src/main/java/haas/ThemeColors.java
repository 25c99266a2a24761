/*
 * Two style constants, each a StyleSpec built with argument 3.
 */
package haas;

public final class ThemeColors {
   public static final StyleSpec primaryStyle = new StyleSpec(3);
   public static final StyleSpec secondaryStyle = new StyleSpec(3);
}
