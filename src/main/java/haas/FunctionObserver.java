/*
 * Adapts a function into a ValueObserver: each changed value goes to the function, and equality
 * and hashing defer to it, so observers wrapping equal functions match.
 */
package haas;

/**
 * Observer that forwards each value to a function.
 */
public final class FunctionObserver implements ValueObserver, FunctionDelegateHolder {

  public final LambdaBase function;
  
  public FunctionObserver(UnaryFunction function) {
    this.function = (LambdaBase)function;
  }

  @Override
  public final boolean equals(Object other) {
    // Only objects that are both observers and delegate holders can match; null or anything else
    // gives false.
    if ((other instanceof ValueObserver) && (other instanceof FunctionDelegateHolder)) {
      CallableFunction<?> functionDelegate = ((FunctionDelegateHolder)other).getFunctionDelegate();
      return function.equals(functionDelegate);
    }
    return false;
  }
  
  @Override
  public final CallableFunction<?> getFunctionDelegate() {
    return function;
  }
  
  @Override
  public final int hashCode() {
    return function.hashCode();
  }

  @Override
  public final void onChanged(Object value) {
    ((UnaryFunction)function).invoke(value);
  }
}
