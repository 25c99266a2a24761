/*
 * Holds the threads, exception, app exit info, signal and binary images of one crash execution in
 * final fields and exposes them through the Execution getters. equals accepts any Execution
 * implementation and compares it through its getters, and hashCode mixes the same five fields, so
 * the two stay consistent. threads, exception and appExitInfo may be null; signal and binaries are
 * used without null checks.
 */
package haas;

import java.util.List;

public final class CrashExecutionData extends ReadHistoryModel.Session.Event.Application.Execution {
    public final List<ThreadData> threads;
    public final ExceptionModel exception;
    public final ReadHistoryModel.AppExitInfo appExitInfo;
    public final SignalModel signal;
    public final List<BinaryImage> binaries;

    @Override
    public final List<ThreadData> getThreads() {
        return this.threads;
    }

    @Override
    public final ExceptionData getException() {
        return this.exception;
    }

    @Override
    public final ReadHistoryModel.AppExitInfo getAppExitInfo() {
        return this.appExitInfo;
    }

    @Override
    public final Signal getSignal() {
        return this.signal;
    }

    @Override
    public final List<BinaryImage> getBinaries() {
        return this.binaries;
    }

    /**
     * Lists are stored as given, without copying, so later changes by the caller show through the
     * getters.
     */
    public CrashExecutionData(List threads, ExceptionModel exception,
                       ReadHistoryModel.AppExitInfo appExitInfo,
                       SignalModel signal, List binaries) {
        this.threads = threads;
        this.exception = exception;
        this.appExitInfo = appExitInfo;
        this.signal = signal;
        this.binaries = binaries;
    }

    public CrashExecutionData() {
        // Always throws a NullPointerException, so usable instances come only from the
        // five-argument constructor.
        throw null;
    }

    @Override
    public final String toString () {
        // Renders as Execution{threads=..., exception=..., ...} using each field's own toString,
        // with null printed as null.
        return "Execution{" +
                "threads=" + this.threads +
                ", exception=" + this.exception +
                ", appExitInfo=" + this.appExitInfo +
                ", signal=" + this.signal +
                ", binaries=" + this.binaries +
                "}";
    }

    @Override
    public final boolean equals(Object o){
        if (o == this) {
            return true;
        } else {
            List threadsValue;
            ExceptionModel exceptionValue;
            // Any Execution counts, not only this class, so the other side's fields are read
            // through its getters.
            if (o instanceof ReadHistoryModel.Session.Event.Application.Execution) {
                ReadHistoryModel.Session.Event.Application.Execution that = (ReadHistoryModel.Session.Event.Application.Execution) o;
                threadsValue = this.threads;
                // Each of the three nullable fields matches when both sides are null or when
                // equals holds.
                if (threadsValue == null) {
                    if (that.getThreads() != null) {
                        return false;
                    }
                } else if (!threadsValue.equals(that.getThreads())) {
                    return false;
                }

                exceptionValue = this.exception;
                if (exceptionValue == null) {
                    if (that.getException() != null) {
                        return false;
                    }
                } else if (!exceptionValue.equals(that.getException())) {
                    return false;
                }

                ReadHistoryModel.AppExitInfo exitInfo;
                exitInfo = this.appExitInfo;
                if (exitInfo == null) {
                    if (that.getAppExitInfo() != null) {
                        return false;
                    }
                } else if (!exitInfo.equals(that.getAppExitInfo())) {
                    return false;
                }

                Signal otherSignal = that.getSignal();
                // signal and binaries are compared last, directly, with no null branch.
                return this.signal.equals(otherSignal) && this.binaries.equals(that.getBinaries());
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 and XORs in one field hash, in declaration order, with a
        // null field contributing 0; int overflow wraps silently, which is harmless for hashing.
        int h = 1;
        h *= 1000003;
        int fieldHash = this.threads == null ? 0 : this.threads.hashCode();
        h ^= fieldHash;
        h *= 1000003;
        fieldHash = this.exception == null ? 0 : this.exception.hashCode();
        h ^= fieldHash;
        h *= 1000003;
        fieldHash = this.appExitInfo == null ? 0 : this.appExitInfo.hashCode();
        h ^= fieldHash;
        h *= 1000003;
        h ^= this.signal.hashCode();
        h *= 1000003;
        h ^= this.binaries.hashCode();
        return h;
    }
}
