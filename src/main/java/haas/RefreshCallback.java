/*
 * Bridges a result callback to a coroutine: onResult wraps the code in a RefreshResult and resumes
 * the stored continuation with it.
 */
package haas;

import kotlin.coroutines.Continuation;

/**
 * Resumes a suspended HaasLoginHelper.refreshTokenSuspend with the result of YJLoginManager.refreshAccessTokenInBackground.
 */
public final class RefreshCallback {
    public final Continuation<? super RefreshResult> continuation;

    public RefreshCallback(Continuation<? super RefreshResult> continuation) {
        this.continuation = continuation;
    }

    /**
     * Called once only: a continuation can be resumed a single time, and a second resume throws.
     */
    public final void onResult(int resultCode) {
        this.continuation.resumeWith(new RefreshResult(resultCode));
    }
}
