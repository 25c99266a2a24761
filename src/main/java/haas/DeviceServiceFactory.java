/*
 * Its invoke builds a new DeviceService, which takes no provider, on each call, and Repositories
 * wraps INSTANCE in deviceServiceLazy.
 */
package haas;

public final class DeviceServiceFactory extends FunctionBase implements NoArgFunction {
  public static final DeviceServiceFactory INSTANCE = new DeviceServiceFactory(0);

  public DeviceServiceFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new DeviceService();
  }
}
