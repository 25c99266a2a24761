/*
 * A singleton no-argument function whose invoke makes a new PickupStore on every call. The
 * constructor passes its int to FunctionBase.
 */
package haas;

/**
 * Lazy factory for the handbook's pickup store, used by pickupStore in Repositories.
 */
public final class PickupStoreFactory extends FunctionBase implements NoArgFunction {
  public static final PickupStoreFactory INSTANCE = new PickupStoreFactory(0);

  public PickupStoreFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new PickupStore();
  }
}
