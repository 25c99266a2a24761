/*
 * Holds an int font style with value equality: equals and hashCode use only style, so equal
 * objects hash alike.
 */
package haas;

/**
 * A font style value: normal or italic.
 */
public final class
FontStyle
{
  public final int style;

  public
  FontStyle(int style)
  {
    this.style = style;
  }

  @Override
  public final boolean
  equals(Object obj)
  {
    return obj instanceof FontStyle &&
      this.style == ((FontStyle) obj).style;
  }

  @Override
  public final int
  hashCode()
  {
    return Integer.hashCode(style);
  }

  @Override
  public final String
  toString()
  {
    return styleName(style);
  }

  public static final boolean
  sameStyle(int s1, int s2)
  {
    return s1 == s2;
  }

  /**
   * 0 gives "Normal" and 1 gives "Italic"; any other value, such as 2, gives "Invalid".
   */
  public static String
  styleName(int from)
  {
    return sameStyle(from, 0) ? "Normal"
         : sameStyle(from, 1) ? "Italic"
         : "Invalid";
  }
}
