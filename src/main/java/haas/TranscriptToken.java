/*
 * Value object for one transcript word with its pron string and optional start and end times.
 * equals, hashCode and toString each cover all four fields.
 */
package haas;

public final class TranscriptToken {
    public final String word;
    public final String pron;
    /**
     * The times may be null, and every method handles that. hashCode, however, calls
     * word.hashCode() directly, so word must not be null there.
     */
    public final Double startTime;
    public final Double endTime;

    public TranscriptToken(String string2, String string3, Double d, Double d2) {
        this.word = string2;
        this.pron = string3;
        this.startTime = d;
        this.endTime = d2;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TranscriptToken)) {
            return false;
        }
        TranscriptToken other = (TranscriptToken) object;
        // areEqual is null-aware, so two null fields count as equal.
        if (!Intrinsics.areEqual(this.word, other.word)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pron, other.pron)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime, other.startTime)) {
            return false;
        }
        return Intrinsics.areEqual(this.endTime, other.endTime);
    }

    public final int hashCode() {
        // The hash starts from word's hash times 31 combined with pron through hashCombine. Each
        // time then adds its own hash, or 0 when null, with one more multiply by 31 between the
        // two.
        int n = MiscDelegate.hashCombine(this.word.hashCode() * 31, 31, this.pron);
        Double startTime = this.startTime;
        int n2 = (n + (startTime == null ? 0 : startTime.hashCode())) * 31;
        Double endTime = this.endTime;
        return n2 + (endTime != null ? endTime.hashCode() : 0);
    }

    public final String toString() {
        // Example output: TranscriptToken(word=a, pron=b, startTime=1.0, endTime=null).
        StringBuilder stringBuilder = new StringBuilder("TranscriptToken(word=");
        stringBuilder.append(this.word);
        stringBuilder.append(", pron=");
        stringBuilder.append(this.pron);
        stringBuilder.append(", startTime=");
        stringBuilder.append(this.startTime);
        stringBuilder.append(", endTime=");
        stringBuilder.append(this.endTime);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
