/*
 * Reports scroll factors and other ViewConfiguration values across Android versions. The static
 * initializer looks up the hidden getScaledScrollFactor method by reflection, but only on API 25.
 * getScrollFactor calls that method when it is present and otherwise resolves the theme's
 * listPreferredItemHeight as a dimension, or returns 0 if the attribute is missing. The nested
 * holder classes forward straight to platform ViewConfiguration methods with no fallback.
 */
package haas;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class ViewConfigCompat {
   public static final Method scrollFactorMethod;

   static {
      Method method = null;
      // The hidden scroll factor getter is only looked up on API 25
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {

         // Any lookup failure is swallowed and leaves method null, so getScrollFactor takes the
         // theme fallback.
         try {
            method = ViewConfiguration.class.getDeclaredMethod("getScaledScrollFactor");
         } catch (Exception e) {
         }
      }
      // Assigned once and never changed; it is null on every API level other than 25 and whenever
      // the lookup failed.
      scrollFactorMethod = method;
   }

   
   public static float getScrollFactor(ViewConfiguration config, Context context) {
      // Above API 25 the cached method is always null, so this branch only does work on API 25.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
         Method method = scrollFactorMethod;
         if (method != null) {
            try {
               Object result = null;
               // Any invocation failure, such as an access error or a result that is not an
               // Integer, is caught, and execution falls through to the theme fallback.
               result = method.invoke(config);
               // The integer pixel value is widened to float, so 64 becomes 64.0.
               return ((Integer)result).intValue();
            } catch (Exception e) {
            }
         }
      }

      // Fall back to the theme's preferred list item height
      TypedValue outValue = new TypedValue();
      // getDimension converts using the display metrics, for example 48dp at density 2.0 gives
      // 96.0. An attribute the theme cannot resolve yields 0.
      return !context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, outValue, true) ? 0.0F : outValue.getDimension(context.getResources().getDisplayMetrics());
   }

   /**
    * Each method passes its arguments unchanged to the ViewConfiguration method of the same name.
    */
   public static final class FlingVelocity {
      public static final int getScaledMaximumFlingVelocity(ViewConfiguration configuration, int screenWidth, int screenHeight, int fallbackVelocity) {
         return configuration.getScaledMaximumFlingVelocity(screenWidth, screenHeight, fallbackVelocity);
      }

      public static final int getScaledMinimumFlingVelocity(ViewConfiguration configuration, int screenWidth, int screenHeight, int fallbackVelocity) {
         return configuration.getScaledMinimumFlingVelocity(screenWidth, screenHeight, fallbackVelocity);
      }
   }

   public static final class HoverAndMenu {
      public static final int getScaledHoverSlop(ViewConfiguration configuration) {
         return configuration.getScaledHoverSlop();
      }

      /**
       * Forwards to shouldShowMenuShortcutsWhenKeyboardPresent under a shorter name.
       */
      public static final boolean shouldShowMenuShortcuts(ViewConfiguration configuration) {
         return configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
      }
   }

   /**
    * Returns the platform's scaled horizontal and vertical scroll factors directly, without the
    * reflection or theme fallback used by getScrollFactor.
    */
   public static final class ScrollFactor {
      public static final float getHorizontalScrollFactor(ViewConfiguration configuration) {
         return configuration.getScaledHorizontalScrollFactor();
      }

      public static final float getVerticalScrollFactor(ViewConfiguration configuration) {
         return configuration.getScaledVerticalScrollFactor();
      }
   }
}
