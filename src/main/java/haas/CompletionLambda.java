/*
 * Runs one of three actions chosen by mode, casting owner and payload to the types that mode
 * needs, so each instance must be built with matching objects or the casts fail. Mode 0 moves a
 * finished Deferred's outcome into a FutureCompleter's future. Mode 1 stores an encoded secret key
 * through a SharedPreferences editor. Any other mode passes an accumulated float delta to a
 * callback.
 */
package haas;

import android.content.SharedPreferences;

import java.util.concurrent.CancellationException;

import javax.crypto.SecretKey;

import kotlinx.coroutines.Deferred;

public final class CompletionLambda extends LambdaBase implements UnaryFunction {
  public final int mode;
  public final Object owner;
  public final Object payload;

  public CompletionLambda(int i, Object owner, Object payload) {
    super(1);
    this.mode = i;
    this.owner = owner;
    this.payload = payload;
  }

  @Override
  public final Object invoke(Object invoked) {
    switch (this.mode) {
      case 0:
        Throwable th = (Throwable) invoked;
        FutureCompleter completer = (FutureCompleter) this.owner;
        // A null throwable means the Deferred completed normally, so getCompleted can read its
        // value; cancellation maps to cancel(true) and any other failure to setException.
        if (th != null) {
          if (th instanceof CancellationException) {
            completer.attemptedSetting = true;
            CompleterFuture future = completer.future;
            if (future != null && future.delegate.cancel(true)) {
              // The completer's references are cleared only when the future accepted the outcome,
              // while attemptedSetting is set either way.
              completer.tag = null;
              completer.future = null;
              completer.cancellationFuture = null;
            }
          } else {
            completer.attemptedSetting = true;
            CompleterFuture future = completer.future;
            if (future != null && future.delegate.setException(th)) {
              completer.tag = null;
              completer.future = null;
              completer.cancellationFuture = null;
            }
          }
        } else {
          Object obj3 = ((Deferred) this.payload).getCompleted();
          completer.attemptedSetting = true;
          CompleterFuture future = completer.future;
          if (future != null && future.delegate.set(obj3)) {
            completer.tag = null;
            completer.future = null;
            completer.cancellationFuture = null;
          }
        }
        return Unit.INSTANCE;
      case 1:
        SharedPreferences.Editor editor = (SharedPreferences.Editor) invoked;
        Checks.checkNotNullParameter("$this$edit", editor);
        ViewModelHolder viewModelHolder = (ViewModelHolder) this.owner;
        // The preference key name comes from the factory for "secret", and the stored value is the
        // key's encoded bytes turned into a string by the Encryptor.
        String keyName = ((KeyNameSource) viewModelHolder.factory).getKeyName("secret");
        byte[] bArrEncoded = ((SecretKey) this.payload).getEncoded();
        Checks.checkNotNullValue("secret.encoded", bArrEncoded);
        editor.putString(keyName, ((Encryptor) viewModelHolder.owner).encode(bArrEncoded));
        return Unit.INSTANCE;
      default:
        ((Number) invoked).longValue();
        AnimationState animationState = (AnimationState) this.owner;
        float f = animationState.pendingDelta;
        // Zeroing the delta before the callback delivers each accumulated amount once; amounts
        // added during the callback wait for the next call. The long argument's value is not used.
        animationState.pendingDelta = 0.0f;
        Float fValueOf = Float.valueOf(f);
        ((UnaryFunction) this.payload).invoke(fValueOf);
        return Unit.INSTANCE;
    }
  }
}
