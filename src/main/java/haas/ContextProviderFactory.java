/*
 * Provider whose get returns ContextProviderModule.provider and throws NullPointerException when
 * that field is null; InstanceHolder keeps one shared factory.
 */
package haas;

public final class ContextProviderFactory implements InstanceProvider {
   @Override
   public final Object get() {
      ContextValue value = ContextProviderModule.provider;
      if (value == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return value;
      }
   }

   public static final class InstanceHolder {
      public static final ContextProviderFactory INSTANCE = new ContextProviderFactory();
   }
}
