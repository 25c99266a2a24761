package haas;

import android.app.NotificationManager;
import android.content.res.Configuration;

import java.util.concurrent.CancellationException;

/**
 * A one-argument function that dispatches on {@code kind}:
 *   0 - passes a copy of the given Configuration to the target's setValue
 *   1 - shows the target and returns a G3 for it
 *   2 - checks, cancels or fails the target's future according to the given throwable
 *   3 - returns the index of the given key among the target's items, or -1
 *   4 - applies the target interruption filter to the given NotificationManager
 *   other - copies the target's values onto the given OC
 */
public final class DispatchingLambda extends ZJ implements tB {

    public final Object target;
    public final int kind;

    public DispatchingLambda(Object target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Casts arg and target to the types the chosen kind expects; a mismatched pair throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
				final Configuration configuration = (Configuration)arg;
				// The copy keeps later changes to the caller's Configuration from reaching the
				// stored value.
				final Configuration configuration2 = new Configuration(configuration);
                ((tT) target).setValue(configuration2);
                return eo0.a;
            }
            case 1: {
                final us asBuilder = (us) arg;
                Xq alertDialog = (Xq)target;
                alertDialog.show();
                return new G3(alertDialog);
            }
            case 2: {
                final Throwable exception = (Throwable) arg;
                final rI deferred = (rI)target;
                // A null throwable is only accepted once the future has already completed.
                if (exception == null) {
                    boolean condition = (deferred.a).isDone();
                    if (!(condition)) throw new IllegalArgumentException("Failed requirement.");
                } else if (exception instanceof CancellationException) {
                    (deferred.a).cancel(true);
                } else {
                    Dd0 completableFuture = (deferred.a);
                    Throwable cause = exception.getCause();
                    // Unwraps one level of cause so the future fails with the underlying error
                    // rather than its wrapper.
                    Throwable causeOrException = ((cause != null) ? cause : exception);
                    (completableFuture).k(causeOrException);
                }
                return eo0.a;
            }

			case 3: {
				// The provider is fetched fresh on each call, so the index reflects the current
				// items.
				final androidx.compose.foundation.lazy.layout.b itemProvider = (androidx.compose.foundation.lazy.layout.b) ((UI) target).invoke();
				final Object key = arg;

				int count = itemProvider.h();
				for (int i = 0; i < count; i++) {
					// Linear scan: the first equal key wins, and null keys are not supported
					// because equals is called on the item.
					if (itemProvider.b(i).equals(key)) {
						return i;
					}
				}
				return -1;
			}
            case 4: {
                final NotificationManager notificationManager = (NotificationManager)arg;
                final Integer filter = (Integer)target;
                notificationManager.setInterruptionFilter((int)filter);
                return eo0.a;
            }
            default: {
                final OC receiver = (OC) arg;
                Xe0 p0 = (Xe0)target;
                receiver.n(p0.n);
                receiver.f(p0.o);
                receiver.l(
                        p0.G);
                // Several setters receive constants or no argument, so those properties are always
                // reset rather than copied.
                receiver.v0(0);
                receiver.H(0);
                receiver.x(p0.H);
                receiver.k();
                receiver.m();
                receiver.p();
                receiver.r(p0.I);
                receiver.u0(p0.J);
                receiver.J(p0.K);
                receiver.r0(p0.L);
                receiver.c();
                receiver.i0(p0.M);
                receiver.w0(p0.N);
                receiver.o();
                return eo0.a;
            }
        }
    }
}
