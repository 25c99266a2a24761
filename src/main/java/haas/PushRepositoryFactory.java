/*
 * Its invoke builds a new PushRepository over a DataSourceProvider on each call, and Repositories
 * exposes it through pushLazy.
 */
package haas;

public final class PushRepositoryFactory extends FunctionBase implements NoArgFunction {
  public static final PushRepositoryFactory INSTANCE = new PushRepositoryFactory(0);

  public PushRepositoryFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new PushRepository(new DataSourceProvider(1));
  }
}
