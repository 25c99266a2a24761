package haas;

import java.io.Serializable;

/**
 * Serializable value object for a city, made of a code, a name and a kana reading, and compared by
 * all three fields.
 */
public final class City implements Serializable {
    public final String code;
    public final String name;
    public final String kana;

    public City(String code, String name, String kana) {
        // Only name and kana are checked for null; code is stored as given.
        Checks.notNullParam("name", name);
        Checks.notNullParam("kana", kana);
        this.code = code;
        this.name = name;
        this.kana = kana;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof City)) {
            return false;
        }
        City city = (City) obj;
        // Fields are compared in the order code, name, kana, and the method returns false at the
        // first mismatch.
        if (!Checks.areEqual(this.code, city.code)) {
            return false;
        }
        if (!Checks.areEqual(this.name, city.name)) {
            return false;
        }
        return Checks.areEqual(this.kana, city.kana);
    }

    public final int hashCode() {
        return this.kana.hashCode() + MiscDelegate.hashCombine(this.code.hashCode() * 31, 31, this.name);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("City(code=");
        sb.append(this.code);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", kana=");
        return StringHelper.appendAndClose(sb, this.kana, ')');
    }
}
