/*
 * Maps EntryKind value positions 0 to 3 to case numbers 1 to 4; the array is sized to
 * values().length, and any later positions stay 0.
 */
package haas;

public final class
EntryKindSwitchMap
{
  public static final int[] $SwitchMap$haas$EntryKind = new int[EntryKind.values().length];

  static {
    try {
      $SwitchMap$haas$EntryKind[0] = 1;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$haas$EntryKind[1] = 2;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$haas$EntryKind[2] = 3;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$haas$EntryKind[3] = 4;
    } catch (NoSuchFieldError e) { }
  }
}
