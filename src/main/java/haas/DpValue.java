/*
 * Wraps a float length in dp with equality, ordering and hashing that all go through Float.compare
 * semantics, so the three stay consistent.
 */
package haas;

public final class DpValue
  implements Comparable
{
  public final float value;

  public DpValue(float value)
  {
    this.value = value;
  }

  /**
   * Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
   */
  public static final boolean areEqual(float first, float second)
  {
    return Float.compare(first, second) == 0;
  }

  /**
   * NaN gives "Dp.Unspecified"; otherwise the float text gets ".dp" appended, so 4f gives
   * "4.0.dp".
   */
  public static String toDisplayString(float value)
  {
    if (Float.isNaN(value))
      return "Dp.Unspecified";
    StringBuilder builder = new StringBuilder();
    builder.append(value);
    builder.append(".dp");
    return builder.toString();
  }

  @Override
  public final int compareTo(Object other)
  {
    return Float.compare(this.value, ((DpValue)other).value);
  }

  @Override
  public final boolean equals(Object other)
  {
    if ((other instanceof DpValue))
    {
      float otherValue = ((DpValue)other).value;
      if (Float.compare(this.value, otherValue) == 0)
        return true;
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    return Float.hashCode(this.value);
  }

  @Override
  public final String toString()
  {
    return toDisplayString(this.value);
  }
}
