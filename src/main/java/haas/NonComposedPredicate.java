/*
 * Predicate over modifier elements that returns Boolean true for any element that is not a
 * ComposedModifierElement. ModifierResolver passes the shared INSTANCE to all() to skip the work
 * on plain chains.
 */
package haas;

public final class NonComposedPredicate extends LambdaBase implements UnaryFunction {
   public static final NonComposedPredicate INSTANCE = new NonComposedPredicate(1);

   public NonComposedPredicate(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object element) {
      boolean nonComposed;
      if (!((ComposeModifier.Element) element instanceof ComposedModifierElement)) {
         nonComposed = true;
      } else {
         nonComposed = false;
      }

      return nonComposed;
   }
}
