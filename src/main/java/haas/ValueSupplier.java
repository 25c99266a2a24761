/*
 * Zero-argument function that reads the source's value at each call and returns it in a new
 * ValueWrapper.
 */
package haas;

public final class ValueSupplier extends LambdaBase implements NoArgFunction {
   public final ValueSource source;

   public ValueSupplier(ValueSource source) {
      super(0);
      this.source = source;
   }

   @Override
   public final Object invoke() {
      return new ValueWrapper(this.source.getValue());
   }
}
