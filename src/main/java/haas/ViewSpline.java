/*
 * Drives view properties frame by frame from a fitted curve. For a position, each spline's
 * curveFit yields a wave amplitude, a time factor and an offset. computeValue advances a stored
 * phase by elapsed time times that factor, records the phase in the adapter's valuesByView map,
 * and returns amplitude times calcWave(phase) plus offset. Each subclass's apply writes that
 * number into one View property and returns changed. CustomSpline instead fits whole custom
 * attribute arrays and writes them through MotionHelper.
 */
package haas;

import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public abstract class ViewSpline extends SplineBase {
   public ViewSpline() {
      this.type = 0;
      this.ids = new int[10];
      this.valueTable = new float[10][3];
      // Three slots, which computeValue reads as amplitude at 0, time factor at 1 and offset at 2.
      this.output = new float[3];
      this.changed = false;
      // NaN marks a phase that has not been seeded yet; the first computeValue or apply call seeds
      // it from the adapter.
      this.phase = Float.NaN;
   }

   public final float computeValue(float position, long now, View view, ResponseAdapter adapter) {
      this.curveFit.getPos(position, this.output);
      float deltaFactor = this.output[1];
      // With a zero time factor the value is just the offset; phase and lastTime stay as they were
      // and changed is cleared.
      if (deltaFactor == 0.0F) {
         this.changed = false;
         return this.output[2];
      } else {
         // Seeds the phase from the adapter's current value for this attribute, and falls back to
         // 0 when that is NaN too.
         if (Float.isNaN(this.phase)) {
            this.phase = adapter.getAnimatedValue(view, this.attributeName);
            if (Float.isNaN(this.phase)) {
               this.phase = 0.0F;
            }
         }
      
         // Scales elapsed time by 1e-9, so now is taken as nanoseconds; e.g. 0.5 s elapsed at
         // factor 2 from phase 0.25 gives 1.25 % 1 = 0.25.
         float offset = (float)(((now - this.lastTime) * 1.0E-9D * deltaFactor + this.phase) % 1.0D);
         this.phase = offset;
         // Remember the phase per view and attribute name
         String name = this.attributeName;
         // Creates the per-view map or the per-name array as needed; an empty stored array is
         // grown to length 1 so slot 0 can hold the phase.
         HashMap valuesByView = (HashMap) adapter.valuesByView;
         if (!valuesByView.containsKey(view)) {
            HashMap map = new HashMap();
            map.put(name, new float[]{offset});
            valuesByView.put(view, map);
         } else {
            HashMap map = (HashMap) valuesByView.get(view);
            // A view that is present with a null map gets a fresh map, which then takes the first
            // branch below and is put back.
            if (map == null) {
               map = new HashMap();
            }
            if (!map.containsKey(name)) {
               map.put(name, new float[]{offset});
               valuesByView.put(view, map);
            } else {
               float[] stored = (float[]) map.get(name);
               if (stored == null) {
                  stored = new float[0];
               }
               if (stored.length <= 0) {
                  stored = Arrays.copyOf(stored, 1);
               }
               stored[0] = offset;
               map.put(name, stored);
            }
         }
         // Updated only on this branch, so after a stretch with a zero time factor, elapsed time
         // counts from the last non-zero frame.
         this.lastTime = now;
         float deltaValue = this.output[0];
         float value = deltaValue * this.calcWave(this.phase) + this.output[2];
         boolean flag;
         // deltaFactor is non-zero on this branch, so this test never holds and changed ends up
         // true.
         if (deltaValue == 0.0F && deltaFactor == 0.0F) {
            flag = false;
         } else {
            flag = true;
         }

         this.changed = flag;
         return value;
      }
   }

   /**
    * Writes the computed value into one view property and returns changed.
    */
   public abstract boolean apply(float position, long now, View view, ResponseAdapter adapter);

   public static final class CustomSpline extends ViewSpline {
      public String customName;
      public SparseArray<androidx.constraintlayout.widget.a> attributes;
      public SparseArray<float[]> values;
      public float[] tmpValues;

      @Override
      public final void setProperty(float value, float period, float offset, int shape, int position) {
         throw new RuntimeException("Wrong call for custom attribute");
      }

      @Override
      public final void setup(int curveType) {
         // Needs at least one attribute. attrWidth is read from the first attribute, and values
         // must hold an entry with at least two floats at each index i.
         SparseArray<androidx.constraintlayout.widget.a> attrList = this.attributes;
         int N = attrList.size();
         int attrWidth = attrList.valueAt(0).c();
         double[] t = new double[N];
         int n = attrWidth + 2;
         this.tmpValues = new float[n];
         this.output = new float[attrWidth];
         double[][] y = new double[N][n];

         for(int i = 0; i < N; ++i) {
            n = attrList.keyAt(i);
            androidx.constraintlayout.widget.a attr = attrList.valueAt(i);
            float[] values = this.values.valueAt(i);
            // Keys are scaled by 0.01, so key 50 becomes curve time 0.5.
            t[i] = (double)n * 0.01D;
            attr.b(this.tmpValues);

            for(n = 0; n < this.tmpValues.length; ++n) {
               y[i][n] = (double)this.tmpValues[n];
            }

            // The last two columns of row i come from values. E.g. with attrWidth 3 a row has five
            // doubles: three attribute slots, then values[0] and values[1], which apply reads as
            // time factor and offset.
            y[i][attrWidth] = (double)values[0];
            y[i][attrWidth + 1] = (double)values[1];
         }

         // curveType is passed straight to CurveFitter.create along with the knot times and rows.
         this.curveFit = CurveFitter.create(curveType, t, y);
      }

      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         this.curveFit.getPos(position, this.tmpValues);
         // The last two interpolated slots are the time factor and the added offset; the slots
         // before them are per-component amplitudes.
         float period = this.tmpValues[this.tmpValues.length - 2];
         float offset = this.tmpValues[this.tmpValues.length - 1];
         long elapsed = now - this.lastTime;
         // Same NaN seeding as computeValue, but keyed by customName instead of attributeName.
         if (Float.isNaN(this.phase)) {
            this.phase = adapter.getAnimatedValue(view, this.customName);
            if (Float.isNaN(this.phase)) {
               this.phase = 0.0F;
            }
         }

         // Unlike computeValue, the phase advances even when the time factor is 0, and it is not
         // recorded in the adapter's map.
         this.phase = (float)((elapsed * 1.0E-9D * period + this.phase) % 1.0D);
         this.lastTime = now;
         float wave = this.calcWave(this.phase);
         this.changed = false;

         // changed becomes true if any amplitude is non-zero; each output is its amplitude times
         // the wave plus the shared offset.
         for(int i = 0; i < this.output.length; ++i) {
            boolean wasChanged = this.changed;
            float value = this.tmpValues[i];
            this.changed = wasChanged | value != 0.0D;
            this.output[i] = value * wave + offset;
         }

         // Writes the whole output array through the first attribute only.
         MotionHelper.applyCustomValues(this.attributes.valueAt(0), view, this.output);
         // A non-zero time factor keeps changed true even when every amplitude is zero.
         if (period != 0.0F) {
            this.changed = true;
         }

         return this.changed;
      }

      // Always throws.
      public CustomSpline() {
         throw null;
      }

      /**
       * Leaves attributes and values null; both must be assigned before setup reads them.
       */
      public CustomSpline(int unused) {
      }
   }

   public static final class AlphaSpline extends ViewSpline {
      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         // Sets alpha to the computed value; the single-property splines below differ only in the
         // View setter they call.
         view.setAlpha(this.computeValue(position, now, view, adapter));
         return this.changed;
      }
   }

   public static final class ElevationSpline extends ViewSpline {
      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         view.setElevation(this.computeValue(position, now, view, adapter));
         return this.changed;
      }
   }

   public static final class NoOpSpline extends ViewSpline {
      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         // Computes nothing and touches no view; changed keeps its last value, which is false from
         // the constructor.
         return this.changed;
      }
   }

   public static final class ProgressSpline extends ViewSpline {
      public boolean useReflection;

      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         // A MotionLayout gets the value directly; other views are tried through a public
         // setProgress(float) method found by reflection.
         if (view instanceof MotionLayout) {
            ((MotionLayout)view).setProgress(this.computeValue(position, now, view, adapter));
         } else {
            // Set after a failed lookup, so for views without setProgress every later call returns
            // false at once.
            if (this.useReflection) {
               return false;
            }

            Method function = null;

            try {
               // Looked up on every call; the Method is not kept between calls.
               function = view.getClass().getMethod("setProgress", Float.TYPE);
            } catch (NoSuchMethodException e) {
               this.useReflection = true;
            }

            if (function != null) {
               try {
                  // If invoke fails, the exception is swallowed and changed is still returned.
                  function.invoke(view, this.computeValue(position, now, view, adapter));
               } catch (IllegalAccessException e) {
               } catch (InvocationTargetException e) {
               }
            }
         }

         return this.changed;
      }
   }

   public static final class RotationSpline extends ViewSpline {
      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         view.setRotation(this.computeValue(position, now, view, adapter));
         return this.changed;
      }
   }

   public static final class RotationXSpline extends ViewSpline {
      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         view.setRotationX(this.computeValue(position, now, view, adapter));
         return this.changed;
      }
   }

   public static final class RotationYSpline extends ViewSpline {
      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         view.setRotationY(this.computeValue(position, now, view, adapter));
         return this.changed;
      }
   }

   public static final class ScaleXSpline extends ViewSpline {
      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         // Scale splines receive the raw curve value, so an offset of 1 with amplitude 0 holds the
         // view at normal size.
         view.setScaleX(this.computeValue(position, now, view, adapter));
         return this.changed;
      }
   }

   public static final class ScaleYSpline extends ViewSpline {
      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         view.setScaleY(this.computeValue(position, now, view, adapter));
         return this.changed;
      }
   }

   public static final class TranslationXSpline extends ViewSpline {
      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         view.setTranslationX(this.computeValue(position, now, view, adapter));
         return this.changed;
      }
   }

   public static final class TranslationYSpline extends ViewSpline {
      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         view.setTranslationY(this.computeValue(position, now, view, adapter));
         return this.changed;
      }
   }

   public static final class TranslationZSpline extends ViewSpline {
      @Override
      public final boolean apply(float position, long now, View view, ResponseAdapter adapter) {
         view.setTranslationZ(this.computeValue(position, now, view, adapter));
         return this.changed;
      }
   }
}
