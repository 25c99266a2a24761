package haas;

public final class ModifierResolver {
   /**
    * When no element is composed, the same modifier is returned and no group is started.
    */
   public static final ComposeModifier resolve(ComposerScope composer, ComposeModifier modifier) {
      if (modifier.all(NonComposedPredicate.INSTANCE)) {
         return modifier;
      } else {
         // This startGroup is paired with the endGroup below, and that pairing must be kept.
         composer.startGroup(1219399079);
         // replaces every composed element by the modifier its factory builds
         class ResolveStep extends LambdaBase implements Function2 {
            public ResolveStep() {
               super(2);
            }

            @Override
            public final Object invoke(Object accumulated, Object element) {
               ComposeModifier result = (ComposeModifier) accumulated;
               ComposeModifier current = (ComposeModifier.Element) element;
               if (current instanceof ComposedModifierElement) {
                  LambdaBase factory = ((ComposedModifierElement) current).factory;
                  ArityChecks.checkArity(3, factory);
                  ComposeModifier.Companion empty = ComposeModifier.Companion.INSTANCE;
                  Integer zero = 0;
                  ComposerScope scope = composer;
                  // The factory takes 3 arguments. Its result is resolved again, because a factory
                  // may itself return composed elements.
                  current = resolve(scope, (ComposeModifier) ((Function3) factory).invoke(empty, scope, zero));
               }

               return result.then(current);
            }
         }

         // Folding from the empty modifier keeps the elements in their original order.
         ComposeModifier resolved = modifier.foldIn(ComposeModifier.Companion.INSTANCE, new ResolveStep());
         composer.endGroup();
         return resolved;
      }
   }
}
