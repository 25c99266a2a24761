/*
 * An immutable pair of non-null name and url strings with value equality on both fields; its
 * toString prints the label DisasterNoteContentProvider.
 */
package haas;

public final class ListItem2 {
    public final String name;
    public final String url;

    public ListItem2(String str, String str2) {
        // Rejecting null here is what lets equals and hashCode use both fields without null
        // checks.
        Intrinsics.checkNotNullParameter("name", str);
        Intrinsics.checkNotNullParameter("url", str2);
        this.name = str;
        this.url = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListItem2)) {
            return false;
        }
        ListItem2 listItem2 = (ListItem2) obj;
        if (!Intrinsics.areEqual(this.name, listItem2.name) || !Intrinsics.areEqual(this.url, listItem2.url)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes 31 times the name hash plus the url hash; for example, hashes 1 and 2 give 33,
        // which stays consistent with equals on both fields.
        return this.url.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DisasterNoteContentProvider(name=");
        sb.append(this.name);
        sb.append(", url=");
        return StringHelper.appendAndClose(sb, this.url, ')');
    }
}
