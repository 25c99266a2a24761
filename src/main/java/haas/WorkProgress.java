/*
 * Immutable pair of a work spec id and its androidx.work progress Data, each passed to
 * Intrinsics.checkNotNullParameter before it is stored.
 */
package haas;

public final class WorkProgress {
    public final String workSpecId;
    public final androidx.work.Data progress;

    public WorkProgress(String workSpecId, androidx.work.Data progress) {
        Intrinsics.checkNotNullParameter("workSpecId", workSpecId);
        Intrinsics.checkNotNullParameter("progress", progress);
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
