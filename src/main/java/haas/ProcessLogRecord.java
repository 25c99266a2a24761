/*
 * A log entry with a process state and creation time; mId is the only mutable field, set after
 * construction and 0 until then.
 */
package haas;

public final class ProcessLogRecord {
  public final long mCreatedDate;
  public long mId;
  public final String mLog;
  public final int mProcessState;

  public ProcessLogRecord(int i, long j, String str) {
    this.mLog = str;
    this.mProcessState = i;
    this.mCreatedDate = j;
  }

  @Override
  public final String toString() {
    // Example: id 0, log "x", state 1 and created 5 give "id = 0, log = x, mProcessState = 1,
    // mCreatedDate = 5".
    StringBuilder sb = new StringBuilder("id = ");
    sb.append(this.mId);
    sb.append(", log = ");
    sb.append(this.mLog);
    sb.append(", mProcessState = ");
    sb.append(this.mProcessState);
    sb.append(", mCreatedDate = ");
    sb.append(this.mCreatedDate);
    return sb.toString();
  }
}
