/*
 * Its invoke builds a new AlertInfoService over an ApiProvider on each call, and Repositories
 * wraps INSTANCE in alertInfoServiceLazy.
 */
package haas;

public final class AlertInfoServiceFactory extends FunctionBase implements NoArgFunction {
  public static final AlertInfoServiceFactory INSTANCE = new AlertInfoServiceFactory(0);

  public AlertInfoServiceFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new AlertInfoService(new ApiProvider(2));
  }
}
