/*
 * Value holder for four result lists, with structural equality, hashing and a readable string
 * form.
 */
package haas;

import java.util.ArrayList;

public final class TranscriptResults {
    public final ArrayList detailResults;
    public final ArrayList filteredResults;
    public final ArrayList rawResults;
    /**
     * results is dereferenced directly in equals and hashCode, so it must be non-null. The other
     * three lists may be null.
     */
    public final ArrayList results;

    public TranscriptResults(ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4) {
        this.results = arrayList;
        this.filteredResults = arrayList2;
        this.detailResults = arrayList3;
        this.rawResults = arrayList4;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TranscriptResults)) {
            return false;
        }
        TranscriptResults transcriptResults = (TranscriptResults) obj;
        // Lists compare element by element through ArrayList equality, so two instances with the
        // same contents in the same order are equal.
        return !this.results.equals(transcriptResults.results) ? false : !Intrinsics.areEqual(this.filteredResults, transcriptResults.filteredResults) ? false : !Intrinsics.areEqual(this.detailResults, transcriptResults.detailResults) ? false : !Intrinsics.areEqual(this.rawResults, transcriptResults.rawResults) ? false : true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each step multiplies by 31, and a null list counts as 0. Example: with the three
        // optional lists null and results hashing to h, the result is h times 29791.
        int hashCode = this.results.hashCode() * 31;
        ArrayList arrayList = this.filteredResults;
        int hashCode2 = (hashCode + (arrayList == null ? 0 : arrayList.hashCode())) * 31;
        ArrayList arrayList2 = this.detailResults;
        int hashCode3 = (hashCode2 + (arrayList2 == null ? 0 : arrayList2.hashCode())) * 31;
        ArrayList arrayList3 = this.rawResults;
        return hashCode3 + (arrayList3 != null ? arrayList3.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Transcript(results=" + this.results + ", filteredResults=" + this.filteredResults + ", detailResults=" + this.detailResults + ", rawResults=" + this.rawResults + ")";
    }
}
