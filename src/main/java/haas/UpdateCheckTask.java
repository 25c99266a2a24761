/*
 * Runs one update check synchronously on whatever thread executes it, then posts a single result
 * or error task to the checker's main-thread executor.
 */
package haas;

import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

/**
 * The update check's runner (kind 1 of the R8-merged DispatchTask, whose other kinds are
 * Play-services measurement internals): runs the check off the main thread and hands its outcome
 * to the callback on the main thread.
 */
public final class UpdateCheckTask implements Runnable {
    public final UpdateChecker target;
    public final UpdateCallback argument;

    public UpdateCheckTask(UpdateChecker checker, UpdateCallback callback) {
        this.target = checker;
        this.argument = callback;
    }

    @Override
    public final void run() {
        UpdateCallback callback = this.argument;
        UpdateChecker checker = this.target;
        // The executor comes from the checker, so the callback runs wherever that executor
        // dispatches, not on this thread.
        UpdateChecker.MainThreadExecutor executor = checker.mainExecutor;
        try {
            // checkForUpdate throws ErrorInfo for known failures such as a missing address or an
            // unreadable app version; those reach the callback unchanged.
            UpdateInfo info = checker.checkForUpdate();
            executor.execute(new ResultTask(1, callback, info));
        } catch (ErrorInfo errorInfo) {
            executor.execute(new ErrorTask(1, callback, errorInfo));
        } catch (Exception exception) {
            // Any other failure is wrapped twice so the callback always receives an ErrorInfo carrying
            // ErrorReason.UNKNOWN.
            ErrorInfo unknownError = new ErrorInfo(ErrorInfo.ErrorType.UNKNOWN, "原因不明のエラーが発生しました", exception);
            String message = unknownError.errorMessage;
            ErrorInfo.ErrorType kind = unknownError.errorType;
            // The second ErrorInfo copies the first one's type and message, adds the reason, and
            // keeps the first as its cause.
            ErrorInfo wrappedError = new ErrorInfo(kind, message, ErrorReason.UNKNOWN, unknownError);
            executor.execute(new ErrorTask(1, callback, wrappedError));
        }
    }
}
