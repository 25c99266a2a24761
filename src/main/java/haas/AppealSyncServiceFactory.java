/*
 * Its invoke builds a new AppealSyncService over an ApiProvider on each call, and Repositories
 * wraps INSTANCE in appealSyncServiceLazy.
 */
package haas;

public final class AppealSyncServiceFactory extends FunctionBase implements NoArgFunction {
  public static final AppealSyncServiceFactory INSTANCE = new AppealSyncServiceFactory(0);

  public AppealSyncServiceFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new AppealSyncService(new ApiProvider(1));
  }
}
