/*
 * Builds, once when the class loads, the animationSpecs value by passing nine converter-to-Float
 * pairs to MapFactory.create. Integer, integer-size and integer-offset converters get 1.0, the
 * float converter 0.01, the rect, size and offset converters 0.5, and the two dp converters 0.1.
 */
package haas;

public final class AnimationDefaults {
   public static final Object animationSpecs;

   static {

      // The array holds exactly nine slots, one per converter assigned below, so adding a
      // converter means growing this length too.
      Pair2[] pairs = new Pair2[9];
      Float half = 0.5F;

      ValueConverter key0 = ValueConverters.INT;
      Float one = 1.0F;

      pairs[0] = new Pair2<>(key0, one);

      ValueConverter key1 = ValueConverters.INT_SIZE;
      pairs[1] = new Pair2<>(key1, one);

      int unusedConstant = DefaultOffsets.VALUE;

      ValueConverter key2 = ValueConverters.INT_OFFSET;
      pairs[2] = new Pair2<>(key2, one);

      ValueConverter key3 = ValueConverters.FLOAT;
      Float hundredth = 0.01F;
      pairs[3] = new Pair2<>(key3, hundredth);

      ValueConverter key4 = ValueConverters.RECT;

      pairs[4] = new Pair2<>(key4, half);

      int unusedConstant2 = SizeUtils.VALUE;

      ValueConverter key5 = ValueConverters.SIZE;
      pairs[5] = new Pair2<>(key5, half);

      int unusedConstant3 = OffsetValues.VALUE;

      ValueConverter key6 = ValueConverters.OFFSET;
      pairs[6] = new Pair2<>(key6, half);

      ValueConverter key7 = ValueConverters.DP;
      Float tenth = 0.1F;
      pairs[7] = new Pair2<>(key7, tenth);

      int unusedConstant4 = DpValues.VALUE;

      ValueConverter key8 = ValueConverters.DP_OFFSET;
      Float tenth2 = 0.1F;
      pairs[8] = new Pair2<>(key8, tenth2);

      // Class initialisation finishes before any other class can read this field, so readers
      // always see the fully built result.
      animationSpecs = MapFactory.create(pairs);
   }
}
