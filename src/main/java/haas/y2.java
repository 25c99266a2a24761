/*
 * Holds two composables that share one flag protocol. A resolves defaults for its shape, four
 * colors, elevation and properties, then passes a Si.b lambda built from t2 to b. B wraps its
 * modifier and content in a w2 lambda and hands it to Q3.a. Both test masked flag bits together
 * with composer.o() to choose between composer.r() and the full body. When composer.S() returns
 * non-null, both store a lambda (u2 or x2) on its d that holds the call's arguments.
 */
package haas;

public final class y2 {
   public static final float a_4;
   public static final float b;

   static {
      a_4 = 8;
      b = 12;
   }

   public static final void a(rB callback, Ri firstContent, cS.a modifier, Ri secondContent, Ri thirdContent, Ri fourthContent, ne0 shape, long surfaceColor, long secondColor, long thirdColor, long fourthColor, float elevation, Sq properties, ij parent, int flags) {
      kj composer = parent.m(-2081346864);
      // The callback slot gets 4 or 2 from composer.I(callback), and 0x12406180 fixes the bits for
      // every other parameter.
      int changed = flags | (composer.I(callback) ? 4 : 2) | 0x12406180;
      cS.a resolvedModifier;
      ne0 resolvedShape;
      Sq resolvedProperties;
      // The masked value 306783378 is 0x12492492. It needs bit 0 of changed clear and every other
      // masked bit set, which the fixed bits supply only in part, so flags and the callback bit
      // decide the rest.
      if ((0x12492493 & changed) == 306783378 && composer.o()) {
         composer.r();
         resolvedModifier = modifier;
         resolvedShape = shape;
         resolvedProperties = properties;
      } else {
         composer.k0();
         int passedFlags;
         // When flags bit 0 is set and composer.W() is false, the caller's modifier, shape,
         // properties, colors and elevation are all kept unchanged.
         if ((flags & 1) != 0 && !composer.W()) {
            composer.r();
            resolvedModifier = modifier;
            resolvedProperties = properties;
            passedFlags = changed & 0x803fffff;
            resolvedShape = shape;
         } else {
            // defaults for every optional argument
            resolvedModifier = cS.a.a;
            float defaultDimension = N1.a;
            // Each default is read between composer.e with its own key and composer.Q(false).
            composer.e(-331760525);
            resolvedShape = Be0.a(Wq.b, composer);
            composer.Q(false);
            composer.e(-285850401);
            surfaceColor = Ih.d(Hh.Surface, composer);
            composer.Q(false);
            composer.e(1074292351);
            secondColor = Ih.d(Wq.g, composer);
            composer.Q(false);
            composer.e(11981687);
            thirdColor = Ih.d(Wq.c, composer);
            composer.Q(false);
            composer.e(-1352479489);
            fourthColor = Ih.d(Wq.e, composer);
            composer.Q(false);
            elevation = N1.a;
            resolvedProperties = new Sq(Xb0.Inherit);
            // The mask 0x803fffff clears bits 22 to 30, and only bits 1 to 3 of the result reach
            // b.
            passedFlags = changed & 0x803fffff;
         }

         composer.R();
         // t2 receives the resolved shape, colors and elevation, so the defaults above affect the
         // content lambda and not b's own arguments.
         b(callback, resolvedModifier, resolvedProperties, Si.b(composer, 461081686, new t2(thirdContent, fourthContent, resolvedShape, surfaceColor, elevation, secondColor, thirdColor, fourthColor, secondContent, firstContent)), composer, passedFlags & 0xe | 0xdb0);
      }

      h50 scope = composer.S();
      if (scope != null) {
         // u2 gets the resolved modifier, shape, properties and colors with the original flags, so
         // a rerun skips the default branch's inputs.
         scope.d = new u2(callback, firstContent, resolvedModifier, secondContent, thirdContent, fourthContent, resolvedShape, surfaceColor, secondColor, thirdColor, fourthColor, elevation, resolvedProperties, flags);
      }

   }

   public static final void b(rB callback, cS.a modifier, Sq properties, Ri content, ij parent, int flags) {
      kj composer = parent.m(-543157267);
      int changed;
      // Each parameter of b owns a slot in flags: callback 0x6, modifier 0x30, properties 0x180,
      // content 0xc00. A nonzero slot is kept, and an empty one gets the higher value (4, 32, 256,
      // 2048) when composer.I or C returns true and the lower value otherwise. For example, flags
      // 0 with all calls false gives 2|16|128|1024 = 1170.
      if ((flags & 6) == 0) {
         changed = (composer.I(callback) ? 4 : 2) | flags;
      } else {
         changed = flags;
      }

      if ((flags & 0x30) == 0) {
         changed |= composer.C(modifier) ? 32 : 16;
      }

      if ((flags & 0x180) == 0) {
         changed |= composer.C(properties) ? 256 : 128;
      }

      if ((flags & 0xc00) == 0) {
         changed |= composer.I(content) ? 2048 : 1024;
      }

      // The mask 0x493 keeps bit 0 and the lower bit of each slot, so the result matches 1170 only
      // when each slot holds its lower value and bit 0 is clear.
      if ((changed & 0x493) == 1170 && composer.o()) {
         composer.r();
      } else {
         // Shifting right by 3 moves the properties slot from 0x180 to 0x30, the callback slot
         // stays in 0xe, and 0x180 is added for the lambda argument.
         Q3.a(callback, properties, Si.b(composer, -777289724, new w2(modifier, content)), composer, changed >> 3 & 0x70 | (changed & 0xe | 0x180));
      }

      h50 scope = composer.S();
      if (scope != null) {
         scope.d = new x2(callback, modifier, properties, content, flags, 0);
      }

   }
}
