/*
 * Reads the index and enabled flag of items, which must be FontInfo objects or the cast fails.
 */
package haas;

public final class ItemInfoAccessor implements FontProviderBase.ItemAccessor {
  @Override
  public final int getIndex(Object obj) {
    return ((FontInfo) obj).index;
  }

  @Override
  public final boolean isEnabled(Object obj) {
    return ((FontInfo) obj).enabled;
  }
}
