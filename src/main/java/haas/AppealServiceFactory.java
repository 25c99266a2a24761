/*
 * Its invoke builds a new AppealService over an AppealProvider on each call, and Repositories
 * wraps INSTANCE in appealServiceLazy.
 */
package haas;

public final class AppealServiceFactory extends FunctionBase implements NoArgFunction {
  public static final AppealServiceFactory INSTANCE = new AppealServiceFactory(0);

  public AppealServiceFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new AppealService(new AppealProvider(0));
  }
}
