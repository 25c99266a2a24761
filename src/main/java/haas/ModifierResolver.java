/*
 * Expands composed modifier elements into the concrete modifiers their factories build, and leaves
 * a chain with no composed element untouched.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ModifierResolver {
   public static final Modifier resolve(Composer composer, Modifier modifier) {
      if (modifier.all(NonComposedPredicate.INSTANCE)) {
         return modifier;
      } else {
         // The early return skips the group entirely; on this path, startGroup and endGroup must
         // stay paired around the fold.
         composer.startGroup(1219399079);
         // replaces every composed element by the modifier its factory builds
         class ResolveStep extends LambdaBase implements Function2 {
            public ResolveStep() {
               super(2);
            }

            @Override
            public final Object invoke(Object accumulated, Object element) {
               Modifier result = (Modifier) accumulated;
               Modifier current = (Modifier.Element) element;
               if (current instanceof ComposedModifierElement) {
                  LambdaBase factory = ((ComposedModifierElement) current).factory;
                  ArityChecks.checkArity(3, factory);
                  Modifier.Companion empty = Modifier.Companion;
                  Integer zero = 0;
                  Composer scope = composer;
                  // The factory gets the empty Modifier, the composer and 0. Its result is
                  // resolved again, so composed elements it returns are expanded as well.
                  current = resolve(scope, (Modifier) ((Function3) factory).invoke(empty, scope, zero));
               }

               return result.then(current);
            }
         }

         // Folding from the empty Modifier keeps the element order, appending each resolved
         // element with then.
         Modifier resolved = modifier.foldIn(Modifier.Companion, new ResolveStep());
         composer.endGroup();
         return resolved;
      }
   }
}
