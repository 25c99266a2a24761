/*
 * Holds recognized text, its pronunciation and a confidence that may be null; equals, hashCode and
 * toString each cover all three fields, with toString labelling them as a TranscriptResult.
 */
package haas;

public final class Transcript {
    public final Double confidence;
    public final String pronunciation;
    public final String text;

    public Transcript(String text, String pronunciation, Double confidence) {
        this.text = text;
        this.pronunciation = pronunciation;
        this.confidence = confidence;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Transcript)) {
            return false;
        }
        Transcript transcript = (Transcript) obj;
        if (!Checks.areEqual(this.text, transcript.text) || !Checks.areEqual(this.pronunciation, transcript.pronunciation) || !Checks.areEqual(this.confidence, transcript.confidence)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // text must be non-null here because its hashCode is called directly; the pronunciation is
        // folded in through hashCombine, and a null confidence adds 0.
        int hash = MiscDelegate.hashCombine(this.text.hashCode() * 31, 31, this.pronunciation);
        Double confidence = this.confidence;
        return hash + (confidence == null ? 0 : confidence.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TranscriptResult(text=");
        sb.append(this.text);
        sb.append(", pron=");
        sb.append(this.pronunciation);
        sb.append(", confidence=");
        sb.append(this.confidence);
        sb.append(")");
        return sb.toString();
    }
}
