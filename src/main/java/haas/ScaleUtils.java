package haas;

/**
 * Utility functions for scaling sizes.
 */
public final class ScaleUtils {
  
  /**
   * Computes the largest uniform scale at which a size fits inside another size.
   */
  public static final Object scaler = new Object() {

    public final long computeScaleFactor(long size, long maxSize) {

      // With size 200x100 and max 100x100, the scales are 0.5 and 1, so 0.5 is chosen; a zero
      // dimension in size divides by zero.
      float scaleW = SizeUtils.getWidth(maxSize) / SizeUtils.getWidth(size);
      float scaleH = SizeUtils.getHeight(maxSize) / SizeUtils.getHeight(size);
      float scale = Math.min(scaleW, scaleH);
      
      return ScaleFactorPacker.pack(scale, scale);
    }
  };
}
