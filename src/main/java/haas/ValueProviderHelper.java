/*
 * Implements a Provider whose get() selects a supplier-backed holder by the type code and returns
 * one of its flag values. It also has static helpers that convert an EventEntity to a RangeEntry,
 * pack two floats into a long, and name a granularity code.
 */
package haas;

import com.google.firebase.inject.Provider;

public final class ValueProviderHelper implements Provider {
  public final int type;

  public ValueProviderHelper(final int type) {
    this.type = type;
  }

  @Override
  public Object get() {
    // Codes outside 2–13, including 0 and 1, fall to the default and return baseFlag.
    switch (type) {
      case 2:
        return ((AppSetHolder) ApiHolder.SUPPLIER.get()).flag();
      case 3:
        return ((PlayServicesHolder) ServiceHolder.SUPPLIER.get()).firstFlag();
      case 4:
        return ((PlayServicesHolder) ServiceHolder.SUPPLIER.get()).secondFlag();
      case 5:
        return ((PlayServicesHolder) ServiceHolder.SUPPLIER.get()).thirdFlag();
      case 6:
        return ((ProviderHolder) ModelProvider.SUPPLIER.get()).flag();
      case 7:
        // The numeric flag is narrowed with an int cast before boxing, so values beyond the int
        // range do not survive intact.
        return Integer.valueOf((int)((PlayServicesHolder) ServiceHolder.SUPPLIER.get()).numericFlag());
      case 8:
        return ((PlayServicesHolder) ServiceHolder.SUPPLIER.get()).fourthFlag();
      case 9:
        return ((PlayServicesHolder) ServiceHolder.SUPPLIER.get()).fifthFlag();
      case 10:
        return ((TokenHolder) SessionHolder.SUPPLIER.get()).flag();
      case 11:
          return ((ClientHolder2) StoreHolder.SUPPLIER.get()).flag();
      case 12:
        return ((SettingsHolder) CacheHolder2.SUPPLIER.get()).flag();
      case 13:
        return ((SignalHolder) DispatchHolder.SUPPLIER.get()).flag();
      default:
        return ((SignalHolder) DispatchHolder.SUPPLIER.get()).baseFlag();
    }
  }

  public static final RangeEntry toRangeEntry(final EventEntity eventEntity) {
    Checks.checkNotNullParameter("<this>", (Object)eventEntity);
    return new RangeEntry(eventEntity.id, eventEntity.value);
  }

  // 上位32ビットにv1、下位32ビットにv2のビット列を詰める
  public static final long packFloats(final float v1, final float v2) {
    final long v1bit = Float.floatToRawIntBits(v1);
    // The mask stops a negative v2 from sign-extending; for example, -1.0f (bits 0xBF800000) would
    // otherwise fill the upper half with ones.
    final long result = Float.floatToRawIntBits(v2) & 0xFFFFFFFFL | v1bit << 32;
    final int code = PermissionConstants.code;
    return result;
  }

  /**
   * Maps 0, 1 and 2 to their names; any other value throws IllegalArgumentException.
   */
  public static String granularityName(final int n) {
    switch (n) {
      default: {
        throw new IllegalArgumentException();
      }
      case 0: {
        return "GRANULARITY_PERMISSION_LEVEL";
      }
      case 1: {
        return "GRANULARITY_COARSE";
      }
      case 2: {
        return "GRANULARITY_FINE";
      }
    }
  }
}
