/*
 * Its invoke builds a new PushHistoryAppealSyncService over a SyncProvider on each call, and
 * Repositories wraps INSTANCE in pushHistoryAppealSyncServiceLazy.
 */
package haas;

public final class PushHistoryAppealSyncServiceFactory extends FunctionBase implements NoArgFunction {
  public static final PushHistoryAppealSyncServiceFactory INSTANCE = new PushHistoryAppealSyncServiceFactory(0);

  public PushHistoryAppealSyncServiceFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new PushHistoryAppealSyncService(new SyncProvider(5));
  }
}
