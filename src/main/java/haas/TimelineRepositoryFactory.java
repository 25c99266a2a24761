/*
 * Its invoke builds a new TimelineService over a DataSourceProvider on each call, and Repositories
 * wraps INSTANCE in timelineLazy.
 */
package haas;

public final class TimelineRepositoryFactory extends FunctionBase implements NoArgFunction {
  public static final TimelineRepositoryFactory INSTANCE = new TimelineRepositoryFactory(0);

  public TimelineRepositoryFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new TimelineService(new DataSourceProvider(0));
  }
}
