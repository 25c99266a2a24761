/*
 * Wraps a TypedArray of styled attributes together with its Context. Colors, drawables and fonts
 * are resolved through resource ids when the attribute references one, and through the
 * TypedArray's own getters otherwise. The static factories obtain the array from the context, and
 * recycle releases it, after which the array must not be read.
 */
package haas;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public final class TypedArrayWrapper {
   public final TypedArray attributes;
   public final Context context;
   public TypedValue typedValue;

   public TypedArrayWrapper(Context context, TypedArray attributes) {
      this.context = context;
      this.attributes = attributes;
   }

   public static TypedArrayWrapper obtain(Context context, AttributeSet set, int[] attrs) {
      return new TypedArrayWrapper(context, context.obtainStyledAttributes(set, attrs));
   }

   public static TypedArrayWrapper obtainWithDefStyle(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
      // Passes 0 as the default style resource, so only defStyleAttr supplies defaults.
      return new TypedArrayWrapper(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
   }

   public final ColorStateList getColorStateList(int index) {
      TypedArray attributes = this.attributes;
      if (attributes.hasValue(index)) {
         int resourceId = attributes.getResourceId(index, 0);
         // An id of 0 means the value is not a resource reference, such as an inline color, so the
         // TypedArray reads it directly. A null result from the helper falls back the same way.
         if (resourceId != 0) {
            ColorStateList list = ResourcesHelper.getColorStateList(this.context, resourceId);
            if (list != null) {
               return list;
            }
         }
      }

      return attributes.getColorStateList(index);
   }

   public final Drawable getDrawable(int index) {
      TypedArray attributes = this.attributes;
      if (attributes.hasValue(index)) {
         int resourceId = attributes.getResourceId(index, 0);
         if (resourceId != 0) {
            return DrawableResources.getDrawable(this.context, resourceId);
         }
      }

      return attributes.getDrawable(index);
   }

   /**
    * Unlike getDrawable, returns null instead of falling back when the attribute is absent or not
    * a resource reference. It loads through DrawableManager while holding the manager's lock.
    */
   public final Drawable getDrawableIfKnown(int index) {
      if (this.attributes.hasValue(index)) {
         int resourceId = this.attributes.getResourceId(index, 0);
         if (resourceId != 0) {
            DrawableManager manager = DrawableManager.get();
            Context context = this.context;
            Drawable drawable;
            synchronized (manager) {
               drawable = manager.resourceManager.getDrawable(context, resourceId, true);
            }

            return drawable;
         }
      }

      return null;
   }

   public final Typeface getFont(int index, int style, FontHelper$Callback callback) {
      int resourceId = this.attributes.getResourceId(index, 0);
      Typeface typeface = null;
      if (resourceId == 0) {
         return null;
      } else {
         // One TypedValue is created lazily and reused across font lookups on this wrapper.
         if (this.typedValue == null) {
            this.typedValue = new TypedValue();
         }

         TypedValue value = this.typedValue;
         ThreadLocal<TypedValue> cache = FontResources.typedValueCache;
         Context context = this.context;
         // A restricted context gets no font, and the method returns null.
         if (!context.isRestricted()) {
            typeface = FontResources.loadFont(context, resourceId, value, style, callback, true, false);
         }

         return typeface;
      }
   }

   public final void recycle() {
      this.attributes.recycle();
   }
}
