/*
 * Its invoke builds a new PushHistoryRepository over a DataSourceProvider on each call, and
 * Repositories exposes it through pushHistoryLazy.
 */
package haas;

public final class PushHistoryRepositoryFactory extends FunctionBase implements NoArgFunction {
  public static final PushHistoryRepositoryFactory INSTANCE = new PushHistoryRepositoryFactory(0);

  public PushHistoryRepositoryFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new PushHistoryRepository(new DataSourceProvider(2));
  }
}
