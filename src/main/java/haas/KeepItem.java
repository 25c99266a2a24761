/*
 * Immutable record of a name, a value and a creation date, compared field by field.
 */
package haas;

import java.util.Date;

public final class KeepItem {
    public final Date createDate;
    public final String name;
    public final String value;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeepItem)) {
            return false;
        }
        KeepItem keepItem = (KeepItem) obj;
        // All three fields must match for two items to be equal, and each pair is compared through
        // areEqual.
        return Intrinsics.areEqual(this.name, keepItem.name) && Intrinsics.areEqual(this.value, keepItem.value) && Intrinsics.areEqual(this.createDate, keepItem.createDate);
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes in the order name, value, date with multiplier 31, which
        // matches the fields that equals compares.
        return (((this.name.hashCode() * 31) + this.value.hashCode()) * 31) + this.createDate.hashCode();
    }

    @Override
    public String toString() {
        String str = this.name;
        String str2 = this.value;
        Date date = this.createDate;
        return "KeepItem(name=" + str + "" + str2 + ", createDate=" + date + ")";
    }

    public KeepItem(String str, String str2, Date date) {
        // Name and value are checked as parameters up front. The date gets no such check.
        Intrinsics.checkParameter("name", str);
        Intrinsics.checkParameter("", str2);
        this.name = str;
        this.value = str2;
        this.createDate = date;
    }
}
