/*
 * Sorts City objects by String.compareTo on their kana, so the order follows UTF-16 code units;
 * kind plays no part.
 */
package haas;

import java.util.Comparator;

/** Orders cities by their reading (kana). */
public final class CityComparator implements Comparator<City> {
    public final int kind;

    public CityComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(City first, City second) {
        return first.kana.compareTo(second.kana);
    }
}
