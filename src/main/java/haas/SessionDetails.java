/*
 * Value object for one session: its id, the first session's id, an index and a start timestamp in
 * microseconds. Both ids are checked for null at construction. equals compares all four fields in
 * order, and hashCode combines the same fields in the same order.
 */
package haas;

public final class SessionDetails {
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long sessionStartTimestampUs;

    public SessionDetails(String str, String str2, int i, long j) {
        // The ids are checked here, so equals and hashCode can call methods on them without
        // further null checks.
        Intrinsics.checkNotNullParameter("sessionId", str);
        Intrinsics.checkNotNullParameter("firstSessionId", str2);
        this.sessionId = str;
        this.firstSessionId = str2;
        this.sessionIndex = i;
        this.sessionStartTimestampUs = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails)) {
            return false;
        }
        SessionDetails sessionDetails = (SessionDetails) obj;
        if (!Intrinsics.areEqual(this.sessionId, sessionDetails.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstSessionId, sessionDetails.firstSessionId)) {
            return false;
        }
        // The index and the timestamp are compared only after both ids match.
        if (this.sessionIndex != sessionDetails.sessionIndex) {
            return false;
        }
        return this.sessionStartTimestampUs == sessionDetails.sessionStartTimestampUs;
    }

    @Override
    public final int hashCode() {
        // The hash starts from sessionId's hash times 31 and folds in firstSessionId, then
        // sessionIndex. Finally the timestamp's Long.hashCode is added.
        int hash = MiscDelegate.hashCombine(this.sessionId.hashCode() * 31, 31, this.firstSessionId);
        int hash2 = HashCodeUtil.combine(this.sessionIndex, hash, 31);
        return Long.hashCode(this.sessionStartTimestampUs) + hash2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SessionDetails(sessionId=");
        sb.append(this.sessionId);
        sb.append(", firstSessionId=");
        sb.append(this.firstSessionId);
        sb.append(", sessionIndex=");
        sb.append(this.sessionIndex);
        sb.append(", sessionStartTimestampUs=");
        return StatusMapper.appendAndClose(sb, this.sessionStartTimestampUs, ')');
    }
}
