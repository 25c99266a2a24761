/*
 * Easing curve from a cubic Bezier with control points (0.4, 0.0) and (x2, 1.0): apply finds, by
 * bisection, the curve parameter whose x matches the input, then returns the y at that parameter.
 */
package haas;

public final class CubicBezierEasing implements FloatEasing {
  public final float x2;

  public CubicBezierEasing(float f) {
    this.x2 = f;
    if (Float.isNaN(0.4f) || Float.isNaN(0.0f) || Float.isNaN(f) || Float.isNaN(1.0f)) {
      StringBuilder sb = new StringBuilder("Parameters to CubicBezierEasing cannot be NaN. Actual parameters are: 0.4, 0.0, ");
      sb.append(f);
      sb.append(", 1.0.");
      throw new IllegalArgumentException(sb.toString().toString());
    }
  }

  public static float bezierValue(float f, float f2, float f3) {
    int i = 3;
    float f4 = 1 - f3;
    // Bezier coordinate with endpoints 0 and 1, 3(1-t)^2 t p1 + 3(1-t) t^2 p2 + t^3; for example
    // p1 0.4, p2 0.2, t 0.5 gives 0.15 + 0.075 + 0.125 = 0.35.
    return (f3 * f3 * f3) + ((f2 * i * f4 * f3 * f3) + (f * i * f4 * f4 * f3));
  }

  @Override
  public final float apply(float f) {
    // Inputs at or beyond 0 and 1, and NaN, are returned unchanged.
    if (!(f > 0.0f && f < 1.0f)) {
      return f;
    }
    float f2 = 0.0f;
    float f3 = 1.0f;
    while (true) {
      float f4 = (f3 + f2) / 2;
      float fBezierValue = bezierValue(0.4f, this.x2, f4);
      // The search stops once x is within 0.001 of the input, otherwise keeping the half of the
      // range that still contains it.
      if (Math.abs(f - fBezierValue) < 1.0E-3f) {
        return bezierValue(0.0f, 1.0f, f4);
      }
      if (fBezierValue < f) {
        f2 = f4;
      } else {
        f3 = f4;
      }
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof CubicBezierEasing) {
      CubicBezierEasing cubicBezierEasing = (CubicBezierEasing) obj;
      cubicBezierEasing.getClass();
      if (this.x2 == cubicBezierEasing.x2) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return Float.hashCode(1.0f) + FloatUtil.combineHash(this.x2, FloatUtil.combineHash(0.0f, Float.hashCode(0.4f) * 31, 31), 31);
  }
}
