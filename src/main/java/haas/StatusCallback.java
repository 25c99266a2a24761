/*
 * Receives a Play services Status and passes it, along with the Boolean and Completer fixed at
 * construction, to EntityMapper.mapResult.
 */
package haas;

import com.google.android.gms.common.api.Status;

public final class StatusCallback extends StatusCallback2.StatusCallbackStub {
  public final Boolean success;
  public final Completer callback;

  public StatusCallback(Boolean success2, Completer callback2) {
    super();
    success = success2;
    callback = callback2;
  }

  @Override
  public void onResult(Status status) {
    Completer callback2 = callback;
    EntityMapper.mapResult(status, success, callback2);
  }
}
